package plugin;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import callback.PluginListener;

/**
 * A start-up step run by the main activity, one after another by getOrder (lowest first).
 * A plugin reports its end through PluginListener.onPluginExit(getOrder()).
 */
public interface Plugin {

    void setListener(PluginListener listener);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    int getOrder();

    void startPlugin(Activity activity, Handler handler);

    void onResume();

    void onPause();

    void onDestroy();
}
