package app.util2;

import android.content.Context;

import analytics.Analytics;

import java.util.HashMap;

/**
 * Analytics of a task reward claimed (type 1 = colouring count, 2 = colouring time).
 */
public class RewardReporter {

    public static void report(Context context, int type, String key, int amount, int total) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("task", key);
        params.put("amount", amount);
        params.put("total", total);
        Analytics.logEvent("task_reward", params);
    }
}
