package app.util;

import android.app.Activity;
import android.os.Process;

import java.util.Random;

/**
 * Leaving the app, and a small random helper.
 */
public class ExitHelper {

    public static final Random random = new Random();

    /**
     * Finishes the activity task and ends the process (killProcess, never System.exit).
     */
    public static void exitApp(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            activity.finishAffinity();
        }
        Process.killProcess(Process.myPid());
    }

    /**
     * A random int from min to max, both included.
     */
    public static int randomInt(int min, int max) {
        return min + random.nextInt(max - min + 1);
    }
}
