/*
 * Holds the target folder path, file name and info for one picture, plus an output size of 1224 by
 * 1224 that matches the canvas PictureRenderer maps items onto. Both save methods take ownership
 * of the given bitmap. The background work flips it vertically, writes it out, records a timestamp
 * and, on success, recycles it, so callers must not use the bitmap afterwards.
 */
package render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;

import com.syvinex.model.SyviNexInfo;

import analytics.Analytics;
import app.asset.TimestampStore;
import app.util.ThreadPoolHelper;
import syvinex.SyviNexPaths;
import state.BitmapLoader;

public class ImageSaver {

    public String name;
    public SyviNexInfo data;
    public String path;
    public int width = 1224;
    public int height = 1224;

    public ImageSaver(String path,String name,SyviNexInfo data){
        this.path=path;
        this.name=name;
        this.data=data;
    }

    public static String getPath(ImageSaver target) {
        return target.path;
    }

    public static String getName(ImageSaver target) {
        return target.name;
    }

    public int getDefaultColor() {
        return Color.parseColor("#FFFFFF");
    }

    /**
     * Needs both path and name, because SaveTask later builds the file location from them; the
     * bitmap is drawn at the width and height given here.
     */
    public void saveBitmap(final Bitmap bitmap,int width,int height){
        if (bitmap==null || TextUtils.isEmpty(path) || TextUtils.isEmpty(name)){
            return;
        }
        Analytics.runAsync(new SaveTask(this,width,height,bitmap));
    }

    /**
     * Needs only path. The output size comes from the width and height fields, not from the
     * bitmap, and a timestamp is recorded even when memory runs out, unlike the other save path.
     */
    public void saveFlipped(final Bitmap bitmap) {
        if (bitmap==null || TextUtils.isEmpty(path)){
            return;
        }
        Analytics.runAsync(new Runnable() {
            @Override
            public void run() {
                final String left = SyviNexPaths.getProgressPath(path);
                TimestampStore.getInstance().markPermanent(left);
                ThreadPoolHelper.getInstance().executeMoreTime(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Bitmap bitmap2 = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                            Canvas canvas = new Canvas(bitmap2);
                            canvas.scale(1f, -1f, width / 2f, height / 2f);
                            canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), new Rect(0, 0, width, height), null);
                            BitmapLoader.saveBitmap(bitmap2,left);
                            TimestampStore.getInstance().recordTime(left);
                            bitmap2.recycle();
                            bitmap.recycle();
                        } catch (OutOfMemoryError e) {
                            TimestampStore.getInstance().recordTime(left);
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }
}
