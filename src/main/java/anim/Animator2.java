package anim;

import android.opengl.Matrix;
import android.os.SystemClock;

/**
 * Animates the two side-by-side (mirror mode) matrices of the dress-up scene: each call scales
 * them in place by a pulse that follows the time since the first call, the two sides out of step.
 */
public class Animator2 {
    /** Length of one pulse, the same as one pass of the scene's blink. */
    public static final long PERIOD_MS = 800;
    /** Largest extra scale of a side. */
    public static final float AMPLITUDE = 0.06f;

    public long startTime = -1;

    public Animator2() {
    }

    public void animate(float[] rightMatrix, float[] leftMatrix) {
        long now = SystemClock.uptimeMillis();
        if (startTime < 0) {
            startTime = now;
        }
        double phase = ((now - startTime) % PERIOD_MS) / (double) PERIOD_MS * 2 * Math.PI;
        float right = 1f + AMPLITUDE * (float) Math.max(0, Math.sin(phase));
        float left = 1f + AMPLITUDE * (float) Math.max(0, -Math.sin(phase));
        if (rightMatrix != null) {
            Matrix.scaleM(rightMatrix, 0, right, right, 1f);
        }
        if (leftMatrix != null) {
            Matrix.scaleM(leftMatrix, 0, left, left, 1f);
        }
    }
}
