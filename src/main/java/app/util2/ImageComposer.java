/*
 * Builds composite pictures from a drawing's layers and saves or shares them. composeCanvas is the
 * drawing routine. It stacks a colour layer, a body layer, an optional wallpaper frame, decals and
 * optional index, share, header and footer images onto a white RGB_565 bitmap. The save, export
 * and share methods load layers from the drawing's folder, call it, write the result to the
 * gallery or a file and recycle what they loaded. The two gallery saves run on a thread pool and
 * report with a toast. OutOfMemoryError is caught and logged rather than thrown.
 */
package app.util2;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.app.newziyou.R;
import com.app.newziyou.aebn.DrawRecord;
import com.app.newziyou.aebn.DecalItem;
import com.app.newziyou.views.DecalView;
import com.sabe.tada.aebn.MaterialEntity;
import com.syvinex.bean.DressInfo;
import com.model.base.BaseApp;

import java.io.File;
import java.util.List;

import app.asset.AudioSettings;
import app.asset.BeautifyResourceManager;
import app.asset.FlameWallpaperManager;
import app.asset.TimestampStore;
import state.BitmapLoader;
import app.util.PermissionUtils;
import app.util.ShareUtils;
import app.util.ThreadPoolHelper;
import app.util.ToastUtils;
import syvinex.SyviNexPaths;

public class ImageComposer {

    /**
     * Delegates to composeWallpaper, which recycles body and color, so the caller must not draw
     * with them afterwards.
     */
    public static boolean composeAndSave(Bitmap body, Bitmap color, MaterialEntity bean, DrawRecord colorBean, List<DecalView.DecalItem> decalList) {
        return composeWallpaper(body, color, bean, colorBean, decalList);
    }

    /**
     * Returns null only when both body and color are null; every other layer is optional. Layers
     * are painted in a fixed order, each over the previous: colour, body, wallpaper, decals,
     * index, share, header, footer.
     */
    public static Bitmap composeCanvas(Bitmap body, Bitmap color, Bitmap index, Bitmap wallpaper, Bitmap share, Bitmap footer, Bitmap header, List<DecalView.DecalItem> decalList) {
        if (body == null && color == null) {
            return null;
        }
        int canvasW = 0, canvasH = 0;
        int wallpaperW = 0, wallpaperH = 0;
        int headerW = 0, headerH = 0;
        int footerW = 0, footerH = 0;
        int shareW = 0, shareH = 0;
        int indexW = 0, indexH = 0;
        int bodyW = 0, bodyH = 0;
        int colorW = 0, colorH = 0;
        Rect srcRect = null;
        Rect dstRect = null;
        // Canvas size comes from body, else from color, and a wallpaper overrides both, so a
        // wallpaper always fills the canvas exactly.
        if (body != null) {
            bodyW = body.getWidth();
            bodyH = body.getHeight();
            canvasW = bodyW;
            canvasH = bodyH;
        } else {
            colorW = color.getWidth();
            colorH = color.getHeight();
            canvasW = colorW;
            canvasH = colorH;
        }
        if (wallpaper != null) {
            wallpaperW = wallpaper.getWidth();
            wallpaperH = wallpaper.getHeight();
            canvasW = wallpaperW;
            canvasH = wallpaperH;
        }
        Bitmap canvasBmp;
        // Only when both header and footer are given does the canvas grow below the content, by
        // their heights plus 100 px of spacing. Example: 1000 px of content, an 80 px header and a
        // 120 px footer give a 1300 px canvas. With just one of them the height is not increased.
        if (footer != null && header != null) {
            int addH = 100;
            // RGB_565 has no alpha channel, and the white fill means transparent pixels in any
            // layer end up white in the result.
            canvasBmp = Bitmap.createBitmap(canvasW, canvasH + footer.getHeight() + header.getHeight() + addH, Bitmap.Config.RGB_565);
        } else {
            canvasBmp = Bitmap.createBitmap(canvasW, canvasH, Bitmap.Config.RGB_565);
        }
        Canvas canvas = new Canvas(canvasBmp);
        canvas.drawColor(Color.WHITE);

        // With a wallpaper, colour and body are squeezed into a rect inset by 5% of the wallpaper
        // size on each side. The wallpaper is then drawn unscaled on top, so the drawing shows
        // only through its transparent pixels. Example: a 1000x2000 wallpaper puts them in (50,
        // 100, 950, 1900).
        if (wallpaper != null) {
            wallpaperW = wallpaper.getWidth();
            wallpaperH = wallpaper.getHeight();
            int horizontalMargin = (int) (wallpaperW * 0.05f);
            int verticalMargin = (int) (wallpaperH * 0.05f);
            if (color != null) {
                srcRect = new Rect(0, 0, color.getWidth(), color.getHeight());
                dstRect = new Rect(horizontalMargin, verticalMargin, canvasW - horizontalMargin, canvasH - verticalMargin);
                canvas.drawBitmap(color, srcRect, dstRect, null);
            }
            if (body != null) {
                srcRect = new Rect(0, 0, body.getWidth(), body.getHeight());
                dstRect = new Rect(horizontalMargin, verticalMargin, canvasW - horizontalMargin, canvasH - verticalMargin);
                canvas.drawBitmap(body, srcRect, dstRect, null);
            }
            srcRect = new Rect(0, 0, wallpaperW, wallpaperH);
            dstRect = new Rect(0, 0, wallpaperW, wallpaperH);
            canvas.drawBitmap(wallpaper, srcRect, dstRect, null);
        } else if (wallpaper == null) {
            // Without a wallpaper, the colour layer is stretched over the whole canvas while the
            // body keeps its own size at the origin. The two match whenever the canvas was sized
            // from body.
            if (color != null) {
                srcRect = new Rect(0, 0, color.getWidth(), color.getHeight());
                dstRect = new Rect(0, 0, canvasW, canvasH);
                canvas.drawBitmap(color, srcRect, dstRect, null);
            }
            if (body != null) {
                srcRect = new Rect(0, 0, body.getWidth(), body.getHeight());
                dstRect = new Rect(0, 0, bodyW, bodyH);
                canvas.drawBitmap(body, srcRect, dstRect, null);
            }
        }

        // Decals are drawn after the wallpaper, so they sit on top of it. preMatrix is one scratch
        // array reused for every decal. updateMatrixForCanvas is called with the canvas width and
        // height before each decal is drawn with decalItem.matrix.
        if (null != decalList && !decalList.isEmpty()) {
            float[] preMatrix = new float[9];
            for (int i = 0; i < decalList.size(); i++) {
                DecalView.DecalItem decalItem = decalList.get(i);
                DecalView.updateMatrixForCanvas(decalItem, preMatrix, canvasW, canvasH);
                canvas.drawBitmap(decalItem.bitmap, decalItem.matrix, null);
            }
        }

        if (index != null) {
            indexW = index.getWidth();
            indexH = index.getHeight();

            // postScale(1, 1) leaves the matrix unchanged. The index image is drawn at its own
            // size, offset from the top-left by 20% of its own width and height, e.g. 50 px by 40
            // px for a 250x200 image.
            Matrix matrix = new Matrix();
            matrix.postScale(1, 1);
            matrix.postTranslate(indexW * 0.2f, indexH * 0.2f);
            canvas.drawBitmap(index, matrix, null);
        }

        if (share != null) {
            shareW = share.getWidth();
            shareH = share.getHeight();
            Matrix matrix = new Matrix();
            matrix.postScale(1, 1);
            // The share image is rotated by -20 degrees about its own top-left corner. It is then
            // moved so that corner sits at (canvasW - shareW, canvasH - shareH), near the
            // bottom-right of the content.
            matrix.postRotate(-20);
            matrix.postTranslate(canvasW - shareW, canvasH - shareH);
            canvas.drawBitmap(share, matrix, null);
        }

        // 底部图片的起始高度，没有头部图片时从0开始
        float footerTop = 0.0f;
        if (header != null) {
            headerW = header.getWidth();
            headerH = header.getHeight();
            Matrix matrix = new Matrix();
            matrix.postScale(1, 1);
            // From here canvasH means the header's top rather than the content height. The header
            // starts 15 px below the content, centred horizontally, and footerTop is taken from
            // it.
            canvasH += 15;
            matrix.postTranslate(canvasW / 2.0f - headerW / 2.0f, canvasH);
            canvas.drawBitmap(header, matrix, null);

            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.parseColor("#444246"));
            paint.setTextSize(30);
            paint.setFakeBoldText(true);
            paint.setTextAlign(Paint.Align.CENTER);
            Paint.FontMetrics metrics = paint.getFontMetrics();
            float mBaseline = canvasH - metrics.descent;

            footerTop = canvasH + headerH;
        }

        if (footer != null) {
            footerW = footer.getWidth();
            footerH = footer.getHeight();
            Matrix matrix = new Matrix();
            // The footer is drawn at 90% size; x centres the scaled width and the top lies 35 px
            // below footerTop. Continuing the 1000 px example: the header sits at y 1015 and the
            // footer at 1015 + 80 + 35 = 1130. Its scaled 108 px height ends at 1238, inside the
            // 1300 px canvas.
            float scaleX = 0.9f;
            float scaleY = 0.9f;
            matrix.postScale(scaleX, scaleY);
            float x = canvasW / 2.0f - footerW / 2.0f * scaleX;
            matrix.postTranslate(x, footerTop + 35);
            canvas.drawBitmap(footer, matrix, null);
        }

        canvas.save();
        canvas.restore();
        return canvasBmp;
    }

    /**
     * A null or already recycled bitmap is ignored, so calling this twice on the same bitmap is
     * harmless.
     */
    public static void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * Copies the drawing's existing PNG into the gallery, named after the current time in
     * milliseconds; a null bean does nothing.
     */
    public static void saveImageToGallery(final DressInfo imageBean) {
        if (imageBean == null) {
            return;
        }
        boolean sdPermission = false;
        // From Android 10 (API 29) no storage permission is checked. Below that,
        // WRITE_EXTERNAL_STORAGE must already be granted. Otherwise the user gets a toast, the
        // permission is requested with request code 957, and this call saves nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            sdPermission = true;
        } else {
            sdPermission = PermissionUtils.hasPermission(BaseApp.getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (sdPermission) {
            ThreadPoolHelper.getInstance().executeNormal(new Runnable() {
                @Override
                public void run() {
                    try {
                        boolean res = false;
                        // Both bodyId and imagePath are needed to build the PNG path; if either is
                        // empty, res stays false and the failure toast is shown.
                        if (!TextUtils.isEmpty(imageBean.bodyId) && !TextUtils.isEmpty(imageBean.imagePath)) {
                            String path = SyviNexPaths.getPngPath(imageBean.bodyId, imageBean.imagePath);
                            Bitmap bitmap = BitmapLoader.decodeFile(path);
                            res = BitmapLoader.saveToGallery(BaseApp.app(), String.valueOf(System.currentTimeMillis()), bitmap);
                            if (bitmap != null && !bitmap.isRecycled()) {
                                bitmap.recycle();
                            }
                        }
                        final boolean success = res;
                        // The toast is posted through runOnUiThread with the result captured in a
                        // final copy. An OutOfMemoryError while decoding or saving skips the
                        // toast.
                        analytics.Analytics.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (success) {
                                    ToastUtils.getInstance().show2(BaseApp.getActivity(), BaseApp.app().getResources().getString(R.string.free_color_17));
                                } else {
                                    ToastUtils.getInstance().show2(BaseApp.getActivity(), BaseApp.app().getResources().getString(R.string.free_color_18));
                                }
                            }
                        });

                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            Activity activity = BaseApp.getActivity();
            ToastUtils.getInstance().show2(activity, activity.getResources().getString(R.string.free_color_16));
            PermissionUtils.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 957);
        }
    }

    /**
     * Saves the drawing, framed by its chosen wallpaper, to the gallery and returns whether saving
     * succeeded; it also returns false on OutOfMemoryError. body and color are recycled here after
     * saving, so this call takes ownership of them. colorItemBean must be non-null, since its
     * ColorDrawId selects the wallpaper.
     */
    public static boolean composeWallpaper(Bitmap body, Bitmap color, MaterialEntity book, DrawRecord colorItemBean, List<DecalView.DecalItem> decalList) {
        boolean success = false;
        try {
            DecalItem wallpaperItem = AudioSettings.getInstance().getWallpaperByColorId(colorItemBean.ColorDrawId);
            Bitmap wallpaperBmp = null;
            // The default wallpaper means no frame: wallpaperBmp stays null and composeCanvas
            // draws only colour, body and decals. Otherwise a book for which isWallpaper holds
            // loads getBigPathWallpaper, and any other book loads getBigPath.
            if (wallpaperItem != FlameWallpaperManager.getInstance().getDefaultWallpaper()) {
                if (AppHelper.isWallpaper(book)) {
                    wallpaperBmp = BeautifyResourceManager.getInstance().loadBitmap(wallpaperItem.getBigPathWallpaper());
                } else {
                    wallpaperBmp = BeautifyResourceManager.getInstance().loadBitmap(wallpaperItem.getBigPath());
                }
            }
            Bitmap mergeBmp = composeCanvas(body, color, null, wallpaperBmp, null, null, null, decalList);
            success = BitmapLoader.saveToGallery(BaseApp.app(), String.valueOf(System.currentTimeMillis()), mergeBmp);
            if (body != null && !body.isRecycled()) {
                body.recycle();
            }
            if (color != null && !color.isRecycled()) {
                color.recycle();
            }
            if (wallpaperBmp != null && !wallpaperBmp.isRecycled()) {
                wallpaperBmp.recycle();
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        return success;
    }

    /**
     * Uses the same permission handling as saveImageToGallery, but rebuilds the composite from the
     * drawing's folder on a pool thread before saving it.
     */
    public static void saveComposedImage(final MaterialEntity book, final DrawRecord colorItemBean, final List<DecalView.DecalItem> decalList) {
        boolean sdPermission = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            sdPermission = true;
        } else {
            sdPermission = PermissionUtils.hasPermission(BaseApp.getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (sdPermission) {
            ThreadPoolHelper.getInstance().executeNormal(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The body comes from the folder's getPath6 file. The colour layer prefers
                        // the edited result at getRightJinduPath and falls back to getJinduPath
                        // when that file does not exist.
                        String rootPath = PathUtil.getFreeBoundPath(book.id);
                        Bitmap body = BitmapLoader.decodeFile(PathUtil.getPath6(rootPath));
                        String editDrawPath = PathUtil.getRightJinduPath(rootPath, colorItemBean.ColorDrawId);
                        File editDrawFile = new File(editDrawPath);
                        Bitmap color;
                        if (editDrawFile.exists()) {
                            color = BitmapLoader.decodeFile(editDrawPath);
                        } else {
                            color = BitmapLoader.decodeFile(PathUtil.getJinduPath(rootPath, colorItemBean.ColorDrawId));
                        }
                        // composeAndSave recycles body and color, so they are not touched after
                        // this call.
                        final boolean success = ImageComposer.composeAndSave(body, color, book, colorItemBean, decalList);
                        analytics.Analytics.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (success) {
                                    ToastUtils.getInstance().show2(BaseApp.getActivity(), BaseApp.app().getResources().getString(R.string.free_color_17));
                                } else {
                                    ToastUtils.getInstance().show2(BaseApp.getActivity(), BaseApp.app().getResources().getString(R.string.free_color_18));
                                }
                            }
                        });
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            Activity activity = BaseApp.getActivity();
            ToastUtils.getInstance().show2(activity, activity.getResources().getString(R.string.free_color_16));
            PermissionUtils.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 957);
        }
    }

    /**
     * On a long-running pool thread, writes a reduced-resolution composite of body, colour and
     * decals, without wallpaper, to the getAllInfoJinduPath file. No toast is shown.
     */
    public static void exportEditedImage(final MaterialEntity book, final DrawRecord colorItemBean, final List<DecalView.DecalItem> decalList) {
        ThreadPoolHelper.getInstance().executeMoreTime(new Runnable() {
            @Override
            public void run() {
                String rootPath = PathUtil.getFreeBoundPath(book.id);
                String path3 = PathUtil.getAllInfoJinduPath(rootPath, colorItemBean.ColorDrawId);
                try {
                    // 没有添加的时候 直接返回
                    if (null == decalList || decalList.isEmpty()) {
                        return;
                    }

                    String body_path = PathUtil.getPath6(rootPath);
                    // inJustDecodeBounds makes decodeFile read only the image header. It returns
                    // null and fills outWidth and outHeight, so the recycle below only guards
                    // against a real bitmap coming back.
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    options.inMutable = true;
                    Bitmap temp = BitmapFactory.decodeFile(body_path, options);
                    if (temp != null && !temp.isRecycled()) {
                        temp.recycle();
                    }
                    int tempWidth = options.outWidth;
                    int tempHeight = options.outHeight;
                    // A missing or unreadable body leaves non-positive sizes. This return, like
                    // the empty-decal return, comes before markPermanent, so TimestampStore is not
                    // called in either case.
                    if (tempWidth <= 0 || tempHeight <= 0) {
                        return;
                    }

                    // 宽度为 720 / 1024 压缩至 1/2，1440 压缩至 1/3，其余压缩至 1/4
                    int inSampleSize = 4;
                    // A 1080-wide body matches none of the listed widths and keeps 4.
                    if (tempWidth == 720 || tempWidth == 1024) {
                        inSampleSize = 2;
                    } else if (tempWidth == 1440) {
                        inSampleSize = 3;
                    }

                    // Body and colour are loaded with the same sample size, so they stay equal in
                    // size when their files are. composeCanvas stretches the colour layer to the
                    // canvas in any case.
                    Bitmap body = BitmapLoader.loadBitmap(body_path, inSampleSize, true);
                    Bitmap bmpColor = null;
                    String editDrawPath = PathUtil.getRightJinduPath(rootPath, colorItemBean.ColorDrawId);
                    File editDrawFile = new File(editDrawPath);
                    // path3 is marked before composing. recordTime is called for it both after a
                    // normal save and in the OutOfMemoryError handler.
                    TimestampStore.getInstance().markPermanent(path3);
                    if (editDrawFile.exists()) {  // 编辑后的结果图像
                        bmpColor = BitmapLoader.loadBitmap(editDrawPath, inSampleSize, true);
                    } else {
                        bmpColor = BitmapLoader.loadBitmap(PathUtil.getJinduPath(rootPath, colorItemBean.ColorDrawId), inSampleSize, true);
                    }
                    Bitmap temp_compose = ImageComposer.composeCanvas(body, bmpColor, null, null, null, null, null, decalList);
                    // composeCanvas returns null only when both body and colour failed to load,
                    // and then no file is written.
                    if (null != temp_compose) {
                        BitmapLoader.saveBitmap(temp_compose, path3);
                    }
                    TimestampStore.getInstance().recordTime(path3);
                    recycleBitmap(body);
                    recycleBitmap(bmpColor);
                    recycleBitmap(temp_compose);
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                    TimestampStore.getInstance().recordTime(path3);
                }
            }
        });
    }

    /**
     * Shares the existing PNG directly on the calling thread. Unlike saveImageToGallery, only
     * imagePath is checked here.
     */
    public static void shareImage(DressInfo imageBean) {
        try {
            if (imageBean == null || TextUtils.isEmpty(imageBean.imagePath)) {
                return;
            }
            String path = SyviNexPaths.getPngPath(imageBean.bodyId, imageBean.imagePath);
            ShareUtils.shareImage(BaseApp.getActivity(), path);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the full composite on the calling thread, including decoding and the save to
     * getPath3, then passes that file to the share target chosen by platform. The captured
     * download view becomes composeCanvas's share layer, drawn rotated near the bottom-right.
     * stickerBmp stays null, so no index layer is drawn.
     */
    public static void shareComposedImage(MaterialEntity book, DrawRecord colorItemBean, View download, String platform, List<DecalView.DecalItem> decalList) {
        try {
            String rootPath = PathUtil.getFreeBoundPath(book.id);
            Bitmap body = BitmapLoader.decodeFile(PathUtil.getPath6(rootPath));

            Bitmap bmpColor = null;
            String editDrawPath = PathUtil.getRightJinduPath(rootPath, colorItemBean.ColorDrawId);
            File editDrawFile = new File(editDrawPath);
            if (editDrawFile.exists()) { // 编辑后的结果图像
                bmpColor = BitmapLoader.decodeFile(editDrawPath);
            } else {
                bmpColor = BitmapLoader.decodeFile(PathUtil.getJinduPath(rootPath, colorItemBean.ColorDrawId));
            }
            DecalItem wallpaperItem = AudioSettings.getInstance().getWallpaperByColorId(colorItemBean.ColorDrawId);
            Bitmap stickerBmp = null, wallpaperBmp = null;
            if (wallpaperItem != FlameWallpaperManager.getInstance().getDefaultWallpaper()) {
                if (AppHelper.isWallpaper(book)) {
                    wallpaperBmp = BeautifyResourceManager.getInstance().loadBitmap(wallpaperItem.getBigPathWallpaper());
                } else {
                    wallpaperBmp = BeautifyResourceManager.getInstance().loadBitmap(wallpaperItem.getBigPath());
                }
            }
            Bitmap downloadBmp = null;
            if (download != null) {
                downloadBmp = BitmapLoader.captureView(download);
            }
            Bitmap temp = ImageComposer.composeCanvas(body, bmpColor, stickerBmp, wallpaperBmp, downloadBmp, null, null, decalList);
            if (temp == null || temp.isRecycled()) {
                return;
            }
            String outputPath = PathUtil.getPath3(rootPath);
            BitmapLoader.saveBitmap(temp, outputPath);
            // A null or empty platform opens the general share. "FB" and "INS" go to their
            // matching helpers. Any other value saves the file without sharing it.
            if (TextUtils.isEmpty(platform)) {
                ShareUtils.shareImage(BaseApp.getActivity(), outputPath);
            } else if ("FB".equals(platform)) {
                ShareUtils.shareToFacebook(BaseApp.getActivity(), outputPath);
            } else if ("INS".equals(platform)) {
                ShareUtils.shareToInstagram(BaseApp.getActivity(), outputPath);
            }
            // The input bitmaps are recycled only after the share call has been made.
            if (body != null && !body.isRecycled()) {
                body.recycle();
            }
            if (bmpColor != null && !bmpColor.isRecycled()) {
                bmpColor.recycle();
            }
            if (wallpaperBmp != null && !wallpaperBmp.isRecycled()) {
                wallpaperBmp.recycle();
            }
            if (downloadBmp != null && !downloadBmp.isRecycled()) {
                downloadBmp.recycle();
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes a null platform, so the general share target is used.
     */
    public static void shareWithView(MaterialEntity book, DrawRecord colorItemBean, View download, List<DecalView.DecalItem> decalList) {
        shareComposedImage(book, colorItemBean, download, null, decalList);
    }

    /**
     * Passes no view to capture, so composeCanvas gets no share layer.
     */
    public static void shareWithoutView(final MaterialEntity book, final DrawRecord colorItemBean, final List<DecalView.DecalItem> decalList) {
        shareWithView(book, colorItemBean, null, decalList);
    }


}
