/*
 * Adapts GdprHelper to SplashAdapter: availability mirrors canShowPersonalAds, showing means a
 * home-plan user, and showSplash runs one consent round.
 */
package consent;

import android.app.Activity;

import com.google.auto.service.AutoService;

import callback.SplashCallback;

import ads.SplashAdapter;

@AutoService(SplashAdapter.class)
public class GdprServiceImpl implements SplashAdapter {

    @Override
    public boolean isAvailable() {
        return GdprHelper.getInstance().canShowPersonalAds();
    }

    @Override
    public boolean isShowing() {
        return GdprHelper.getInstance().homePlan;
    }

    @Override
    public void showSplash(Activity activity, SplashCallback callback) {
        GdprHelper.getInstance().init(activity, new GdprHelper.ConsentCallback() {
            @Override
            public void onComplete(boolean result) {
                // A true result, reported when privacy options are required, maps to skipped. A
                // false result, including timeout, failure and home plan, maps to finished.
                if(result)
                    callback.onSplashSkipped();
                else
                    callback.onSplashFinished();
            }
        });
    }
}
