package com.app.newziyou.views;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Staggered grid of the saved dress-up list. Its scroll state is saved and restored through
 * onSaveInstanceState / onRestoreInstanceState by the page that owns it.
 */
public class FreeColorLayoutManager extends StaggeredGridLayoutManager {

    public FreeColorLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }
}
