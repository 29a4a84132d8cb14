package app.asset;

import ads.ResultCallback;

import app.util2.RemoteConfig;

import com.app.newziyou.bean.ResourceItem;

import java.util.ArrayList;

/**
 * Singleton whose loaders fetch decal lists from BeautifyResourceManager. When
 * RemoteConfig.isFlagOff() is false, items with unlock type 6 are dropped before the caller sees
 * them.
 */
public class FilteredListLoader {
    public static FilteredListLoader instance;

    public static FilteredListLoader getInstance() {
        if (instance == null) {
            synchronized (FilteredListLoader.class) {
                if (instance == null) {
                    instance = new FilteredListLoader();
                }
            }
        }
        return instance;
    }

    /**
     * Always returns a fresh list, never the input and never null. Null entries and unlock type 6
     * are skipped and the rest keep their order. A null or empty input gives an empty list.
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
        BeautifyResourceManager.getInstance().loadDecalShouShiItems(new ResultCallback<ArrayList<ResourceItem>>() {
            @Override
            public void onResult(ArrayList<ResourceItem> data) {
                // With the flag on, callers get a filtered copy. With it off, the manager's list
                // is passed through as is, even when null. A null callback silently drops the
                // result.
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

    /**
     * Same flow as loadItems, over loadDecalWuPingItems.
     */
    public void loadPopularItems(ResultCallback<ArrayList<ResourceItem>> callback) {
        BeautifyResourceManager.getInstance().loadDecalWuPingItems(new ResultCallback<ArrayList<ResourceItem>>() {
            @Override
            public void onResult(ArrayList<ResourceItem> data) {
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

    /**
     * Same flow as loadItems, over loadDecalZhuangShiItems.
     */
    public void loadNewItems(ResultCallback<ArrayList<ResourceItem>> callback) {
        BeautifyResourceManager.getInstance().loadDecalZhuangShiItems(new ResultCallback<ArrayList<ResourceItem>>() {
            @Override
            public void onResult(ArrayList<ResourceItem> data) {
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
