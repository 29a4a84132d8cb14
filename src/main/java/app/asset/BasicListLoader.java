/*
 * Fetches text decal items from BeautifyResourceManager and passes them to the caller's callback,
 * either filtered or unchanged depending on RemoteConfig.isFlagOff(). When that flag is not off,
 * filterUnlocked drops null entries and items whose unlock type is 6. Otherwise the list arrives
 * exactly as loaded, including a null list.
 */
package app.asset;

import ads.ResultCallback;

import app.util2.RemoteConfig;

import com.app.newziyou.aebn.DecalItem;

import java.util.ArrayList;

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
     * Returns a fresh list in both branches, so the input is never modified; a null or empty input
     * yields an empty list rather than null.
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
        BeautifyResourceManager.getInstance().loadTextItems(new ResultCallback<ArrayList<DecalItem>>() {
            @Override
            public void onResult(ArrayList<DecalItem> data) {
                if (!RemoteConfig.isFlagOff()) {
                    ArrayList<DecalItem> filtered = filterUnlocked(data);
                    // A null callback is allowed; the loaded data is then discarded.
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
