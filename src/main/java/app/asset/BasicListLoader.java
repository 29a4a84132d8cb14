package app.asset;

import ads.ResultCallback;

import app.util2.RemoteConfig;

import com.app.newziyou.bean.ResourceItem;

import java.util.ArrayList;

/**
 * Same filtering as FilteredListLoader, applied to the text item list.
 */
public class BasicListLoader {
    public static BasicListLoader instance;

    public static BasicListLoader getInstance() {
        if (instance == null) {
            synchronized (BasicListLoader.class) {
                if (instance == null) {
                    instance = new BasicListLoader();
                }
            }
        }
        return instance;
    }

    /**
     * Returns a fresh list. Nulls and unlock type 6 are dropped, and a null or empty input gives
     * an empty list.
     */
    public ArrayList<ResourceItem> filterUnlocked(ArrayList<ResourceItem> resources) {
        ArrayList<ResourceItem> result = new ArrayList<>();
        if (resources != null && !resources.isEmpty()) {
            for (ResourceItem res : resources) {
                if (res == null) continue;
                if (res.getUnlockType() == 6) continue;
                result.add(res);
            }
            return result;
        }
        return new ArrayList<>();
    }

    public void loadItems(ResultCallback<ArrayList<ResourceItem>> callback) {
        BeautifyResourceManager.getInstance().loadTextItems(new ResultCallback<ArrayList<ResourceItem>>() {
            @Override
            public void onResult(ArrayList<ResourceItem> data) {
                // With the flag off, the manager's list, possibly null, goes to the caller
                // unfiltered.
                if (!RemoteConfig.isFlagOff()) {
                    ArrayList<ResourceItem> filtered = filterUnlocked(data);
                    if (callback != null) {
                        callback.onResult(filtered);
                    }
                } else {
                    if (callback != null) {
                        callback.onResult(data);
                    }
                }
            }
        });
    }
}
