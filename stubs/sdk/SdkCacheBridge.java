// Stands in for the ad/analytics SDK's bridge: its "remote" values are read from the local
// settings store "online_config" (the space analytics.Analytics reads), so callers get their
// defaults unless a value was put there.
package sdk;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.google.auto.service.AutoService;
import com.tencent.mmkv.MMKV;

import java.util.HashMap;

import ads.ResultCallback;
import ads.SdkBridge;

@AutoService(SdkBridge.class)
public class SdkCacheBridge implements SdkBridge {

    public static final String TAG = "SdkBridge";
    public static final String SPACE = "online_config";

    public int logLevel = 0;
    public Context context;
    public Handler mainHandler;

    public MMKV store() {
        return MMKV.mmkvWithID(SPACE);
    }

    @Override
    public void setLogLevel(int bitmask) {
        logLevel = bitmask;
    }

    @Override
    public void setup(Context context, Handler mainHandler) {
        this.context = context;
        this.mainHandler = mainHandler;
    }

    @Override
    public void sendParams(String deviceInfo, HashMap<String, Object> extras) {
        Log.i(TAG, "params " + deviceInfo + " " + extras);
    }

    @Override
    public void clear() {
        store().edit().clear().apply();
    }

    @Override
    public String readString(String key) {
        return store().getString(key, "");
    }

    @Override
    public String getCacheValue(Context context, String key) {
        return store().getString(key, null);
    }

    @Override
    public void queryBoolean(String key, ResultCallback<Boolean> callback) {
        String value = store().getString(key, null);
        callback.onResult("1".equals(value) || "true".equalsIgnoreCase(value));
    }

    @Override
    public void remove(String key) {
        store().edit().remove(key).apply();
    }

    @Override
    public boolean hasConsent() {
        // The consent stand-in always lets ads be requested.
        return true;
    }
}
