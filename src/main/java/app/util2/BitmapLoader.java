/*
 * Decodes an image from an app asset or a file path at reduced resolution and returns a crop of
 * it. It returns null when opening or decoding fails or memory runs out. The decoded source is
 * recycled once the crop is a separate bitmap.
 */
package app.util2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.model.base.BaseApp;

import java.io.IOException;
import java.io.InputStream;

public class BitmapLoader {
    /**
     * 根据路径获取bitmap
     *
     * @param targetWidth 目标宽度用于裁剪
     */
    public static Bitmap loadCroppedBitmap(String imgPath, int targetWidth, int targetHeight) {
        Bitmap bitmap = null;
        BitmapFactory.Options ops = new BitmapFactory.Options();
        // A sample size of 2 halves each dimension, so a 1080x1920 file decodes to 540x960.
        ops.inSampleSize = 2;

        // 小屏设备加大采样率
        if (DensityUtil.getScreenWidthDp(BaseApp.getActivity()) < 375) {
            ops.inSampleSize = 3;
        }

        try {
            // Asset URLs lose their prefix and are opened through the AssetManager; any other
            // string is read as a file-system path.
            if (imgPath.startsWith("file:///android_asset/")) {
                String assetPath = imgPath.replace("file:///android_asset/", "");
                try (InputStream is = BaseApp.app().getAssets().open(assetPath)) {
                    bitmap = BitmapFactory.decodeStream(is, null, ops);
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                }
                if (bitmap == null) {
                    return null;
                }
            } else {
                bitmap = BitmapFactory.decodeFile(imgPath, ops);
                if (bitmap == null) {
                    return null;
                }
            }

            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // The crop is centred horizontally and starts targetHeight rows down, clamped to stay
            // inside; width and height are both bounded by targetWidth. Example: 540x960 decoded,
            // targetWidth 500, targetHeight 100 gives x 20, y 100 and a 500x500 region.
            int crop_x = Math.max((width - targetWidth) / 2, 0);
            int crop_y = Math.max(Math.min(targetHeight, height - targetWidth), 0);
            Bitmap croppedBitmap = Bitmap.createBitmap(bitmap, crop_x, crop_y, Math.min(targetWidth, width), Math.min(targetWidth, height - crop_y));

            // When createBitmap hands back the source itself, clearing the reference stops the
            // finally block from recycling the returned bitmap.
            if (croppedBitmap == bitmap) {
                bitmap = null;
            } else if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
            return croppedBitmap;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } finally {
            // Recycles the decoded source on every exit, including OutOfMemoryError, unless it is
            // the returned bitmap; the isRecycled check avoids recycling it twice.
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        return null;
    }
}
