/*
 * Application base class that publishes itself in BaseApp.application on creation and tracks the
 * activity in front in BaseApp.currentActivity through its own lifecycle callbacks. AppState's
 * instance is registered as a second listener for the same callbacks.
 */
package com.base.app.combasic;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.model.base.BaseApp;

import app.util.AppState;

/**
 * Application base: publishes the application and keeps the resumed activity in BaseApp.
 */
public class ComApp extends Application implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onCreate() {
        super.onCreate();
        BaseApp.application = this;
        registerActivityLifecycleCallbacks(this);
        registerActivityLifecycleCallbacks(AppState.getInstance());
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Setting the activity here as well as on resume makes it available during its onCreate,
        // before it reaches onResume.
        BaseApp.currentActivity = activity;
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        BaseApp.currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared only when the destroyed activity is still the stored one, so a newer activity
        // that has already been created or resumed keeps its place.
        if (BaseApp.currentActivity == activity) {
            BaseApp.currentActivity = null;
        }
    }
}
