/*
 * Holds the view, projection and model matrices for OpenGL ES drawing, plus a stack that saves and
 * restores the model matrix around nested transforms.
 */
package render;

import android.opengl.Matrix;

import java.util.Arrays;
import java.util.Stack;

public class MatrixStack {
    public float[] viewMatrix = new float[16];
    public float[] projectionMatrix = new float[16];
    public float[] modelMatrix = new float[]{
            1, 0, 0, 0,
            0, 1, 0, 0,
            0, 0, 1, 0,
            0, 0, 0, 1
    };
    public Stack<float[]> matrixStack = new Stack<>();

    /**
     * Computes view·model first and then puts projection on the left, giving P·V·M in a fresh
     * array on each call.
     */
    public float[] combinedMatrix() {
        float[] scratch = new float[16];
        float[] result = new float[16];
        Matrix.multiplyMM(scratch, 0, viewMatrix, 0, modelMatrix, 0);
        Matrix.multiplyMM(result, 0, projectionMatrix, 0, scratch, 0);
        return result;
    }

    public void setOrthographic(float left, float right, float bottom, float top, float near, float far) {
        Matrix.orthoM(projectionMatrix, 0, left, right, bottom, top, near, far);
    }

    public void pop() {
        // Replaces the array instead of copying into it; popping an empty stack throws
        // EmptyStackException, so each pop needs an earlier push.
        modelMatrix = matrixStack.pop();
    }

    public void push() {
        // Copies the array because translate and scale change modelMatrix in place, which would
        // otherwise alter the saved entry.
        matrixStack.push(Arrays.copyOf(modelMatrix, 16));
    }

    public void scale(float x, float y, float z) {
        Matrix.scaleM(modelMatrix, 0, x, y, z);
    }

    public void setLookAt(float eyeX, float eyeY, float eyeZ, float centerX, float centerY, float centerZ, float upX, float upY, float upZ) {
        Matrix.setLookAtM(viewMatrix, 0, eyeX, eyeY, eyeZ, centerX, centerY, centerZ, upX, upY, upZ);
    }

    public void translate(float x, float y, float z) {
        Matrix.translateM(modelMatrix, 0, x, y, z);
    }
}
