package tasks;

import android.text.TextUtils;

import app.util.JsonUtils;
import app.util.SpUtils;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Tasks the server left for this user (key = product or item id, value = task token), kept in
 * the default store until handled.
 */
public class PendingTasks {

    public static PendingTasks instance;

    public final String pendingKey = "SP_PENDING_TASKS";

    public static PendingTasks getInstance() {
        if (instance == null) {
            synchronized (PendingTasks.class) {
                if (instance == null) {
                    instance = new PendingTasks();
                }
            }
        }
        return instance;
    }

    /** The tasks still pending; empty when there are none. */
    public Map<String, String> getPending() {
        String json = SpUtils.getInstance().getString2(pendingKey, "");
        Map<String, String> map = null;
        if (!TextUtils.isEmpty(json)) {
            map = JsonUtils.getGson().fromJson(json, new TypeToken<HashMap<String, String>>() {
            }.getType());
        }
        return map == null ? new HashMap<>() : map;
    }

    /** Marks the task with this token as done, removing it from the pending store. */
    public void handle(String token) {
        Map<String, String> map = getPending();
        Iterator<Map.Entry<String, String>> it = map.entrySet().iterator();
        while (it.hasNext()) {
            if (TextUtils.equals(it.next().getValue(), token)) {
                it.remove();
            }
        }
        SpUtils.getInstance().putString2(pendingKey, JsonUtils.getGson().toJson(map));
    }
}
