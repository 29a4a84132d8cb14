package navigation;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Opens targets outside the app: web pages in the browser, and other apps by a deep link or by
 * their package id (the app itself when installed, else its store page).
 */
public class Navigator {

    public static void openWebUrl(Activity activity, String url) {
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        start(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * A value with a scheme ("scheme://...") is opened as a link; a plain package id launches that
     * app, or opens its store page when it is not installed.
     */
    public static void openDeepLink(Activity activity, String link) {
        if (activity == null || TextUtils.isEmpty(link)) {
            return;
        }
        Intent intent;
        if (link.contains("://")) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        } else {
            intent = activity.getPackageManager().getLaunchIntentForPackage(link);
        }
        if ((intent != null && start(activity, intent)) || link.contains("://")) {
            return;
        }
        if (!start(activity, new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + link)))) {
            openWebUrl(activity, "https://play.google.com/store/apps/details?id=" + link);
        }
    }

    private static boolean start(Activity activity, Intent intent) {
        try {
            activity.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
