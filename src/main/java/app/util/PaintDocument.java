package app.util;

import android.content.Context;

/**
 * Remembers the first launch and counts the days since: the install day is day 1.
 */
public class PaintDocument {

    public static PaintDocument instance;

    public final String firstLaunchKey = "SP_KEY_FIRST_LAUNCH_TIME";

    /** First launch time in ms; 0 until loaded. */
    public long firstLaunchTime;

    public static PaintDocument getInstance(Context context) {
        return getInstance();
    }

    public static PaintDocument getInstance() {
        if (instance == null) {
            synchronized (PaintDocument.class) {
                if (instance == null) {
                    instance = new PaintDocument();
                }
            }
        }
        return instance;
    }

    /** Reads the stored first launch, storing now on the very first launch. */
    public PaintDocument load(Context context) {
        long stored = SpUtils.getInstance().getLong2(firstLaunchKey, 0);
        if (stored == 0) {
            stored = System.currentTimeMillis();
            SpUtils.getInstance().putLong2(firstLaunchKey, stored);
        }
        firstLaunchTime = stored;
        return this;
    }

    /** Calendar days since the first launch, counting the install day as 1. */
    public int getDaysSince(Context context) {
        if (firstLaunchTime == 0) {
            load(context);
        }
        java.util.Calendar first = java.util.Calendar.getInstance();
        first.setTimeInMillis(firstLaunchTime);
        first.set(java.util.Calendar.HOUR_OF_DAY, 0);
        first.set(java.util.Calendar.MINUTE, 0);
        first.set(java.util.Calendar.SECOND, 0);
        first.set(java.util.Calendar.MILLISECOND, 0);
        long days = (System.currentTimeMillis() - first.getTimeInMillis()) / (24L * 60 * 60 * 1000);
        return (int) days + 1;
    }

    /** The day number the catalogue pushes new pictures for (same as getDaysSince). */
    public int getPushDay(Context context) {
        return getDaysSince(context);
    }
}
