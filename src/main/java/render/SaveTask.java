/*
 * First stage of saving: builds the PNG path from the saver's path and name, marks it permanent in
 * TimestampStore, then hands a DrawTask to ThreadPoolHelper.executeMoreTime to render and write
 * the bitmap.
 */
package render;

import android.graphics.Bitmap;

import app.asset.TimestampStore;
import app.util.ThreadPoolHelper;
import syvinex.SyviNexPaths;

public class SaveTask implements Runnable {
    public final ImageSaver imageSaver;
    public final int width;
    public final int height;
    public final Bitmap bitmap;

    public SaveTask(ImageSaver imageSaver, int width, int height, Bitmap bitmap) {
        this.imageSaver = imageSaver;
        this.width = width;
        this.height = height;
        this.bitmap = bitmap;
    }

    public void run() {
        String path = SyviNexPaths.getPngPath(ImageSaver.getPath(imageSaver), ImageSaver.getName(imageSaver));
        TimestampStore.getInstance().markPermanent(path);
        ThreadPoolHelper.getInstance().executeMoreTime(new DrawTask(this, path));
    }
}
