/*
 * Reads display metrics from the app's resources once the app exists, and from the system metrics
 * before that. The screen-width helpers use the given activity's metrics when there is one. dp2px,
 * dip2px and dp all call dpToPx.
 */
package app.util2;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.model.base.BaseApp;

/**
 * dp/sp to pixel conversions with the app's display metrics, and the screen width.
 */
public class DensityUtil {

    private static DisplayMetrics metrics() {
        return BaseApp.app() != null ? BaseApp.app().getResources().getDisplayMetrics()
                : Resources.getSystem().getDisplayMetrics();
    }

    /**
     * dp to whole pixels, rounded.
     */
    public static int dpToPx(float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 is
        // 27.5 + 0.5, which gives 28 px.
        return (int) (dp * metrics().density + 0.5f);
    }

    public static int dp2px(float dp) {
        return dpToPx(dp);
    }

    public static int dip2px(float dp) {
        return dpToPx(dp);
    }

    public static int dp(float dp) {
        return dpToPx(dp);
    }

    public static float px2dp(float px) {
        // Unrounded inverse of dpToPx: 28 px at density 2.75 gives about 10.18 dp.
        return px / metrics().density;
    }

    public static float spToPx(float sp) {
        // scaledDensity includes the user's font-size setting, so sp sizes grow with it; the
        // result is not rounded.
        return sp * metrics().scaledDensity;
    }

    public static float sp2px(float sp) {
        return spToPx(sp);
    }

    public static int getScreenWidth(Activity activity) {
        DisplayMetrics dm = activity != null ? activity.getResources().getDisplayMetrics() : metrics();
        return dm.widthPixels;
    }

    public static int getScreenWidthDp(Activity activity) {
        DisplayMetrics dm = activity != null ? activity.getResources().getDisplayMetrics() : metrics();
        // Truncates: 1080 px at density 2.75 is 392.7, returned as 392.
        return (int) (dm.widthPixels / dm.density);
    }
}
