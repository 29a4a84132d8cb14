package app.syvinex;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Reads regions of the GL colour output (the framebuffer colorId is bound to). Rows come bottom
 * up, so callers flip the results vertically.
 */
public class BitmapClipper {
    /** A picture drawn without GL (GLStickerView's colour layer): read as colorId 0, rows bottom up alike. */
    public static Bitmap picture;

    /**
     * Maps a rect given in a srcW x srcH space onto a dstW x dstH image.
     */
    public static RectF fitRect(int dstW, int dstH, int srcW, int srcH, int x, int y, int w, int h) {
        float sx = srcW > 0 ? dstW / (float) srcW : 1f;
        float sy = srcH > 0 ? dstH / (float) srcH : 1f;
        float left = x * sx;
        float top = y * sy;
        return new RectF(left, top, left + w * sx, top + h * sy);
    }

    /**
     * Copies the (x, y, cw, ch) region of the w x h output bound to colorId; null if it is empty
     * or outside.
     */
    public static Bitmap cropBitmap(int colorId, int w, int h, int x, int y, int cw, int ch) {
        if (cw <= 0 || ch <= 0 || x < 0 || y < 0 || x + cw > w || y + ch > h) {
            return null;
        }
        return readPixels(colorId, x, h - y - ch, cw, ch);
    }

    /** The whole w x h output bound to colorId, used as the dress-up mask. */
    public static Bitmap loadMaskBitmap(int colorId, int w, int h) {
        if (w <= 0 || h <= 0) {
            return null;
        }
        return readPixels(colorId, 0, 0, w, h);
    }

    public static Bitmap readPixels(int colorId, int x, int y, int w, int h) {
        if (colorId == 0 && picture != null) {
            Matrix flip = new Matrix();
            flip.setScale(1f, -1f);
            return Bitmap.createBitmap(picture, x, picture.getHeight() - y - h, w, h, flip, false);
        }
        try {
            int[] fbo = new int[1];
            GLES20.glGenFramebuffers(1, fbo, 0);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fbo[0]);
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, colorId, 0);
            ByteBuffer buffer = ByteBuffer.allocateDirect(w * h * 4).order(ByteOrder.nativeOrder());
            GLES20.glReadPixels(x, y, w, h, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            GLES20.glDeleteFramebuffers(1, fbo, 0);
            buffer.rewind();
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            bitmap.copyPixelsFromBuffer(buffer);
            return bitmap;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }
}
