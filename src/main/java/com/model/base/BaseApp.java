package com.model.base;

import android.app.Activity;
import android.app.Application;

/**
 * The running application and the activity in front, set by ComApp.
 */
public class BaseApp {

    public static Application application;

    public static Activity currentActivity;

    public static Application app() {
        return application;
    }

    public static Activity getActivity() {
        return currentActivity;
    }
}
