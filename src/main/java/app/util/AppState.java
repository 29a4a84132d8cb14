/*
 * onActivityStarted adds one and onActivityStopped subtracts one, so the count is the number of
 * started activities and isBackground is true once every started one has stopped. The count is
 * only right if the instance is registered before the first activity starts.
 */
package app.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Whether the app is in the background: counts the started activities (ComApp registers it as
 * activity lifecycle callbacks). Background means no activity is started.
 */
public class AppState implements Application.ActivityLifecycleCallbacks {

    /**
     * volatile so the double-checked locking in getInstance sees a fully built instance.
     */
    public static volatile AppState instance;

    public volatile int startedCount = 0;

    public static AppState getInstance() {
        if (instance == null) {
            synchronized (AppState.class) {
                if (instance == null) {
                    instance = new AppState();
                }
            }
        }
        return instance;
    }

    public boolean isBackground() {
        // <= rather than == so a count that has gone below zero still reads as background.
        return startedCount <= 0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // When A opens B, B starts before A stops, so the count goes 1, 2, 1 and never reaches 0;
        // isBackground stays false.
        startedCount--;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
