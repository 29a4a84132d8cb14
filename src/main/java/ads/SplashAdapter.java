/*
 * Shows a splash screen on an Activity, reporting through a SplashCallback; isShowing and
 * isAvailable expose its state.
 */
package ads;

import android.app.Activity;

import callback.SplashCallback;

/**
 * Интерфейс адаптера для показа сплеш-экрана.
 */
public interface SplashAdapter {

    void showSplash(
        Activity activity,
        SplashCallback callback
    );

    boolean isShowing();

    boolean isAvailable();
}
