/*
 * Provides typed get and put helpers over MMKV stores. The plain variants use the "APP_DATA"
 * store, and the InSpace variants take a store name and fall back to that store when the name is
 * null or empty. Writes go through the SharedPreferences-style edit().apply() of the chosen store.
 */
package app.util;

import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

/**
 * Thin wrapper over MMKV. Every call looks up its store through MMKV.mmkvWithID(name) instead of keeping
 * a reference.
 */
public class SpUtils {

    public static SpUtils instance;

    /**
     * Store used by every non-space method and by InSpace calls given an empty name; changing this
     * static redirects later reads and writes.
     */
    public static String defaultSpace = "APP_DATA";

    public static SpUtils getInstance() {
        if (instance == null){
            instance = new SpUtils();
        }
        return instance;
    }

    /**
     * Each getter returns def when the key is missing from the store.
     */
    public boolean getBoolean2(String key, boolean def){
        return MMKV.mmkvWithID(defaultSpace).getBoolean(key, def);
    }

    public int getInt2(String key, int def){
        return MMKV.mmkvWithID(defaultSpace).getInt(key, def);
    }

    public long getLong2(String key, long def){
        return MMKV.mmkvWithID(defaultSpace).getLong(key, def);
    }

    public float getFloat2(String key, float def){
        return MMKV.mmkvWithID(defaultSpace).getFloat(key, def);
    }

    public String getString2(String key, String def){
        return MMKV.mmkvWithID(defaultSpace).getString(key, def);
    }

    /**
     * Each put opens an editor and applies it at once, so one call writes exactly one key.
     */
    public void putInt2(String key, int ds){
        MMKV.mmkvWithID(defaultSpace).edit().putInt(key, ds).apply();
    }

    public void putLong2(String key, long ds){
        MMKV.mmkvWithID(defaultSpace).edit().putLong(key, ds).apply();
    }

    public void putString2(String key, String ds){
        MMKV.mmkvWithID(defaultSpace).edit().putString(key, ds).apply();
    }

    public void putBoolean2(String key, boolean ds){
        MMKV.mmkvWithID(defaultSpace).edit().putBoolean(key, ds).apply();
    }

    public void putFloat2(String key, float ds){
        MMKV.mmkvWithID(defaultSpace).edit().putFloat(key, ds).apply();
    }


    /**
     * Example: a null or empty space writes to "APP_DATA", while "PKDATA" writes to that separate
     * store, so a value put in one space cannot be read through another.
     */
    public void putStringInSpace(String space, String key, String ds){
        if (TextUtils.isEmpty(space)){
            putString2(key, ds);
        }else {
            MMKV.mmkvWithID(space).edit().putString(key, ds).apply();
        }
    }

    public void putIntInSpace(String space, String key, int ds){
        if (TextUtils.isEmpty(space)){
            putInt2(key, ds);
        }else {
            MMKV.mmkvWithID(space).edit().putInt(key, ds).apply();
        }
    }

    public void putLongInSpace(String space, String key, long ds){
        if (TextUtils.isEmpty(space)){
            putLong2(key, ds);
        }else {
            MMKV.mmkvWithID(space).edit().putLong(key, ds).apply();
        }
    }

    public void putBooleanInSpace(String space, String key, boolean ds){
        if (TextUtils.isEmpty(space)){
            putBoolean2(key, ds);
        }else {
            MMKV.mmkvWithID(space).edit().putBoolean(key, ds).apply();
        }
    }

    public int getIntInSpace(String space, String key, int def){
        if (TextUtils.isEmpty(space)){
            return getInt2(key, def);
        }else {
            return MMKV.mmkvWithID(space).getInt(key, def);
        }
    }

    /** Every key stored in the space (the default store when the space is empty). */
    public String[] getKeysInSpace(String space){
        String[] keys = MMKV.mmkvWithID(TextUtils.isEmpty(space) ? defaultSpace : space).allKeys();
        // Callers get an array in every case, possibly of length zero.
        return keys == null ? new String[0] : keys;
    }

    /**
     * Reads must use the same space name as the write; PkLevelManager, for instance, reads and
     * writes its progress under "PKDATA".
     */
    public String getStringInSpace(String space, String key, String def){
        if (TextUtils.isEmpty(space)){
            return getString2(key, def);
        }else {
            return MMKV.mmkvWithID(space).getString(key, def);
        }
    }

    public long getLongInSpace(String space, String key, long def){
        if (TextUtils.isEmpty(space)){
            return getLong2(key, def);
        }else {
            return MMKV.mmkvWithID(space).getLong(key, def);
        }
    }

    public boolean getBooleanInSpace(String space, String key, boolean def){
        if (TextUtils.isEmpty(space)){
            return getBoolean2(key, def);
        }else {
            return MMKV.mmkvWithID(space).getBoolean(key, def);
        }
    }
}
