package app.lifecycle;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

/**
 * Follows the main activity's life (@AutoService(LifecycleListener.class), found by
 * ModuleRegistry): onPrepare when it is created, onStart once the start-up plugins are done.
 */
public interface LifecycleListener {

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onPrepare(Activity activity, Handler handler);

    void onStart(Activity activity, Handler handler);

    void onResume();

    void onPause();

    void onDestroy();
}
