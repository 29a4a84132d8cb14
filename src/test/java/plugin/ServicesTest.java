/*
 * Checks the app's start-up services under Robolectric: the plugin chain with its consent step,
 * lifecycle listeners such as the ANR watchdog, ad placements and the rewarded coin box, analytics
 * and remote config values, the API video ad network, Glide loaders and deep links. Each test
 * launches the app with AppStart, lets the main looper run, and then reads public fields of
 * singletons, the module registry, the local server and ShadowLog output. Singletons are reset and
 * leftover watchdog threads interrupted before each test, and the watchdogs are interrupted again
 * after it, because those are real threads that outlive the test.
 */
package plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;
import android.os.Process;

import androidx.navigation.Navigation;

import com.app.newziyou.AppStart;
import com.app.newziyou.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.sabe.tada.aebn.MaterialEntity;
import com.base.app.combasic.ComMainAct;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ads.AdInitializer;
import ads.InitCallback;
import analytics.Analytics;
import ads.reward.VideoAdProvider;
import ads.video.VideoAdManager;
import app.anr.AnrWatchDogLauncher;
import app.asset.FreeDiamondManager;
import app.dialog.CoinRewardDialog;
import app.dialog.GoldCoinDialog;
import app.lanlezo.LanleZoManager;
import app.util2.NavigationHelper;
import app.asset.AudioSettings;
import app.asset.MusicPlayer;
import app.util2.AppHelper;
import app.util2.ImageLoader;
import app.util2.RemoteConfig;
import app.util.OnlineConfig;
import config.AppConfig;
import consent.GdprHelper;
import consent.GdprPlugin;
import imageloader.AssetUriLoader;
import imageloader.ByteArrayLoader;
import imageloader.FileByteBufferLoader;
import navigation.Navigator;
import sdk.SdkInitCallback;
import server.StandInServer;
import service.ModuleRegistry;
import syvinex.SyviNexAds;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once for the class, so ad requests and material downloads reach it and it can
        // record the last ad request.
        StandInServer.start();
    }

    @Before
    public void fresh() {
        AudioSettings.instance = null;
        MusicPlayer.instance = null;
        AppHelper.lastMusicId = 0;
        // Cleared so no consent object carries over from an earlier test; the timeout test
        // installs its own before launching.
        UserMessagingPlatform.consentInformation = null;
        VideoAdManager.instance = null;
        // Run before the test as well, so a watchdog still alive from another test class cannot
        // count as running here.
        stopWatchDogs();
    }

    /** Watchdog threads outlive the test's main looper; stop them so they can't report into later tests. */
    @After
    public void stopWatchDogs() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Matched by name. interrupt only asks the thread to stop, which is why
            // watchDogRunning also looks at the interrupted flag.
            if ("|ANR-WatchDog|".equals(thread.getName())) thread.interrupt();
        }
    }

    public static boolean watchDogRunning() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // A thread that is alive but still flagged as interrupted counts as stopped.
            if ("|ANR-WatchDog|".equals(thread.getName()) && thread.isAlive() && !thread.isInterrupted()) return true;
        }
        return false;
    }

    @Test
    public void registeredPluginsRunThenListenersAndAdNetworksStart() throws Exception {
        ComMainAct activity = (ComMainAct) AppStart.launch().get();
        // The consent plugin is first in the chain, and the watchdog launcher is the first
        // lifecycle listener.
        assertTrue(activity.pluginChain.plugins.get(0) instanceof GdprPlugin);
        assertTrue(activity.lifecycleListeners.get(0) instanceof AnrWatchDogLauncher);
        AppStart.run(500);
        // Consent answered, the chain is through, and the listeners have started.
        assertTrue(UserMessagingPlatform.consentInformation.updated);
        // current counts the plugins passed, so it equals the plugin count once the whole chain
        // has run.
        assertEquals(activity.pluginChain.plugins.size(), activity.pluginChain.current);
        assertTrue(watchDogRunning());
        // The API video network stays off by default.
        assertFalse(VideoAdManager.getInstance().initialized);
    }

    @Test
    public void remoteFlagsRegisterTheApiVideoNetwork() throws Exception {
        // Written to the online_config store before launch, so the setting is already there when
        // the networks are set up.
        MMKV.mmkvWithID("online_config").edit().putString("isShowApiVideo", "1").apply();
        AppStart.launch();
        AppStart.run(500);
        assertTrue(VideoAdManager.getInstance().initialized);
        assertTrue(new VideoAdProvider().getPriority() > 0);
    }

    @Test
    public void unansweredConsentTimesOutAfterThreeSecondsAndTheStartGoesOn() throws Exception {
        // The request never calls either listener, so consent stays unanswered.
        UserMessagingPlatform.consentInformation = new ConsentInformation() {
            @Override
            public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                    OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure) {
            }
        };
        ComMainAct activity = (ComMainAct) AppStart.launch().get();
        // At 2.5 s the chain is still waiting on its first plugin. 800 ms more, 3.3 s in all,
        // passes the three-second timeout, after which the rest of the chain and the listeners
        // run.
        AppStart.run(2500);
        assertEquals(0, activity.pluginChain.current);
        AppStart.run(800);
        assertTrue(GdprHelper.getInstance().timedOut);
        assertEquals(activity.pluginChain.plugins.size(), activity.pluginChain.current);
        assertTrue(watchDogRunning());
    }

    @Test
    public void aMainThreadStallIsReportedAndExitsThroughExitHelper() throws Exception {
        Activity activity = AppStart.launch().get();
        AppStart.run(500);
        SdkInitCallback callback = (SdkInitCallback) ModuleRegistry.getInstance().get(InitCallback.class);
        // Cleared so that only a report caused by this stall counts.
        callback.lastErrorCode = 0;
        // The test thread is the main looper's: block it until the watchdog reports (4.5 to 9 s).
        long start = System.nanoTime();
        while (callback.lastErrorCode == 0 && System.nanoTime() - start < 12_000_000_000L) Thread.sleep(100);
        assertEquals(7, callback.lastErrorCode);
        AppStart.run(500);
        // Running the looper lets the exit path act on the report. Robolectric records the process
        // kill instead of ending the test JVM.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertTrue(activity.isFinishing());
    }

    static List<String> adLog() {
        // Rebuilt from ShadowLog on each call, so a check sees every AdManager message logged so
        // far.
        List<String> seen = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AdManager")) seen.add(item.msg);
        return seen;
    }

    @Test
    public void splashAdIsDestroyedAtStartAndInterstitialsShowAtTheirPlacements() throws Exception {
        Activity activity = AppStart.launch().get();
        // Four seconds let the splash ad's start-up handling run and log.
        AppStart.run(4000);
        assertTrue(adLog().contains("destroy: nothing loaded"));

        // Leaving the colouring screen asks for the "colorBack" interstitial, which closes at once.
        List<MaterialEntity> pictures = new ArrayList<>();
        // The callback adds the loaded materials to pictures, which is polled until at least one
        // arrives.
        LanleZoManager.getInstance().loadMaterials(701, 1, pictures::addAll);
        AppStart.until("the album's pictures", () -> !pictures.isEmpty());
        NavigationHelper.navigateToColor(pictures.get(0));
        AppStart.run(1000);
        activity.onBackPressed();
        AppStart.run(500);
        assertTrue(adLog().toString(), adLog().contains("interstitial newZiyouTuse/colorBack: no ad, closed"));
        assertEquals(R.id.mainFragment, Navigation.findNavController(activity, R.id.nav_host_fragment).getCurrentDestination().getId());

        // Dress-up interstitials, unless ads are blocked for the user.
        SyviNexAds.showAd("chooseModelBack");
        // Restored in finally so ads are unblocked for later tests even if showAd throws.
        AppConfig.blocked = true;
        try {
            SyviNexAds.showAd("syvinexBack");
        } finally {
            AppConfig.blocked = false;
        }
        assertTrue(adLog().contains("interstitial Syvinex/chooseModelBack: no ad, closed"));
        // Searched in the joined list, so the placement name may appear anywhere in any message.
        assertFalse(adLog().toString().contains("syvinexBack"));
    }

    @Test
    public void aRewardedAdEarnsTheCoinBoxReward() throws Exception {
        AppStart.launch();
        AppStart.run(500);
        List<Integer> rewards = new ArrayList<>();
        FreeDiamondManager.getInstance().watchAdForDiamonds(rewards::add);
        GoldCoinDialog box = (GoldCoinDialog) ShadowDialog.getLatestDialog();
        // Sleeps past the click guard, as tap() in DressUpTest does, before clicking the box's
        // watch-ad view.
        Thread.sleep(60);
        box.findViewById(R.id.watch_ad_view).performClick();
        AppStart.run(300);
        assertTrue(adLog().contains("rewarded adGetGoldCoin: no ad, reward earned"));
        assertFalse(box.isShowing());
        assertTrue(ShadowDialog.getLatestDialog() instanceof CoinRewardDialog);
    }

    @Test
    public void analyticsLogsEventsAndRemoteValuesComeFromTheLocalSettingsWithTheCallersDefaults() throws Exception {
        Activity activity = AppStart.launch().get();
        AppStart.run(500);
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics")) events.add(item.msg);
        assertTrue(events.toString(), events.contains("event HomePape"));

        // Nothing received: the callers' defaults; an empty value is never handed out.
        MMKV.mmkvWithID("online_config").edit().putString("isOpenAdCureDrawing", "").apply();
        assertEquals("cute.color.coloring.puzzle", RemoteConfig.getCureDeepUrl());
        assertFalse(RemoteConfig.isAdCureDrawingOpen());
        // OnlineConfig hands back the caller's default, here "0", for the same empty stored value.
        assertEquals("0", OnlineConfig.getOnlineConfigParam(activity, "isOpenAdCureDrawing", "0"));
        // Values in the local settings source win, through the facade and through the SdkBridge.
        MMKV.mmkvWithID("online_config").edit().putString("cureDeepUrl", "other.app").putString("isOpenAdCureDrawing", "1").apply();
        assertEquals("other.app", RemoteConfig.getCureDeepUrl());
        assertTrue(RemoteConfig.isAdCureDrawingOpen());
        assertEquals("other.app", OnlineConfig.getOnlineConfigParam(activity, "cureDeepUrl", "x"));
    }

    @Test
    public void theApiVideoNetworkFetchesItsAdFromTheAdServer() throws Exception {
        AppStart.launch();
        AppStart.run(500);
        AdInitializer network = ModuleRegistry.getInstance().get(AdInitializer.class);
        List<Integer> failures = Collections.synchronizedList(new ArrayList<>());
        // Flags off: no request, the format is reported off.
        StandInServer.running.lastAdRequest = null;
        network.fetchConfig("rewardVideo", failures::add);
        // Asserted without running the looper: with the flag off, the failure is already reported.
        assertEquals("[2]", failures.toString());
        assertEquals(null, StandInServer.running.lastAdRequest);

        MMKV.mmkvWithID("online_config").edit().putString("isShowApiVideo", "1").apply();
        failures.clear();
        network.fetchConfig("rewardVideo", failures::add);
        // With the flag on, the answer comes from the server and may arrive on another thread,
        // hence the polling and the synchronized list.
        AppStart.until("the ad server's answer", () -> !failures.isEmpty());
        assertTrue(StandInServer.running.lastAdRequest, StandInServer.running.lastAdRequest.contains("\"adsCode\":\"rewardVideo\""));
        // The server's answer, decoded: no fill.
        assertTrue(VideoAdManager.getInstance().lastAnswer.contains("no fill"));
        assertEquals("[" + VideoAdManager.NO_FILL + "]", failures.toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void assetPicturesLoadThroughTheAppsRegisteredGlideLoaders() throws Exception {
        Activity activity = AppStart.launch().get();
        AppStart.run(500);
        Registry registry = Glide.get(activity).getRegistry();
        // Glide tries a model's loaders in order, so the app's loader being first means it handles
        // asset URIs, byte arrays and files.
        assertTrue(registry.getModelLoaders(Uri.parse("file:///android_asset/pk/avatar_three.png")).get(0) instanceof AssetUriLoader);
        assertTrue(registry.getModelLoaders(new byte[1]).get(0) instanceof ByteArrayLoader);
        assertTrue(registry.getModelLoaders(new File("a.png")).get(0) instanceof FileByteBufferLoader);

        ImageView view = new ImageView(activity);
        ImageLoader.loadAssetImage(view, "pk/avatar_three.png", 40, 40);
        // The drawable can first be a placeholder, so this polls until the centre pixel shows the
        // asset's colour.
        AppStart.until("the asset picture", () -> {
            Bitmap shown = view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap() : null;
            return shown != null && shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2) == 0xFF98FB98;
        });
        // The asset's pale green, not the grey placeholder or the red error image.
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // Hex strings make a failure show the two colours readably.
        assertEquals(Integer.toHexString(0xFF98FB98), Integer.toHexString(bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2)));
    }

    @Test
    public void aSchemeLinkNoAppHandlesOpensNoStorePage() throws Exception {
        Activity activity = AppStart.launch().get();
        // With checkActivities on, Robolectric only lets an activity start if an intent resolves
        // to one.
        shadowOf(activity.getApplication()).checkActivities(true);
        ResolveInfo store = new ResolveInfo();
        store.isDefault = true;
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "com.android.vending";
        store.activityInfo.name = "Store";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=cute://draw")), store);
        // The link was taken for an app id: a store page for an app that is not there.
        Navigator.openDeepLink(activity, "cute://draw");
        assertNull(shadowOf(activity.getApplication()).getNextStartedActivity());
    }
}
