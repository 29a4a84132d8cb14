/*
 * Robolectric tests for the daily colouring goals. Each test launches the app through AppStart,
 * moves it along with AppStart.run and AppStart.until, and then checks DailyColorTracker's
 * finished-picture and minutes counts, the prompts the library screen shows, and the keys claimed
 * in the daily-task dialog. Whether a launch counts as a new day depends on the launch time stored
 * under launchTimeAndDay, so tests write that value before launching. The singletons are cleared
 * before every test, and StandInServer is started once before any test runs.
 */
package app.asset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.navigation.Navigation;

import com.app.newziyou.AppStart;
import com.app.newziyou.R;
import com.app.newziyou.views.KeyCountView;
import com.sabe.tada.aebn.MaterialEntity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.dialog.DailyTaskDialog;
import app.dialog.FinishTaskDialog;
import app.dialog.FinishTaskDialog2;
import app.lanlezo.LanleZoManager;
import app.util.SpUtils;
import app.util2.AppHelper;
import app.util2.NavigationHelper;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class DailyTaskTest {

    Activity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        // This runs in @BeforeClass, so one server is shared by every test in the class.
        StandInServer.start();
    }

    @Before
    public void freshSingletons() {
        // Setting the static instances to null keeps tracker, audio and manager state left by an
        // earlier test out of the next one.
        AudioSettings.instance = null;
        MusicPlayer.instance = null;
        DailyColorTracker.instance = null;
        LanleZoManager.instance = null;
        // Reset along with the singletons, so every test starts from the same value.
        AppHelper.lastMusicId = 0;
    }

    /** Taps a view, past the app's 50 ms double-tap guard. */
    static void tap(View view) throws Exception {
        // The 60 ms sleep is real time and longer than the 50 ms guard, so taps in a row are not
        // dropped as double taps. AppStart.run(300) then gives the click's work time to happen.
        Thread.sleep(60);
        view.performClick();
        AppStart.run(300);
    }

    /** Starts the app again on the day of its last start, and opens the colour library from the home screen. */
    void openLibrary() throws Exception {
        // The stored launch time is now: a run that crosses midnight stays on one day.
        SpUtils.getInstance().putLong2("launchTimeAndDay", System.currentTimeMillis() / 1000);
        // launch returns the controller and get() its activity. The lookups below read from that
        // activity.
        activity = AppStart.launch().get();
        AppStart.run(1000);
        // The library prompts these tests check appear once this button has opened the library.
        tap(activity.findViewById(R.id.library_iv));
        AppStart.run(1000);
    }

    @Test
    public void colouringTimeAndASavedPictureMoveTheDayCounts() throws Exception {
        // A plain first launch, so the minutes tracked for today start at 0.
        activity = AppStart.launch().get();
        AppStart.run(1000);
        assertEquals(0f, DailyColorTracker.getInstance().getColorMinutes(), 0f);
        List<MaterialEntity> pictures = new ArrayList<>();
        // The materials of album 701, page 1, arrive through the callback. They may come after
        // this call returns, so until polls for them before the first one is used.
        LanleZoManager.getInstance().loadMaterials(701, 1, pictures::addAll);
        AppStart.until("the album's pictures", () -> !pictures.isEmpty());
        // Goes straight to the colouring screen with the first picture, without passing through
        // the library. The long run and the wait for view v to be GONE let that screen finish
        // loading.
        NavigationHelper.navigateToColor(pictures.get(0));
        AppStart.run(6000);
        AppStart.until("the colouring screen", () -> activity.findViewById(R.id.coloring) != null
                && activity.findViewById(R.id.v).getVisibility() == View.GONE);
        // Saving is only meaningful on the free-colour screen, so the destination is checked
        // first.
        assertEquals(R.id.freeColorFragment, Navigation.findNavController(activity, R.id.nav_host_fragment).getCurrentDestination().getId());
        tap(activity.findViewById(R.id.iv_save));
        AppStart.run(1000);
        // The first save decorates the picture (DIY); it is finished when DIY goes on to the finish screen.
        assertEquals(0, DailyColorTracker.getInstance().getFinishedColorCount());
        // Taps y, m, o and then y again, each followed by a 500 ms run. Afterwards the destination
        // must be the finish screen.
        for (int id : new int[]{R.id.y, R.id.m, R.id.o, R.id.y}) {
            tap(activity.findViewById(id));
            AppStart.run(500);
        }
        assertEquals(R.id.freeColorFinshFragment, Navigation.findNavController(activity, R.id.nav_host_fragment).getCurrentDestination().getId());
        // The count goes from 0 to 1 only once the finish screen is reached, not at the save.
        assertEquals(1, DailyColorTracker.getInstance().getFinishedColorCount());
        // The real seconds spent colouring (about 2 here) are counted when the colouring screen pauses.
        float minutes = DailyColorTracker.getInstance().getColorMinutes();
        // The bounds are wide: above 0.01 minutes (0.6 s) and below 1 minute. A run of a few real
        // seconds passes without relying on exact timing.
        assertTrue("minutes " + minutes, minutes > 0.01f && minutes < 1f);
    }

    @Test
    public void aNewDayStartsTheCountsAfresh() throws Exception {
        // The stored launch time is moved back 86400 seconds (24 hours), so the next launch falls
        // on a new day. The count, the minutes and both reward flags are then set as if they were
        // earned yesterday.
        SpUtils.getInstance().putLong2("launchTimeAndDay", System.currentTimeMillis() / 1000 - 86400);
        DailyColorTracker.getInstance().addFinishedColor();
        DailyColorTracker.getInstance().addColorMinutes(600);
        SpUtils.getInstance().putBoolean2("SP_KEY_DAILY_HAD_GET_FINSH_COLOR", true);
        SpUtils.getInstance().putBoolean2("SP_KEY_DAILY_COLOR_40MINUTE_REWAR", true);
        activity = AppStart.launch().get();
        AppStart.run(300);
        // Every value is reset. The finish flag is read with the default true and comes back
        // false, so it was stored as false rather than removed.
        assertEquals(0, DailyColorTracker.getInstance().getFinishedColorCount());
        assertEquals(0f, DailyColorTracker.getInstance().getColorMinutes(), 0f);
        assertFalse(SpUtils.getInstance().getBoolean2("SP_KEY_DAILY_HAD_GET_FINSH_COLOR", true));

        // A second start on the same day keeps them.
        DailyColorTracker.getInstance().addFinishedColor();
        // Only the side effect of this launch matters. launchTimeAndDay is not moved, so it is the
        // same day and the count of 1 stays.
        AppStart.launch();
        AppStart.run(300);
        assertEquals(1, DailyColorTracker.getInstance().getFinishedColorCount());
        // 45 minutes coloured on the new day: the minutes reward is offered again.
        DailyColorTracker.getInstance().addColorMinutes(45 * 60);
        openLibrary();
        // The minutes flag was reset at the start of the day, so the minutes prompt is the latest
        // dialog again.
        assertTrue(ShadowDialog.getLatestDialog() instanceof FinishTaskDialog);
    }

    @Test
    public void theLibraryPromptsAtEachGoal() throws Exception {
        // The first start of the day resets the counts.
        AppStart.launch();
        // One picture finished today: the progress prompt, once.
        DailyColorTracker.getInstance().addFinishedColor();
        // openLibrary writes now as the launch time, so the relaunch keeps today's count of 1. The
        // prompt shows it against the goal of 5 as "1/5".
        openLibrary();
        FinishTaskDialog2 progress = (FinishTaskDialog2) ShadowDialog.getLatestDialog();
        assertEquals("1/5", ((TextView) progress.findViewById(R.id.tv_color_progress)).getText().toString());
        assertEquals(View.VISIBLE, progress.findViewById(R.id.tv_color_more_count).getVisibility());
        progress.dismiss();
        // The latest dialog is still the object that was dismissed, so opening the library again
        // showed no new progress prompt.
        openLibrary();
        assertTrue(ShadowDialog.getLatestDialog() == progress);

        // Five finished: the goal prompt leads to the daily tasks.
        for (int i = 0; i < 4; i++) DailyColorTracker.getInstance().addFinishedColor();
        openLibrary();
        FinishTaskDialog2 goal = (FinishTaskDialog2) ShadowDialog.getLatestDialog();
        // The goal prompt is the same dialog class with finishMode set.
        assertTrue(goal.finishMode);
        tap(goal.findViewById(R.id.tv_sure));
        assertTrue(ShadowDialog.getLatestDialog() instanceof DailyTaskDialog);

        // 40 minutes coloured: the minutes prompt comes first.
        DailyColorTracker.getInstance().addColorMinutes(40 * 60);
        openLibrary();
        FinishTaskDialog minutes = (FinishTaskDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.free_color_149, "40"), ((TextView) minutes.findViewById(R.id.content_tv)).getText().toString());
        tap(minutes.findViewById(R.id.tv_sure));
        assertTrue(ShadowDialog.getLatestDialog() instanceof DailyTaskDialog);
    }

    @Test
    public void eachReachedGoalIsClaimedForOneKeyOnce() throws Exception {
        AppStart.launch();
        // Five finished pictures meet the count goal. 10 * 60 = 600 seconds is 10 minutes, short
        // of the 40-minute goal.
        for (int i = 0; i < 5; i++) DailyColorTracker.getInstance().addFinishedColor();
        DailyColorTracker.getInstance().addColorMinutes(10 * 60);
        // The prompts were seen already today.
        SpUtils.getInstance().putBoolean2("SP_KEY_DAILY_HAD_FINSH_ONE_COLOR", false);
        openLibrary();
        ShadowDialog.getLatestDialog().dismiss();
        KeyCountView keys = activity.findViewById(R.id.key_count_view);
        // No keys have been claimed yet.
        assertEquals("0", keys.keyCountView.getText().toString());

        tap(keys);
        DailyTaskDialog tasks = (DailyTaskDialog) ShadowDialog.getLatestDialog();
        ProgressBar count = tasks.findViewById(R.id.progress);
        ProgressBar time = tasks.findViewById(R.id.progress2);
        // The count bar reads 5 of 5. The time bar is in minutes, so the 600 seconds added show as
        // 10 of 40.
        assertEquals(5, count.getProgress());
        assertEquals(5, count.getMax());
        assertEquals(10, time.getProgress());
        assertEquals(40, time.getMax());
        // Only the button of the goal that was reached can be tapped.
        assertFalse(tasks.timeButton.isEnabled());
        assertTrue(tasks.colorCountButton.isEnabled());

        tap(tasks.colorCountButton);
        // Claiming adds one ad key, disables the button and updates the key view on the screen to
        // 1.
        assertEquals(1, DailyColorTracker.getInstance().getAdKeysCount());
        assertFalse(tasks.colorCountButton.isEnabled());
        assertEquals("1", keys.keyCountView.getText().toString());
        tasks.dismiss();

        // A reopened dialog keeps the claim: the count button stays disabled, so a reached goal
        // pays one key only once.
        tap(keys);
        DailyTaskDialog again = (DailyTaskDialog) ShadowDialog.getLatestDialog();
        assertFalse(again.colorCountButton.isEnabled());
    }
}
