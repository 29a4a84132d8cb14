/*
 * Wraps one lazily built lenient Gson that every helper here uses, so parsing and serialization
 * share the same settings.
 */
package app.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.app.newziyou.aebn.DecalItem;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class JsonUtils {

    public static Gson gson;

    public static Gson getGson(){
        // Lenient mode lets Gson accept loosely formed JSON such as unquoted names or
        // single-quoted strings.
        if (gson == null){
            gson = new GsonBuilder()
                    .setLenient()
                    .create();
        }
        return gson;
    }

    public static <T> T fromJson3(String json, Class<T> classOfT) {
        return getGson().fromJson(json, classOfT);
    }

    public static <T> T fromJson2(String json, Type typeOfT) {
        return getGson().fromJson(json, typeOfT);
    }

    public static String toJson2(Object obj){
        return getGson().toJson(obj);
    }

    /** A JSON array of beautify items (stickers, texts, frames); null when the text is no such array. */
    public static ArrayList<DecalItem> parseItems(String json) {
        // Catches any exception, including Gson's syntax errors, instead of passing it on to the
        // caller.
        try {
            return getGson().fromJson(json, new TypeToken<ArrayList<DecalItem>>() {
            }.getType());
        } catch (Exception e) {
            return null;
        }
    }
}
