package com.app.newziyou.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.newziyou.adapter.ColorListAdapter;
import com.app.newziyou.aebn.cipk.ColorGroupBean;

import ads.ResultCallback;
import app.asset.ColorPickerManager;

/**
 * The swatch plate of one colour group (R.id.color_plat_item): the group's child colours in a
 * grid. A tap makes the swatch the group's chosen colour in ColorPickerManager and reports it.
 */
public class ColorPlateView extends RecyclerView {
    /** Swatches per row; the plate width is shared out among them. */
    public static final int COLUMNS = 8;
    public ColorListAdapter adapter;

    public ColorPlateView(@NonNull Context context) {
        super(context);
    }

    public ColorPlateView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ColorPlateView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Shows the colours of group. plateWidth is the page width in px; callback gets the tapped
     * item after it became the group's chosen one.
     */
    public void setColorItem(int plateWidth, ColorGroupBean group, ResultCallback<ColorGroupBean.ColorInfoItemBean> callback) {
        if (adapter == null) {
            adapter = new ColorListAdapter(plateWidth / COLUMNS);
            setLayoutManager(new GridLayoutManager(getContext(), COLUMNS));
            setAdapter(adapter);
        }
        adapter.setListener((position, item) -> {
            ColorPickerManager manager = ColorPickerManager.getInstance();
            manager.putColorItem(manager.getColorGroups().indexOf(group), item);
            // A plate colour replaces a colour picked or edited before.
            manager.setColorPickMode(false);
            manager.setEditMode(false);
            adapter.notifyDataSetChanged();
            if (callback != null) {
                callback.onResult(item);
            }
        });
        adapter.setData(group);
    }

    /** Redraws the swatches (e.g. after the pattern changed). */
    public void refresh() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
