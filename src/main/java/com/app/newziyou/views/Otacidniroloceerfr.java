/*
 * Horizontal row of ConfigUtils dots, one per ViewPager2 page, with the current page's dot marked
 * chosen. setPager reads the adapter's item count and hands it to setupIndicator, which
 * unregisters any earlier callback, rebuilds the dots and registers a new page callback. On each
 * page change the callback reduces the position modulo the count and calls updateIndicator, which
 * marks the new dot and unmarks the old one. currentIndex is the state shared by the callback and
 * setSmall.
 */
package com.app.newziyou.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import app.util2.DensityUtil;

import widget.ConfigUtils;

public class Otacidniroloceerfr extends LinearLayout {
    public int spacing;
    public int itemWidth;
    public int itemHeight;
    public int shape;
    public int selectedColor;
    public int normalColor;
    public int currentIndex;
    private ViewPager2 registeredPager;
    private ViewPager2.OnPageChangeCallback pageChangeCallback;

    public Otacidniroloceerfr(Context context) {
        this(context, null);
    }

    public Otacidniroloceerfr(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Otacidniroloceerfr(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);

        // Defaults are fixed here in pixels; changing them later affects only dots created by the
        // next setupIndicator.
        spacing = DensityUtil.dp2px(2);
        itemWidth = DensityUtil.dp2px(12);
        itemHeight = DensityUtil.dp2px(12);
        shape = 0;
        selectedColor = Color.parseColor("#FFE27C");
        normalColor = Color.parseColor("#BFEDFE");

    }

    /**
     * A chosen dot gets a rect width of 0.
     */
    private void setLarge(int i) {
        if (getChildAt(i) instanceof ConfigUtils) {
            ConfigUtils configUtils = (ConfigUtils) getChildAt(i);
            configUtils.setRectWidth(0);
            configUtils.setChoose(true);
        }
    }

    /**
     * The type check uses child i, but the dot updated is child currentIndex. updateIndicator
     * passes from equal to currentIndex, so both are the same dot.
     */
    public void setSmall(int i) {
        if (getChildAt(i) instanceof ConfigUtils) {
            ConfigUtils configUtils = (ConfigUtils) getChildAt(currentIndex);
            configUtils.setRectWidth(computeOffset(configUtils));
            configUtils.setChoose(false);
        }
    }

    /**
     * For width 20 px and height 12 px: location 0 gives 4, location 1 or 2 gives 8, and any other
     * location gives 0. With the square 12 dp defaults, every result is 0.
     */
    public final int computeOffset(ConfigUtils config) {
        int offset =  0;
        switch (config.getLocation()) {
            case 0:
                offset = (itemWidth - itemHeight) / 2;
                break;
            case 1:
                offset = itemWidth - itemHeight;
                break;
            case 2:
                offset = itemWidth - itemHeight;
                break;
        }
        return offset;
    }

    public final void updateIndicator(final int from, final int to) {
        setLarge(to);
        setSmall(from);
    }


    public void setupIndicator(ViewPager2 viewPager, final int count, int position) {
        if (registeredPager != null && pageChangeCallback != null) {
            registeredPager.unregisterOnPageChangeCallback(pageChangeCallback);
        }
        registeredPager = null;
        pageChangeCallback = null;

        // Clearing happens before the early returns, so with no adapter, or fewer than 2 pages,
        // the row is left empty with no callback registered.
        removeAllViews();

        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }

        if (count < 2) {
            return;
        }

        currentIndex = position;
        for (int i = 0; i < count; i++) {
            ConfigUtils config = new ConfigUtils(getContext(), shape, selectedColor, normalColor, currentIndex == i);

            LayoutParams indicatorParams = new LayoutParams(itemWidth, itemHeight);
            // Spacing goes only between dots, so n dots span n·itemWidth + (n−1)·spacing; 5 dots
            // with the defaults are 5·12 + 4·2 = 68 dp wide.
            if (i > 0) {
                indicatorParams.setMargins(spacing, 0, 0, 0);
            } else {
                indicatorParams.setMargins(0, 0, 0, 0);
            }
            config.setChoose(i == currentIndex);
            config.setLayoutParams(indicatorParams);
            addView(config);
            // This runs on every pass. getChildAt returns null until the selected dot has been
            // added, so the instanceof check skips it until then.
            setLarge(position);
        }

        final int finalCount = count;
        pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int postion) {
                super.onPageSelected(postion);
                // The modulo lets the dots follow adapters reporting more positions than count:
                // with count 4, position 9 lights dot 1.
                int pos = postion % finalCount;
                if (currentIndex != pos) {
                    updateIndicator(currentIndex, pos);
                    currentIndex = pos;
                }
            }
        };
        viewPager.registerOnPageChangeCallback(pageChangeCallback);
        registeredPager = viewPager;

    }

    public void setPager(ViewPager2 pager, Integer selectIndex) {
        if (pager == null || pager.getAdapter() == null) {
            return;
        }
        // A null index selects the first dot.
        if (selectIndex == null) selectIndex = 0;
        setupIndicator(pager, pager.getAdapter().getItemCount(), selectIndex);
    }
}
