/*
 * Sends ad requests to a remote server through a Retrofit client held by one shared instance and
 * built on first use. requestAd encodes its parameters with ParamBuilder and posts them through
 * ApiService.fetchAd asynchronously. The string body is then decoded with ResponseDecoder and
 * reported to a PostCallback. getService builds the client before it creates the service, and
 * caches the service after the first call. When Logger.enabled is set, HTTP traffic is URL-decoded
 * and logged through logMessage, which splits long text into chunks.
 */
package net;

import android.content.Context;

import calladapter.CallAdapterFactory;
import app.util.Logger;
import app.asset.EncryptedAssetLoader;
import converter.scalars.ScalarsConverterFactory;

import java.net.URLDecoder;

import codec.ParamBuilder;
import codec.ResponseDecoder;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import callback.PostCallback;

public class NetHelper {

    private NetHelper() {
    }

    /**
     * The holder class is loaded on first access, so the shared instance is created then rather
     * than when NetHelper itself loads.
     */
    public static NetHelper getInstance() {
        return NetHelperHolder.instance;
    }

    public static class NetHelperHolder {
        public static NetHelper instance = new NetHelper();
    }

    public ApiService service;
    public Retrofit retrofit;

    /**
     * Null or empty keys and messages are dropped, and nothing is logged while Logger.enabled is
     * false.
     */
    public void logMessage(String key, String message) {
        if (!Logger.enabled) return;
        if (key == null || key.length() == 0 || message == null || message.length() == 0) {
            return;
        }
        // Chunks hold at most 3072 characters: a 7000-character message logs as 3072, then 3072,
        // then the remaining 856.
        final int segmentSize = 3 * 1024;
        long length = message.length();
        if (length <= segmentSize) {
            // 长度小于等于限制直接打印
            Logger.log(key, message);
        } else {
            // Each pass logs the head and keeps the tail, so the final chunk printed after the
            // loop is never empty.
            while (message.length() > segmentSize) {
                // 循环分段打印日志
                String logContent = message.substring(0, segmentSize);
                Logger.log(key, logContent);
                message = message.substring(segmentSize);
            }
            Logger.log(key, message);// 打印剩余日志
        }
    }

    /**
     * initRetrofit has to run first because retrofit starts null; the service is created once and
     * reused on later calls.
     */
    public final ApiService getService() {
        initRetrofit();
        if (service == null) {
            service = retrofit.create(ApiService.class);
        }
        return service;
    }


    public final void initRetrofit() {
        if (retrofit == null) {
            //创建用于拦截的日志
            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
            HttpLoggingInterceptor interceptor;
            if (Logger.enabled) {
                // Each line of HTTP traffic is URL-decoded before logging; if the line has a
                // malformed percent escape, decoding throws, the stack trace is printed and that
                // line is not logged.
                interceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                    @Override
                    public void log(String message) {
                        try {
                            String text = URLDecoder.decode(message, "utf-8");
                            logMessage("ApiAdManager-NetHelper", text);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                // BODY level logs request and response lines, headers and bodies, which is why
                // long bodies pass through the chunking in logMessage.
                interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
                clientBuilder.addInterceptor(interceptor);
            }

            // The ad server's address may be set by the params ("adApiUrl").
            String baseUrl = EncryptedAssetLoader.getInstance().getParam("adApiUrl");
            // The base URL comes from the params entry "adApiUrl" when present and otherwise falls
            // back to the built-in address; responses are read as plain strings by the scalars
            // converter.
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl != null ? baseUrl : "https://api.example:8602")
                    .addCallAdapterFactory(CallAdapterFactory.create())
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addCallAdapterFactory(CallAdapterFactory.create())
                    .client(clientBuilder.build())
                    .build();
        }
    }

    /**
     * The request runs asynchronously, and the callback receives either the decoded body text or a
     * failure code with a message.
     */
    public void requestAd(Context context, int index, String reqId, final String adsCode, final PostCallback callback) {
        ParamBuilder builder = new ParamBuilder();
        builder.setContext(context);
        //编码数据
        String encodeString = builder.build(context, reqId, index, adsCode, adsCode);
        Logger.log("ApiAdManager-NetHelper", "encodeString params : " + encodeString);
        Call<String> call = getService().fetchAd(encodeString);
        call.enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                String errorMsg = t.getMessage();
                Logger.log("ApiAdManager-NetHelper", "onFailure>" + errorMsg);
                // Transport failures carry no HTTP status, so they are reported with code -1.
                callback.onFailure(-1, t.getMessage());
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                //解码响应
                String encode = response.body() == null ? "" : response.body();
                //解码
                String result = ResponseDecoder.decode(encode);
                Logger.log("ApiAdManager-NetHelper", "onResponse>" + result);
                if (response.isSuccessful()) {
                    callback.onSuccess(result);
                } else {
                    // Non-success statuses report the HTTP code and reason phrase rather than the
                    // decoded body.
                    callback.onFailure(response.code(), response.message());
                }
            }
        });
    }


}
