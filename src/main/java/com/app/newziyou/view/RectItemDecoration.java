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

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.set(offsets);
    }
}
