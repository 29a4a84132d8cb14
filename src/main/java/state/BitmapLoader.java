package state;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.asset.EncryptedAssetLoader;

/**
 * Bitmap file helpers: decode from app files or assets, and save as PNG.
 */
public class BitmapLoader {

    /** Decodes an asset given as "file:///android_asset/..." or as a plain asset name. */
    public static Bitmap decodeAsset(Context context, String path) {
        return EncryptedAssetLoader.getInstance().loadAssetBitmap(context, path);
    }

    /** Null when the file is missing or can't be decoded. */
    public static Bitmap decodeFile(String path) {
        return BitmapFactory.decodeFile(path);
    }

    public static Bitmap decodeFile(String path, BitmapFactory.Options options) {
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Decodes a file at 1/sample of its size (ARGB_8888); mutable bitmaps can be drawn on.
     */
    public static Bitmap loadBitmap(String path, int sample, boolean mutable) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = Math.max(1, sample);
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inMutable = mutable;
        return BitmapFactory.decodeFile(path, options);
    }

    /** Writes the bitmap as PNG, creating the parent folders; false when writing fails. */
    public static boolean saveBitmap(Bitmap bitmap, String path) {
        if (bitmap == null) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
