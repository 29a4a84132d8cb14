/*
 * Builds the free-colour screen's state from its arguments: it picks the picture's colour record,
 * ties it to the picture and makes it AudioSettings' current colouring record. load() checks the
 * picture's folder for its three material files. If any is missing, it either unzips the bundled
 * zip from assets on a worker thread, or downloads the zip and then unzips it there. Results go
 * through post(), which reads the shared loadingPaused flag: load() clears it and pauseLoading()
 * sets it. setOnStickersLoaded lists the stamp shapes on a worker thread, and saveDrawing stores
 * the record once it has been drawn on.
 */
package model;

import android.text.TextUtils;

import com.app.newziyou.aebn.DrawRecord;
import com.app.newziyou.bean.SealItemBean;
import com.model.base.BaseApp;
import com.sabe.tada.aebn.MaterialEntity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import ads.ResultCallback;
import analytics.Analytics;
import app.asset.AreaManager;
import app.asset.AudioSettings;
import app.util.ThreadPoolHelper;
import app.util2.Downloader;
import app.util2.PathUtil;
import event.ResourcePaths;

/**
 * The free-colour screen's arguments and material. The picture's material (line art, area map,
 * area table) lives in its folder PathUtil.getOrCreateFreeBoundDir(id); load() fetches it when
 * missing: bundled pictures (listed in unline/zips.txt) unzip from assets unline/zips/&lt;id&gt;.zip,
 * others download &lt;id&gt;.zip from the server (downloaderUrl).
 */
public class FreeColorModel {
    public static final String STAMP_FOLDER = "seals";

    public MaterialEntity picture;
    public DrawRecord drawRecord;
    /** The same record as drawRecord (the toolbar reads it under this name). */
    public DrawRecord paintInfo;
    public String colorUid;
    /** Dress-up body id (BODYID); set when the picture was opened from dress-up. */
    public String albumId;
    /** Dress-up step folder (STEPID). */
    public String extra;
    public int bodyType;
    public int pageIndex;
    public boolean showHeader;
    public boolean showFooter;
    public boolean showBanner;
    public boolean fromSyviNex;
    /** The record has been through DIY (state 4): save goes on to the finish screen, else to DIY. */
    public boolean isComplete;
    /** The material ships with the app (assets). */
    public boolean offline;
    public boolean loadingPaused;
    public ResultCallback<ArrayList> stickersCallback;

    public FreeColorModel(MaterialEntity picture, String colorUid, String bodyId, String stepId, int modelIndex,
                          int choosePos, boolean pk, boolean reDress, boolean diy) {
        this.picture = picture;
        this.colorUid = colorUid;
        this.albumId = bodyId;
        this.extra = stepId;
        this.bodyType = modelIndex;
        this.pageIndex = choosePos;
        this.showHeader = pk;
        this.showFooter = reDress;
        this.showBanner = diy;
        this.fromSyviNex = !TextUtils.isEmpty(bodyId);
        if (picture != null) {
            // Only a name with a comma on each side matches. With zipsPath ",12.zip,34.zip,"
            // picture 34 builds ",34.zip," and is offline, while picture 4 builds ",4.zip," and is
            // not.
            this.offline = ResourcePaths.zipsPath != null && ResourcePaths.zipsPath.contains("," + picture.id + ".zip,");
            // An empty or null colorUid takes the picture's default record; any other value looks
            // the record up by that id.
            drawRecord = TextUtils.isEmpty(colorUid) ? AudioSettings.getInstance().getDefaultColor(picture)
                    : AudioSettings.getInstance().getColorById(picture, colorUid);
            // The record gets a link to its picture and the picture id before it is published as
            // the current colouring record.
            drawRecord.materialEntity = picture;
            drawRecord.hadDrawId = picture.id;
            AudioSettings.getInstance().colouring = drawRecord;
            // State 4 is the DIY-done state that the isComplete field describes.
            isComplete = AudioSettings.getInstance().getUnlockState(drawRecord.ColorDrawId) == 4;
        }
        // Without a picture, drawRecord and paintInfo both stay null.
        paintInfo = drawRecord;
    }

    public String getMaterialDir() {
        // Needs a non-null picture; load() only calls it after its null check.
        return PathUtil.getOrCreateFreeBoundDir(picture.id);
    }

    public boolean hasMaterial(String dir) {
        // All three files must exist. If any one is missing, load() fetches the whole zip again.
        return new File(PathUtil.getPath6(dir)).exists() && new File(PathUtil.getPath4(dir)).exists()
                && new File(dir, AreaManager.AREA_FILE).exists();
    }

    /** Makes the material ready and reports on the main thread whether it is. */
    public void load(final ResultCallback<Boolean> callback) {
        // Cleared on each load, so a new load after pauseLoading delivers its result again.
        loadingPaused = false;
        if (picture == null) {
            post(callback, false);
            return;
        }
        final String dir = getMaterialDir();
        if (hasMaterial(dir)) {
            post(callback, true);
            return;
        }
        // Only the download branch uses this path.
        final String zipPath = PathUtil.getResourceZipPath(dir);
        if (offline) {
            ThreadPoolHelper.getInstance().executeNormal(new Runnable() {
                @Override
                public void run() {
                    boolean ok = false;
                    try (InputStream in = BaseApp.app().getAssets().open(PathUtil.getZipPath(picture.id + ".zip"))) {
                        // Success needs at least one file written and all three material files
                        // present afterwards; any exception leaves it false.
                        ok = unzip(in, dir) && hasMaterial(dir);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    post(callback, ok);
                }
            });
            return;
        }
        Downloader.download("material", picture.id + ".zip", zipPath, new ResultCallback<String>() {
            @Override
            public void onResult(final String path) {
                // A null path means the download failed, so there is nothing to unzip.
                if (path == null) {
                    post(callback, false);
                    return;
                }
                ThreadPoolHelper.getInstance().executeNormal(new Runnable() {
                    @Override
                    public void run() {
                        boolean ok = false;
                        try (InputStream in = new FileInputStream(path)) {
                            ok = unzip(in, dir) && hasMaterial(dir);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The downloaded zip is deleted whether or not the unzip worked.
                        new File(path).delete();
                        post(callback, ok);
                    }
                });
            }
        });
    }

    public void post(final ResultCallback<Boolean> callback, final boolean result) {
        Analytics.post(new Runnable() {
            @Override
            public void run() {
                // The flag is read when the posted task runs, so a pause that comes after post()
                // still drops the result.
                if (loadingPaused || callback == null) return;
                callback.onResult(result);
            }
        });
    }

    public static boolean unzip(InputStream in, String dir) throws java.io.IOException {
        File root = new File(dir);
        root.mkdirs();
        boolean any = false;
        try (ZipInputStream zip = new ZipInputStream(in)) {
            ZipEntry entry;
            byte[] buffer = new byte[8192];
            while ((entry = zip.getNextEntry()) != null) {
                File out = new File(root, entry.getName());
                // An entry whose resolved path falls outside the folder, e.g. "../x.png", is
                // skipped and not written.
                if (!out.getCanonicalPath().startsWith(root.getCanonicalPath())) continue;
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // The parent folders are created here because a zip may list a nested file without
                // a directory entry before it.
                out.getParentFile().mkdirs();
                try (FileOutputStream os = new FileOutputStream(out)) {
                    int n;
                    while ((n = zip.read(buffer)) > 0) os.write(buffer, 0, n);
                }
                // Only written files count, so a zip that holds only directories returns false.
                any = true;
            }
        }
        return any;
    }

    /** Saves the colour record once it has been drawn on. */
    public void saveDrawing() {
        if (picture == null || drawRecord == null) return;
        // The time is stamped on every call, but the record is stored only when hadDrawed is set.
        drawRecord.updateTime = System.currentTimeMillis();
        if (drawRecord.hadDrawed) {
            AudioSettings.getInstance().markDrawn(picture.id, drawRecord);
        }
    }

    /** Drops results of a load still running (the screen went away). */
    public void pauseLoading() {
        // post() checks this flag, so pending load results are dropped.
        loadingPaused = true;
    }

    /** The colouring image of this record. */
    public String getFilePath() {
        if (picture == null || drawRecord == null) return "";
        // The image lives in the picture's folder and is named by the record's id; without a
        // record this returns an empty string.
        return PathUtil.getJinduPath(PathUtil.getFreeBoundPath(picture.id), drawRecord.ColorDrawId);
    }

    /** The stamp shapes (assets folder "seals"), reported to the tool panel. */
    public void setOnStickersLoaded(final ResultCallback<ArrayList> callback) {
        // The callback is kept in a field, so a later call replaces it and an earlier listing
        // still running reports to the newest callback.
        this.stickersCallback = callback;
        ThreadPoolHelper.getInstance().executeNormal(new Runnable() {
            @Override
            public void run() {
                ArrayList<SealItemBean> shapes = new ArrayList<>();
                try {
                    String[] names = BaseApp.app().getAssets().list(STAMP_FOLDER);
                    if (names != null) {
                        for (String name : names) {
                            if (!name.endsWith(".png")) continue;
                            String path = STAMP_FOLDER + "/" + name;
                            shapes.add(new SealItemBean("file:///android_asset/" + path, path));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Called directly from the background task, not through post() like load's
                // results. On a listing error it gets the shapes gathered before the error, which
                // may be none.
                if (stickersCallback != null) stickersCallback.onResult(shapes);
            }
        });
    }
}
