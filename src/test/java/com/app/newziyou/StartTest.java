/*
 * Launches the app under Robolectric and checks its start-up paths. It covers the home screen and
 * the navigation from its buttons, a second launch in the same process after back, login with
 * pending tasks and purchases, remote config, and home music. The server starts once for the class
 * and the listed singletons are cleared before each test. Taps go through the tap helper, and time
 * passes only through AppStart.run and AppStart.until.
 */
package com.app.newziyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.base.app.combasic.ComMainAct;
import com.cylalio.aebn.SyviNexSources;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import ads.video.VideoAdManager;
import app.asset.AudioSettings;
import app.dialog.SettingDialog;
import app.lanrerel.PkLevelManager;
import app.asset.MusicPlayer;
import app.asset.PurchaseManager;
import app.util.SpUtils;
import app.util2.AppHelper;
import billing.GooglePayManager;
import config.AppConfig;
import event.ResourcePaths;
import imagedownload.ImageDownloader;
import plugin.ServicesTest;
import server.StandInServer;
import tasks.PendingTasks;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    /** The app's singletons outlive Robolectric's application between tests; start them afresh. */
    @Before
    public void freshSingletons() {
        AudioSettings.instance = null;
        MusicPlayer.instance = null;
        AppHelper.lastMusicId = 0;
        PkLevelManager.instance = null;
    }

    @Test
    public void launcherShowsTheHomeScreenWithItsButtons() throws Exception {
        Activity activity = AppStart.launch().get();
        // 500 ms is enough here for home to be the current destination.
        AppStart.run(500);
        assertEquals(R.id.mainFragment, Navigation.findNavController(activity, R.id.nav_host_fragment).getCurrentDestination().getId());
        for (int id : new int[]{R.id.setting_iv, R.id.library_iv, R.id.result_iv, R.id.next_page_iv, R.id.coin_view}) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        }
    }

    @Test
    public void homeButtonsOpenSettingsLibraryMyWorksAndDressUp() throws Exception {
        Activity activity = AppStart.launch().get();
        AppStart.run(500);
        // Settings opens a dialog rather than navigating. It is dismissed before the navigation
        // taps.
        tap(activity, R.id.setting_iv);
        Dialog settings = ShadowDialog.getLatestDialog();
        assertTrue(settings instanceof SettingDialog);
        settings.dismiss();
        NavController nav = Navigation.findNavController(activity, R.id.nav_host_fragment);
        // Each pair is a home button and the destination id it must lead to.
        int[][] buttons = {{R.id.library_iv, R.id.colorLibrayFragment}, {R.id.result_iv, R.id.userFinshedFragment},
                {R.id.next_page_iv, R.id.syviNexModelNewFragment}};
        for (int[] button : buttons) {
            tap(activity, button[0]);
            assertEquals(button[1], nav.getCurrentDestination().getId());
            Fragment host = ((AppCompatActivity) activity).getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
            // The destination's fragment must be resumed, not just added.
            assertTrue(host.getChildFragmentManager().getPrimaryNavigationFragment().isResumed());
            // Pops back to home before the next button. The 300 ms run lets the pop finish.
            nav.popBackStack();
            AppStart.run(300);
        }
    }

    @Test
    public void backOnHomeThenASecondStartInTheSameProcessSetsUpTheAdsAndTheWatchdog() throws Exception {
        ActivityController<? extends Activity> first = AppStart.launch();
        AppStart.run(500);
        // Back on home finishes the activity. The controller then takes it through pause, stop and
        // destroy, while the process's statics live on.
        first.get().onBackPressed();
        assertTrue(first.get().isFinishing());
        first.pause().stop().destroy();
        // The process and the app's singletons live on; the API video network is switched on now.
        MMKV.mmkvWithID("online_config").edit().putString("isShowApiVideo", "1").apply();
        ComMainAct second = (ComMainAct) AppStart.launch().get();
        AppStart.run(500);
        // current equal to the plugin count means every plugin in the chain has run.
        assertEquals(second.pluginChain.plugins.size(), second.pluginChain.current);
        assertTrue(VideoAdManager.getInstance().initialized);
        assertTrue(ServicesTest.watchDogRunning());
        // The downloads of dress-up pictures run again.
        assertFalse(ImageDownloader.getInstance().downloadExecutor.isShutdown());
    }

    /** Taps a view, past the app's 50 ms double-tap guard. */
    static void tap(Activity activity, int id) throws Exception {
        // 60 ms clears the 50 ms guard, as in PkTest.
        Thread.sleep(60);
        activity.findViewById(id).performClick();
        AppStart.run(300);
    }

    @Test
    public void loginLeadsToPendingTasksAndAlbumPurchases() throws Exception {
        // Cleared so the login check sees only this test's requests.
        StandInServer.running.seen.clear();
        // The pending task is stored before launch, so start-up finds it.
        SpUtils.getInstance().putString2("SP_PENDING_TASKS", "{\"reward_key\":\"token1\"}");
        String album1 = PurchaseManager.getInstance().album1Key;
        // Billing answers unpaid; only a test may own a product.
        GooglePayManager.getInstance().purchased.add(album1);
        AppStart.launch();
        AppStart.until("login, the pending task and the album", () -> AudioSettings.getInstance().isUnlocked("reward_key")
                && AudioSettings.getInstance().isUnlocked(album1));
        // Cleared right after the wait so the album is not owned in later tests.
        GooglePayManager.getInstance().purchased.clear();
        assertTrue(StandInServer.running.seen.contains("/login"));
        // Applying the task removes it from the pending list.
        assertTrue(PendingTasks.getInstance().getPending().isEmpty());
        assertTrue(AudioSettings.getInstance().isUnlocked("reward_key"));
        assertTrue(AudioSettings.getInstance().isUnlocked(album1));
        // Only album1 was marked as purchased, so album2 stays locked.
        assertFalse(AudioSettings.getInstance().isUnlocked(PurchaseManager.getInstance().album2Key));
    }

    @Test
    public void startLoadsTheEncryptedListsAndRemoteFlags() throws Exception {
        BaseMainActivity activity = (BaseMainActivity) AppStart.launch().get();
        // minStaySeconds reaching 10 serves as the sign that the remote config arrived.
        AppStart.until("the config loaded", () -> activity.minStaySeconds == 10);
        assertEquals(",", ResourcePaths.zipsPath);
        // Entries are delimited by commas, so ",1_body.png," matches a whole entry only.
        assertTrue(SyviNexSources.syviNexSources.contains(",1_body.png,"));
        assertTrue(AppConfig.downloadMethodEnabled);
        assertTrue(AppConfig.showDressEnabled);
        assertEquals(10, activity.minStaySeconds);
    }

    @Test
    public void homeMusicPlaysAndPausesWithTheActivity() throws Exception {
        ActivityController<? extends Activity> controller = AppStart.launch();
        // Home starts its music 3 s after it is shown.
        AppStart.until("home music", () -> MusicPlayer.getInstance().isPlaying());
        assertEquals(R.raw.sszyts_bgm, MusicPlayer.getInstance().currentResId);
        // Pausing the activity pauses the music, and resuming it plays again.
        controller.pause();
        assertFalse(MusicPlayer.getInstance().isPlaying());
        controller.resume();
        assertTrue(MusicPlayer.getInstance().isPlaying());
    }
}
