/*
 * Runs the consent step as a plugin: startPlugin looks up the registered SplashAdapter and starts
 * its splash, and when the splash ends it reports this plugin's order value to the listener. Both
 * splash outcomes end the step the same way, so the listener learns only that the step is over,
 * not the consent result.
 */
package consent;

import app.util.Logger;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import androidx.annotation.Nullable;

import com.google.auto.service.AutoService;

import service.ModuleRegistry;
import plugin.Plugin;

import callback.PluginListener;
import callback.SplashCallback;

import ads.SplashAdapter;

@AutoService(Plugin.class)
public class GdprPlugin implements Plugin {
    public PluginListener listener = null;

    @Override
    public void setListener(@Nullable PluginListener listener) {
        this.listener = listener;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public int getOrder() {
        // The same value identifies this plugin when it reports its exit.
        return 1000;
    }

    @Override
    public void startPlugin(Activity activity, Handler handler) {
        //默认判断家庭计划
        //否则获取gdpr
        SplashAdapter service = ModuleRegistry.getInstance().get(SplashAdapter.class);

        Logger.debug("GDPRPlugin", "start count down....>");
        service.showSplash(activity, new SplashCallback() {
            @Override
            public void onSplashFinished() {
                // When no listener is set, the end of the step is not reported.
                if(listener != null)
                    listener.onPluginExit(getOrder());
            }

            @Override
            public void onSplashSkipped() {
                if(listener != null)
                    listener.onPluginExit(getOrder());
            }
        });
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

    }


}
