package com.app.newziyou.views;

import android.content.Context;
import android.util.AttributeSet;

import gradient.ColorChangedListener;

/**
 * The depth slider under a colour plate (R.id.color_plat_g): a ColorSlider from black through the
 * chosen colour to white that reports every picked tint to its listener.
 */
public class ColorPickerView extends ColorSlider {
    public ColorChangedListener listener;

    public ColorPickerView(Context context) {
        super(context);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColorPickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Puts color in the middle of the slider, with the thumb on it.
     */
    public void setColor(int color, boolean animated) {
        applyColor(color, animated);
    }

    @Override
    public void setOnColorChangedListener(ColorChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onColorChanged(int color) {
        if (listener != null) {
            listener.onColorChanged(this, color, color & 0x00FFFFFF);
        }
    }
}
