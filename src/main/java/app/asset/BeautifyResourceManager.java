/*
 * Supplies lists of DecalItem for five beautify categories (three decal groups, text and flame),
 * each stored in itemsByKey under its preference key. A load first checks that in-memory map, then
 * JSON saved under the same key through Analytics.getString, and only then a bundled JSON file
 * read by ItemsLoadTask. Both loading paths end in cacheItems, which clears the hidden flag on
 * items whose ids appear in a comma-separated preference string, stores the list and hands it to
 * the callback. Helpers also resolve image paths to bundled assets, files under the app's files
 * directory or a remote URL.
 */
package app.asset;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.app.newziyou.aebn.DecalItem;
import com.model.base.BaseApp;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import ads.ResultCallback;
import analytics.Analytics;
import app.util.SpUtils;
import app.util.ThreadPoolHelper;
import app.util2.Downloader;
import app.util2.ImageLoader;
import app.util.JsonUtils;
import state.BitmapLoader;

public class BeautifyResourceManager {
    public static BeautifyResourceManager instance;
    public final String decalShouShiKey = "DecalShouShiJson";
    public final String decalWuPingKey = "DecalWuPingJson";
    public final String decalZhuangShiKey = "DecalZhuangShiJson";
    public final String textKey = "TextJson";
    public final String flameKey = "FlameJson";
    public final String decalShouShiFile = "beautify_decal_shoushi.json";
    public final String decalWuPingFile = "beautify_decal_wuping.json";
    public final String decalZhuangShiFile = "beautify_decal_zhuangshi.json";
    public final String flameFile = "beautify_flame.json";
    public final String textFile = "beautify_text.json";
    
    // 缓存
    public Map<String, ArrayList<DecalItem>> itemsByKey = new HashMap<>();

    public BeautifyResourceManager() {
    }

    /**
     * Creates the single shared instance lazily on first call, taking the class lock only while
     * the field is still null.
     */
    public static BeautifyResourceManager getInstance() {
        if (instance == null) {
            synchronized (BeautifyResourceManager.class) {
                if (instance == null) {
                    instance = new BeautifyResourceManager();
                }
            }
        }
        return instance;
    }

    /**
     * Walks the ids in order and, for each non-empty one, clears the hidden flag on the first item
     * whose UId matches. For example, "a,,b" splits into "a", "" and "b"; the empty piece is
     * skipped and items a and b become visible. The list is then stored under key, replacing any
     * earlier one, and passed to the callback if there is one.
     */
    public final void cacheItems(String key, String rewardIds, ArrayList<DecalItem> items, ResultCallback<ArrayList<DecalItem>> callback) {
        ArrayList<DecalItem> unlockedList = new ArrayList<>();
        String[] ids = rewardIds.split(",");
        
        for (String id : ids) {
            if (!TextUtils.isEmpty(id)) {
                for (DecalItem item : items) {
                    if (id.equals(item.getUId())) {
                        item.setHid(false);
                        break;
                    }
                }
            }
        }
        
        if (!unlockedList.isEmpty()) {
            items.addAll(0, unlockedList);
        }

        itemsByKey.put(key, items);
        if (callback != null) {
            callback.onResult(items);
        }
    }

    public void loadItems(boolean isSync, final String key, String fileName, final String rewardIds, final ResultCallback<ArrayList<DecalItem>> callback) {
        // A cache hit answers at once on the caller's thread, even when the caller asked for
        // asynchronous loading.
        if (itemsByKey.containsKey(key)) {
            if (callback != null) {
                callback.onResult(itemsByKey.get(key));
            }
            return;
        }

        String json = Analytics.getString(BaseApp.getActivity(), key, "");
        ArrayList<DecalItem> items = null;
        if (!TextUtils.isEmpty(json)) {
            items = JsonUtils.parseItems(json);
        }

        // Saved JSON that parses to a list wins over the bundled file; empty JSON, or JSON for
        // which parseItems returns null, falls through to ItemsLoadTask.
        if (items != null) {
            cacheItems(key, rewardIds, items, callback);
        } else {
            Runnable task = new ItemsLoadTask(this, fileName, isSync, key, rewardIds, callback);
            // Running inline fills the cache before this call returns, which getFlameItems relies
            // on; otherwise the task runs on the thread pool and the callback later arrives via
            // the UI thread.
            if (isSync) {
                task.run();
            } else {
                ThreadPoolHelper.getInstance().executeNormal(task);
            }
        }
    }

    public void loadFlameItems(ResultCallback<ArrayList<DecalItem>> callback) {
        loadItems(false, flameKey, flameFile, getFlameRewardId(), callback);
    }

    public ArrayList<DecalItem> getFlameItems() {
        ArrayList<DecalItem> items = itemsByKey.get(flameKey);
        // When the list is not cached it is loaded synchronously and the map is read again; the
        // empty-list fallback keeps the return value non-null.
        if (items == null) {
            loadItems(true, flameKey, flameFile, getFlameRewardId(), null);
            items = itemsByKey.get(flameKey);
            if (items == null) {
                items = new ArrayList<>();
            }
        }
        return items;
    }

    public void loadDecalShouShiItems(ResultCallback<ArrayList<DecalItem>> callback) {
        loadItems(false, decalShouShiKey, decalShouShiFile, getDecalRewardIds(), callback);
    }

    public void loadTextItems(ResultCallback<ArrayList<DecalItem>> callback) {
        loadItems(false, textKey, textFile, getTextRewardIds(), callback);
    }

    public void loadDecalWuPingItems(ResultCallback<ArrayList<DecalItem>> callback) {
        loadItems(false, decalWuPingKey, decalWuPingFile, getDecalRewardIds(), callback);
    }

    public void loadDecalZhuangShiItems(ResultCallback<ArrayList<DecalItem>> callback) {
        loadItems(false, decalZhuangShiKey, decalZhuangShiFile, getDecalRewardIds(), callback);
    }

    public Bitmap loadBitmap(String path) {
        // Paths containing android_asset are decoded from the APK assets; any other path is looked
        // up by name under the files directory, giving null when that file is missing.
        if (path.contains("android_asset")) {
            return BitmapLoader.decodeAsset(BaseApp.app(), path);
        }
        File file = new File(getLocalFilePath(path));
        if (file.exists()) {
            return BitmapLoader.decodeFile(file.getPath());
        }
        return null;
    }

    public String getDecalRewardIds() {
        return SpUtils.getInstance().getString2("DECAL_FB_REWARDS", ",");
    }

    public String getFlameRewardId() {
        return SpUtils.getInstance().getString2("FLAME_FB_REWARD", ",");
    }


    public String getTextRewardIds() {
        return SpUtils.getInstance().getString2("DECAL_FB_REWARDS", ",");
    }

    public ArrayList<DecalItem> loadLocalItems(String fileName) {
        String json = EncryptedAssetLoader.getInstance().loadAssetTextSafe(BaseApp.app(), "local_google/json/" + fileName);
        if (!TextUtils.isEmpty(json)) {
            return JsonUtils.parseItems(json);
        }
        return null;
    }

    public String getLocalFilePath(final String name) {
        File f = BaseApp.app().getFilesDir();
        // If getFilesDir returns null the bare name is returned, so the caller gets a relative
        // path.
        if (f != null) {
            return f.getPath() + "/" + name;
        }
        return name;
    }
    
    public void loadImageInto(ImageView imageView, String path) {
        // Non-asset paths are turned into a remote URL by buildTuseshuUrl before loading.
        if (path.contains("android_asset")) {
            ImageLoader.loadAssetImage(imageView, path, null, null);
        } else {
            ImageLoader.loadAssetImage(imageView, buildTuseshuUrl(path), null, null);
        }
    }

    public static String buildTuseshuUrl(String fileName) {
        return Downloader.getBaseUrl() + "app/tuseshu/" + fileName;
    }
    
}
