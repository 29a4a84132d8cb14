/*
 * Loads, sizes and saves the bitmaps for one colouring material and derives the pieces to cut out
 * of a coloured result. Each constructor stores the record, paths and flags and then calls
 * loadAsync, which on a ThreadPoolHelper runnable loads the main or source bitmap to set width and
 * height, posts the callback, and finally fills dressPieces through buildDressPieces. saveSyviNex
 * relies on those pieces and sizes: it crops each piece, draws it flipped and saves it, then may
 * save a half-size mask. updateColorAnimation, applyColorInfo and setCurrentColor share colorTable
 * and currentColor, while the recycle methods null out the bitmap fields so the load methods fetch
 * them again.
 */
package app.syvinex;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.app.newziyou.R;
import com.app.newziyou.aebn.AreaItem;
import com.app.newziyou.aebn.DrawRecord;
import com.app.newziyou.aebn.cipk.ColorGroupBean;
import com.app.newziyou.gl.bean.SyviNexItem;
import com.model.base.BaseApp;
import com.sabe.tada.aebn.MaterialEntity;
import com.syvinex.bean.PicGroup;
import com.syvinex.bean.PicItem;

import analytics.Analytics;
import app.asset.AreaManager;
import app.asset.AudioSettings;
import app.asset.FlagStore;
import app.asset.TimestampStore;
import app.lanrerel.SyviNexConfigManager;
import app.util.ThreadPoolHelper;
import app.util2.AppHelper;
import app.util2.PathUtil;
import config.AppConfig;
import ads.ResultCallback;
import state.BitmapLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Each bitmap field is owned by this object: the matching recycle method frees it and sets it to
 * null, and the load method refills it only while it is null.
 */
public class MaterialPainter {

    public DrawRecord colorItem;
    public boolean isLocal;
    public String materialPath;
    public String partFirst;
    public String partThird;
    public String painElementId;
    public Bitmap thumbnail;
    public Bitmap bitmap;
    public Bitmap secondBitmap;
    public Bitmap sourceBitmap;
    /**
     * Only hasMultipleColors reads colorCount, reporting true once it exceeds 1.
     */
    public int colorCount = 0;
    public boolean isShapeColor = false;
    /**
     * Number of colorTable rows in use, capped at 4 by applyColorInfo; 0 or 1 stops
     * updateColorAnimation from blending.
     */
    public int childColorCount = 1;
    public int colorType = 0;

    /**
     * Advances by one on each updateColorAnimation call and returns to 0 when it reaches
     * frameTotal.
     */
    public int frameCount;
    public int kind = 1;
    public String shapePath = "org.png";
    /**
     * Four RGBA rows with channels in 0..1, filled by applyColorInfo; updateColorAnimation blends
     * neighbouring rows into currentColor.
     */
    public float[][] colorTable = {{1f, 1f, 1f, 1f}, {1f, 1f, 1f, 1f}, {1f, 1f, 1f, 1f}, {1f, 1f, 1f, 1f}};
    public float[] defaultColors = {1f, 1f, 1f, 1f};
    /**
     * setCurrentColor and applyColorInfo copy 4 values into this array in place, so any holder of
     * the array sees each update.
     */
    public float[] currentColor = {1f, 1f, 1f, 1f};
    /**
     * RGBA in 0..1 of the target area, written by setAreaColor.
     */
    public float[] areaColor = {0f, 0f, 0f, 0f};

    public float scale = 1;
    public int frameStep = 1;
    public int colorIndex = 0;
    public String defaultPenPath = "pen/qianbi.png";
    public int alphaLimit = 20;

    public int segmentCount = 3;
    public int colorPos = 0;
    public int frameTotal = 50;

    public int drawId;

    /**
     * Null means not checked yet; after the first check the cached answer is returned without
     * touching the file system.
     */
    public Boolean previewFileCache;
    public Boolean sourceFileCache;
    public Boolean colorFileCache;

    public boolean extraFlag = false;
    /**
     * kind starts at 1; when it is 2, updateColorAnimation shows defaultColors instead of
     * blending.
     */
    public boolean isTypeOne() {
        return kind == 1;
    }

    public boolean isTypeTwo() {
        return kind == 2;
    }

    public boolean isTypeThree() {
        return kind == 3;
    }

    /**
     * Both start at 1 and are set by loadAsync to the loaded bitmap size, or 1024 by 1024 when no
     * bitmap loads.
     */
    public int width = 1;
    public int height = 1;
    /**
     * True makes loadAsync size from the main bitmap; false makes it size from the source bitmap.
     */
    public boolean useCanvasSize = false;

    /**
     * Sample size of the last main-bitmap decode; computeBounds divides area coordinates by it so
     * they match the decoded bitmap.
     */
    public int sampleScale = 1;

    /**
     * Filled lazily by getAreaItems from AreaManager and fetched again while it is null or empty.
     */
    public List<AreaItem> areaItems;

    /**
     * Set to true by loadAsync for local materials or when the entity property carries
     * AppConfig.PROPERTY_TAG, and again once buildDressPieces makes pieces.
     */
    public boolean hasAreas = false;
    public List<SyviNexItem> dressPieces = new ArrayList<>();

    public MaterialPainter(boolean isLocal, DrawRecord colorItem, String materialPath, String partFirst, String partThird,
                           ResultCallback<Boolean> callback) {
        // Passes useCanvasSize as true and takes drawId from the record, so colorItem must not be
        // null here.
        this(colorItem, isLocal, true, colorItem.hadDrawId, materialPath, partFirst, partThird, callback);
    }

    public MaterialPainter(DrawRecord colorItem, boolean isLocal, boolean useCanvasSize, int drawId,
                           String materialPath, String partFirst, String part3,
                           ResultCallback<Boolean> callback) {
        this.useCanvasSize = useCanvasSize;
        this.drawId = drawId;
        this.colorItem = colorItem;
        this.materialPath = materialPath;
        this.partFirst = partFirst;
        this.partThird = part3;
        this.isLocal = isLocal;
        // loadAsync runs last so that the runnable it hands off sees every field set above.
        loadAsync(callback);
    }

    /**
     * True for portrait-shaped sizes, e.g. 1024 wide and 2048 high.
     */
    public boolean isResized() {
        return height > width;
    }

    public void recycleBitmaps() {
        recycleBitmap();
        // Frees every cached bitmap not yet recycled, then empties the map so no recycled bitmap
        // can be returned by getCachedBitmap.
        Set<String> keys = bitmapCache.keySet();
        for (String key : keys) {
            Bitmap b = bitmapCache.get(key);
            if (b != null && !b.isRecycled()) {
                b.recycle();
            }
        }
        bitmapCache.clear();
    }

    /**
     * 切出各换装部件并保存，条件满足时再保存掩模图
     *
     * @param bitmapWidth  位图宽
     * @param bitmapHeight 位图高
     */
    public void saveSyviNex(final int colorId, final int bitmapWidth, final int bitmapHeight) {
        // Without pieces there is nothing to crop and no mask is written either.
        if (dressPieces == null || dressPieces.isEmpty()) {
            return;
        }
        List<String> syviNexList = new ArrayList<>();
        for (final SyviNexItem piece : dressPieces) {
            // The path list collected here is handed to colorItem once all the writes have been
            // queued.
            String imagePath = PathUtil.getImagePath(materialPath, colorItem.ColorDrawId, piece.fileName);
            syviNexList.add(imagePath);

            // Maps the piece rectangle from this painter's width and height into the space of the
            // bitmapWidth by bitmapHeight source before cropping.
            RectF orgRect = BitmapClipper.fitRect(bitmapWidth, bitmapHeight, width, height,
                    piece.originRect.left, piece.originRect.top, piece.originRect.width(), piece.originRect.height());

            final Bitmap bjCropped = BitmapClipper.cropBitmap(colorId, bitmapWidth, bitmapHeight, (int) orgRect.left, (int)orgRect.top,
                    (int) orgRect.width(), (int)orgRect.height());
            // A null crop ends the whole method, so later pieces, the mask and the dressPathList
            // update are all skipped.
            if (null == bjCropped) {
                return;
            }

            // The crop is redrawn at the piece's configured size, which buildDressPieces copied
            // from the unscaled PicItem size.
            final int wd = (int) piece.syviNexWidth;
            final int ht = (int) piece.syviNexHeight;

            ThreadPoolHelper.getInstance().executeMoreTime(new Runnable() {
                @Override
                public void run() {
                    try {
                        Bitmap picBitmap = Bitmap.createBitmap(wd, ht, Bitmap.Config.ARGB_8888);
                        Canvas canvas9 = new Canvas(picBitmap);
                        // Mirrors vertically around the centre, so the top row of the crop ends up
                        // at the bottom of the saved image.
                        canvas9.scale(1.0f, -1.0f, wd * 0.5f, ht * 0.5f);
                        canvas9.drawBitmap(bjCropped, new Rect(0, 0, bjCropped.getWidth(), bjCropped.getHeight()), new Rect(0, 0, wd, ht), null);

                        // picBitmap is recycled after saving and bjCropped after drawing, because
                        // each one is used only by this runnable.
                        BitmapLoader.saveBitmap(picBitmap, imagePath);
                        picBitmap.recycle();

                        bjCropped.recycle();
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        //没有换装，不需要混合合成
        if (TextUtils.isEmpty(partFirst)
                || TextUtils.isEmpty(partThird)
                || TextUtils.isEmpty(painElementId)) {
            // A merged mask is only needed when both parts and painElementId are known;
            // buildDressPieces may have filled them in from the config findPath.
            return;
        }

        if (syviNexList.isEmpty()) {
            return;
        }

        // The mask path is derived from the material path and the colour draw id, the same pair
        // used for the piece paths.
        final String mergedPath = PathUtil.getSyviNexMergePath(materialPath, colorItem.ColorDrawId);
        // 掩模
        final Bitmap bjMask = BitmapClipper.loadMaskBitmap(colorId, bitmapWidth, bitmapHeight);
        if (null == bjMask) {
            return;
        }
        final int mask_wd = bjMask.getWidth();
        final int mask_ht = bjMask.getHeight();

        // An empty mask path skips the mask write but still lets the posted runnable below update
        // the record.
        if (!TextUtils.isEmpty(mergedPath)) {
            syviNexList.add(mergedPath);
            ThreadPoolHelper.getInstance().executeMoreTime(new Runnable() {
                @Override
                public void run() {
                    try {
                        BitmapFactory.Options tempOp = new BitmapFactory.Options();
                        // With inJustDecodeBounds set, decodeFile only fills outWidth and
                        // outHeight; the recycle below covers a non-null result.
                        tempOp.inJustDecodeBounds = true;
                        tempOp.inMutable = true;
                        Bitmap tempBitmap = BitmapFactory.decodeFile(PathUtil.getPath6(materialPath), tempOp);
                        if (tempBitmap != null && !tempBitmap.isRecycled()) {
                            tempBitmap.recycle();
                        }
                        int wd, ht;
                        // The mask is saved at half the size of that file, e.g. 2048 by 1536
                        // becomes 1024 by 768; a failed decode leaves -1, which halves to 0.
                        wd = tempOp.outWidth / 2;
                        ht = tempOp.outHeight / 2;

                        // A zero size falls back to this painter's width and height, and the check
                        // below stops if those are not positive either.
                        wd = wd > 0 ? wd : MaterialPainter.this.width;
                        ht = ht > 0 ? ht : MaterialPainter.this.height;

                        if (wd <= 0 || ht <= 0) {
                            return;
                        }

                        Bitmap picBitmap = Bitmap.createBitmap(wd, ht, Bitmap.Config.ARGB_8888);
                        Canvas canvas9 = new Canvas(picBitmap);
                        canvas9.scale(1.0f, -1.0f, wd * 0.5f, ht * 0.5f);
                        canvas9.drawBitmap(bjMask, new Rect(0, 0, mask_wd, mask_ht), new Rect(0, 0, wd, ht), null);

                        BitmapLoader.saveBitmap(picBitmap, mergedPath);

                        TimestampStore.getInstance().recordTime(mergedPath);

                        picBitmap.recycle();
                        bjMask.recycle();
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        // Runs via Analytics.post, so the record gets the full path list, including the mask path,
        // even if the queued writes have not finished.
        Analytics.post(new Runnable() {
            @Override
            public void run() {
                if (colorItem != null) {
                    colorItem.dressPathList = syviNexList;
                    colorItem.addToSyviNex = MaterialPainter.this.isLocal;
                }
                AudioSettings.getInstance().refreshData();
            }
        });
    }

    public final void buildDressPieces() {
        // Cleared first so every exit below leaves the list empty rather than holding pieces from
        // an earlier build.
        dressPieces.clear();
        if (colorItem == null || colorItem.materialEntity == null) {
            return;
        }
        // The config is looked up by the entity id turned into a string.
        PicGroup item = SyviNexConfigManager.getInstance().getColorInfo("" + colorItem.materialEntity.id);
        if (item == null) {
            return;
        }

        // Only a comma-separated findPath supplies defaults, and only for fields still empty:
        // index 0 feeds partFirst and index 2 feeds partThird.
        if (!TextUtils.isEmpty(item.findPath) && item.findPath.contains(",")) {
            String[] paths = item.findPath.split(",");
            if (paths.length > 0 && TextUtils.isEmpty(this.partFirst)) {
                this.partFirst = paths[0];
            }
            if (paths.length > 2 && TextUtils.isEmpty(this.partThird)) {
                this.partThird = paths[2];
            }
            if (TextUtils.isEmpty(this.painElementId)) {
                this.painElementId = item.painElementId;
            }
        }

        if (item.pics == null) {
            return;
        }
        Rect bounds = computeBounds();
        // computeBounds returns an empty or inverted rectangle when there are no usable areas, and
        // no pieces can be placed then.
        if (bounds.left >= bounds.right || bounds.top >= bounds.bottom) {
            return;
        }
        painElementId = item.painElementId;
        // 各部件合起来的坐标范围
        RectF rect = new RectF();
        // The minimum starts at 1024 and the maximum at 0, so positions and extents are folded
        // into the 0..1024 start range; e.g. pieces at x 100 width 50 and x 300 width 80 give
        // 100..380.
        float minX = 1024;
        float minY = 1024;
        float maxX = 0.0f;
        float maxY = 0.0f;
        for (PicItem pic : item.pics) {
            minX = Math.min(minX, pic.positionX);
            minY = Math.min(minY, pic.positionY);
            maxX = Math.max(maxX, pic.positionX + pic.width);
            maxY = Math.max(maxY, pic.positionY + pic.height);
        }
        rect.set(minX, minY, maxX, maxY);
        if (rect.left >= rect.right || rect.top >= rect.bottom) {
            return;
        }
        // 色块区域比部件范围窄时不处理
        if (bounds.width() < rect.width()) {
            return;
        }
        //计算缩放比
        float widthScale = 1.0f;
        float heightScale = 1.0f;
        // The int widths are divided by a float, giving a fractional scale; bounds 400 wide over a
        // 200-wide extent gives 2.
        widthScale = bounds.width() / rect.width();
        heightScale = bounds.height() / rect.height();

        for (PicItem picItem : item.pics) {
            SyviNexItem dressPiece = new SyviNexItem();
            // Offset from the extent's corner, scaled, then moved into the area bounds; with
            // bounds.left 100, rect.left 0, widthScale 2 and positionX 50, left is 200 and a
            // 40-wide piece ends at 280.
            int left = (int) ((picItem.positionX - rect.left) * widthScale + bounds.left);
            int top = (int) ((picItem.positionY - rect.top) * heightScale + bounds.top);
            int right = (int) (left + picItem.width * widthScale);
            int bottom = (int) (top + picItem.height * heightScale);
            dressPiece.originRect = new Rect(left, top, right, bottom);
            // The unscaled piece size is kept here; saveSyviNex redraws each crop into exactly
            // this size.
            dressPiece.syviNexWidth = picItem.width;
            dressPiece.syviNexHeight = picItem.height;
            dressPiece.fileName = picItem.picName;
            dressPieces.add(dressPiece);
        }
        // Marks the material as having areas once at least one piece list is built, even if pics
        // is an empty list.
        hasAreas = true;
    }

    @NonNull
    public final Rect computeBounds() {
        // An empty Rect is returned when there are no areas; buildDressPieces treats it as
        // unusable through its left >= right check.
        Rect bounds = new Rect();
        int lx = 2048;
        int ly = 2048;
        int rx = 0;
        int ry = 0;
        List<AreaItem> areaItems = getAreaItems();
        if (areaItems == null || areaItems.isEmpty()) {
            return bounds;
        }
        for (int i = 0; i < areaItems.size(); i++) {
            // The first area item is left out of the bounds; getFirstAreaItem hands it out on its
            // own.
            if (0 == i) {
                continue;
            }
            AreaItem areaItem = areaItems.get(i);
            // Start values 2048 for the minimum and 0 for the maximum mean a list with only one
            // item yields left 2048 and right 0, an inverted rectangle.
            lx = Math.min(lx, areaItem.lx);
            ly = Math.min(ly, areaItem.ly);
            rx = Math.max(rx, areaItem.rx);
            ry = Math.max(ry, areaItem.ry);
        }
        // Area coordinates are divided by sampleScale to match the decoded bitmap, e.g. lx 800
        // with sampleScale 2 gives 400.
        bounds.set(lx / sampleScale, ly / sampleScale, rx / sampleScale, ry / sampleScale);
        return bounds;
    }

    public float getScaleRatio() {
        // Returns 1 instead of dividing by a zero or negative height; 1024 by 2048 gives 0.5.
        if (height <= 0) {
            return 1f;
        }
        return width / (height * 1.0f);
    }

    public void saveColorBitmap(final Bitmap bitmap) {
        // The flag for this draw id is cleared even when bitmap is null.
        FlagStore.getInstance().clearFlag(colorItem.ColorDrawId);
        if (null == bitmap) {
            return;
        }
        Analytics.post(new Runnable() {
            @Override
            public void run() {
                // The destination path is marked permanent in TimestampStore before the write is
                // queued, and its time is recorded again after the save.
                final String desPath = PathUtil.getSyviNexFinalPath(materialPath, colorItem.ColorDrawId);
                TimestampStore.getInstance().markPermanent(desPath);
                ThreadPoolHelper.getInstance().executeMoreTime(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            BitmapFactory.Options tempOp = new BitmapFactory.Options();
                            tempOp.inJustDecodeBounds = true;
                            tempOp.inMutable = true;
                            // Only the bounds of the file at getPath6 are read; unlike the mask,
                            // the result is saved at that full size.
                            Bitmap tempBitmap = BitmapFactory.decodeFile(PathUtil.getPath6(materialPath), tempOp);
                            if (tempBitmap != null && !tempBitmap.isRecycled()) {
                                tempBitmap.recycle();
                            }
                            int wd, ht;
                            wd = tempOp.outWidth;
                            ht = tempOp.outHeight;

                            wd = wd > 0 ? wd : width;
                            ht = ht > 0 ? ht : height;

                            if (wd <= 0 || ht <= 0) {
                                return;
                            }

                            Bitmap picBitmap = Bitmap.createBitmap(wd, ht, Bitmap.Config.ARGB_8888);

                            Canvas canvas9 = new Canvas(picBitmap);
                            // 白色背景
                            canvas9.drawColor(Color.WHITE);

                            // 上下翻转后绘制
                            canvas9.scale(1.0f, -1.0f, wd * 0.5f, ht * 0.5f);
                            canvas9.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), new Rect(0, 0, wd, ht), null);

                            BitmapLoader.saveBitmap(picBitmap, desPath);

                            TimestampStore.getInstance().recordTime(desPath);

                            picBitmap.recycle();

                            // The caller's bitmap is recycled here, so the caller must not draw or
                            // reuse it after handing it over.
                            bitmap.recycle();
                        } catch (OutOfMemoryError e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    public void recycleBitmap() {
        // Nulling the field lets loadMainBitmap decode the image again on its next call.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        bitmap = null;
    }

    public void recycleSecondBitmap() {
        if (secondBitmap != null && !secondBitmap.isRecycled()) {
            secondBitmap.recycle();
        }
        secondBitmap = null;
    }

    public void recycleThumbnail() {
        if (thumbnail != null && !thumbnail.isRecycled()) {
            thumbnail.recycle();
        }
        thumbnail = null;
    }

    public void recycleSourceBitmap() {
        if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
            sourceBitmap.recycle();
        }
        sourceBitmap = null;
    }

    public List<AreaItem> getAreaItems() {
        // A null or empty list is requested again from AreaManager on each call, so an empty
        // answer is not cached.
        if (areaItems == null || areaItems.isEmpty()) {
            this.areaItems = AreaManager.getInstance().getAreaItems(drawId, materialPath);
        }
        return areaItems;
    }

    public AreaItem getFirstAreaItem() {
        List<AreaItem> arrayList = getAreaItems();
        // Index 0 is the one area computeBounds skips.
        if (arrayList == null || arrayList.isEmpty()) {
            return null;
        }
        return arrayList.get(0);
    }

    public int getDefaultColor() {
        // Read from the app resources on every call.
        return BaseApp.app().getResources().getColor(R.color.free_color_16);
    }

    /**
     * Static accessors over the fields; loadAsync calls getBitmap and setBitmap from its runnable.
     */
    public static boolean isLocal(MaterialPainter painter) {
        return painter.isLocal;
    }

    public static Bitmap getBitmap(MaterialPainter material) {
        return material.bitmap;
    }

    public static Bitmap setBitmap(MaterialPainter material, Bitmap bitmap) {
        material.bitmap = bitmap;
        return bitmap;
    }

    public static void rebuildPieces(MaterialPainter material) {
        material.buildDressPieces();
    }

    public boolean hasPreviewFile() {
        // Cached after the first call; set previewFileCache back to null to force a fresh check.
        if (previewFileCache != null) {
            return previewFileCache;
        }
        // True when the getPath4 file or the getPath5 fallback exists; the second exists call
        // replaces the first answer only on the fallback branch.
        File cache = new File(PathUtil.getPath4(materialPath));
        previewFileCache = cache.exists();
        if (!previewFileCache) {
            cache = new File(PathUtil.getPath5(materialPath));
        }
        previewFileCache = cache.exists();
        return previewFileCache;
    }

    public boolean hasSourceFile() {
        if (sourceFileCache != null) {
            return sourceFileCache;
        }
        sourceFileCache = new File(PathUtil.getPath2(materialPath)).exists();
        return sourceFileCache;
    }

    public boolean hasColorFile() {
        if (colorFileCache != null) {
            return colorFileCache;
        }
        // colorItem must be set, since the path depends on its ColorDrawId.
        colorFileCache = new File(PathUtil.getSyviNexFinalPath(materialPath, colorItem.ColorDrawId)).exists();
        return colorFileCache;
    }

    public Bitmap getThumbnail() {
        // Decoded only once at sample size 1 and only when the final colour file exists; otherwise
        // null is returned.
        if (thumbnail == null && hasColorFile()) {
            thumbnail = BitmapLoader.loadBitmap(PathUtil.getSyviNexFinalPath(materialPath, colorItem.ColorDrawId), 1, false);
        }
        return thumbnail;
    }

    /**
     * Bitmaps stored here are recycled and the map emptied by recycleBitmaps.
     */
    public Map<String, Bitmap> bitmapCache = new HashMap<>();

    /**
     * RGB moves from one colorTable row to the next over frameTotal frames, while alpha is left as
     * it is. With frameTotal 50 and frameCount 25 both rows mix at 0.5. frameCount 0 yields the
     * start colour and frameTotal yields the end colour, after which colorPos advances.
     */
    public void updateColorAnimation() {
        // Type two always shows defaultColors and never advances frameCount.
        if (isTypeTwo()) {
            setCurrentColor(defaultColors);
            return;
        }
        // With 0 or 1 colours the first row is copied as is, alpha included.
        if (childColorCount <= 1) {
            setCurrentColor(colorTable[0]);
            return;
        }
        if (frameCount <= 0) {
            frameCount = 0;
        }
        // Guards frameCount++ below against overflow by restarting at 0.
        if (frameCount == Integer.MAX_VALUE) {
            frameCount = 0;
        }
        if (colorPos >= childColorCount) {
            colorPos = 0;
        }
        int start = colorPos;
        int end = colorPos + 1;
        // The blend target wraps to row 0, so with 3 colours and colorPos 2 it blends row 2 into
        // row 0.
        if (end >= childColorCount) {
            end = 0;
        }

        float percent;
        // On reaching frameTotal the end colour is shown, colorPos moves on and frameCount ends at
        // 1 after the increment below, so the next blend starts at 1 / 50.
        if (frameCount == frameTotal) {
            frameCount = 0;
            percent = 1;
        } else {
            percent = frameCount / (frameTotal * 1.0f);
        }
        float[] startColor = colorTable[start];
        float[] endColor = colorTable[end];
        // Only RGB is written; index 3 keeps whatever an earlier copy put there.
        for (int i = 0; i < 3; i++) {
            currentColor[i] = startColor[i] * (1 - percent) + endColor[i] * percent;
        }
        if (percent == 1) {
            colorPos++;
        }
        frameCount++;
    }

    public float[] parseColorArray(String colorString) {
        // An empty string returns the defaultColors array itself, so writing into the result
        // changes defaultColors.
        if (TextUtils.isEmpty(colorString)) {
            return defaultColors;
        }
        // Color.parseColor throws IllegalArgumentException for strings it cannot read; e.g.
        // "#80FF0000" gives red 1, green 0, blue 0 and alpha 128 / 255.
        int colorInt = Color.parseColor(colorString);

        float[] colors = new float[4];
        colors[0] = Color.red(colorInt) / 255.0f;
        colors[1] = Color.green(colorInt) / 255.0f;
        colors[2] = Color.blue(colorInt) / 255.0f;
        colors[3] = Color.alpha(colorInt) / 255.0f;

        return colors;
    }

    public void setCurrentColor(float[] colors) {
        // Arrays shorter than 4 are ignored, leaving currentColor unchanged.
        if (colors == null || (colors.length < 4)) {
            return;
        }
        System.arraycopy(colors, 0, currentColor, 0, currentColor.length);
    }

    public void createMaskFile(final String materialPath) {
        try {
            // The mask is made once; an existing file ends the call. The parameter shadows the
            // field, so the caller chooses the material.
            File mask = new File(PathUtil.getPath6(materialPath));
            if (mask.exists()) {
                return;
            }
            BitmapFactory.Options tempOp = new BitmapFactory.Options();
            tempOp.inJustDecodeBounds = true;
            tempOp.inMutable = true;
            // Bounds-only decode of the getPath5 image; a failed read leaves a non-positive size
            // and the method stops.
            Bitmap tempBitmap = BitmapFactory.decodeFile(PathUtil.getPath5(materialPath), tempOp);
            if (tempBitmap != null && !tempBitmap.isRecycled()) {
                tempBitmap.recycle();
            }
            int width = tempOp.outWidth;
            int height = tempOp.outHeight;
            if (width <= 0 || height <= 0) {
                return;
            }
            // A width of exactly 2048 or 1440 is decoded at sample size 2; any other width is
            // decoded at full size.
            if (width == 2048 || width == 1440) {
                tempOp.inSampleSize = 2;
            } else {
                tempOp.inSampleSize = 1;
            }
            tempOp.inJustDecodeBounds = false;
            tempOp.inPreferredConfig = Bitmap.Config.ARGB_8888;
            tempOp.inMutable = false;

            // Checked again right before decoding in case the mask was written since the check
            // above.
            if (!new File(PathUtil.getPath6(materialPath)).exists()) {
                Bitmap bitmap = BitmapLoader.decodeFile(PathUtil.getPath5(materialPath), tempOp);
                Bitmap newBitmap = Bitmap.createBitmap(tempOp.outWidth / 1, tempOp.outHeight / 1, tempOp.inPreferredConfig);
                int sampleScale = 1;
                // Pixels whose blue value is 50..100 become black with alpha (blue - 50) / 50 *
                // 255, e.g. 75 gives 127; all other pixels stay as created, fully transparent.
                for (int x = 0; x < newBitmap.getWidth(); x++) {
                    for (int y = 0; y < newBitmap.getHeight(); y++) {
                        int color = 0;
                        if (bitmap != null) {
                            int color2 = Color.blue(bitmap.getPixel(x * sampleScale, y * sampleScale));
                            // 蓝色分量在50~100之间的像素按比例转为黑色的透明度
                            if (color2 >= 50 && color2 <= 100) {
                                int alpha = (int) (((color2 - 50) / 50.0f) * 255);
                                int m = Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
                                newBitmap.setPixel(x, y, m);
                            }
                        }
                    }
                }
                // Both bitmaps are recycled after the save; only OutOfMemoryError is caught, and
                // it ends the method.
                BitmapLoader.saveBitmap(newBitmap, PathUtil.getPath6(materialPath));
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
                if (!newBitmap.isRecycled()) {
                    newBitmap.recycle();
                }
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    public void cacheBitmap(String name, Bitmap bitmap) {
        // A second put under the same name replaces the stored bitmap.
        bitmapCache.put(name, bitmap);
    }

    public Bitmap getCachedBitmap(String name) {
        return bitmapCache.get(name);
    }

    public void markDrawed() {
        // updateTime changes on every call, but recordDrawn runs only the first time hadDrawed is
        // set for this record.
        colorItem.updateTime = System.currentTimeMillis();
        if (!colorItem.hadDrawed) {
            colorItem.hadDrawed = true;
            AudioSettings.getInstance().recordDrawn(drawId, colorItem);
        }
    }

    /**
     * 设置目标色块
     *
     * @param areaItem 色块
     */
    public void setAreaColor(AreaItem areaItem) {
        // Splits the ARGB int into 0..1 channels, e.g. red 0x33 gives 0.2, then does the same
        // drawn bookkeeping as markDrawed.
        areaColor[0] = Color.red(areaItem.areaColorARGB) / 255.0f;
        areaColor[1] = Color.green(areaItem.areaColorARGB) / 255.0f;
        areaColor[2] = Color.blue(areaItem.areaColorARGB) / 255.0f;
        areaColor[3] = Color.alpha(areaItem.areaColorARGB) / 255.0f;
        colorItem.updateTime = System.currentTimeMillis();
        if (!colorItem.hadDrawed) {
            colorItem.hadDrawed = true;
            AudioSettings.getInstance().recordDrawn(drawId, colorItem);
        }
    }

    // 应用颜色组
    public void applyColorInfo(ColorGroupBean.ColorInfoItemBean colorInfo) {
        if (colorInfo == null) {
            return;
        }
        isShapeColor = false;
        int type = colorInfo.colorType;
        colorType = type;
        // Colour types 3, 4 and 5 draw with the shape image at shapeAssetsPath; other types reset
        // isShapeColor to false.
        if (type == 3 || type == 4 || type == 5) {
            isShapeColor = true;
            shapePath = colorInfo.shapeAssetsPath;
        }
        String childColor = colorInfo.childColor;
        if (TextUtils.isEmpty(childColor)) {
            // No child colours sets the count to 0, so updateColorAnimation copies row 0
            // unchanged.
            childColorCount = 0;
            return;
        }
        String[] colorArray = childColor.split(",");
        // At most 4 colours are used; a string of only commas splits to a zero-length array and
        // returns with the count at 0.
        childColorCount = Math.min(colorArray.length, colorTable.length);
        if (colorArray.length == 0) {
            return;
        }
        for (int i = 0; i < childColorCount; i++) {
            // A blank entry keeps that row's previous value, e.g. "#FF0000, ,#0000FF" sets rows 0
            // and 2 and leaves row 1.
            if (TextUtils.isEmpty(colorArray[i].trim())) {
                continue;
            }
            String colorString = colorArray[i].trim();
            colorTable[i] = parseColorArray(colorString);
        }
        // Shows the first colour at once, before any animation frame runs.
        System.arraycopy(colorTable[0], 0, currentColor, 0, currentColor.length);
    }

    /**
     * 是否多色
     */
    public boolean hasMultipleColors() {
        return colorCount > 1;
    }

    public Bitmap loadMainBitmap() {
        String path;
        // Returns the cached bitmap if present; the getPath4 image is preferred and the getPath5
        // image is the fallback.
        if (bitmap == null) {
            path = PathUtil.getPath4(materialPath);
            File file = new File(path);
            if (file.exists()) {
                // sampleScale is the decode sample size for this path, later used by
                // computeBounds.
                sampleScale = AppHelper.getSampleSize(path);
                bitmap = BitmapLoader.loadBitmap(path, sampleScale, true);
            } else {
                // sampleScale, which computeBounds divides by, follows the sample size of the
                // backup image on this branch.
                usingBackup = true;
                int sample = AppHelper.getSampleSize(PathUtil.getPath5(materialPath));
                sampleScale = sample;
                bitmap = BitmapLoader.loadBitmap(PathUtil.getPath5(materialPath), sample, true);
            }
        }
        return bitmap;
    }

    public Bitmap loadSecondBitmap() {
        String path;
        // Decoded once from getPath2 at a sample size chosen for that file and kept until
        // recycleSecondBitmap.
        if (secondBitmap == null) {
            path = PathUtil.getPath2(materialPath);
            int scaleSize = AppHelper.getSampleSize(path);
            secondBitmap = BitmapLoader.loadBitmap(path, scaleSize, false);
        }
        return secondBitmap;
    }

    public Bitmap loadSourceBitmap() {
        String path;
        if (sourceBitmap == null) {
            // Decoded once from getPath6, the mask path written by createMaskFile, and kept until
            // recycleSourceBitmap.
            path = PathUtil.getPath6(materialPath);
            int scaleSize = AppHelper.getSampleSize(path);
            sourceBitmap = BitmapLoader.loadBitmap(path, scaleSize, false);
        }
        return sourceBitmap;
    }

    public boolean usingBackup;

    public void loadAsync(final ResultCallback<Boolean> callback) {
        // hasAreas is settled before the loading runnable is handed off, so it is already set when
        // the constructor returns.
        if (isLocal) {
            hasAreas = true;
        } else {
            if (colorItem != null && colorItem.materialEntity != null) {
                MaterialEntity entity = colorItem.materialEntity;
                if (!TextUtils.isEmpty(entity.property) && entity.property.contains(AppConfig.PROPERTY_TAG)) {
                    hasAreas = true;
                }
            }
        }
        ThreadPoolHelper.getInstance().executeNormal(new Runnable() {
            @Override
            public void run() {
                if (useCanvasSize) {
                    // loadMainBitmap returns the cached bitmap once it is set, so the repeated
                    // calls below do not decode again.
                    if (getBitmap(MaterialPainter.this) == null) {
                        setBitmap(MaterialPainter.this, loadMainBitmap());
                    }
                    if (getBitmap(MaterialPainter.this) == null) {
                        // Without a bitmap the size falls back to 1024 by 1024, keeping
                        // getScaleRatio at 1 and saveSyviNex sizes positive.
                        width = 1024;
                        height = 1024;
                    } else {
                        width = loadMainBitmap().getWidth();
                        height = loadMainBitmap().getHeight();
                    }

                } else {
                    Bitmap bmp = loadSourceBitmap();
                    if (bmp == null) {
                        width = 1024;
                        height = 1024;
                    } else {
                        width = bmp.getWidth();
                        height = bmp.getHeight();
                    }
                }
                // The callback is posted before buildDressPieces runs here, so it cannot rely on
                // dressPieces already being filled.
                Analytics.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(true);
                    }
                });
                rebuildPieces(MaterialPainter.this);
            }
        });

    }
}
