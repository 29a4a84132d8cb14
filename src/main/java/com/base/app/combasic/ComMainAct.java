package com.base.app.combasic;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.app.newziyou.R;

import ads.AdInitializer;
import analytics.Analytics;
import app.lifecycle.LifecycleListener;
import plugin.PluginChain;
import service.ModuleRegistry;

/**
 * Main activity base: shows getContentViewLayoutId full screen unless the bars are wanted,
 * prompts before exit and reports play time.
 */
public abstract class ComMainAct extends AppCompatActivity {

    /** Start of the play time not yet reported. */
    public long colorInStartTime = System.currentTimeMillis();

    public abstract int getContentViewLayoutId();

    public abstract boolean showNavigationAndStatusBar();

    public abstract Handler getHandler();

    /** Start-up plugins (consent first), run one after another from onCreate. */
    public PluginChain pluginChain;

    /** Registered lifecycle listeners (e.g. the ANR watchdog launcher). */
    public java.util.List<LifecycleListener> lifecycleListeners;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!showNavigationAndStatusBar()) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        setContentView(getContentViewLayoutId());
        startPlugins();
    }

    /**
     * Listeners prepare, then the plugin chain runs; when it is done the ad networks are set up
     * (VideoAdProvider registers the API video network if remote config says so) and the
     * listeners start.
     */
    public void startPlugins() {
        lifecycleListeners = ModuleRegistry.getInstance().getAll(LifecycleListener.class);
        for (LifecycleListener listener : lifecycleListeners) listener.onPrepare(this, getHandler());
        pluginChain = new PluginChain();
        pluginChain.start(this, getHandler(), () -> {
            if (isFinishing()) return;
            AdInitializer adInitializer = ModuleRegistry.getInstance().get(AdInitializer.class);
            if (adInitializer != null) adInitializer.init(getApplicationContext());
            for (LifecycleListener listener : lifecycleListeners) listener.onStart(this, getHandler());
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pluginChain != null) pluginChain.onResume();
        if (lifecycleListeners != null) for (LifecycleListener listener : lifecycleListeners) listener.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (pluginChain != null) pluginChain.onPause();
        if (lifecycleListeners != null) for (LifecycleListener listener : lifecycleListeners) listener.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (pluginChain != null) pluginChain.onActivityResult(requestCode, resultCode, data);
        if (lifecycleListeners != null) for (LifecycleListener listener : lifecycleListeners) listener.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        if (pluginChain != null) pluginChain.onDestroy();
        if (lifecycleListeners != null) for (LifecycleListener listener : lifecycleListeners) listener.onDestroy();
        super.onDestroy();
    }

    /** Asks before leaving the game; yes finishes the activity. */
    public void showExitGame() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.exit_game_message)
                .setPositiveButton(R.string.exit_game_yes, (dialog, which) -> finish())
                .setNegativeButton(R.string.exit_game_no, null)
                .show();
    }

    /** Reports seconds of play. */
    public void actionGamingTime(int seconds) {
        Analytics.track("gamingTime", String.valueOf(seconds));
    }
}
