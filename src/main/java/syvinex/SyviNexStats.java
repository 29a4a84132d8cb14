/*
 * Sends game analytics events through Analytics.logEvent. Every level event starts from
 * buildParams, which holds the game name, a fixed mode and the level. Some events then add a
 * "_duration" value, and the load events convert it from milliseconds to seconds. reportAppStart
 * sends only the game name.
 */
package syvinex;

import android.text.TextUtils;

import analytics.Analytics;

import java.util.HashMap;

public class SyviNexStats {

    /**
     * For example, level 5 gives mode_level 5 when regular is true and 10005 when it is false, so
     * the two kinds of level never share a reported number.
     */
    public static HashMap<String, Object> buildParams(long level, boolean regular) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("game_name", getGameName());
        hashMap.put("mode_name", "color");
        // Non-regular levels are reported with a 10000 offset
        if (regular) {
            hashMap.put("mode_level", Long.valueOf(level));
        } else {
            hashMap.put("mode_level", Long.valueOf(level + 10000));
        }
        return hashMap;
    }

    public static void reportAppStart() {
        HashMap<String, Object> hashMap = new HashMap<>();
        String gameName = getGameName();
        // getGameName always returns "Syvinex", so the "1" fallback only applies if that changes.
        hashMap.put("game_name", TextUtils.isEmpty(gameName) ? "1" : gameName);
        Analytics.logEvent("start", hashMap);
    }

    public static void reportStart(long level, boolean regular) {
        Analytics.logEvent("game_start", buildParams(level, regular));
    }

    public static void reportFail(long level, int duration, boolean regular) {
        HashMap<String, Object> params = buildParams(level, regular);
        // The duration is passed through unchanged here, while the load events below divide it by
        // 1000.
        params.put("_duration", Integer.valueOf(duration));
        Analytics.logEvent("game_fail", params);
    }

    public static void reportComplete(long level, int duration, boolean regular) {
        HashMap<String, Object> params = buildParams(level, regular);
        params.put("_duration", Integer.valueOf(duration));
        Analytics.logEvent("game_complete", params);
    }

    public static void reportContinue(long level, boolean regular) {
        HashMap<String, Object> params = buildParams(level, regular);
        // Continue events always report a zero duration, which keeps the key present for consumers
        // that expect it.
        params.put("_duration", 0);
        Analytics.logEvent("game_continue", params);
    }

    public static void reportLoadStart(long level, boolean regular) {
        HashMap<String, Object> params = buildParams(level, regular);
        Analytics.logEvent("game_loadstart", params);
    }

    public static void reportLevelGaming(long level, int duration, boolean regular) {
        HashMap<String, Object> params = buildParams(level, regular);
        params.put("_duration", Integer.valueOf(duration));
        Analytics.logEvent("level_gaming", params);
    }

    public static void reportLoadOver(long level, int duration, boolean regular) {
        HashMap<String, Object> params = buildParams(level, regular);
        // Integer division truncates, for example 2500 ms is reported as 2 and anything under 1000
        // ms as 0.
        params.put("_duration", Integer.valueOf(duration / 1000));
        Analytics.logEvent("game_loadover", params);
    }

    public static void reportLoadFail(long level, int duration, boolean regular) {
        HashMap<String, Object> params = buildParams(level, regular);
        params.put("_duration", Integer.valueOf(duration / 1000));
        // Every load failure gets the same "_case" text, whatever the cause was.
        params.put("_case", "unzip fail");
        Analytics.logEvent("game_loadfail", params);
    }

    /**
     * This single constant supplies game_name to both buildParams and reportAppStart.
     */
    public static String getGameName() {
        return "Syvinex";
    }
}
