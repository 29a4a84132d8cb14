/*
 * Draws one PicItem at a time as a textured quad placed by the item's position and size on a
 * 1224-by-1224 canvas. Each draw rebuilds the vertex buffer from the item, then loads the item's
 * picture from storage into a fresh texture, deleting the previous one, and then issues the draw.
 * Afterwards the vertex buffer, and the texture when loading succeeded, hold the last drawn item's
 * state.
 */
package render;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.text.TextUtils;

import app.asset.EncryptedAssetLoader;
import app.util.Logger;
import syvinex.SyviNexPaths;
import com.model.base.BaseApp;
import com.syvinex.bean.PicItem;
import state.BitmapLoader;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class PictureRenderer extends QuadRenderer {

    public int textureLocation;
    public int textureId;

    public PictureRenderer(ImageSaver pictureRenderer) {
        super(pictureRenderer,textureCoords);
    }

    /**
     * Zero marks that no texture is held; the ID is reset after deletion, so a second call does
     * nothing.
     */
    public void releaseTexture() {
        if (textureId != 0) {
            int[] textures = new int[]{textureId};
            GLES20.glDeleteTextures(1, textures, 0);
            textureId = 0;
        }
    }

    // Maps the item's rectangle (shifted by 100 on both axes) on the 1224x1224 canvas to clip coordinates, flipping y.
    public final float[] computeVertices(PicItem item) {
        // Example: positionX 0, positionY 0 and a size of 100 by 100 give left 100 and top 100, so
        // x runs from -0.837 to -0.673 and y from 0.837 down to 0.673. The corner order top-left,
        // bottom-left, top-right, bottom-right matches textureCoords, so image row 0 lands at the
        // top.
        float left = item.positionX + 100.0f;
        float top = item.positionY + 100.0f;
        float width = item.width;
        float height = item.height;
        float leftQuad = (left - 612.0f) / 612.0f;
        float rightQuad = (left + width - 612.0f) / 612.0f;
        float topSpec = 612.0f - top;
        float topQuad = topSpec / 612.0f;
        float bottomQuad = (topSpec - height) / 612.0f;
        return new float[]{leftQuad, topQuad, leftQuad, bottomQuad, rightQuad, topQuad, rightQuad, bottomQuad};
    }

    public void draw(float[] matrix, PicItem item) {
        super.beginDraw(matrix);
        // Must run before the position attribute pointer is set, because it replaces vertexBuffer
        // with a new object.
        uploadVertices(item);
        loadPicture(item.picName);
        GLES20.glActiveTexture(33984);
        GLES20.glBindTexture(3553, textureId);
        GLES20.glUniform1i(textureLocation, 0);
        GLES20.glEnableVertexAttribArray(positionLocation);
        GLES20.glVertexAttribPointer(positionLocation, 2, 5126, false, 8, vertexBuffer);
        GLES20.glEnableVertexAttribArray(coordLocation);
        GLES20.glVertexAttribPointer(coordLocation, 2, 5126, false, 8, texCoordBuffer);
        GLES20.glDrawArrays(5, 0, 4);
        GLES20.glDisableVertexAttribArray(positionLocation);
        GLES20.glDisableVertexAttribArray(coordLocation);
        GLES20.glUseProgram(0);
    }

    public void init() {
        createProgram(EncryptedAssetLoader.getInstance().loadAssetTextSafe(BaseApp.getActivity(), "glsl/dress_up_texure_bg_v.vsh"),
                EncryptedAssetLoader.getInstance().loadAssetTextSafe(BaseApp.getActivity(), "glsl/dress_up_com_bg_f.fsh"));
        textureLocation = GLES20.glGetUniformLocation(program, "fTexturebg");
    }

    public final void uploadVertices(PicItem item) {
        if (item == null) {
            return;
        }
        float[] vertices = computeVertices(item);
        if (vertexBuffer != null) {
            vertexBuffer.clear();
            vertexBuffer = null;
        }
        vertexBuffer = ByteBuffer.allocateDirect(vertices.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer().put(vertices);
        vertexBuffer.position(0);
    }

    /**
     * Paths that contain the app's package name are used as they are; other paths go through
     * SyviNexPaths.getSyviNexSubPath first. When the load fails, textureId keeps the old texture,
     * which is then drawn instead.
     */
    public void loadPicture(String str) {
        Bitmap bm = null;
        if (!TextUtils.isEmpty(str)) {
            if (!str.contains(BaseApp.app().getPackageName())) {
                str = SyviNexPaths.getSyviNexSubPath(str);
            }
            bm = BitmapLoader.loadBitmap(str, 1, true);
        }
        if (bm != null&& !bm.isRecycled()) {
            releaseTexture();
            textureId = GlUtil.createTexture(bm);
            bm.recycle();
        }else{
            Logger.d("Eplehtnepmocmetipueerdr","图片加载失败="+str);
        }
    }
}
