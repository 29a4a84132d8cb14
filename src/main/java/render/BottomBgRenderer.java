/*
 * Draws a full-screen textured quad whose fragment shader also receives a mask alpha, using a
 * floor image texture made in init that setFloorImage can replace later. init must run on the GL
 * thread before any draw, because it builds the program, looks up both uniforms and creates the
 * texture that drawWithAlpha binds. A plain beginDraw call then draws with the stored maskAlpha.
 */
package render;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.text.TextUtils;

import app.asset.EncryptedAssetLoader;
import com.model.base.BaseApp;
import state.BitmapLoader;

public class BottomBgRenderer extends QuadRenderer {

    public int textureId;
    public int textureLocation;
    public int alphaLocation;
    public float maskAlpha = 0.0f;
    public String floorPath;

    public BottomBgRenderer(ImageSaver pictureRenderer) {
        super(pictureRenderer,textureCoords);
    }

    /**
     * Overrides the base hook so that a generic caller draws with the stored mask alpha;
     * drawWithAlpha calls super.beginDraw directly, so it never recurses back here.
     */
    @Override
    public void beginDraw(float[] matrix) {
        drawWithAlpha(matrix, this.maskAlpha);
    }

    public void drawWithAlpha(float[] matrix, float mask) {
        super.beginDraw(matrix);
        GLES20.glActiveTexture(33984);
        GLES20.glBindTexture(3553, textureId);
        GLES20.glUniform1i(textureLocation, 0);
        GLES20.glEnableVertexAttribArray(positionLocation);
        GLES20.glVertexAttribPointer(positionLocation, 2, 5126, false, 8, vertexBuffer);
        GLES20.glEnableVertexAttribArray(coordLocation);
        GLES20.glVertexAttribPointer(coordLocation, 2, 5126, false, 8, texCoordBuffer);
        // Set only after beginDraw has made this program current, because glUniform writes to
        // whichever program is current.
        GLES20.glUniform1f(alphaLocation, mask);
        GLES20.glDrawArrays(5, 0, 4);
        GLES20.glDisableVertexAttribArray(positionLocation);
        GLES20.glDisableVertexAttribArray(coordLocation);
        GLES20.glUseProgram(0);
    }

    public void init() {
        createProgram(EncryptedAssetLoader.getInstance().loadAssetTextSafe(BaseApp.getActivity(), "glsl/dress_up_com_bg_v.vsh"),
                EncryptedAssetLoader.getInstance().loadAssetTextSafe(BaseApp.getActivity(), "glsl/dress_up_gl_bottom_bg_f.fsh"));
        alphaLocation = GLES20.glGetUniformLocation(program, "showMaskAlpha");
        textureLocation = GLES20.glGetUniformLocation(program, "fTextureBottomBg");
        floorPath = "glsl/floor_bg.png";
        Bitmap bitmap = EncryptedAssetLoader.getInstance().loadAssetBitmap(BaseApp.app(), floorPath);
        if (bitmap != null && !bitmap.isRecycled()) {
            textureId = GlUtil.createTexture(bitmap);
            bitmap.recycle();
        }
    }

    public void setMaskAlpha(float mask) {
        maskAlpha = mask;
    }

    public void setFloorImage(String path) {
        // An empty path, or the path already loaded, skips reloading. floorPath is updated before
        // the load, so a failed load is not retried for the same path.
        if (!TextUtils.isEmpty(path) && !path.equals(floorPath)) {
            floorPath = path;
            Bitmap bitmap = BitmapLoader.loadBitmap(BaseApp.app(), floorPath);
            if (bitmap != null && !bitmap.isRecycled()) {
                GlUtil.updateTexture(textureId, bitmap);
                bitmap.recycle();
            }
        }

    }
}
