/*
 * Replaces a ViewPager2's layout manager so the pager's RecyclerView lays out pages beyond the
 * visible one. calculateExtraLayoutSpace asks for count page sizes of extra space on both sides,
 * measured from the RecyclerView's size minus its padding. Accessibility node info, accessibility
 * actions and child rectangle requests go to the manager it replaced, so the pager keeps its own
 * handling of these.
 */
package com.dress.widget.provider;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Layout manager for the RecyclerView inside a ViewPager2 that lays out {@code count} extra pages
 * on each side of the visible one. It takes the orientation of the pager's own manager and hands
 * the pager-specific calls (accessibility, child rectangle requests) on to it.
 */
public class PageScrollLayoutManager extends LinearLayoutManager {
    public final ViewPager2 viewPager;
    public final int count;
    public final LinearLayoutManager oldLayoutManager;

    public PageScrollLayoutManager(ViewPager2 viewPager, int count, LinearLayoutManager oldLayoutManager) {
        // Takes the orientation from the replaced manager and uses no reverse layout, so pages
        // keep their order and direction.
        super(viewPager.getContext(), oldLayoutManager.getOrientation(), false);
        this.viewPager = viewPager;
        this.count = count;
        this.oldLayoutManager = oldLayoutManager;
    }

    @Override
    protected void calculateExtraLayoutSpace(@NonNull RecyclerView.State state, @NonNull int[] extraLayoutSpace) {
        // The RecyclerView is taken as the ViewPager2's first child, and the page size is read
        // from it on each layout pass, so size changes are picked up.
        RecyclerView recyclerView = (RecyclerView) viewPager.getChildAt(0);
        int pageSize = getOrientation() == HORIZONTAL
                ? recyclerView.getWidth() - recyclerView.getPaddingLeft() - recyclerView.getPaddingRight()
                : recyclerView.getHeight() - recyclerView.getPaddingTop() - recyclerView.getPaddingBottom();
        // For example, a 1080-pixel-wide horizontal pager with no padding and count 1 gets 1080
        // extra pixels before and after, which is one neighbouring page on each side.
        int extra = pageSize * count;
        extraLayoutSpace[0] = extra;
        extraLayoutSpace[1] = extra;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(@NonNull RecyclerView.Recycler recycler,
            @NonNull RecyclerView.State state, @NonNull AccessibilityNodeInfoCompat info) {
        // Delegated so the pager's own manager, not this one, describes the collection to
        // accessibility services.
        oldLayoutManager.onInitializeAccessibilityNodeInfo(recycler, state, info);
    }

    @Override
    public boolean performAccessibilityAction(@NonNull RecyclerView.Recycler recycler,
            @NonNull RecyclerView.State state, int action, Bundle args) {
        return oldLayoutManager.performAccessibilityAction(recycler, state, action, args);
    }

    @Override
    public boolean requestChildRectangleOnScreen(@NonNull RecyclerView parent, @NonNull View child,
            @NonNull android.graphics.Rect rect, boolean immediate, boolean focusedChildVisible) {
        // Delegated so focus or accessibility requests do not scroll the pager in the way a plain
        // LinearLayoutManager would.
        return oldLayoutManager.requestChildRectangleOnScreen(parent, child, rect, immediate, focusedChildVisible);
    }
}
