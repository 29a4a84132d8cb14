package plugin;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.util.Logger;
import callback.PluginListener;
import service.ModuleRegistry;

/**
 * Runs the registered start-up plugins (@AutoService(Plugin.class), found by ModuleRegistry)
 * one after another in getOrder order; each starts when the one before has exited. When the last
 * has exited, onFinished runs once.
 */
public class PluginChain implements PluginListener {

    public final List<Plugin> plugins = new ArrayList<>();
    public Activity activity;
    public Handler handler;
    public Runnable onFinished;
    /** Index of the plugin running now; plugins.size() once all have exited. */
    public int current = -1;

    public PluginChain() {
        plugins.addAll(ModuleRegistry.getInstance().getAll(Plugin.class));
        Collections.sort(plugins, new Comparator<Plugin>() {
            @Override
            public int compare(Plugin a, Plugin b) {
                return Integer.compare(a.getOrder(), b.getOrder());
            }
        });
    }

    public void start(Activity activity, Handler handler, Runnable onFinished) {
        this.activity = activity;
        this.handler = handler;
        this.onFinished = onFinished;
        current = -1;
        startNext();
    }

    public void startNext() {
        current++;
        if (current >= plugins.size()) {
            Logger.debug("PluginChain", "all plugins done");
            if (onFinished != null) {
                Runnable done = onFinished;
                onFinished = null;
                done.run();
            }
            return;
        }
        Plugin plugin = plugins.get(current);
        Logger.debug("PluginChain", "start plugin " + plugin.getOrder());
        plugin.setListener(this);
        plugin.startPlugin(activity, handler);
    }

    @Override
    public void onPluginExit(int order) {
        // Only the running plugin moves the chain on.
        if (current < plugins.size() && plugins.get(current).getOrder() == order) {
            startNext();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (Plugin plugin : plugins) plugin.onActivityResult(requestCode, resultCode, data);
    }

    public void onResume() {
        for (Plugin plugin : plugins) plugin.onResume();
    }

    public void onPause() {
        for (Plugin plugin : plugins) plugin.onPause();
    }

    public void onDestroy() {
        for (Plugin plugin : plugins) {
            plugin.setListener(null);
            plugin.onDestroy();
        }
    }
}
