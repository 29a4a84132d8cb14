/*
 * Draws any texture, passed in by ID, over the full-screen quad with the mid shader, and also
 * sends an fboModel value to that shader. It uses the base class's default vertices and texture
 * coordinates. init must run on the GL thread before draw, to build the program and find its two
 * uniforms.
 */
package render;

import android.opengl.GLES20;

import app.asset.EncryptedAssetLoader;
import com.model.base.BaseApp;

public class FboRenderer extends QuadRenderer {

    public int whiteTextureLocation;
    public int fboModelLocation;

    public FboRenderer(ImageSaver pictureRenderer) {
        super(pictureRenderer);
    }

    public final String loadVertexShader() {
        EncryptedAssetLoader loader = EncryptedAssetLoader.getInstance();
        return loader.loadAssetTextSafe(BaseApp.getActivity(), "glsl/dress_up_base_gl_fbo_v.vsh");
    }

    public final String loadFragmentShader() {
        EncryptedAssetLoader loader = EncryptedAssetLoader.getInstance();
        return loader.loadAssetTextSafe(BaseApp.getActivity(), "glsl/dress_up_gl_mid.fsh");
    }

    /**
     * Empty and final, so the calls to it inside draw do nothing and subclasses cannot change
     * them.
     */
    public final void onBeforeDraw() {
    }

    public final void onAfterDraw() {
    }

    public void draw(float[] matrix, int texID, float fboModel) {
        beginDraw(matrix);
        GLES20.glActiveTexture(33984);
        GLES20.glBindTexture(3553, texID);
        GLES20.glUniform1i(whiteTextureLocation, 0);
        onBeforeDraw();
        GLES20.glEnableVertexAttribArray(positionLocation);
        GLES20.glVertexAttribPointer(positionLocation, 2, 5126, false, 8, vertexBuffer);
        GLES20.glEnableVertexAttribArray(coordLocation);
        GLES20.glVertexAttribPointer(coordLocation, 2, 5126, false, 8, texCoordBuffer);
        onAfterDraw();
        GLES20.glUniform1f(fboModelLocation, fboModel);
        GLES20.glDrawArrays(5, 0, 4);
        // Unbinds the texture on unit 0 after the draw, unlike the other renderers, which leave
        // their texture bound.
        GLES20.glBindTexture(3553, 0);
        GLES20.glDisableVertexAttribArray(positionLocation);
        GLES20.glDisableVertexAttribArray(coordLocation);
        GLES20.glUseProgram(0);
    }

    public void init() {
        createProgram(loadVertexShader(), loadFragmentShader());
        whiteTextureLocation = GLES20.glGetUniformLocation(program, "fTextureWhite");
        fboModelLocation = GLES20.glGetUniformLocation(program, "fboModel");
    }
}
