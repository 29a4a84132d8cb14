package ads;

import android.app.Activity;

/**
 * Интерфейс для получения событий активности (Activity).
 */
public interface ActivityListener {

    /**
     * One abstract method, so a lambda can implement it.
     */
    void onActivityReady(Activity activity);
}
