// Stands in for the ad SDK's AdManager: plays no ad. An interstitial reports closed at once, a
// rewarded ad reports the reward earned.
package admanager;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import adcallback.AdCallback;

public class AdManager {

    public static final String TAG = "AdManager";

    /** Result passed to AdCallback when the reward is earned. */
    public static final int RESULT_REWARDED = 1;

    public static AdManager instance;

    public final Handler handler = new Handler(Looper.getMainLooper());

    public static AdManager getInstance() {
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager();
                }
            }
        }
        return instance;
    }

    /**
     * Interstitial: nothing is shown, so it counts as closed straight away.
     */
    public void showAd(Activity activity, String placement, String source) {
        Log.i(TAG, "interstitial " + placement + "/" + source + ": no ad, closed");
    }

    public void showInterstitial(Activity activity, String placement, String source) {
        showAd(activity, placement, source);
    }

    public void showRewardAd(Activity activity, String posId, AdCallback callback) {
        showRewardAd(activity, posId, null, callback);
    }

    /**
     * Rewarded: no ad plays; the reward is reported as earned on the main thread.
     */
    public void showRewardAd(Activity activity, String posId, String subPosId, final AdCallback callback) {
        Log.i(TAG, "rewarded " + posId + (subPosId == null ? "" : "/" + subPosId) + ": no ad, reward earned");
        if (callback == null) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onAdResult(RESULT_REWARDED);
            }
        });
    }

    public void showRewardedAd(Activity activity, String scene, String id, String extra, AdCallback callback) {
        showRewardAd(activity, scene, id, callback);
    }

    public void preloadAd() {
        Log.i(TAG, "preload: nothing to load");
    }

    public void destroyAd() {
        Log.i(TAG, "destroy: nothing loaded");
    }
}
