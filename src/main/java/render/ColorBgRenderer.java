/*
 * Draws a full-screen quad that combines a cell background texture with a solid colour uniform and
 * a width-to-height ratio uniform. init compiles the program and creates the texture once. draw
 * fills in the owner's default colour and the viewport size, while drawWithColor lets a caller
 * pass any RGBA array and optional sizes.
 */
package render;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.opengl.GLES20;

import app.asset.EncryptedAssetLoader;
import com.model.base.BaseApp;

public class ColorBgRenderer extends QuadRenderer {

    public int bgColorLocation;
    public int textureId;
    public int textureLocation;
    public float[] colorCache;
    public int windowWHLocation;

    public ColorBgRenderer(ImageSaver imageSaver) {
        super(imageSaver,textureCoords);
    }

    /**
     * Converts the owner's packed colour to normalised RGBA on first use and caches it, with alpha
     * fixed at 1; the white default gives {1, 1, 1, 1}. Later changes to the owner's colour are
     * not picked up.
     */
    public float[] getColor() {
        if (colorCache == null) {
            int bgColor = owner.getDefaultColor();
            colorCache = new float[]{((float) Color.red(bgColor)) / 255.0f, ((float) Color.green(bgColor)) / 255.0f, ((float) Color.blue(bgColor)) / 255.0f, 1.0f};
        }
        return colorCache;
    }

    public void draw(float[] matrix, int width, int height) {
        drawWithColor(matrix, getColor(), width, height);
    }

    public void drawWithColor(float[] matrix, float[] color, Integer width, Integer height) {
        super.beginDraw(matrix);
        GLES20.glActiveTexture(33984);
        GLES20.glBindTexture(3553, textureId);
        GLES20.glUniform1i(textureLocation, 0);
        GLES20.glEnableVertexAttribArray(positionLocation);
        GLES20.glVertexAttribPointer(positionLocation, 2, 5126, false, 8, vertexBuffer);
        GLES20.glEnableVertexAttribArray(coordLocation);
        GLES20.glVertexAttribPointer(coordLocation, 2, 5126, false, 8, texCoordBuffer);
        GLES20.glUniform4fv(bgColorLocation, 1, color, 0);
        // The aspect ratio is sent only when both sizes are given; for example 1080 by 1920 gives
        // 0.5625. Otherwise the uniform keeps whatever value this program last held.
        if (!(width == null || height == null)) {
            GLES20.glUniform1f(windowWHLocation, ((float) width.intValue()) / (((float) height.intValue()) * 1.0f));
        }
        GLES20.glDrawArrays(5, 0, 4);
        GLES20.glDisableVertexAttribArray(positionLocation);
        GLES20.glDisableVertexAttribArray(coordLocation);
        GLES20.glUseProgram(0);
    }

    public void init() {
        createProgram(EncryptedAssetLoader.getInstance().loadAssetTextSafe(BaseApp.getActivity(), "glsl/dress_up_com_bg_v.vsh"), EncryptedAssetLoader.getInstance().loadAssetTextSafe(BaseApp.getActivity(), "glsl/dress_up_gl_color_f.fsh"));
        bgColorLocation = GLES20.glGetUniformLocation(program, "bg_Color");
        windowWHLocation = GLES20.glGetUniformLocation(program, "windowWH");
        textureLocation = GLES20.glGetUniformLocation(program, "fTexturePingTu");
        Bitmap bitmap = EncryptedAssetLoader.getInstance().loadAssetBitmap(BaseApp.app(), "glsl/cell_bg_imge_new.png");
        if (!(bitmap == null || bitmap.isRecycled())) {
            textureId = GlUtil.createTexture(bitmap);
            bitmap.recycle();
        }
    }
}
