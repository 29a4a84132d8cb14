/*
 * Routes ad requests to the AdManager singleton, always passing BaseApp's current activity. Reward
 * results come back as integer codes, and onAdResult turns them into a 1 or 0 for the caller's
 * callback.
 */
package app.asset;

import ads.ResultCallback;
import admanager.AdManager;
import com.app.newziyou.R;
import com.model.base.BaseApp;
import app.util2.RemoteConfig;
import app.util.ToastUtils;

public class AdHelper {
    public static AdHelper instance;
    public static AdHelper getInstance() {
        if (instance == null) {
            synchronized (AdHelper.class) {
                if (instance == null) {
                    instance = new AdHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Code 1 passes 1 to the callback. Code 2 shows a toast and passes 0. Any other code is
     * ignored and the callback is never called.
     */
    public static void onAdResult(ResultCallback<Integer> resultCallback, int result) {
        if (result == 1) {
            if (resultCallback != null) {
                resultCallback.onResult(1);
            }
        } else if (result == 2) {
            ToastUtils.getInstance().show2(BaseApp.app(), BaseApp.app().getString(R.string.free_color_124));
            if (resultCallback != null) {
                resultCallback.onResult(0);
            }
        }
    }

    public void showNewZiyouAd(String source) {
        // When RemoteConfig blocks ads, this returns without contacting AdManager.
        if (!RemoteConfig.isNotBlocked()) {
            return;
        }
        AdManager.getInstance().showAd(BaseApp.getActivity(), "newZiyouTuse", source);
    }

    public void showRewardAd(String source, ResultCallback<Integer> resultCallback) {
        AdManager.getInstance().showRewardAd(BaseApp.getActivity(), source, result -> AdHelper.onAdResult(resultCallback, result));
    }

    public void preloadAd() {
        AdManager.getInstance().preloadAd();
    }

    public void destroyAd() {
        AdManager.getInstance().destroyAd();
    }
}
