// Stands in for the ad/analytics SDK's init callback: logs the SDK start and the errors it is
// told about (the ANR watchdog reports here), and keeps the last of each.
package sdk;

import android.content.Context;
import android.util.Log;

import com.google.auto.service.AutoService;

import ads.InitCallback;

@AutoService(InitCallback.class)
public class SdkInitCallback implements InitCallback {

    public static final String TAG = "SdkInit";

    public volatile boolean initialized = false;
    public volatile int lastErrorCode = 0;
    public volatile Throwable lastException;

    @Override
    public boolean isInitialized() {
        return initialized;
    }

    @Override
    public void onStart(Context context, String configUrl) {
        initialized = true;
        Log.i(TAG, "start " + configUrl);
    }

    @Override
    public void onErrorCode(int errorCode) {
        lastErrorCode = errorCode;
        Log.w(TAG, "error code " + errorCode);
    }

    @Override
    public void onException(Throwable ex) {
        lastException = ex;
        Log.w(TAG, "exception", ex);
    }
}
