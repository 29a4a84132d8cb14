/*
 * Second stage of saving a picture: copies the bitmap held by a SaveTask into a new ARGB bitmap of
 * the task's size, flipped vertically, writes it to pngPath and records its time in
 * TimestampStore.
 */
package render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import app.asset.TimestampStore;
import state.BitmapLoader;

public class DrawTask implements Runnable {
    public final SaveTask saveTask;
    public final String pngPath;

    public DrawTask(SaveTask saveTask, String pngPath) {
        this.saveTask = saveTask;
        this.pngPath = pngPath;
    }

    public void run() {
        try {
            Bitmap bitmap = Bitmap.createBitmap(saveTask.width, saveTask.height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.scale(1f, -1f, saveTask.width / 2f, saveTask.height / 2f);
            canvas.drawBitmap(saveTask.bitmap, new Rect(0, 0, saveTask.bitmap.getWidth(), saveTask.bitmap.getHeight()), new Rect(0, 0, saveTask.width, saveTask.height), null);
            BitmapLoader.saveBitmap(bitmap, pngPath);
            TimestampStore.getInstance().recordTime(pngPath);
            bitmap.recycle();
            saveTask.bitmap.recycle();
        } catch (OutOfMemoryError e2) {
            e2.printStackTrace();
        }
    }
}
