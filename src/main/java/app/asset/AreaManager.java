/*
 * Turns a material folder's areas.json into AreaItem rectangles with ARGB colours and caches them
 * per drawing and folder. getAreaItems is the only entry point. It is synchronized, so only one
 * thread at a time reaches the HashMap cache.
 */
package app.asset;

import android.graphics.Color;
import android.text.TextUtils;

import com.app.newziyou.aebn.AreaItem;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util.JsonUtils;

/**
 * The colour-area table of a material: read once per drawing from the "areas.json" file of the
 * material folder (a list of {lx, ly, rx, ry, color}) and kept in memory.
 */
public class AreaManager {
    public static AreaManager instance;
    public static final String AREA_FILE = "areas.json";
    /**
     * Keyed as "drawId@materialPath", for example "12@/data/m1". Each value is the converted list.
     */
    public final Map<String, List<AreaItem>> cache = new HashMap<>();

    public static AreaManager getInstance() {
        if (instance == null) {
            synchronized (AreaManager.class) {
                if (instance == null) {
                    instance = new AreaManager();
                }
            }
        }
        return instance;
    }

    /** One entry of areas.json; color is "#AARRGGBB" or "#RRGGBB". */
    public static class AreaEntry {
        public int lx;
        public int ly;
        public int rx;
        public int ry;
        public String color;
    }

    public synchronized List<AreaItem> getAreaItems(int drawId, String materialPath) {
        String key = drawId + "@" + materialPath;
        List<AreaItem> cached = cache.get(key);
        // An empty list counts as a miss, so a missing or unreadable file is tried again on the
        // next call.
        if (cached != null && !cached.isEmpty()) {
            return cached;
        }
        List<AreaItem> items = new ArrayList<>();
        try {
            // The file sits directly in the material folder. Without it, the result is an empty
            // list.
            File file = new File(materialPath, AREA_FILE);
            if (file.exists()) {
                String json = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
                List<AreaEntry> entries = JsonUtils.getGson().fromJson(json, new TypeToken<List<AreaEntry>>() {
                }.getType());
                if (entries != null) {
                    for (AreaEntry e : entries) {
                        AreaItem item = new AreaItem();
                        item.lx = e.lx;
                        item.ly = e.ly;
                        item.rx = e.rx;
                        item.ry = e.ry;
                        // A missing colour gives 0, which is fully transparent. An unparsable
                        // colour throws IllegalArgumentException into the catch below.
                        item.areaColorARGB = TextUtils.isEmpty(e.color) ? 0 : Color.parseColor(e.color);
                        items.add(item);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        cache.put(key, items);
        return items;
    }
}
