package model;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.model.base.BaseApp;
import com.syvinex.bean.BodyInfo;
import com.syvinex.bean.PkInfo;
import com.syvinex.bean.PkScene;

import java.util.List;

import ads.ResultCallback;
import app.lanrerel.PkLevelManager;
import state.BitmapLoader;

/**
 * State of the PK page: the player's body, the scene of the current PK level (the target) and
 * the random opponent. Kept by the host fragment, so a recreated view shows the same choice.
 */
public class PkDressUpModel {
    /** While the opponent is still rolling, each request draws a new one; this long in ms. */
    public static final long ROLL_MS = 1800;

    public BodyInfo body;
    public int modelIndex;
    /** True when the page was opened from the dress-up pages. */
    public boolean fromSyviNex;
    /** True once the opponent is fixed; the page then shows the result without rolling. */
    public boolean targetSelected;
    /** Scene of the current PK level, chosen by loadScenes. */
    public PkScene targetScene;
    public PkInfo pkInfo;
    public long rollStart;

    public PkDressUpModel(BodyInfo body, int modelIndex, boolean fromSyviNex) {
        this.body = body;
        this.modelIndex = modelIndex;
        this.fromSyviNex = fromSyviNex;
    }

    /** Hands the PK scene list to the callback and picks the scene of the current level. */
    public void loadScenes(ResultCallback<List<PkScene>> callback) {
        PkLevelManager manager = PkLevelManager.getInstance();
        List<PkScene> scenes = manager.getScenes();
        if (scenes != null && !scenes.isEmpty()) {
            targetScene = manager.getSceneForLevel(false);
        }
        if (callback != null) {
            callback.onResult(scenes);
        }
    }

    /**
     * The opponent: a new random one on each call during the first ROLL_MS after the first call,
     * then the last one drawn stays.
     */
    public PkInfo getPkInfo() {
        if (targetSelected && pkInfo != null) {
            return pkInfo;
        }
        pkInfo = PkLevelManager.getInstance().randomAvatar();
        long now = System.currentTimeMillis();
        if (rollStart == 0) {
            rollStart = now;
        } else if (now - rollStart >= ROLL_MS) {
            targetSelected = true;
        }
        return pkInfo;
    }

    /** The player's model picture: a saved file when bodyPath is one, else the asset. */
    public Bitmap getPreviewBitmap() {
        if (body == null || TextUtils.isEmpty(body.bodyPath)) {
            return null;
        }
        if (body.bodyPath.contains(BaseApp.app().getPackageName())) {
            return BitmapLoader.decodeFile(body.bodyPath);
        }
        return BitmapLoader.decodeAsset(BaseApp.app(), body.bodyPath);
    }
}
