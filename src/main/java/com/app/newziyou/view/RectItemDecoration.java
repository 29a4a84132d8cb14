package com.app.newziyou.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Gives every item the same fixed offsets, taken from the left/top/right/bottom of a Rect.
 */
public class RectItemDecoration extends RecyclerView.ItemDecoration {
    public final Rect offsets;

    public RectItemDecoration(Rect offsets) {
        this.offsets = offsets;
    }

    /** Spacing between items: half of each gap on either side (horizontal, vertical). */
    public RectItemDecoration(int horizontal, int vertical) {
        this(new Rect(horizontal / 2, vertical / 2, horizontal - horizontal / 2, vertical - vertical / 2));
    }

    /** The same spacing in both directions. */
    public RectItemDecoration(int space) {
        this(space, space);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.set(offsets);
    }
}
