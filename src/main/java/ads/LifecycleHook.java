package ads;

import android.app.Activity;

/**
 * Хуки жизненного цикла Activity.
 */
public interface LifecycleHook {

    /**
     * Keeping the Activity after onDestroyed stops it from being garbage collected.
     */
    void onCreated(Activity activity);

    void onDestroyed(Activity activity);
}
