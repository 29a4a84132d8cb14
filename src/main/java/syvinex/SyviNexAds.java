/*
 * Shows ads that gate dress unlocking and interstitial breaks, always on the activity that BaseApp
 * currently reports. A rewarded ad result of 1 unlocks the dress through FinalDressManager before
 * the caller's callback fires. The two-argument unlockDress simply forwards with no scene.
 */
package syvinex;

import app.lanrerel.FinalDressManager;

import app.util.ToastUtils;

import android.app.Activity;
import android.text.TextUtils;

import ads.ResultCallback;

import com.app.newziyou.R;
import com.model.base.BaseApp;

import app.util2.RemoteConfig;

import admanager.AdManager;

import adcallback.AdCallback;

public class SyviNexAds {
    public static void unlockDress(String id, String scene, final ResultCallback<Boolean> resultCallback) {
        Activity activity = BaseApp.getActivity();
        // With no live activity the call returns silently, so resultCallback is never invoked and
        // callers must not wait on it.
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        // An empty or null scene falls back to "unLockDress" as the placement name.
        AdManager.getInstance().showRewardedAd(activity, TextUtils.isEmpty(scene) ? "unLockDress" : scene, id, null, new AdCallback() {
            @Override
            public void onAdResult(int i) {
                // Only result code 1 counts as a reward; any other code shows a toast and leaves
                // the callback uncalled.
                if (i == 1) {
                    FinalDressManager.getInstance().unlockDress(id);
                    ResultCallback<Boolean> callback = resultCallback;
                    if (callback != null) {
                        callback.onResult(Boolean.TRUE);
                        return;
                    }
                    return;
                }
                ToastUtils.getInstance().show2(BaseApp.app(), BaseApp.app().getString(R.string.free_color_124));
            }
        });
    }

    public static void showAd(String id) {
        Activity activity = BaseApp.getActivity();
        // Unlike the rewarded path, interstitials also require RemoteConfig.isNotBlocked().
        if (activity != null && !activity.isDestroyed() && RemoteConfig.isNotBlocked()) {
            AdManager.getInstance().showInterstitial(activity, "Syvinex", id);
        }
    }

    public static void unlockDress(String id, final ResultCallback<Boolean> resultCallback) {
        unlockDress(id, null, resultCallback);
    }
}
