/*
 * Loads three decal lists from BeautifyResourceManager (loadDecalShouShiItems,
 * loadDecalWuPingItems and loadDecalZhuangShiItems) and passes each to a caller's callback. Every
 * loader applies the same rule: when RemoteConfig.isFlagOff() is false, the list goes through
 * filterUnlocked; otherwise it is passed on unchanged.
 */
package app.asset;

import ads.ResultCallback;

import app.util2.RemoteConfig;

import com.app.newziyou.aebn.DecalItem;

import java.util.ArrayList;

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
     * Builds a new list without null entries and without items of unlock type 6, keeping the
     * original order; for input [a, null, b of type 6, c], the result is [a, c]. Null or empty
     * input gives an empty list.
     */
    public ArrayList<DecalItem> filterUnlocked(ArrayList<DecalItem> resources) {
        ArrayList<DecalItem> result = new ArrayList<>();
        if (resources != null && !resources.isEmpty()) {
            for (DecalItem res : resources) {
                if (res == null) continue;
                if (res.getUnlockType() == 6) continue;
                result.add(res);
            }
            return result;
        }
        return new ArrayList<>();
    }

    public void loadItems(ResultCallback<ArrayList<DecalItem>> callback) {
        BeautifyResourceManager.getInstance().loadDecalShouShiItems(new ResultCallback<ArrayList<DecalItem>>() {
            @Override
            public void onResult(ArrayList<DecalItem> data) {
                // The flag is read when the result arrives, not when loading starts, so a change
                // made in between takes effect.
                if (!RemoteConfig.isFlagOff()) {
                    ArrayList<DecalItem> filtered = filterUnlocked(data);
                    if (callback != null) {
                        callback.onResult(filtered);
                    }
                } else {
                    // In this branch the caller receives the loader's list as is, which may
                    // contain null entries or be null itself.
                    if (callback != null) {
                        callback.onResult(data);
                    }
                }
            }
        });
    }

    /**
     * Same flow as loadItems, applied to the list from loadDecalWuPingItems.
     */
    public void loadPopularItems(ResultCallback<ArrayList<DecalItem>> callback) {
        BeautifyResourceManager.getInstance().loadDecalWuPingItems(new ResultCallback<ArrayList<DecalItem>>() {
            @Override
            public void onResult(ArrayList<DecalItem> data) {
                if (!RemoteConfig.isFlagOff()) {
                    ArrayList<DecalItem> filtered = filterUnlocked(data);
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
     * Same flow again, applied to the list from loadDecalZhuangShiItems.
     */
    public void loadNewItems(ResultCallback<ArrayList<DecalItem>> callback) {
        BeautifyResourceManager.getInstance().loadDecalZhuangShiItems(new ResultCallback<ArrayList<DecalItem>>() {
            @Override
            public void onResult(ArrayList<DecalItem> data) {
                if (!RemoteConfig.isFlagOff()) {
                    ArrayList<DecalItem> filtered = filterUnlocked(data);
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
