package app.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

public class JsonUtils {

    public static Gson gson;

    /**
     * One lenient Gson shared by all helpers and built on first use. Lenient mode also accepts
     * some malformed JSON, such as unquoted names.
     */
    public static Gson getGson(){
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
}
