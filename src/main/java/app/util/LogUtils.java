package app.util;

import android.util.Log;

/**
 * Debug logging of the network layer; silent unless debug is on.
 */
public class LogUtils {

    public static boolean debug = false;

    public static void log(String msg) {
        if (debug) {
            Log.d("LogUtils", msg);
        }
    }
}
