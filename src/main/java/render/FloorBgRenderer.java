/*
 * Draws the floor image in a band across the lower part of the view, using the bottom background
 * fragment shader and adding colour and aspect uniforms. init builds the program and the floor
 * texture. A plain beginDraw call draws with the cached owner colour and leaves the aspect uniform
 * unset.
 */
package render;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.opengl.GLES20;

import app.asset.EncryptedAssetLoader;
import com.model.base.BaseApp;

public class FloorBgRenderer extends QuadRenderer {

    /**
     * Triangle strip covering x from -1 to 1 and y from -0.1 down to -1, the bottom 45 percent of
     * clip space. It keeps the same corner order as the base full-screen quad, so textureCoords
     * map onto it unchanged.
     */
    public static float[] vertices2 = new float[]{-1.0f, -0.1f, -1.0f, -1.0f, 1.0f, -0.1f, 1.0f, -1.0f};
    public int bgColorLocation;
    public int textureId;
    public float[] colorCache;
    public int windowWHLocation;
    public int textureLocation;

    public FloorBgRenderer(ImageSaver pictureRenderer) {
        super(pictureRenderer,vertices2, textureCoords);
    }

    @Override
    public void beginDraw(float[] matrix) {
        // Passes null sizes, so windowWH is never written on this path.
        draw(matrix, getColor(), null, null);
    }

    /**
     * The owner's colour becomes normalised RGBA once, with alpha 1, and the cached array is
     * reused on every later call.
     */
    public float[] getColor() {
        if (colorCache == null) {
            int bgColor = owner.getDefaultColor();
            colorCache = new float[]{((float) Color.red(bgColor)) / 255.0f, ((float) Color.green(bgColor)) / 255.0f, ((float) Color.blue(bgColor)) / 255.0f, 1.0f};
        }
        return colorCache;
    }

    public void draw(float[] matrix, float[] color, Integer width, Integer height) {
        // Calls the base method directly, because calling this class's beginDraw here would
        // recurse.
        super.beginDraw(matrix);
        GLES20.glActiveTexture(33984);
        GLES20.glBindTexture(3553, textureId);
        GLES20.glUniform1i(textureLocation, 0);
        GLES20.glEnableVertexAttribArray(positionLocation);
        GLES20.glVertexAttribPointer(positionLocation, 2, 5126, false, 8, vertexBuffer);
        GLES20.glEnableVertexAttribArray(coordLocation);
        GLES20.glVertexAttribPointer(coordLocation, 2, 5126, false, 8, texCoordBuffer);
        GLES20.glUniform4fv(bgColorLocation, 1, color, 0);
        if (!(width == null || height == null)) {
            GLES20.glUniform1f(windowWHLocation, ((float) width.intValue()) / (((float) height.intValue()) * 1.0f));
        }
        GLES20.glDrawArrays(5, 0, 4);
        GLES20.glDisableVertexAttribArray(positionLocation);
        GLES20.glDisableVertexAttribArray(coordLocation);
        GLES20.glUseProgram(0);
    }

    public void init() {
        createProgram(EncryptedAssetLoader.getInstance().loadAssetTextSafe(BaseApp.getActivity(), "glsl/dress_up_com_bg_v.vsh"), EncryptedAssetLoader.getInstance().loadAssetTextSafe(BaseApp.getActivity(), "glsl/dress_up_gl_bottom_bg_f.fsh"));
        this.bgColorLocation = GLES20.glGetUniformLocation(this.program, "bg_Color");
        this.windowWHLocation = GLES20.glGetUniformLocation(this.program, "windowWH");
        this.textureLocation = GLES20.glGetUniformLocation(this.program, "fTextureBottomBg");
        Bitmap bitmap = EncryptedAssetLoader.getInstance().loadAssetBitmap(BaseApp.app(), "glsl/floor_bg.png");
        if (!(bitmap == null || bitmap.isRecycled())) {
            textureId = GlUtil.createTexture(bitmap);
            bitmap.recycle();
        }
    }
}
