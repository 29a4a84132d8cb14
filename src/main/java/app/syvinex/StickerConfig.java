package app.syvinex;

import com.app.newziyou.aebn.AreaItem;

/**
 * Touch callbacks from the colouring surface (GLStickerView).
 */
public interface StickerConfig {
    void onTouchDown(float x, float y);

    void onTouchUp();

    void onDrag(float x1, float y1, float x2, float y2);

    void onTap();

    void onScaleChanged(float scale, boolean changed);

    /** An area was touched: the area, the touch in material pixels and normalised (0..1). */
    void onAreaTouched(AreaItem area, int x, int y, float normalizedX, float normalizedY);

    void onTouchCancel();
}
