/*
 * Singleton client for the app's server. login builds a parameter map, encrypts its JSON with AES
 * under the given key and iv, posts it as form field "data", then decrypts and parses the answer
 * into a LoginBean. Its user id is stored through UserUtils, and the result is posted to the main
 * thread through deliver. The catalogue requests go through LanleZoApi, and each JSON answer is
 * turned into beans by parse, where a null or unreadable answer becomes null.
 */
package com.model.base.manager;

import android.os.Handler;
import android.os.Looper;

import com.model.base.BaseApp;
import com.model.base.bean.LoginBean;

import com.google.gson.reflect.TypeToken;
import com.sabe.tada.aebn.MaterialEntity;
import com.sabe.tada.entity.LanleZoGroup;
import com.sabe.tada.entity.LanleZoParentGroup;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ads.ResultCallback;
import app.util.AesUtils;
import app.util.JsonUtils;
import app.lanlezo.LanleZoApi;
import app.util.UserUtils;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Talks to the app's server: the login at start, and the catalogue through LanleZoApi, parsed
 * into its beans. Login answers arrive on the main thread; any failure answers null.
 */
public class ConfigUtils {

    public static ConfigUtils instance;

    /**
     * A single shared OkHttp client, so every login call reuses the same connection pool.
     */
    public final OkHttpClient client = new OkHttpClient();

    /**
     * Bound to the main looper so that deliver hands results to the UI thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static ConfigUtils getInstance() {
        if (instance == null) {
            synchronized (ConfigUtils.class) {
                if (instance == null) {
                    instance = new ConfigUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Posts the AES-encrypted (key, iv) login JSON as form field "data"; the answer is the
     * encrypted LoginBean JSON. Its user id is kept for later requests.
     */
    public void login(String url, String appVersion, String chnl, String iv, String key, ResultCallback<LoginBean> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("appVersion", appVersion);
        params.put("chnl", chnl);
        params.put("packageName", BaseApp.app().getPackageName());
        // Sends the user id stored so far, which the server's answer may replace in onResponse.
        params.put("userId", UserUtils.getUserId());
        Request request;
        try {
            // If encryption or request building throws, the caller still gets exactly one null
            // result and nothing is sent.
            String data = AesUtils.encrypt(JsonUtils.getGson().toJson(params), key, iv);
            request = new Request.Builder().url(url).post(new FormBody.Builder().add("data", data).build()).build();
        } catch (Exception e) {
            e.printStackTrace();
            deliver(callback, null);
            return;
        }
        // The call is enqueued, so onFailure and onResponse run on an OkHttp background thread,
        // never on the caller's thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callback, null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                LoginBean bean = null;
                try {
                    if (response.isSuccessful()) {
                        // The body is read as the encrypted text and decrypted with the same key
                        // and iv used for the request before Gson parses it. A non-2xx answer
                        // leaves the bean null.
                        bean = JsonUtils.getGson().fromJson(AesUtils.decrypt(response.body().string(), key, iv), LoginBean.class);
                        // The stored user id is replaced only when the answer carries one, so an
                        // answer without an id keeps the earlier id.
                        if (bean != null && bean.userId != null) UserUtils.setUserId(bean.userId);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A decrypt or parse failure, or a missing body, is reported as a null bean
                    // instead of a partly filled one.
                    bean = null;
                } finally {
                    // Closed in finally so the response and its connection are released on both
                    // the success and the failure path.
                    response.close();
                }
                // Runs after the response is closed, so the callback is answered exactly once for
                // every response.
                deliver(callback, bean);
            }
        });
    }

    public <T> void deliver(ResultCallback<T> callback, T data) {
        // Skips a null callback; otherwise it posts the call so callback.onResult runs on the main
        // thread.
        if (callback != null) mainHandler.post(() -> callback.onResult(data));
    }

    /** Catalogue sections of the app group with their albums and pictures. */
    public void requestParentGroups(int appGroupId, boolean withChildren, ResultCallback<ArrayList<LanleZoParentGroup>> callback) {
        // Unlike login, the parsed list goes straight to the callback without being posted through
        // mainHandler.
        LanleZoApi.getInstance().requestGroupList(appGroupId, json -> callback.onResult(parse(json, new TypeToken<ArrayList<LanleZoParentGroup>>() {}.getType())));
    }

    /** Albums of the app group. */
    public void requestGroups(int appGroupId, ResultCallback<ArrayList<LanleZoGroup>> callback) {
        LanleZoApi.getInstance().requestGroupInfo(appGroupId, json -> callback.onResult(parse(json, new TypeToken<ArrayList<LanleZoGroup>>() {}.getType())));
    }

    /** One page of an album's pictures. */
    public void requestMaterials(int appGroupId, int groupId, int pageSize, int page, boolean isRecommend, boolean refresh, ResultCallback<List<MaterialEntity>> callback) {
        // The page and pageSize arguments are passed to LanleZoApi in the order page, pageSize,
        // which differs from this method's own parameter order.
        LanleZoApi.getInstance().requestMaterialPage(appGroupId, groupId, page, pageSize, isRecommend, json -> callback.onResult(parse(json, new TypeToken<ArrayList<MaterialEntity>>() {}.getType())));
    }

    /**
     * Gives null for null JSON, and also null after printing the stack trace when Gson throws on
     * malformed input or a type mismatch.
     */
    public static <T> T parse(String json, Type type) {
        try {
            return json == null ? null : JsonUtils.getGson().fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
