package model;

import android.os.Parcelable;

import com.syvinex.bean.DressInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ads.ResultCallback;
import app.lanrerel.FinalDressManager;

/**
 * The saved dress-up looks of FinalDressManager, the newest first. savedState keeps the grid's
 * scroll state across hide and show.
 */
public class DataProvider {
    public Parcelable savedState;

    /** Answers at once with a copy, so removing from the shown list leaves the manager's list alone. */
    public void load(ResultCallback<List<DressInfo>> callback) {
        List<DressInfo> saved = FinalDressManager.getInstance().getDressInfos();
        ArrayList<DressInfo> list = new ArrayList<>();
        if (saved != null) {
            list.addAll(saved);
        }
        Collections.reverse(list);
        if (callback != null) {
            callback.onResult(list);
        }
    }
}
