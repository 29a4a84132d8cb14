/*
 * Builds request bodies for a remote coloring-content service, sends them through a Retrofit
 * service that is created once, and hands decrypted JSON text back to callers. Each request method
 * starts from buildCommonParams and adds its own fields. It turns the map into JSON, passes that
 * through Analytics.encode and sends the result as the single form field ENCODE_DATA. A 2xx body
 * goes to decryptResponse, which decrypts it on a thread pool and calls the callback with the
 * plain text. A network failure or a non-2xx status calls the callback with null instead. The
 * first getService call builds the client and service from a base URL read from
 * EncryptedAssetLoader, and later calls reuse them.
 */
package app.lanlezo;

import app.util.CountryUtils;
import app.util.LogUtils;
import app.util.PaintDocument;
import app.util.ThreadPoolHelper;
import app.util.AppVersion;
import app.util.JsonUtils;
import app.util.UserUtils;
import app.util.AesUtils;

import analytics.Analytics;
import app.asset.EncryptedAssetLoader;

import android.util.Log;

import com.model.base.BaseApp;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import ads.ResultCallback;

/**
 * 名称：LanleZoApi
 * 描述：填色本 API 接口：参数构建、请求发起、响应解密
 */
public class LanleZoApi {

    /**
     * 单例实例
     */
    public static LanleZoApi instance;

    /**
     * Retrofit 实例
     */
    public Retrofit retrofit;

    /**
     * Retrofit 服务接口
     */
    public LanleZoService service;

    /**
     * 单例获取
     *
     * @return LanleZoApi 实例
     */
    public static LanleZoApi getInstance() {
        // The first caller creates the instance while holding the class lock. The second null
        // check stops two threads that both passed the first check from each creating an instance.
        if (instance == null) {
            synchronized (LanleZoApi.class) {
                if (instance == null) {
                    instance = new LanleZoApi();
                }
            }
        }
        return instance;
    }

    /**
     * 构建请求公共参数
     *
     * @return 公共参数 Map，包含 userId、os、apiVer、accountId、state、appVer、
     * packageName、dbtId、countryCode、group、pushDay。
     */
    public HashMap<String, Object> buildCommonParams() {
        // A new map is built on every call, so each request method can add its own keys without
        // affecting other requests. Values are a mix of strings and integers, and
        // JsonUtils.toJson2 serializes them later.
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", UserUtils.getUserId());
        params.put("os", "android");
        params.put("apiVer", "3.0");
        params.put("accountId", 2);
        params.put("state", 1);
        params.put("appVer", AppVersion.getInstance().getVersionName(BaseApp.app()));
        params.put("packageName", BaseApp.app().getPackageName());
        params.put("dbtId", Analytics.getDbtId());
        // Upper-casing with Locale.ENGLISH keeps the code independent of the device locale's case
        // rules; under a Turkish locale, for example, "i" would otherwise become a dotted capital.
        params.put("countryCode", CountryUtils.getCountryCode(BaseApp.app()).toUpperCase(Locale.ENGLISH));
        params.put("group", 0);
        // pushDay comes from the stored PaintDocument. LanleZoManager.loadMaterials reads the same
        // value to size its first page.
        int column = PaintDocument.getInstance(BaseApp.app()).getPushDay(BaseApp.app());
        params.put("pushDay", column);
        return params;
    }

    /**
     * 在线程池中解密响应数据，回调解密后的 JSON 字符串
     *
     * @param encoded  加密的响应数据
     * @param callback 结果回调
     */
    public void decryptResponse(final String encoded, final ResultCallback<String> callback) {
        // Decryption runs on the helper's pool instead of the Retrofit callback thread. As a
        // result, the callback also runs on a pool thread, and callers must switch threads
        // themselves before touching UI.
        ThreadPoolHelper.getInstance().executeMoreTime(new Runnable() {
            @Override
            public void run() {
                String decrypted;
                try {
                    // The key is looked up again on every response, and the IV is a fixed
                    // 16-character string. Any exception thrown while reading the key or
                    // decrypting ends in a null result.
                    String aesKey = EncryptedAssetLoader.getInstance().getParam("loadJsonAES");
                    decrypted = AesUtils.decrypt(encoded, aesKey, "0000000000000000");
                    // The full decrypted text is written to the log, however long it is.
                    LogUtils.log("request  Result=" + decrypted);
                } catch (Exception e) {
                    e.printStackTrace();
                    decrypted = null;
                }
                // Callers get null both for a decryption failure and for network errors, so they
                // cannot tell the two apart.
                if (callback != null) {
                    callback.onResult(decrypted);
                }
            }
        });
    }

    /**
     * 分段打印长文本日志，每段最多 3072 字符
     */
    public void logLongMessage(String tag, String msg) {
        // Nothing is logged when the tag or the message is null or empty.
        if (tag == null || tag.length() == 0 || msg == null || msg.length() == 0) {
            return;
        }
        int maxLogScope = 3072;
        if ((long) msg.length() <= maxLogScope) {
            Log.e(tag, msg);
        } else {
            // The loop runs only while more than 3072 characters remain, so the last piece (1 to
            // 3072 characters) is printed after the loop. For a 7000-character message, the loop
            // prints characters 0–3071 and 3072–6143, and the remaining 856 are printed
            // afterwards. For exactly 6144 characters, the loop prints one chunk and the final
            // call prints the other.
            while (msg.length() > maxLogScope) {
                String logContent = msg.substring(0, maxLogScope);
                msg = msg.substring(maxLogScope);
                Log.e(tag, logContent);
            }
            Log.e(tag, msg);
        }
    }

    /**
     * 请求分页数据
     *
     * @param appGroupId 应用分组ID
     * @param pageNum    页码
     * @param pageSize   每页条数
     * @param callback   结果回调
     */
    public void requestPagedList(int appGroupId, int pageNum, int pageSize, final ResultCallback<String> callback) {
        // Common fields are added first and the request-specific keys after them. A request key
        // with the same name as a common key would overwrite the common value.
        Map<String, Object> commonParams = buildCommonParams();
        commonParams.put("appGroupId", appGroupId);
        commonParams.put("pageNum", pageNum);
        commonParams.put("pageSize", pageSize);
        String json = JsonUtils.toJson2(commonParams);
        HashMap<String, String> encryptParams = new HashMap<>();
        // The whole JSON payload travels as one encoded form field rather than as separate
        // parameters.
        encryptParams.put("ENCODE_DATA", Analytics.encode(json));
        // enqueue is asynchronous, and by default Retrofit on Android delivers these callbacks on
        // the main thread. That is why decryption is moved off it in decryptResponse.
        getService().getPagedList(encryptParams).enqueue(new Callback<String>() {
            @Override
            public void onFailure(retrofit2.Call<String> call, Throwable th) {
                if (callback != null) {
                    callback.onResult(null);
                }
            }

            @Override
            public void onResponse(retrofit2.Call<String> call, Response<String> result) {
                // isSuccessful means an HTTP 2xx status. The body arrives as a raw String through
                // the scalars converter, and a null body is passed on to decryptResponse
                // unchanged.
                if (result.isSuccessful()) {
                    String data = result.body();
                    decryptResponse(data, callback);
                } else {
                    if (callback != null) {
                        callback.onResult(null);
                    }
                }
            }
        });
    }

    /**
     * 请求分组列表数据
     *
     * @param appGroupId 应用分组ID
     * @param callback   结果回调
     */
    public void requestGroupList(int appGroupId, final ResultCallback<String> callback) {
        // This follows the same encode, send and decrypt path as requestPagedList, with only
        // appGroupId added to the common fields.
        Map<String, Object> commonParams = buildCommonParams();
        commonParams.put("appGroupId", appGroupId);
        String json = JsonUtils.toJson2(commonParams);
        HashMap<String, String> encryptParams = new HashMap<>();
        encryptParams.put("ENCODE_DATA", Analytics.encode(json));
        getService().getGroupList(encryptParams).enqueue(new Callback<String>() {
            @Override
            public void onFailure(retrofit2.Call<String> call, Throwable th) {
                if (callback != null) {
                    callback.onResult(null);
                }
            }

            @Override
            public void onResponse(retrofit2.Call<String> call, Response<String> result) {
                if (result.isSuccessful()) {
                    String data = result.body();
                    decryptResponse(data, callback);
                } else {
                    if (callback != null) {
                        callback.onResult(null);
                    }
                }
            }
        });
    }

    /**
     * 请求分组信息
     *
     * @param appGroupId 应用分组ID
     * @param callback   结果回调
     */
    public void requestGroupInfo(int appGroupId, final ResultCallback<String> callback) {
        // This is the same path as requestGroupList, but it targets the getGroupInfo endpoint.
        Map<String, Object> commonParams = buildCommonParams();
        commonParams.put("appGroupId", appGroupId);
        String json = JsonUtils.toJson2(commonParams);
        HashMap<String, String> encryptParams = new HashMap<>();
        encryptParams.put("ENCODE_DATA", Analytics.encode(json));
        getService().getGroupInfo(encryptParams).enqueue(new Callback<String>() {
            @Override
            public void onFailure(retrofit2.Call<String> call, Throwable th) {
                if (callback != null) {
                    callback.onResult(null);
                }
            }

            @Override
            public void onResponse(retrofit2.Call<String> call, Response<String> result) {
                if (result.isSuccessful()) {
                    String data = result.body();
                    decryptResponse(data, callback);
                } else {
                    if (callback != null) {
                        callback.onResult(null);
                    }
                }
            }
        });
    }

    /**
     * 请求物料页数据
     *
     * @param appGroupId  应用分组ID
     * @param groupId     分组ID
     * @param pageNum     页码
     * @param pageSize    每页条数
     * @param isRecommend 是否推荐
     * @param callback    结果回调
     */
    public void requestMaterialPage(int appGroupId, int groupId, int pageNum, int pageSize, boolean isRecommend, final ResultCallback<String> callback) {
        // This adds group and paging fields to the common ones. isRecommend is boxed to a Boolean
        // so the JSON carries true or false.
        Map<String, Object> commonParams = buildCommonParams();
        commonParams.put("appGroupId", appGroupId);
        commonParams.put("groupId", groupId);
        commonParams.put("pageNum", pageNum);
        commonParams.put("pageSize", pageSize);
        commonParams.put("isRecommend", Boolean.valueOf(isRecommend));
        String json = JsonUtils.toJson2(commonParams);
        HashMap<String, String> encryptParams = new HashMap<>();
        encryptParams.put("ENCODE_DATA", Analytics.encode(json));
        getService().getMaterialPage(encryptParams).enqueue(new Callback<String>() {
            @Override
            public void onFailure(retrofit2.Call<String> call, Throwable th) {
                if (callback != null) {
                    callback.onResult(null);
                }
            }

            @Override
            public void onResponse(retrofit2.Call<String> call, Response<String> result) {
                if (result.isSuccessful()) {
                    String data = result.body();
                    decryptResponse(data, callback);
                } else {
                    if (callback != null) {
                        callback.onResult(null);
                    }
                }
            }
        });
    }

    /**
     * Once built, the Retrofit instance is kept. A later call with a different baseUrl still
     * returns the instance built from the first URL.
     */
    public Retrofit getRetrofit(String baseUrl) {
        if (retrofit == null) {
            initRetrofit(baseUrl);
        }
        return retrofit;
    }

    /**
     * 获取服务接口实例
     *
     * @return LanleZoService 实例
     */
    public LanleZoService getService() {
        // The base URL is read from the asset loader only on the first call. After that, the
        // cached service is returned.
        if (service == null) {
            String url = EncryptedAssetLoader.getInstance().getParam("loadJsonUrl");
            service = getRetrofit(url).create(LanleZoService.class);
        }
        return service;
    }

    /**
     * 初始化 Retrofit 实例
     */
    public final void initRetrofit(String baseUrl) {
        // This repeats the null check, so calling initRetrofit directly after setup does not
        // replace the existing client.
        if (retrofit == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // The logging interceptor is added only when LogUtils.debug is set. At BODY level it
            // logs headers and full request and response bodies.
            if (LogUtils.debug) {
                HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                    @Override
                    public void log(String str) {
                        try {
                            // Each log line is URL-decoded so the form-encoded ENCODE_DATA value
                            // is readable. A line that fails to decode, for example because of a
                            // malformed % sequence, is printed as a stack trace and dropped.
                            String result = URLDecoder.decode(str, "utf-8");
                            logLongMessage("AppRequestMaterial", result);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
                builder.addInterceptor(interceptor);
            }
            // Retrofit tries converters in the order they were added. Registering the scalars
            // converter before Gson makes String bodies pass through as raw text instead of being
            // parsed as JSON.
            retrofit = new Retrofit.Builder().baseUrl(baseUrl).addConverterFactory(converter.scalars.ScalarsConverterFactory.create()).addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create()).client(builder.build()).build();
        }
    }
}
