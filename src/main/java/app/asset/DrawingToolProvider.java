/*
 * Builds the drawing tools as PenToolBean values and remembers which one is selected. Each create
 * method returns a new bean on every call, and selectTool maps an integer type to one of them.
 */
package app.asset;

import com.app.newziyou.R;
import com.app.newziyou.bean.PenToolBean;

public class DrawingToolProvider {
    public static DrawingToolProvider instance;
    public PenToolBean selectedTool;

    public static DrawingToolProvider getInstance() {
        if (instance == null) {
            synchronized (DrawingToolProvider.class) {
                if (instance == null) {
                    instance = new DrawingToolProvider();
                }
            }
        }
        return instance;
    }

    public PenToolBean createCrayon() {
        return new PenToolBean("crayon", 0, "pen/nabi.png", 2.0F, 2, 0, R.raw.labi);
    }

    public PenToolBean createEraser() {
        return new PenToolBean("ear", 0, "pen/eraser.png", 4.0F, 4, 0, R.raw.ear);
    }

    public PenToolBean createMarker() {
        return new PenToolBean("maker", 0, "pen/maker.png", 3.0F, 2, 0, R.raw.shuazi);
    }

    public PenToolBean createPencil() {
        return new PenToolBean("penci", 0, "pen/qianbi.png", 2.0F, 2, 0, R.raw.qianbi);
    }

    /**
     * The watermarker and marker share the same raw resource, and the seal and eraser share
     * another.
     */
    public PenToolBean createWatermarker() {
        return new PenToolBean("watermaker", 0, "pen/watermaker.png", 4.0F, 2, 0, R.raw.shuazi);
    }

    public PenToolBean createSeal() {
        return new PenToolBean("yinzhang", 0, "seals/seal_star.png", 6.0F, 4, 0, R.raw.ear);
    }

    /**
     * Types 1 to 6 map to pencil, crayon, watermarker, marker, seal and eraser. Any other value
     * clears the selection, so selectTool(0) makes getSelectedTool return null. Each call replaces
     * the stored tool with a fresh bean, discarding any state set on the previous one.
     */
    public void selectTool(int toolType) {
        if (toolType == 1) {
            selectedTool = createPencil();
        } else if (toolType == 2) {
            selectedTool = createCrayon();
        } else if (toolType == 3) {
            selectedTool = createWatermarker();
        } else if (toolType == 4) {
            selectedTool = createMarker();
        } else if (toolType == 5) {
            selectedTool = createSeal();
        } else if (toolType == 6) {
            selectedTool = createEraser();
        } else {
            selectedTool = null;
        }
    }

    public PenToolBean getSelectedTool() {
        return selectedTool;
    }
}
