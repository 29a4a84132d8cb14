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

    /** Decodes a file when the path names an existing one, else the asset of that name. */
    public static Bitmap loadBitmap(Context context, String path) {
        if (path == null) {
            return null;
        }
        if (new File(path).isFile()) {
            return BitmapFactory.decodeFile(path);
        }
        return decodeAsset(context, path);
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

    /**
     * Adds the bitmap to the gallery as "name.png" under Pictures: through MediaStore from Android
     * 10 on, else as a file in the public Pictures folder that is then scanned. False when nothing
     * was written.
     */
    public static boolean saveToGallery(Context context, String name, Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return false;
        }
        String fileName = name + ".png";
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            android.content.ContentValues values = new android.content.ContentValues();
            values.put(android.provider.MediaStore.Images.Media.DISPLAY_NAME, fileName);
            values.put(android.provider.MediaStore.Images.Media.MIME_TYPE, "image/png");
            values.put(android.provider.MediaStore.Images.Media.RELATIVE_PATH, android.os.Environment.DIRECTORY_PICTURES);
            android.content.ContentResolver resolver = context.getContentResolver();
            android.net.Uri uri = resolver.insert(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri == null) {
                return false;
            }
            try (java.io.OutputStream out = resolver.openOutputStream(uri)) {
                return out != null && bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }
        File dir = android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES);
        String path = new File(dir, fileName).getPath();
        if (!saveBitmap(bitmap, path)) {
            return false;
        }
        android.media.MediaScannerConnection.scanFile(context, new String[]{path}, new String[]{"image/png"}, null);
        return true;
    }

    /** Draws the view as it is laid out now into a new bitmap; null when it has no size yet. */
    public static Bitmap captureView(android.view.View view) {
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new android.graphics.Canvas(bitmap));
        return bitmap;
    }
}
