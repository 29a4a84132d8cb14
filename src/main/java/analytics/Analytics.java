// Stands in for the analytics/online-config SDK facade (Umeng-style): events are written to the
// Android log, remote values come from a local settings store with the callers' defaults.
package analytics;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.model.base.BaseApp;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;

import app.util.OnlineConfig;
import app.util.SpUtils;
import app.util.ThreadPoolHelper;

/**
 * The app's analytics facade: logs events and page views, reads remote config values, shares
 * text, opens store/feedback/privacy pages and hops between threads.
 */
public class Analytics {

    public static final String TAG = "Analytics";

    /**
     * MMKV store holding the remote config values that were received (key to string value).
     */
    public static final String CONFIG_SPACE = "online_config";

    /**
     * Name of the page or module currently shown; set by the pages themselves.
     */
    public static String currentPage = "";
    public static String currentModule = "";

    private static Handler mainHandler;

    /**
     * Whether an earlier process had already launched the app; read once per process.
     */
    private static Boolean oldUser = null;

    // ---------------------------------------------------------------- events

    public static void logEvent(String event) {
        Log.i(TAG, "event " + event);
    }

    public static void logEvent(String event, String value) {
        Log.i(TAG, "event " + event + " = " + value);
    }

    public static void logEvent(String event, String key, String value) {
        Log.i(TAG, "event " + event + " {" + key + "=" + value + "}");
    }

    public static void logEvent(String event, Map<String, ?> params) {
        Log.i(TAG, "event " + event + " " + params);
    }

    public static void logEventWithParam(String event, String value) {
        logEvent(event, value);
    }

    public static void logEventOnly(String event) {
        logEvent(event);
    }

    public static void logSimpleEvent(String event) {
        logEvent(event);
    }

    public static void reportEvent(String event) {
        logEvent(event);
    }

    public static void reportEvent(String event, String value) {
        logEvent(event, value);
    }

    public static void logAction(String event, String value) {
        logEvent(event, value);
    }

    public static void track(String event, String value) {
        logEvent(event, value);
    }

    public static void trackEvent(String event, String value) {
        logEvent(event, value);
    }

    /**
     * A dialog or panel was shown.
     */
    public static void logShow(String name) {
        Log.i(TAG, "show " + name);
    }

    public static void logPageShow(String name) {
        logShow(name);
    }

    public static void logPageView(String name) {
        logShow(name);
    }

    /**
     * A page was opened; it also becomes currentPage.
     */
    public static void logPage(String page) {
        Log.i(TAG, "page " + page);
        currentPage = page;
    }

    public static void logPageStart(String page) {
        logPage(page);
    }

    public static void trackPage(String page) {
        logPage(page);
    }

    public static void logScreen(String page) {
        logPage(page);
    }

    public static void logCurrencyGain(int currencyType, int amount, int total, String from, Object item) {
        Log.i(TAG, "currency gain type=" + currencyType + " amount=" + amount + " total=" + total
                + " from=" + from + (item == null ? "" : " item=" + item));
    }

    public static void logDownloadStart(Context context, String key) {
        Log.i(TAG, "download start " + key);
    }

    public static void logDownloadFailed(Context context, String key, int seconds, String msg) {
        Log.i(TAG, "download failed " + key + " after " + seconds + "s: " + msg);
    }

    public static void logDownloadSuccess(Context context, String key, int seconds) {
        Log.i(TAG, "download done " + key + " in " + seconds + "s");
    }

    /**
     * Flushes pending events; events are written to the log at once, so this only notes it.
     */
    public static void refresh() {
        Log.d(TAG, "refresh");
    }

    // ---------------------------------------------------------------- remote config

    /**
     * The received value for key, else the SDK cache (OnlineConfig), else def.
     */
    public static String getConfigValue(Context context, String key, String def) {
        String value = SpUtils.getInstance().getStringInSpace(CONFIG_SPACE, key, null);
        if (!TextUtils.isEmpty(value)) {
            return value;
        }
        return OnlineConfig.getOnlineConfigParam(context, key, def);
    }

    public static String getConfigParam(Context context, String key, String def) {
        return getConfigValue(context, key, def);
    }

    public static String getConfig(Context context, String key, String def) {
        return getConfigValue(context, key, def);
    }

    public static String getString(Context context, String key, String def) {
        return getConfigValue(context, key, def);
    }

    private static boolean isOn(String key, String def) {
        return "1".equals(getConfigValue(BaseApp.app(), key, def));
    }

    public static boolean isShareEnabled() {
        return isOn("isShowShare", "1");
    }

    public static boolean isFeedbackEnabled() {
        return isOn("isShowFeedback", "1");
    }

    public static boolean isMoreSettingEnabled() {
        return isOn("isShowMoreSetting", "0");
    }

    /**
     * The cross-promotion entry ("more games").
     */
    public static boolean isEntryEnabled() {
        return isOn("isShowEntry", "0");
    }

    public static boolean isTestGroup(Context context) {
        return "1".equals(getConfigValue(context, "isTestGroup", "0"));
    }

    /**
     * True when rating prompts must not be shown (remote "skipReview").
     */
    public static boolean shouldSkip(Context context) {
        return "1".equals(getConfigValue(context, "skipReview", "0"));
    }

    public static boolean shouldUnlockLowLevels() {
        return isOn("unlockLowLevels", "0");
    }

    public static boolean isSwitchOn() {
        return isOn("mergeBodyList", "1");
    }

    /**
     * True when the app had been launched by an earlier process.
     */
    public static boolean isOldUser() {
        if (oldUser == null) {
            oldUser = SpUtils.getInstance().getBoolean2("ANALYTICS_LAUNCHED", false);
            SpUtils.getInstance().putBoolean2("ANALYTICS_LAUNCHED", true);
        }
        return oldUser;
    }

    // ---------------------------------------------------------------- ids and encoding

    /**
     * Device id for requests, made once and kept.
     */
    public static String getDbtId() {
        String id = SpUtils.getInstance().getString2("dbtId", "");
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString().replace("-", "");
            SpUtils.getInstance().putString2("dbtId", id);
        }
        return id;
    }

    /**
     * Request body encoding: Base64 of the UTF-8 JSON, no line breaks.
     */
    public static String encode(String json) {
        if (json == null) return null;
        return Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    // ---------------------------------------------------------------- store, share, pages

    public static boolean isRated(Context context) {
        return SpUtils.getInstance().getBoolean2("ANALYTICS_RATED", false);
    }

    /**
     * Opens the store page and remembers that the user went to rate.
     */
    public static void rateApp(Activity activity) {
        SpUtils.getInstance().putBoolean2("ANALYTICS_RATED", true);
        openAppReview(activity);
    }

    public static void openAppReview(Activity activity) {
        if (activity == null) return;
        String pkg = activity.getPackageName();
        if (!openUri(activity, "market://details?id=" + pkg)) {
            openUri(activity, "https://play.google.com/store/apps/details?id=" + pkg);
        }
    }

    public static void openPrivacy(Activity activity) {
        openUri(activity, getConfigValue(activity, "privacyUrl", "https://www.example.com/privacy.html"));
    }

    public static void openUserAgreement(Activity activity) {
        openUri(activity, getConfigValue(activity, "agreementUrl", "https://www.example.com/agreement.html"));
    }

    public static void openFeedback(Activity activity) {
        if (activity == null) return;
        String mail = getConfigValue(activity, "feedbackMail", "feedback@example.com");
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + mail));
        intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback " + activity.getPackageName());
        start(activity, intent);
    }

    public static void openEntry() {
        Activity activity = BaseApp.getActivity();
        if (activity == null) return;
        openUri(activity, getConfigValue(activity, "entryUrl", "market://search?q=pub:" + activity.getPackageName()));
    }

    /**
     * Shares plain text through the system chooser; the result comes back to the activity under
     * requestCode.
     */
    public static void shareText(Activity activity, String text, String title, int requestCode) {
        if (activity == null) return;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        if (!TextUtils.isEmpty(title)) intent.putExtra(Intent.EXTRA_SUBJECT, title);
        try {
            activity.startActivityForResult(Intent.createChooser(intent, title), requestCode);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "no app to share with", e);
        }
    }

    /**
     * Shares the text followed by the app's store link.
     */
    public static void shareLink(Context context, String text, int requestCode) {
        Activity activity = context instanceof Activity ? (Activity) context : BaseApp.getActivity();
        if (activity == null) return;
        String link = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
        shareText(activity, text + " " + link, "", requestCode);
    }

    public static void shareFromActivity(Activity activity, String text, String title, int requestCode) {
        shareText(activity, text, title, requestCode);
    }

    public static void shareFromContext(Context context, String text, int requestCode) {
        shareLink(context, text, requestCode);
    }

    public static void logEventActivity(Activity activity, String text, String title, int requestCode) {
        shareText(activity, text, title, requestCode);
    }

    public static void logEventContext(Context context, String text, int requestCode) {
        shareLink(context, text, requestCode);
    }

    private static boolean openUri(Context context, String uri) {
        if (context == null || TextUtils.isEmpty(uri)) return false;
        return start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
    }

    private static boolean start(Context context, Intent intent) {
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "no activity for " + intent, e);
            return false;
        }
    }

    // ---------------------------------------------------------------- threads

    private static Handler getMainHandler() {
        if (mainHandler == null) mainHandler = new Handler(Looper.getMainLooper());
        return mainHandler;
    }

    /**
     * Queues the task on the main thread.
     */
    public static void post(Runnable runnable) {
        getMainHandler().post(runnable);
    }

    public static void postToMain(Runnable runnable) {
        post(runnable);
    }

    /**
     * Runs the task now when already on the main thread, else queues it there.
     */
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            post(runnable);
        }
    }

    public static void runOnMainThread(Runnable runnable) {
        runOnUiThread(runnable);
    }

    /**
     * Runs the task on a background thread.
     */
    public static void runAsync(Runnable runnable) {
        ThreadPoolHelper.getInstance().executeMoreTime(runnable);
    }
}
