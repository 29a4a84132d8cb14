/*
 * Tracks a daily colouring task in SpUtils storage: the count of finished colour sources and the
 * accumulated colouring time, both reset when the calendar day changes. refreshDailyState does the
 * day rollover and loads the count limit and time goal from remote config, so it should run before
 * checkColorReward. checkColorReward compares the stored totals with those thresholds and shows
 * one of the task dialogs. The thresholds start at 5 and 40 until they are refreshed.
 */
package app.asset;

import com.model.base.BaseApp;

import analytics.Analytics;
import app.dialog.DailyTaskDialog;
import app.dialog.FinishTaskDialog;
import app.dialog.FinishTaskDialog2;
import app.util.SpUtils;
import ads.ResultCallback;
import config.AppConfig;

import java.util.Calendar;

/**
 * 每日用色任务：统计完成的色源数量和用色时长，满足条件时弹出领取弹窗
 */
public class DailyColorTracker {

    public static DailyColorTracker instance;
    public static DailyColorTracker getInstance() {
        if (instance == null) {
            synchronized (DailyColorTracker.class) {
                if (instance == null) {
                    instance = new DailyColorTracker();
                }
            }
        }
        return instance;
    }

    /**
     * Cache of the stored key count; it stays null until getAdKeysCount or addAdKeys loads it.
     */
    public Integer adKeysCount;
    public int dailyAdLimit = 5;
    public int colorMinutesGoal = 40; // 分钟目标（远程配置 daily_time_get_ad_card，默认 40）

    /**
     * 累加用色时长，传入值除以 60 后存入
     */
    public void addColorMinutes(float minutes) {
        // The stored total is in units of the argument divided by 60, and checkColorReward
        // compares it directly with colorMinutesGoal: passing 90 adds 1.5, and 2400 in total
        // reaches the default goal of 40.
        float hadColorMinutes = getColorMinutes();
        hadColorMinutes += minutes / 60.0f;
        SpUtils.getInstance().putFloat2(SP_KEY_DAILY_COLOR_TIMES_IMES, hadColorMinutes);
    }

    /**
     * Counts one finished colour source for today and marks that one was finished, which
     * checkColorReward reads to show the progress prompt.
     */
    public void addFinishedColor() {
        SpUtils.getInstance().putInt2(SP_KEY_DAILY_FINSH_COLOR_SOURCE_COUNT, getFinishedColorCount() + 1);
        SpUtils.getInstance().putBoolean2("SP_KEY_DAILY_HAD_FINSH_ONE_COLOR", true);
    }

    public void addAdKeys(int count) {
        // There is no bound or sign check, so a negative count lowers the stored total; the cache
        // and storage are updated together.
        int hadKeysCount = getAdKeysCount();
        hadKeysCount += count;
        adKeysCount = hadKeysCount;
        SpUtils.getInstance().putInt2(SP_KEY_USER_HAD_AD_KEYS_COUNT, hadKeysCount);
    }

    public int getAdKeysCount() {
        if (adKeysCount == null) {
            adKeysCount = SpUtils.getInstance().getInt2(SP_KEY_USER_HAD_AD_KEYS_COUNT, 0);
        }
        return adKeysCount;
    }
    public String getColorProgressText() {
        int cur = getFinishedColorCount();
        // The count is capped for display only: 7 finished with a limit of 5 gives "5/5", and 2
        // gives "2/5".
        cur = Math.min(dailyAdLimit, cur);
        return "" + (cur + ("/") + dailyAdLimit);
    }


    /**
     * 获得累积已使用色源分钟数（本地计数）
     */
    public float getColorMinutes() {
        return SpUtils.getInstance().getFloat2(SP_KEY_DAILY_COLOR_TIMES_IMES, 0);
    }

    public int getFinishedColorCount() {
        return SpUtils.getInstance().getInt2(SP_KEY_DAILY_FINSH_COLOR_SOURCE_COUNT, 0);
    }


    /**
     * 跨天时重置每日数据，并拉取远程配置
     */
    public void refreshDailyState() {
        if (!isEnabled()) {
            return;
        }

        // isSameDayAsLaunch also rewrites the stored launch time when the day has changed, so a
        // second call on the same new day returns true and does not reset again.
        if (!isSameDayAsLaunch()) {
            // 从昨天到今天
            SpUtils.getInstance().putBoolean2(SP_KEY_DAILY_HAD_GET_FINSH_COLOR, false);
            SpUtils.getInstance().putBoolean2(SP_KEY_DAILY_COLOR_40MINUTE_REWAR, false);
            SpUtils.getInstance().putInt2(SP_KEY_DAILY_FINSH_COLOR_SOURCE_COUNT, 0);
            SpUtils.getInstance().putBoolean2(SP_KEY_DAILY_USER_FIRST_ENTER_GAME, true); // 今天第一次进入

            SpUtils.getInstance().putFloat2(SP_KEY_DAILY_COLOR_TIMES_IMES, 0); // 重置每天用色时长
        }

        // 从远程配置拉取 dailyAdLimit / colorMinutesGoal
        final String colorKey = Analytics.getConfig(BaseApp.getActivity(), "daily_ad_card", "5");
        final String colorTimes = Analytics.getConfig(BaseApp.getActivity(), "daily_time_get_ad_card", "40");
        try {
            dailyAdLimit = Integer.parseInt(colorKey);
            colorMinutesGoal = Integer.parseInt(colorTimes);
        } catch (Exception e) {

        }

    }

    private final String SP_KEY_DAILY_COLOR_TIMES_IMES = "SP_KEY_DAILY_COLOR_TIMES_IMES"; // 用户当天使用色源的 累积时间
    public final String SP_KEY_DAILY_FINSH_COLOR_SOURCE_COUNT = "SP_KEY_DAILY_FINSH_COLOR_SOURCE_COUNT";
    public final String SP_KEY_DAILY_USER_FIRST_ENTER_GAME = "SP_KEY_DAILY_USER_FIRST_ENTER_GAME";
    public final String SP_KEY_DAILY_HAD_GET_FINSH_COLOR = "SP_KEY_DAILY_HAD_GET_FINSH_COLOR";
    private final String SP_KEY_DAILY_COLOR_40MINUTE_REWAR = "SP_KEY_DAILY_COLOR_40MINUTE_REWAR";
    private final String SP_KEY_USER_HAD_AD_KEYS_COUNT = "SP_KEY_USER_HAD_AD_KEYS_COUNT";

    /**
     * 与上次记录的启动时间比较，非同一天时更新记录。
     *
     * @return true 为同一天，false 为已跨天或当前时间早于记录时间
     */
    public final boolean isSameDayAsLaunch() {
        long curTs = System.currentTimeMillis() / 1000;
        // Timestamps are in seconds. On the very first run lastTs stays 0 here even though the
        // current time is stored, so the comparison is against the epoch and the method reports a
        // new day.
        long lastTs = SpUtils.getInstance().getLong2("launchTimeAndDay", 0);
        if (lastTs == 0) {
            SpUtils.getInstance().putLong2("launchTimeAndDay", curTs);
        }

        // The record is kept after the clock moves backwards, so every call returns false until
        // the clock passes the stored time again.
        if (curTs < lastTs) {
            // 当前 启动时间小于上次启动时间做保护
            return false;
        }

        boolean isSameDay = isSameDay(lastTs, curTs);
        if (!isSameDay) {
            SpUtils.getInstance().putLong2("launchTimeAndDay", curTs);
        }
        return isSameDay;
    }

    /**
     * 比较两个时间戳（秒）是否为同一天
     */
    public static boolean isSameDay(long time1InSeconds, long time2InSeconds) {
        // Calendar.getInstance uses the default time zone, so days are local calendar days: 23:59
        // and 00:01 the next day differ although they are only two minutes apart.
        Calendar cal1 = Calendar.getInstance();
        cal1.setTimeInMillis(time1InSeconds * 1000L);

        Calendar cal2 = Calendar.getInstance();
        cal2.setTimeInMillis(time2InSeconds * 1000L);

        return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
                cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH) &&
                cal1.get(Calendar.DAY_OF_MONTH) == cal2.get(Calendar.DAY_OF_MONTH);
    }


    public boolean isEnabled() {
        return AppConfig.featureEnabled;
    }

    /**
     * 检查是否满足领取条件，显示相应弹窗
     */
    public void checkColorReward(boolean isHomeFragment) {
        if (!isEnabled()) return;
        final boolean hadGotReward = SpUtils.getInstance().getBoolean2(DailyColorTracker.getInstance().SP_KEY_DAILY_HAD_GET_FINSH_COLOR, false);
        final boolean hadGot40MinuteReward = SpUtils.getInstance().getBoolean2(DailyColorTracker.getInstance().SP_KEY_DAILY_COLOR_40MINUTE_REWAR, false);
        if (hadGotReward && hadGot40MinuteReward) return;

        // The time goal is checked first and the method returns after showing its dialog, so a
        // call that meets both goals shows only the time dialog.
        if (getColorMinutes() >= colorMinutesGoal && !hadGot40MinuteReward) {
            FinishTaskDialog.showDialog(new ResultCallback<Boolean>() {
                @Override
                public void onResult(Boolean result) {
                    if (result) {
                        DailyTaskDialog.showDialog(isHomeFragment);
                    }
                }
            });
            return;
        }

        if (hadGotReward) return;
        int colorCount = SpUtils.getInstance().getInt2(SP_KEY_DAILY_FINSH_COLOR_SOURCE_COUNT, 0);
        if (colorCount == 0) return;
        if (colorCount >= dailyAdLimit) {
            FinishTaskDialog2.showFinishTask(true, new ResultCallback<Boolean>() {
                @Override
                public void onResult(Boolean result) {
                    if (result) {
                        DailyTaskDialog.showDialog(isHomeFragment);
                    }
                }
            });
        } else if (SpUtils.getInstance().getBoolean2("SP_KEY_DAILY_HAD_FINSH_ONE_COLOR", false)) {
            FinishTaskDialog2.showFinishTask(false, null);
            SpUtils.getInstance().putBoolean2("SP_KEY_DAILY_HAD_FINSH_ONE_COLOR", false);
        }
    }

}
