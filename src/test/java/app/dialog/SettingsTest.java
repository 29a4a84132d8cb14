/*
 * Robolectric tests for the settings panel and the dialogs around it. They cover the music, sound
 * and shake switches in AudioSettings and what the music and sound players then do. They also
 * cover the rate, policy and share rows that leave the app by intent, restoring purchases, how the
 * review prompt splits high and low ratings, the feedback input check and ConfirmDialog's
 * callback. openSettings launches the app and opens the panel, tap clicks a dialog's view past the
 * double-tap guard, and shownRes reads back which image resource a view shows.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;

import com.app.newziyou.AppStart;
import com.app.newziyou.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.asset.AudioSettings;
import app.asset.MusicPlayer;
import app.asset.ShareRewardState;
import app.asset.SoundEffectPlayer;
import app.util.SpUtils;
import app.util2.AppHelper;
import app.util2.ReviewPrompt;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    Activity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        // This runs in @BeforeClass, so one server serves every test in the class.
        StandInServer.start();
    }

    @Before
    public void freshSingletons() {
        // These singletons are cleared before each test, so a switch turned off in one test does
        // not carry into the next.
        AudioSettings.instance = null;
        MusicPlayer.instance = null;
        SoundEffectPlayer.instance = null;
        ShareRewardState.instance = null;
        AppHelper.lastMusicId = 0;
    }

    /** Starts the app, waits for the home music, taps settings and returns the panel. */
    SettingDialog openSettings() throws Exception {
        activity = AppStart.launch().get();
        // The 4000 ms run lets the home music start, and the 60 ms sleep keeps the settings click
        // clear of the double-tap guard.
        AppStart.run(4000);
        Thread.sleep(60);
        activity.findViewById(R.id.setting_iv).performClick();
        AppStart.run(200);
        // The cast relies on the settings panel being the dialog shown last.
        return (SettingDialog) ShadowDialog.getLatestDialog();
    }

    /** Taps a view, past the app's 50 ms double-tap guard. */
    void tap(Dialog dialog, int id) throws Exception {
        Thread.sleep(60);
        dialog.findViewById(id).performClick();
        AppStart.run(200);
    }

    int shownRes(Dialog dialog, int id) {
        // Robolectric's shadow gives the resource id the drawable was created from, so the art is
        // compared by id rather than by pixels.
        return shadowOf(((ImageView) dialog.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void musicSwitchStopsTheMusicShowsItsArtAndIsKeptAcrossARestart() throws Exception {
        SettingDialog settings = openSettings();
        AppStart.until("home music", () -> MusicPlayer.getInstance().isPlaying());
        // While music plays, the switch shows its on art.
        assertEquals(R.mipmap.zx820121887, shownRes(settings, R.id.iv_music));
        // One tap turns music off, stops the player and swaps both the switch image and the icon
        // image.
        tap(settings, R.id.cons_music);
        assertFalse(AudioSettings.getInstance().isMusicOn());
        assertFalse(MusicPlayer.getInstance().isPlaying());
        assertEquals(R.mipmap.zx0687096775, shownRes(settings, R.id.iv_music));
        assertEquals(R.mipmap.zx0792316617, shownRes(settings, R.id.iv_music_icon));

        // Only AudioSettings is cleared before relaunching, so the off state seen next cannot come
        // from the old instance.
        AudioSettings.instance = null;
        SettingDialog again = openSettings();
        assertEquals(R.mipmap.zx0687096775, shownRes(again, R.id.iv_music));
        // The second tap turns music back on, and the player starts again.
        tap(again, R.id.cons_music);
        assertTrue(AudioSettings.getInstance().isMusicOn());
        assertTrue(MusicPlayer.getInstance().isPlaying());
    }

    @Test
    public void soundSwitchSilencesTheClickSound() throws Exception {
        SettingDialog settings = openSettings();
        // With shake turned off, loading the click sound still leads to it being played, so the
        // shake switch does not mute clicks.
        tap(settings, R.id.cons_shake);
        assertFalse(AudioSettings.getInstance().isShakeOn());
        ShadowSoundPool pool = shadowOf(SoundEffectPlayer.getInstance().getPool());
        AppStart.loadSound(R.raw.click_bg);
        assertTrue(pool.wasResourcePlayed(R.raw.click_bg));

        // Clearing the record means the next check sees only plays that happen after this point.
        pool.clearPlayed();
        tap(settings, R.id.cons_sound);
        assertFalse(AudioSettings.getInstance().isSoundOn());
        // The switch's own click was asked for while the sound was still on.
        AppStart.until("the sound switch's click", () -> pool.wasResourcePlayed(R.raw.click_bg));
        pool.clearPlayed();
        // With sound off, tapping another row must play no click.
        tap(settings, R.id.cons_music);
        assertFalse(pool.wasResourcePlayed(R.raw.click_bg));
    }

    @Test
    public void clickSoundPlaysAgainAfterTheAppIsStartedAnew() throws Exception {
        // The first launch is kept as a controller so that it can be paused, stopped and destroyed
        // below.
        ActivityController<? extends Activity> first = AppStart.launch();
        AppStart.run(500);
        Thread.sleep(60);
        first.get().findViewById(R.id.setting_iv).performClick();
        AppStart.loadSound(R.raw.click_bg);
        first.pause().stop().destroy();
        // Destroying the activity leads to the pool field being cleared. until waits for that
        // before the second launch.
        AppStart.until("the sound pool released", () -> SoundEffectPlayer.getInstance().pool == null);
        openSettings();
        // The pool read after the relaunch belongs to the new start and is where the play is
        // checked.
        ShadowSoundPool pool = shadowOf(SoundEffectPlayer.getInstance().getPool());
        AppStart.loadSound(R.raw.click_bg);
        // the sample id of the released pool was played on the new one: no click
        assertTrue(pool.wasResourcePlayed(R.raw.click_bg));
    }

    @Test
    public void rateShareAndPageRowsLeaveTheAppByIntent() throws Exception {
        SettingDialog settings = openSettings();
        ShadowActivity shadow = shadowOf(activity);
        List<String> opened = new ArrayList<>();
        // Each row is tapped in turn. Each must start an ACTION_VIEW intent, and its data string
        // is collected; only the rate row's address is checked exactly.
        for (int row : new int[]{R.id.cons_evalution, R.id.tv_private, R.id.tv_user_argreement}) {
            tap(settings, row);
            Intent intent = shadow.getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            opened.add(intent.getDataString());
        }
        assertEquals("market://details?id=com.app.newziyou", opened.get(0));

        // Share is started for a result with request code 615. Handing back RESULT_OK counts one
        // share.
        tap(settings, R.id.cons_share);
        ShadowActivity.IntentForResult share = shadow.getNextStartedActivityForResult();
        assertEquals(615, share.requestCode);
        shadow.receiveResult(share.intent, Activity.RESULT_OK, null);
        assertEquals(1, ShareRewardState.getInstance().getShareCount());
    }

    @Test
    public void restoreWithNothingBoughtSaysSo() throws Exception {
        SettingDialog settings = openSettings();
        tap(settings, R.id.cons_restore);
        // With nothing bought, restoring only shows the free_color_55 toast.
        assertEquals(activity.getString(R.string.free_color_55), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reviewPromptSendsHighRatingsToTheStoreAndLowOnesToFeedback() throws Exception {
        activity = AppStart.launch().get();
        ReviewPrompt.showReviewIfNeeded();
        // Before HAD_FINSH is set, the review prompt is not shown.
        assertFalse(ShadowDialog.getLatestDialog() instanceof ReviewDialog);

        SpUtils.getInstance().putBoolean2("HAD_FINSH", true);
        ReviewPrompt.showReviewIfNeeded();
        // With HAD_FINSH true the prompt appears. Five stars and submit then send the user to the
        // store listing.
        ReviewDialog review = (ReviewDialog) ShadowDialog.getLatestDialog();
        tap(review, R.id.review_star_five);
        tap(review, R.id.tv_submit);
        assertEquals("market://details?id=com.app.newziyou", shadowOf(activity).getNextStartedActivity().getDataString());

        ReviewPrompt.showReviewIfNeeded();
        // The latest dialog is still the first review dialog, so the prompt does not show a second
        // time.
        assertTrue(ShadowDialog.getLatestDialog() == review);
        // Because the prompt will not open again, a low-rating dialog is built directly. Two stars
        // and submit lead to feedback, and no activity is started.
        ReviewDialog low = new ReviewDialog(activity);
        low.show();
        tap(low, R.id.review_star_two);
        tap(low, R.id.tv_submit);
        assertTrue(ShadowDialog.getLatestDialog() instanceof FeedbackDialog);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void feedbackAsksForTextThenThanks() throws Exception {
        activity = AppStart.launch().get();
        FeedbackDialog.showFeedback();
        FeedbackDialog feedback = (FeedbackDialog) ShadowDialog.getLatestDialog();
        // Submitting with empty text shows free_color_48 and leaves the dialog open.
        tap(feedback, R.id.tv_submit);
        assertEquals(activity.getString(R.string.free_color_48), ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isShowing());
        ((EditText) feedback.findViewById(R.id.feedback_et)).setText("nice app");
        // With text typed in, submitting shows free_color_47 and closes the dialog.
        tap(feedback, R.id.tv_submit);
        assertEquals(activity.getString(R.string.free_color_47), ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isShowing());
    }

    @Test
    public void confirmDialogAnswersOnlyWhenConfirmed() throws Exception {
        activity = AppStart.launch().get();
        List<Boolean> answers = new ArrayList<>();
        // answers::add records each value the dialog passes to its callback.
        ConfirmDialog.showDialog(activity, R.string.free_color_46, R.mipmap.zx1084854608, answers::add);
        ConfirmDialog cancelled = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.free_color_46), cancelled.contentText.getText().toString());
        // Cancel closes the dialog without calling back.
        tap(cancelled, R.id.tv_cancle);
        assertFalse(cancelled.isShowing());
        assertTrue(answers.isEmpty());

        ConfirmDialog.showDialog(activity, R.string.free_color_46, R.mipmap.zx1084854608, answers::add);
        // Sure calls back exactly once, with true.
        tap(ShadowDialog.getLatestDialog(), R.id.tv_sure);
        assertEquals(1, answers.size());
        assertTrue(answers.get(0));
    }
}
