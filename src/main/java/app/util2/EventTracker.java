/*
 * Each method sends one event under the page "FreeColor" with an action name and a detail built
 * from the picture id. The load, load-failure and save details add ":" and then the duration or
 * the file path.
 */
package app.util2;

import com.sabe.tada.aebn.MaterialEntity;

import analytics.Analytics;

/**
 * Colouring-screen events (open, load, load failure, start, continue, save) through the app's
 * Analytics facade, keyed by picture id.
 */
public class EventTracker {
    public static final String PAGE = "FreeColor";

    public static String idOf(MaterialEntity pic) {
        // A null picture gives an empty id, so a load detail reads ":1200" instead of throwing.
        return pic == null ? "" : String.valueOf(pic.id);
    }

    public static void trackOpen(MaterialEntity pic) {
        Analytics.logEvent(PAGE, "open", idOf(pic));
    }

    public static void trackLoad(MaterialEntity pic, int ms) {
        // For example, picture 42 loaded in 1200 ms sends the detail "42:1200".
        Analytics.logEvent(PAGE, "load", idOf(pic) + ":" + ms);
    }

    public static void trackLoadFailed(MaterialEntity pic, int ms) {
        Analytics.logEvent(PAGE, "loadFailed", idOf(pic) + ":" + ms);
    }

    public static void trackStart(MaterialEntity pic) {
        Analytics.logEvent(PAGE, "start", idOf(pic));
    }

    public static void trackContinue(MaterialEntity pic) {
        Analytics.logEvent(PAGE, "continue", idOf(pic));
    }

    public static void trackSave(MaterialEntity pic, String path) {
        Analytics.logEvent(PAGE, "save", idOf(pic) + ":" + path);
    }
}
