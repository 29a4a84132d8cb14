// Stands in for the ad SDK's API video network: it loads and plays no video, so every config
// request reports no fill.
package ads.video;

import android.content.Context;
import android.util.Log;

import ads.callback.AdCallback;

public class VideoAdManager {

    public static final String TAG = "VideoAdManager";

    /** Failure code when no video is available. */
    public static final int NO_FILL = 3;

    public static VideoAdManager instance;

    /** Place of this network in the waterfall; higher is asked first. */
    public int priority = 1;

    public boolean initialized = false;

    public static VideoAdManager getInstance() {
        if (instance == null) {
            synchronized (VideoAdManager.class) {
                if (instance == null) {
                    instance = new VideoAdManager();
                }
            }
        }
        return instance;
    }

    public int getPriority() {
        return priority;
    }

    public void init(Context context) {
        initialized = true;
        Log.i(TAG, "API video network registered");
    }

    public void fetchConfig(String config, AdCallback callback) {
        Log.i(TAG, "config " + config + ": no video");
        if (callback != null) callback.onFail(NO_FILL);
    }
}
