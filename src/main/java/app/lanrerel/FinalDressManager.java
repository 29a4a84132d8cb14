/*
 * Keeps a singleton's saved dress list and its map of unlocked dress keys, each stored as a JSON
 * string in the "final_dress_file" preferences space. The list is read once when the object is
 * built and is then changed in memory. removeDressInfo and saveDressInfos write the list back, but
 * addDressInfo does not, so a caller that adds an entry must then call saveDressInfos to keep it.
 * The unlocked map is read on first use and cached for the life of the instance, and every
 * unlockDress call rewrites the whole map; SyviNexConfigManager uses cover picture names as its
 * keys.
 */
package app.lanrerel;

import app.util.JsonUtils;
import app.util.SpUtils;
import app.util2.RemoteConfig;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.syvinex.bean.DressInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

public class FinalDressManager {

    public static FinalDressManager instance;
    public final String dressInfoKey = "sp_final_dress_infos";
    public final String prefsFileName = "final_dress_file";

    public final String unlockKey = "all_unlock_dress";

    public List<DressInfo> dressInfos = null;

    public Map<String, Integer> unlockedDressMap;

    public FinalDressManager() {
        loadDressInfos();
    }

    public static FinalDressManager getInstance() {
        if (null == instance){
            synchronized (FinalDressManager.class){
               if (null == instance){
                   instance = new FinalDressManager();
               }
            }
        }
        return instance;
    }

    /**
     * Appends without checking for duplicates and without persisting, so the entry is lost unless
     * saveDressInfos runs afterwards.
     */
    public void addDressInfo(DressInfo dressInfo) {
        if (null == dressInfo) {
            return;
        }

        if (null == dressInfos) {
            dressInfos = new ArrayList<>();
        }

        dressInfos.add(dressInfo);
    }

    // Removes every entry with the same image path and body id, then persists the list
    public void removeDressInfo(DressInfo dressInfo) {
        if (null == dressInfo) {
            return;
        }

        if (null == dressInfos || dressInfos.isEmpty()) {
            return;
        }

        ListIterator<DressInfo> listIterator = dressInfos.listIterator();
        while (listIterator.hasNext()) {
            DressInfo temp = listIterator.next();

            // An entry is removed only when both its image path and body id equal the argument's
            // and at least one of its own two fields is non-empty, so an entry with both fields
            // empty is never removed. For example, a stored entry with path "a" and a null body id
            // matches an argument with path "a" and a null body id, because TextUtils.equals
            // treats two nulls as equal.
            if (null != temp
                    && (!TextUtils.isEmpty(temp.imagePath) || !TextUtils.isEmpty(temp.bodyId))
                    && TextUtils.equals(temp.imagePath, dressInfo.imagePath)
                    && TextUtils.equals(temp.bodyId, dressInfo.bodyId)
            ) {
                listIterator.remove();
            }

        }

        saveDressInfos();
    }

    public List<DressInfo> getDressInfos() {
        // The constructor already loads the list, so this reload runs only if the public field was
        // set to null later.
        if (null == dressInfos) {
            loadDressInfos();
        }

        return dressInfos;
    }

    public Map<String, Integer> getUnlockedDressMap() {
        if (null != unlockedDressMap) {
            return unlockedDressMap;
        }

        // The prefs are read only while nothing is cached; the returned map is the same object
        // that unlockDress changes and saves.
        String saveCache = SpUtils.getInstance().getStringInSpace(prefsFileName, unlockKey, "");

        if (!TextUtils.isEmpty(saveCache)) {
            unlockedDressMap = JsonUtils.getGson().fromJson(saveCache, new TypeToken<Map<String, Integer>>() {
            }.getType());
        } else {
            unlockedDressMap = new HashMap<>();
        }

        return unlockedDressMap;
    }

    public final void loadDressInfos() {
        String saveCache = SpUtils.getInstance().getStringInSpace(prefsFileName, dressInfoKey, "");

        if (!TextUtils.isEmpty(saveCache)) {
            dressInfos = JsonUtils.fromJson2(saveCache, new TypeToken<List<DressInfo>>() {
            }.getType());
        }

        // Covers both a missing saved value and a null parse result, so dressInfos is non-null
        // once this method returns.
        if (null == dressInfos) {
            dressInfos = new ArrayList<>();
        }

    }

    public boolean isDressUnlocked(String key) {

        // Every dress counts as unlocked when the remote check is off
        if (!RemoteConfig.isNotBlocked()) {
            return true;
        }

        // Reached only when the remote check is on; an empty key is never unlocked, and any key
        // present in the map counts whatever its stored value.
        if (TextUtils.isEmpty(key)) {
            return false;
        }

        Map<String, Integer> unlockedMap = getUnlockedDressMap();

        if (unlockedMap.containsKey(key)) {
            return true;
        }

        return false;
    }

    public void saveDressInfos() {
        if (null == dressInfos) {
            return;
        }

        String jsonCache = JsonUtils.toJson2(dressInfos);
        SpUtils.getInstance().putStringInSpace(prefsFileName, dressInfoKey, jsonCache);
    }

    public void unlockDress(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }

        Map<String, Integer> unLockMap = getUnlockedDressMap();

        // The stored value is always 1, because isDressUnlocked only checks whether the key is
        // present.
        unLockMap.put(key, 1);

        String json = JsonUtils.getGson().toJson(unLockMap);

        SpUtils.getInstance().putStringInSpace(prefsFileName, unlockKey, json);
    }
}
