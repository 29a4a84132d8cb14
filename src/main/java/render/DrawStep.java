package render;

import com.cylalio.aebn.Etierutcippusserdm;

public class DrawStep {
    public int priority;
    public String stepId;

    public PictureRenderer pipeline;
    public Etierutcippusserdm step;

    public DrawStep(PictureRenderer pipeline, Etierutcippusserdm step) {
        this.pipeline = pipeline;
        this.step = step;
        // Priority and stepId are copied once here, so later changes to step are not seen.
        this.priority = step.priority;
        this.stepId = step.stepId;
    }

    public void apply(float[] scratch) {
        pipeline.draw(scratch, step);
    }
}
