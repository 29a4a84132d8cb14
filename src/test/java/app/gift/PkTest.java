/*
 * Drives the dress-up PK flow end to end under Robolectric. Each test launches the launcher
 * activity through AppStart, taps from home to the model page and then the PK page, wears named
 * pieces step by step, and checks scores, dialogs, diamonds, level progress and milestone stars.
 * The helpers chain together: openPk reaches the PK page, startLevel plays the steps, playLevel
 * runs both, and playRound adds the looper time that the result needs. Time passes only through
 * AppStart.run and AppStart.until, which advance the main looper. StandInServer is started once
 * for the class.
 */
package app.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.app.newziyou.AppStart;
import com.app.newziyou.R;
import com.cylalio.weivs.ProgressValueView;
import com.cylalio.weivs.StarCountView;
import com.syvinex.bean.ElementItem;
import com.syvinex.bean.PkScene;
import com.syvinex.page.adapter.ElementAdapter;
import com.syvinex.page.fragment.GiftRewardFragment;
import com.syvinex.page.fragment.SyviNexPkFragment;
import com.syvinex.ui.adapter.SceneAdapter;
import com.syvinex.ui.viewmodel.SyviNexViewModel;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import analytics.Analytics;
import app.asset.AudioSettings;
import app.asset.FreeDiamondManager;
import app.asset.MusicPlayer;
import app.asset.SoundEffectPlayer;
import app.dialog.MilestoneDialog;
import app.dialog.PkFinishDialog;
import app.dialog.PkHintDialog;
import app.lanrerel.MileStoneManager;
import app.lanrerel.PkLevelManager;
import app.lanrerel.SyviNexManager;
import app.util2.AppHelper;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PkTest {

    /**
     * Set by openPk or by a direct launch in a test. The helpers destination, shown, list and
     * score read it, so one of those must run first.
     */
    Activity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        // Started before any activity launches, so the app's start-up requests have a server to
        // answer them.
        StandInServer.start();
    }

    @Before
    public void freshSingletons() {
        // Nulls the static singletons the app keeps across tests in one process, so each test
        // builds them again instead of reusing objects a previous test changed.
        AudioSettings.instance = null;
        MusicPlayer.instance = null;
        SoundEffectPlayer.instance = null;
        AppHelper.lastMusicId = 0;
        PkLevelManager.instance = null;
        SyviNexManager.instance = null;
        MileStoneManager.instance = null;
        // The manager itself is kept; only its cached diamond count is dropped.
        FreeDiamondManager.getInstance().cachedDiamonds = null;
        Analytics.currentPage = "";
    }

    /** Taps a view, past the app's 50 ms double-tap guard. */
    static void tap(View view) throws Exception {
        // 60 ms is past the 50 ms guard, so two taps in a row are both handled. The 300 ms run
        // afterwards lets the work the click posted, such as navigation, execute.
        Thread.sleep(60);
        view.performClick();
        AppStart.run(300);
    }

    int destination() {
        return Navigation.findNavController(activity, R.id.nav_host_fragment).getCurrentDestination().getId();
    }

    Fragment shown() {
        // The fragment on screen is the NavHostFragment's primary navigation fragment, not the
        // host itself.
        NavHostFragment host = (NavHostFragment) ((FragmentActivity) activity)
                .getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    SyviNexViewModel level() {
        // Uses the shown fragment as the ViewModelStoreOwner. The tests read the level's loadDone,
        // currentStepId, projectId and win state through it.
        return new ViewModelProvider(shown()).get(SyviNexViewModel.class);
    }

    /** The list laid out so that its rows can be tapped. */
    RecyclerView list(int id) {
        RecyclerView list = activity.findViewById(id);
        // Measures exactly 1080 by 1200 and lays the list out. A RecyclerView creates view holders
        // only in layout, so findViewHolderForAdapterPosition would otherwise find no rows to tap.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1200);
        return list;
    }

    /** From the start: home → Dress-up → PK, then the matchmaking runs its course. */
    void openPk() throws Exception {
        activity = AppStart.launch().get();
        AppStart.run(1000);
        tap(activity.findViewById(R.id.next_page_iv));
        AppStart.run(1000);
        // The 32000 ms run after this tap sleeps 20 ms per 100 ms step. That is 6.4 s of real
        // time, enough for the 2 s roll plus 3.5 s of scenes, 5.5 s in all.
        tap(activity.findViewById(R.id.btn_pk));
        // The opponent rolls for 2 s, the scenes for 3.5 s of real time (a fifth of looper time here).
        AppStart.run(32000);
    }

    /** Opens the PK page from the start and plays its level with the pieces named. */
    void playLevel(String... pieces) throws Exception {
        openPk();
        startLevel(pieces);
    }

    /** Starts the PK level from the PK page and wears, step by step, the pieces named (one per step). */
    void startLevel(String... pieces) throws Exception {
        tap(activity.findViewById(R.id.start_button));
        AppStart.run(3500);
        // Waits until the main dress-up fragment is shown and its view model reports loadDone. The
        // fixed 3500 ms run alone is not relied on.
        AppStart.until("the level", () -> shown() instanceof com.syvinex.page.fragment.SyviNexMainFragment && level().loadDone);
        assertEquals(R.id.syviNexFragment, destination());
        // A PK level restarts at step "0", the body.
        assertEquals("0", level().currentStepId);
        // One step per piece: wait until every element's downloderStatus is 1, find the piece by
        // name in the current grid, tap its row, then tap iv_dress_right to move on.
        for (String piece : pieces) {
            AppStart.until("the step's pictures", () -> ((ElementAdapter) list(R.id.rv_dress_up_list).getAdapter()).items.stream().allMatch(item -> item.downloderStatus == 1));
            RecyclerView grid = list(R.id.rv_dress_up_list);
            List<ElementItem> items = ((ElementAdapter) grid.getAdapter()).items;
            // The loop does not stop at a match, so with duplicate names the last one wins. A
            // value of -1 means the piece is absent, and the assertion then lists the step id and
            // all names.
            int position = -1;
            for (int i = 0; i < items.size(); i++) {
                if (piece.equals(items.get(i).name)) position = i;
            }
            assertTrue("piece " + piece + " in step " + level().currentStepId + " " + names(items), position >= 0);
            tap(grid.findViewHolderForAdapterPosition(position).itemView);
            tap(activity.findViewById(R.id.iv_dress_right));
            AppStart.run(3500);
        }
    }

    /**
     * Joins the names with a trailing comma for failure messages, e.g. "1_body,1_hair1,". An empty
     * list gives an empty string.
     */
    static String names(List<ElementItem> items) {
        StringBuilder b = new StringBuilder();
        for (ElementItem item : items) b.append(item.name).append(',');
        return b.toString();
    }

    /**
     * Plays the round after the last step: the result panel follows the game view's animation
     * (looper time), the scores tick for 5 s of real time (a fifth of looper time here).
     */
    void playRound(String... pieces) throws Exception {
        playLevel(pieces);
        // 30000 ms of looper time is 6 s of real time at 20 ms per 100 ms step, which covers the 5
        // s the scores tick.
        AppStart.run(30000);
    }

    /** Scene 30001 likes 1_hair1 and 1_eyes1; level 20001 needs 2 likes. */
    static final String[] WIN = {"1_body", "1_hair1", "1_eyes1", "1_dress2", "1_shoes1"};
    /** Level 20002 is played on Rose: its scene 30002 likes 1_eyes1 and 1_shoes1; it needs 2 likes. */
    static final String[] ROSE_WIN = {"1_body", "1_hair1", "1_eyes1", "1_dress1", "1_shoes1"};
    /**
     * Differs from WIN only in 1_hair2, so scene 30001 gets one liked piece, 1_eyes1, while level
     * 20001 needs 2.
     */
    static final String[] LOSE = {"1_body", "1_hair2", "1_eyes1", "1_dress2", "1_shoes1"};

    int score(int id) {
        // The view's text field holds the score as a decimal string; parseInt throws on anything
        // else.
        return Integer.parseInt(((StarCountView) activity.findViewById(id)).text);
    }

    @Test
    public void pkButtonMatchesARandomOpponentOnTheLevelsScene() throws Exception {
        openPk();
        assertEquals(R.id.syviNexModelPkFragment, destination());
        assertTrue(shown() instanceof SyviNexPkFragment);
        String name = ((TextView) activity.findViewById(R.id.target_name)).getText().toString();
        // The opponent's name must come from characterNames, and the vs label must show the same
        // name.
        assertTrue(name, Arrays.asList(PkLevelManager.getInstance().characterNames).contains(name));
        assertEquals(name, ((TextView) activity.findViewById(R.id.vs_target_name)).getText().toString());
        assertNotNull(((ImageView) activity.findViewById(R.id.target_avatar)).getDrawable());
        SceneAdapter scenes = (SceneAdapter) ((RecyclerView) activity.findViewById(R.id.scene_list)).getAdapter();
        assertEquals(2, scenes.getItemCount());
        // Level 1 is played on scene 30001: it ends up marked.
        for (PkScene scene : scenes.scenes) assertEquals(scene.sceneId == 30001, scene.choosed);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.start_button).getVisibility());
        // The PK page switches the music to syvinex_bgm.
        assertEquals(R.raw.syvinex_bgm, MusicPlayer.getInstance().currentResId);
    }

    @Test
    public void aWonPkRoundShowsScoresAndTheResultAndAdvancesTheLevel() throws Exception {
        playRound(WIN);
        // The message prints both scores, so a failure shows by how much the left side fell short.
        assertTrue(score(R.id.tv_score_left) + " vs " + score(R.id.tv_score_right), score(R.id.tv_score_left) > score(R.id.tv_score_right));
        assertTrue(level().isPkWin());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_bottom).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_pk_win_light).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_pk_helper).getVisibility());
        // After the win, the level read from PkLevelManager moves from 20001 to 20002.
        assertEquals(20002, PkLevelManager.getInstance().getLevel(false).levelId);
    }

    @Test
    public void theLevelPassRewardCreditsItsCoinsTimesTheAdMultiplier() throws Exception {
        // Starts at 5 diamonds. The dialog shows +20, and claiming more must leave 45: 5 + 20 × 2,
        // so the ad multiplier here is 2.
        FreeDiamondManager.getInstance().setDiamonds(5);
        playRound(WIN);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PkFinishDialog);
        assertEquals("+20", ((TextView) dialog.findViewById(R.id.tv_reward)).getText().toString());
        tap(dialog.findViewById(R.id.tv_claim_more));
        AppStart.run(1500);
        assertEquals(45, FreeDiamondManager.getInstance().getDiamonds());
        assertFalse(dialog.isShowing());
        // The reward is recorded under the level id as a string.
        assertTrue(PkLevelManager.getInstance().hasPassedReward("20001"));
        assertTrue(level().isBigWin);
    }

    @Test
    public void pkHintOpensFromTheBannerAndFromTheLostLevelPanel() throws Exception {
        // Called with no pieces, so the level opens and nothing is worn. Being the first PK level,
        // it shows the hint dialog on its own.
        playLevel();
        // The first PK level opens the hint by itself once.
        assertTrue(ShadowDialog.getLatestDialog() instanceof PkHintDialog);
        ShadowDialog.getLatestDialog().dismiss();
        // The dress_up_pk_iv banner opens the hint again, and tv_ok closes it.
        tap(activity.findViewById(R.id.dress_up_pk_iv));
        Dialog banner = ShadowDialog.getLatestDialog();
        assertTrue(banner instanceof PkHintDialog && banner.isShowing());
        tap(banner.findViewById(R.id.tv_ok));
        assertFalse(banner.isShowing());
    }

    @Test
    public void aLostRoundOffersTheHintWithTheLikesNeededAndNoReward() throws Exception {
        FreeDiamondManager.getInstance().setDiamonds(5);
        playRound(LOSE);
        assertFalse(level().isPkWin());
        assertTrue(score(R.id.tv_score_left) < score(R.id.tv_score_right));
        // Either no finish dialog was shown or it is not showing, so a loss offers no reward.
        assertFalse(ShadowDialog.getLatestDialog() instanceof PkFinishDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_pk_helper).getVisibility());
        tap(activity.findViewById(R.id.tv_pk_helper));
        PkHintDialog hint = (PkHintDialog) ShadowDialog.getLatestDialog();
        // count is the number of likes level 20001 needs.
        assertEquals(2, hint.count);
        Spanned text = (Spanned) hint.binding.tvHint.getText();
        assertTrue(text.toString(), text.toString().contains("2"));
        // The layout's emoji covers the "%s".
        int at = text.toString().indexOf("%s");
        // Exactly one ImageSpan must sit over the two characters of "%s".
        assertEquals(1, text.getSpans(at, at + 2, ImageSpan.class).length);
        // Diamonds stay at 5 and the level stays at 20001 after a loss.
        assertEquals(5, FreeDiamondManager.getInstance().getDiamonds());
        assertEquals(20001, PkLevelManager.getInstance().getLevel(false).levelId);
    }

    /** Claims the level-pass reward of a won round and goes on to the gift page. */
    void toGiftPage() throws Exception {
        // tv_claim takes the reward without the multiplier. tv_next then leads to the gift page,
        // given 4000 ms to arrive.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_claim));
        AppStart.run(1500);
        tap(activity.findViewById(R.id.tv_next));
        AppStart.run(4000);
        assertEquals(R.id.giftRewardFragment, destination());
        assertTrue(shown() instanceof GiftRewardFragment);
    }

    @Test
    public void winningTheShippedLevelsInTurnReachesTheFirstMilestoneAndUnlocksItsPieces() throws Exception {
        // The first win brings 20 stars, which leaves group 1 locked. The win on 20002 adds 30 for
        // 50 in all, and that unlocks group 1.
        playRound(WIN);
        toGiftPage();
        assertEquals(20, MileStoneManager.getInstance().getLoveStarCount());
        assertFalse(MileStoneManager.getInstance().isGroupUnlocked(1));
        // The gift page's Next: level 20002 on the next model, Rose.
        tap(activity.findViewById(R.id.next_button));
        AppStart.run(32000);
        startLevel(ROSE_WIN);
        assertEquals("2", level().projectId);
        AppStart.run(30000);
        assertTrue(level().isPkWin());
        toGiftPage();
        assertEquals(50, MileStoneManager.getInstance().getLoveStarCount());
        assertTrue(MileStoneManager.getInstance().isGroupUnlocked(1));
        ProgressValueView bar = activity.findViewById(R.id.love_progress);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // At 50 stars the bar's fill is as wide as its track.
        assertEquals(bar.trackWidth, bar.progressBar.getWidth());
        // The gift page lists two rewards for the milestone.
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.reward_list)).getAdapter().getItemCount());
        // The milestone's pieces are of the milestone type: Rose's hair list now offers 1_hair2.
        tap(activity.findViewById(R.id.next_button));
        AppStart.run(32000);
        // Wears only 1_body, so the grid read next is the following step's list, where the
        // unlocked hair appears.
        startLevel("1_body");
        List<ElementItem> hair = ((ElementAdapter) list(R.id.rv_dress_up_list).getAdapter()).items;
        int shown = 0;
        // Counts only entries named 1_hair2 whose unLockType is 2. Exactly one means the piece is
        // offered once, as a milestone piece.
        for (ElementItem item : hair) if (item.unLockType == 2 && item.name.equals("1_hair2")) shown++;
        assertEquals(names(hair), 1, shown);
    }

    @Test
    public void milestoneDialogListsTheMilestones() throws Exception {
        // No PK flow is needed: the dialog is shown straight on the launched activity.
        activity = AppStart.launch().get();
        MilestoneDialog.showDialog(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof MilestoneDialog);
        assertEquals(2, ((RecyclerView) dialog.findViewById(R.id.rv_list)).getAdapter().getItemCount());
        tap(dialog.findViewById(R.id.iv_close));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void loveStarsCountOncePerLevel() {
        MileStoneManager stars = MileStoneManager.getInstance();
        // The second add for 20001 does not count, so the total is 20 + 30 = 50, not 70. After the
        // instance is dropped, a new one still reads 50, so the count is stored.
        stars.addLoveStars(20001, 20);
        stars.addLoveStars(20001, 20);
        stars.addLoveStars(20002, 30);
        assertEquals(50, stars.getLoveStarCount());
        MileStoneManager.instance = null;
        assertEquals(50, MileStoneManager.getInstance().getLoveStarCount());
    }

    @Test
    public void afterTheLastLevelTheDefaultLevelComesAndRewardsStartAgain() {
        PkLevelManager levels = PkLevelManager.getInstance();
        levels.getLevel(false);
        levels.markRewardPassed("20002");
        // With 20002, the last shipped level, stored, getLevel wraps to 20001 and clears 20002's
        // passed reward so it can be earned again.
        levels.setPkLevelId(20002);
        assertEquals(20001, levels.getLevel(false).levelId);
        assertFalse(levels.hasPassedReward("20002"));
        // An unknown stored level counts as the first one.
        levels.setPkLevelId(99999);
        assertEquals(20002, levels.getLevel(false).levelId);
    }

    @Test
    public void theWinnersConfettiPlaysOnceAndGoes() throws Exception {
        playRound(WIN);
        // Three more seconds of looper time, 600 ms of real time, after the round, so the confetti
        // can finish.
        AppStart.run(3000);
        // The confetti over a won level never went away.
        ViewGroup overlay = activity.findViewById(R.id.winner_lottie);
        // Gone alone is not enough: the overlay must also have no children left.
        assertEquals(View.GONE, overlay.getVisibility());
        assertEquals(0, overlay.getChildCount());
    }
}
