/*
 * Base activity that, on creation, registers with the event bus and starts the startup work: a
 * background memory check, a login request, loading the paint document and preloading groups, then
 * reading asset strings and remote config values on a worker thread. A successful login starts
 * polling for pending tasks and schedules the album refresh through the main-thread handler, while
 * a null login result retries every 3 seconds until the activity finishes. The lazily created
 * handler is shared by login retries, task polling and the delayed ad call, and onDestroy clears
 * its callbacks. Pause timestamps feed the stay-time check in onActivityResult.
 */
package com.app.newziyou;

import app.asset.AdHelper;
import app.asset.AudioSettings;
import app.asset.DailyColorTracker;
import app.asset.EncryptedAssetLoader;
import app.asset.MusicPlayer;
import app.asset.PurchaseManager;
import app.asset.ShareRewardState;
import app.asset.SoundEffectPlayer;

import app.lanlezo.LanleZoManager;

import app.lanrerel.SyviNexConfigManager;
import app.lanrerel.SyviNexManager;

import app.util.PaintDocument;
import app.util.ThreadPoolHelper;

import app.util2.RemoteConfig;

import ads.ResultCallback;

import analytics.Analytics;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.fragment.NavHostFragment;

import com.base.app.combasic.ComMainAct;
import com.model.base.BaseApp;
import com.model.base.bean.LoginBean;
import com.model.base.manager.ConfigUtils;
import com.cylalio.aebn.SyviNexSources;

import event.DressUpRefreshEvent;
import event.ResourcePaths;

import org.greenrobot.eventbus.EventBus;

import imagedownload.ImageDownloader;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import config.AppConfig;

import tasks.PendingTasks;

public abstract class BaseMainActivity extends ComMainAct{
    /**
     * Static bridge so the anonymous Runnable in checkLowMemory can reach the instance memory
     * query.
     */
    public static ActivityManager.MemoryInfo memoryInfoOf(BaseMainActivity who) {
        return who.getMemoryInfo();
    }

    /**
     * Static bridge used from the login callback to hand the main-thread handler to the album
     * refresh.
     */
    public static void refreshHandler(BaseMainActivity who) {
        who.bindHandler();
    }

    /**
     * Runs on the normal pool via initialize and fills static paths and flags read elsewhere. Only
     * the flag parsing is guarded: a non-numeric config value throws NumberFormatException, any
     * flag assigned before the failing parse stays set, and minStaySeconds still ends up 10.
     */
    private void loadConfigAndSettings() {
        SyviNexManager.getInstance();
        ResourcePaths.zipsPath = EncryptedAssetLoader.getInstance().readAssetString(BaseApp.app(), "unline/zips.txt");
        ResourcePaths.coversPath = EncryptedAssetLoader.getInstance().readAssetString(BaseApp.app(), "unline/covers.txt");
        SyviNexSources.syviNexSources = EncryptedAssetLoader.getInstance().readAssetString(BaseApp.app(), "unline/syviNex.txt");

        Analytics.getConfigValue(BaseApp.getActivity(), "share_success_tip", "10");
        String downloadMethod = Analytics.getConfigValue(BaseApp.getActivity(), "downloadMethod", "1");
        String showDress = Analytics.getConfigValue(BaseApp.getActivity(), "showDress", "1");
        try {
            // A value of "1" enables the flag; any other integer, such as "0" or "2", disables it.
            AppConfig.downloadMethodEnabled = Integer.parseInt(downloadMethod) == 1;
            AppConfig.showDressEnabled = Integer.parseInt(showDress) == 1;
            SyviNexConfigManager.getInstance();
            minStaySeconds = 10;
        } catch (Exception e) {
            minStaySeconds = 10;
        }
    }
    @Override
    public int getContentViewLayoutId() {
        return R.layout.zx0963424733;
    }

    @Override
    public boolean showNavigationAndStatusBar() {
        return false;
    }

    public Handler mHandler;
    /**
     * Created on first use and bound to the main looper, so every Runnable posted through it runs
     * on the UI thread whatever thread posts it.
     */
    @Override
    public Handler getHandler() {
        if (mHandler == null) mHandler = new Handler(Looper.getMainLooper());
        return mHandler;
    }

    /**
     * If the ActivityManager is null, the MemoryInfo keeps its defaults, so totalMem is 0 and
     * checkLowMemory will set the low-memory flag.
     */
    public final ActivityManager.MemoryInfo getMemoryInfo() {
        ActivityManager am = (ActivityManager) BaseApp.app().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
        if (am != null) am.getMemoryInfo(memInfo);
        return memInfo;
    }

    /**
     * Called from onCreate after event bus registration. The memory check and config loading go to
     * pool threads, login starts its own request, the paint document and groups load on the
     * calling thread, and the ad destroy is posted 3500 ms later on the main handler.
     */
    public final void initialize() {
        checkLowMemory();
        BaseMainActivity.this.requestLogin();
        AppConfig.paintDocument = PaintDocument.getInstance(BaseApp.app()).load(BaseApp.app());
        LanleZoManager.getInstance().preloadChildGroups();
        DailyColorTracker.getInstance().refreshDailyState();
        ThreadPoolHelper.getInstance().executeNormal(BaseMainActivity.this::loadConfigAndSettings);
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AdHelper.getInstance().destroyAd();
            }
        }, 3500);
    }

    /**
     * Passes the main-thread handler, so refreshes scheduled by PurchaseManager run on the UI
     * thread.
     */
    public final void bindHandler() {
        PurchaseManager.getInstance().scheduleAlbumRefresh(getHandler());
    }

    public final void checkLowMemory() {
        ThreadPoolHelper.getInstance().executeMoreTime(new Runnable() {
            @Override
            public void run() {
                // The pooled task may run late, so it skips the check once the activity is
                // finishing.
                if (!isFinishing()) {
                    // totalMem is scaled from bytes to GiB, so 4294967296 gives 4.0. The flag is
                    // set only at 3 or below.
                    Float aFloat = memoryInfoOf(BaseMainActivity.this).totalMem * 1.0f / 1024 / 1024 / 1024;
                    if (aFloat <= 3) {
                        AppConfig.lowMemory = true;
                    }
                }
            }
        });
    }
    /**
     * Set in onPause and read in onActivityResult; it stays 0 until the first pause, which makes
     * the elapsed time very large and passes any stay check.
     */
    public long lastPauseTime = 0;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Whole seconds since the last pause: paused at 1000 ms and back at 12500 ms gives 11,
        // which meets a minStaySeconds of 10 for request code 615.
        long timeDiff = (System.currentTimeMillis() - lastPauseTime) / 1000;
        if (requestCode == 615 && timeDiff >= minStaySeconds) {
            ShareRewardState.getInstance().onShareClicked();
        }
    }

    @Override
    public void onBackPressed() {
        // If the nav host lookup throws, cd stays null and back falls through to the default
        // handling.
        NavDestination cd = null;
        try  {
            NavHostFragment navHostFragment = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
            NavController controller = navHostFragment.getNavController();
            cd = controller.getCurrentDestination();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On the main destination, legacy mode shows the exit dialog instead of the default back
        // action; every other destination gets default back handling.
        if (cd != null && cd.getId() == R.id.mainFragment) {
            if(RemoteConfig.isLegacyMode()) {
                showExitGame();
            } else {
                super.onBackPressed();
            }
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with the unregister call at the start of onDestroy.
        EventBus.getDefault().register(this);
        initialize();
    }
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Drops pending login retries, task polling and the delayed ad call so none of them run
        // after destruction.
        if (mHandler != null) mHandler.removeCallbacksAndMessages(null);
        // Remote config decides whether the sound release runs on a pool thread or inline on the
        // calling thread.
        if(RemoteConfig.isSynReleaseAudioOn() ) {
            ThreadPoolHelper.getInstance().executeMoreTime(new Runnable() {
                @Override
                public void run() {
                    SoundEffectPlayer.getInstance().release();
                }
            });
        } else {
            SoundEffectPlayer.getInstance().release();
        }
        AdHelper.getInstance().preloadAd();
        MusicPlayer.getInstance().stop();
        ImageDownloader.getInstance().shutdown();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Timestamp later compared in onActivityResult to measure time spent away.
        lastPauseTime = System.currentTimeMillis();
        if (MusicPlayer.getInstance().isPlaying()) MusicPlayer.getInstance().pauseToResume();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (MusicPlayer.getInstance().canResume()) MusicPlayer.getInstance().pauseNoResume();
    }

    /**
     * Delivered on the main thread. d is the milliseconds since colorInStartTime; only spans above
     * 0 and up to 7200000 ms (2 hours) are reported, in whole seconds, so 90500 ms reports 90 and
     * resets the start time. Zero, negative or longer spans are ignored and leave the start time
     * unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareSuccess(DressUpRefreshEvent event ) {
        if(event != null) {
            long currentTimeMillis = System.currentTimeMillis();
            int d = (int) (currentTimeMillis - colorInStartTime);
            if(d > 0 && d <= 7200000) {
                actionGamingTime( d/ 1000);
                colorInStartTime = currentTimeMillis;
            }
        }
    }

    /**
     * Shared across calls to pollPendingTasks; once it passes 5, every later round returns at
     * once.
     */
    public int retryCount = 0;
    public int minStaySeconds;

    /**
     * First check runs 3 s after the call, then every 3 s while the map is null or empty, for at
     * most six rounds (counts 0 to 5). A non-empty map sends each value to handle and each key to
     * applyPending, and no further round is scheduled.
     */
    public void pollPendingTasks() {
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (retryCount > 5) return;
                retryCount++;
                Map<String, String> map = PendingTasks.getInstance().getPending();
                if (map == null || map.isEmpty()) {
                    getHandler().postDelayed(this, 3000);    // try again
                    return ;
                }
                for (String s : map.keySet()) {
                    PendingTasks.getInstance().handle(map.get(s));
                    AudioSettings.getInstance().applyPending(s);
                }
            }
        }, 3000);
    }

    /**
     * Reads the login endpoint, channel and cipher parameters from EncryptedAssetLoader and passes
     * them to ConfigUtils.login. A null result posts another attempt 3 s later on the main
     * handler, repeating until a result arrives or the activity finishes; a non-null result starts
     * task polling and the album refresh.
     */
    public void requestLogin() {
        String url = EncryptedAssetLoader.getInstance().getParam("loginUrl");
        String appVersion = "1.0";
        String chnl = EncryptedAssetLoader.getInstance().getParam("chnl");
        String iv = EncryptedAssetLoader.getInstance().getParam("aesIV");
        String key = EncryptedAssetLoader.getInstance().getParam("aesKey");
        ConfigUtils.getInstance().login(url, appVersion, chnl, iv, key, new ResultCallback<LoginBean>() {
            @Override
            public void onResult(LoginBean data) {
                if (data == null) {
                    getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!isFinishing()) requestLogin();
                        }
                    }, 3000);
                    return;
                }
                BaseMainActivity.this.pollPendingTasks();
                BaseMainActivity.refreshHandler(BaseMainActivity. this);
            }
        });
    }
}
