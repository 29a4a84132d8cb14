/*
 * Holds the drawing steps built from PicItem data, sorted by ascending priority, and applies them
 * in that order with one matrix, leaving out the steps that isVisibleOnPass selects for the given
 * pass.
 */
package render;

import com.syvinex.bean.PicItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DrawableList {

    public PictureRenderer renderer;
    public List<DrawStep> items;

    public DrawableList(PictureRenderer pictureRenderer) {
        renderer=pictureRenderer;
        items = new ArrayList<>();
    }

    /**
     * True only for steps with stepId "1": on a reverse pass when priority is 9, and otherwise
     * when priority is not 9. For example, stepId "1" with priority 3 matches on a forward pass,
     * so drawItems skips it.
     */
    public static boolean isVisibleOnPass(boolean reverse, DrawStep drawable) {
        return "1".equals(drawable.stepId) && (reverse && drawable.priority == 9 || !reverse && drawable.priority != 9);
    }

    public final void addItem(PicItem d) {
        DrawStep drawStep = new DrawStep(renderer, d);
        items.add(drawStep);
    }

    public void setItems(List<PicItem> drawables) {
        if (items ==null){
            items = new ArrayList<>();
        }
        items.clear();
        if (drawables == null || drawables.isEmpty()) return;
        for (PicItem d : drawables) {
            addItem(d);
        }
        if (items.isEmpty()) return;
        Collections.sort(items, new Comparator<DrawStep>() {
            public int compare(DrawStep o1, DrawStep o2) {
                return o1.priority - o2.priority;
            }
        });
    }

    public void drawItems(boolean reverse, float[] matrix) {
        for (DrawStep drawable : items) {
            if (!isVisibleOnPass(reverse, drawable)) {
                drawable.apply(matrix);
            }
        }
    }
}
