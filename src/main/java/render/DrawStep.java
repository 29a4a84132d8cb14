/*
 * Pairs a PicItem with a PictureRenderer and copies its priority and stepId once; apply passes a
 * scratch matrix and the item to draw.
 */
package render;

import com.syvinex.bean.PicItem;

public class DrawStep {
    public int priority;
    public String stepId;

    public PictureRenderer pipeline;
    public PicItem step;

    public DrawStep(PictureRenderer pipeline, PicItem step) {
        this.pipeline = pipeline;
        this.step = step;
        this.priority = step.priority;
        this.stepId = step.stepId;
    }

    public void apply(float[] scratch) {
        pipeline.draw(scratch, step);
    }
}
