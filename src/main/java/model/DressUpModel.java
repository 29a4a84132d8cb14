package model;

import com.syvinex.bean.BodyInfo;

import java.util.List;

import ads.ResultCallback;
import app.lanrerel.SyviNexManager;

/**
 * Data of the model (body) chooser pager: the body list, the page shown and whether this is the
 * first entry (then the first body opens at once).
 */
public class DressUpModel {
    /** True on the first entry into dress-up (the host's "hideCenter" argument). */
    public boolean firstEnter;
    /** Page of the pager, kept so it can be restored. */
    public int currentIndex;

    public DressUpModel(boolean hideCenter) {
        this.firstEnter = hideCenter;
    }

    /** Hands the body list (with unlock state and showOrigin marks) to the callback. */
    public void loadBodies(ResultCallback<List<BodyInfo>> callback) {
        SyviNexManager manager = SyviNexManager.getInstance();
        manager.updateUnlockStatus();
        List<BodyInfo> bodies = manager.getBodyList();
        if (callback != null) {
            callback.onResult(bodies);
        }
    }
}
