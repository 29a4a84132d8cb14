/*
 * Reads a cached remote config value through the SdkBridge service registered in ModuleRegistry,
 * logging each lookup.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;

import ads.SdkBridge;
import service.ModuleRegistry;

public class OnlineConfig {

    /**
     * Returns def when the bridge is not registered or the cached value is null or empty;
     * otherwise it returns the cached string as is.
     */
    public static String getOnlineConfigParam(Context context, String string, String def) {
        SdkBridge sdkBridge = ModuleRegistry.getInstance().get(SdkBridge.class);
        if (sdkBridge != null){
            String result = sdkBridge.getCacheValue(context, string);
            Logger.debug("getOnlineConfigParams key:" + string + " result:" + result);
            if (TextUtils.isEmpty(result)) {
                return def;
            }
            return result;
        }else {
            Logger.error("getOnlineConfigParams service is null");
        }
        return def;
    }
}
