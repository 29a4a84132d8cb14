package gradient;

import com.app.newziyou.views.ColorPickerView;

/**
 * Told when the user drags a colour slider (ColorSlider / ColorPickerView) to a new tint.
 */
public interface ColorChangedListener {

    /**
     * @param view  the slider that changed
     * @param color the picked tint as ARGB
     * @param rgb   the same tint without alpha (what ColorPickerManager.setColorPickColor keeps)
     */
    void onColorChanged(ColorPickerView view, int color, int rgb);
}
