/*
 * Robolectric tests of how locked library content is unlocked: with diamonds held by
 * FreeDiamondManager, through the rewarded-ad dialog, by a purchase guarded by an addition quiz,
 * by waiting for a store price, and by sharing. The helpers launch the app with a given diamond
 * count and open the library tabs. They lay out a page's RecyclerView at 320 by 2000 so its cards
 * exist, tap cards or keypad cells, and read the navigation destination and dialog texts. A test
 * makes a purchase succeed by adding a key to GooglePayManager's purchased set, or hides a price
 * by taking it out of its prices map.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.newziyou.AppStart;
import com.app.newziyou.R;
import com.app.newziyou.BaseMainActivity;
import com.app.newziyou.adapter.HomeAdapter;
import com.app.newziyou.adapter.LibraryPagerAdapter;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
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

import app.asset.AudioSettings;
import app.asset.FreeDiamondManager;
import app.asset.MusicPlayer;
import app.asset.PurchaseManager;
import app.asset.ShareRewardState;
import app.asset.SoundEffectPlayer;
import app.lanlezo.LanleZoManager;
import app.util2.AppHelper;
import billing.GooglePayManager;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class UnlockTest {

    /**
     * The key added to the store's purchased set when the paid purchase should go through.
     */
    static final String ALL_PICTURES = "glitter.color.beauty.coloring.games.allpictures";

    /**
     * The controller is kept so shareAndReturn can pause and resume the activity around the share.
     */
    ActivityController<? extends Activity> controller;
    Activity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    @Before
    public void freshSingletons() {
        // The singletons are cleared so no unlock, purchase or share count carries over between
        // tests.
        AudioSettings.instance = null;
        MusicPlayer.instance = null;
        SoundEffectPlayer.instance = null;
        LanleZoManager.instance = null;
        PurchaseManager.instance = null;
        ShareRewardState.instance = null;
        GooglePayManager.instance = null;
        // Clearing the cached wallet makes getDiamonds read the count again.
        FreeDiamondManager.getInstance().cachedDiamonds = null;
        AppHelper.lastMusicId = 0;
        // Glide's state is torn down so each test's image loads start afresh.
        Glide.tearDown();
    }

    /** What a test bought stays in the store of this test only. */
    @After
    public void emptyStore() {
        // The store is cleared here as well as in @Before, so keys a test adds to purchased are
        // gone when the test ends.
        GooglePayManager.instance = null;
    }

    /** Starts the app with this many diamonds and taps the home screen's Library button. */
    void openLibrary(int diamonds) throws Exception {
        // The wallet is set before launch, so the coin view shows this amount from the start.
        FreeDiamondManager.getInstance().setDiamonds(diamonds);
        controller = AppStart.launch();
        activity = controller.get();
        AppStart.run(500);
        tap(activity.findViewById(R.id.library_iv));
        // The library's tabs exist once the pager has an adapter, and only then can pages be
        // looked up.
        AppStart.until("the library's tabs", () -> ((ViewPager) activity.findViewById(R.id.view_pager)).getAdapter() != null);
    }

    /** Taps a view, past the app's 50 ms double-tap guard. */
    void tap(View view) throws Exception {
        Thread.sleep(60);
        view.performClick();
        AppStart.run(300);
    }

    void tap(int id) throws Exception {
        // The id is looked up in whichever dialog was shown last.
        tap(dialog().findViewById(id));
    }

    Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    int destination() {
        return Navigation.findNavController(activity, R.id.nav_host_fragment).getCurrentDestination().getId();
    }

    String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    String dialogText(int id) {
        return ((TextView) dialog().findViewById(id)).getText().toString();
    }

    /** Shows the library's tab at position and returns the list on that page. */
    RecyclerView page(int position, int listId) throws Exception {
        ViewPager pager = activity.findViewById(R.id.view_pager);
        pager.setCurrentItem(position);
        AppStart.run(1500);
        // After the page has been switched to and run for 1.5 s, instantiateItem hands back the
        // fragment for this position. Its list is then read from that fragment's view.
        Fragment fragment = (Fragment) ((LibraryPagerAdapter) pager.getAdapter()).instantiateItem(pager, position);
        RecyclerView list = fragment.requireView().findViewById(listId);
        AppStart.until("the page's list", () -> list.getAdapter() != null);
        // A RecyclerView that has not been laid out has no child views. After this measure and
        // layout, findViewByPosition can return the card views.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 2000);
        return list;
    }

    /** Taps the picture card at position of the library's picture grid. */
    void tapPicture(int position) throws Exception {
        RecyclerView grid = page(0, R.id.c);
        // The tap goes to the home_item_view inside the card at that position. In these tests card
        // 1 needs diamonds and card 2 is bought.
        tap(grid.getLayoutManager().findViewByPosition(position).findViewById(R.id.home_item_view));
    }

    /** Opens the Princesses album (716, sold as album1) and taps its buy button. */
    void tapAlbumBuyButton() throws Exception {
        RecyclerView albums = page(1, R.id.b);
        // The album card at position 2 opens the album detail screen, where view m is the buy
        // button.
        tap(albums.getLayoutManager().findViewByPosition(2));
        AppStart.run(1000);
        assertEquals(R.id.albumDetailFragment, destination());
        tap(activity.findViewById(R.id.m));
    }

    /** Types the answer of the addition quiz on its keypad (cells 1..9, blank, 0, blank). */
    void answerQuiz(int delta) throws Exception {
        // The question reads "a + b". It is split on the plus sign and each side is trimmed; delta
        // makes a wrong answer, so "7 + 8" gives 15 with delta 0 and 16 with delta 1.
        String[] terms = dialogText(R.id.question_timu_tv).split("\\+");
        int answer = Integer.parseInt(terms[0].trim()) + Integer.parseInt(terms[1].trim()) + delta;
        Dialog quiz = dialog();
        RecyclerView keypad = quiz.findViewById(R.id.question_rv);
        keypad.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        keypad.layout(0, 0, 320, 1000);
        for (char c : String.valueOf(answer).toCharArray()) {
            int digit = c - '0';
            // Digits 1 to 9 sit in cells 0 to 8 and 0 sits in cell 10. To type 15, cell 0 and then
            // cell 4 are tapped.
            int cell = digit == 0 ? 10 : digit - 1;
            tap(keypad.getLayoutManager().findViewByPosition(cell).findViewById(R.id.question_item_bg));
        }
    }

    @Test
    public void diamondPictureUnlocksWithDiamondsChargedOnce() throws Exception {
        openLibrary(100);
        // The wallet set before launch shows on the coin view.
        assertEquals("100", text(R.id.coin_view));
        tapPicture(1);
        assertTrue(dialog() instanceof UnlockGoldDialog);
        // The picture costs 80, so 100 - 80 = 20 diamonds remain after the unlock.
        assertEquals("80", dialogText(R.id.tv_gold_count));
        tap(R.id.ll_gold_unlock);
        assertEquals(20, FreeDiamondManager.getInstance().getDiamonds());
        // The unlock is stored under the key 70102, and the colouring screen opens.
        assertTrue(AudioSettings.getInstance().isUnlocked("70102"));
        assertEquals(R.id.freeColorFragment, destination());
        // the wallet is kept: read afresh from the preferences
        FreeDiamondManager.getInstance().cachedDiamonds = null;
        assertEquals(20, FreeDiamondManager.getInstance().getDiamonds());
    }

    @Test
    public void diamondDialogShowsThePicturesCover() throws Exception {
        openLibrary(100);
        tapPicture(1);
        UnlockGoldDialog unlock = (UnlockGoldDialog) dialog();
        // The dialog's item is the tapped picture, which is not a wallpaper.
        assertFalse(AppHelper.isWallpaper(unlock.item));
        // the cover of a picture that is not a wallpaper stayed empty
        AppStart.until("the cover", () -> ((ImageView) unlock.findViewById(R.id.iv_cover)).getDrawable() != null);
    }

    @Test
    public void tooFewDiamondsOfferTheRewardedAdWhoseDiamondsAreClaimed() throws Exception {
        openLibrary(0);
        tapPicture(1);
        // With 0 diamonds, the toast and the diamond offer appear, and the library screen stays
        // open.
        assertEquals(activity.getString(R.string.free_color_203), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog() instanceof GoldCoinDialog);
        assertEquals(R.id.colorLibrayFragment, destination());
        // The offer shows the +20 the ad pays.
        assertEquals("+20", dialogText(R.id.coin_text));
        tap(R.id.watch_ad_view);
        ShadowSoundPool pool = shadowOf(SoundEffectPlayer.getInstance().getPool());
        // the click sound has loaded
        AppStart.loadSound(R.raw.click_bg);
        CoinRewardDialog reward = (CoinRewardDialog) dialog();
        assertEquals("+20", dialogText(R.id.tv_amount));
        // The 20 diamonds are already in the wallet while the claim dialog is open: 0 + 20.
        assertEquals(20, FreeDiamondManager.getInstance().getDiamonds());
        // Claiming closes the dialog and plays get_coin once that sound has loaded. The coin view
        // then reads 20.
        tap(R.id.tv_claim);
        AppStart.run(1000);
        AppStart.loadSound(R.raw.get_coin);
        assertTrue(pool.wasResourcePlayed(R.raw.get_coin));
        assertFalse(reward.isShowing());
        assertEquals("20", text(R.id.coin_view));
        // still short of 80: the picture stays locked
        assertFalse(AudioSettings.getInstance().isUnlocked("70102"));
    }

    @Test
    public void buyingAPictureAsksTheQuizAndEndsUnpaid() throws Exception {
        openLibrary(0);
        tapPicture(2);
        BuyPicDialog buy = (BuyPicDialog) dialog();
        // The price text ends with a space, as the dialog sets it.
        assertEquals("$4.99 ", dialogText(R.id.price_now_tv));
        // Paying first opens the quiz.
        tap(R.id.pay_submit_ll);
        assertTrue(dialog() instanceof QuestionDialog);
        // After the correct answer, billing takes no payment, so the free_color_166 toast shows
        // and the buy dialog stays open.
        answerQuiz(0);
        assertEquals(activity.getString(R.string.free_color_166), ShadowToast.getTextOfLatestToast());
        assertTrue(buy.isShowing());
        // The picture checked is the one behind card 2, read from the grid's adapter.
        assertFalse(AudioSettings.getInstance().isPurchased(((HomeAdapter) page(0, R.id.c).getAdapter()).materials.get(2)));
        assertEquals(R.id.colorLibrayFragment, destination());
    }

    @Test
    public void albumPurchaseIsGatedByTheQuizAndEndsUnpaid() throws Exception {
        openLibrary(0);
        tapAlbumBuyButton();
        BuyAlbumDialog buy = (BuyAlbumDialog) dialog();
        assertEquals(View.VISIBLE, buy.findViewById(R.id.pay_submit_ll).getVisibility());
        tap(R.id.pay_submit_ll);
        QuestionDialog quiz = (QuestionDialog) dialog();
        // a wrong answer shows the panel, then clears; nothing is bought
        answerQuiz(1);
        // A wrong answer shows the result panel. After 2.2 s the typed answer is empty again, the
        // quiz is still open and no toast has appeared.
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.question_result_ll).getVisibility());
        AppStart.run(2200);
        assertEquals("", dialogText(R.id.question_daan_tv));
        assertTrue(quiz.isShowing());
        assertEquals(0, ShadowToast.shownToastCount());

        // The correct answer closes the quiz, but without payment the album stays locked and the
        // buy button m stays visible.
        answerQuiz(0);
        assertFalse(quiz.isShowing());
        assertEquals(activity.getString(R.string.free_color_166), ShadowToast.getTextOfLatestToast());
        assertFalse(AudioSettings.getInstance().isUnlocked(PurchaseManager.getInstance().album1Key));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.m).getVisibility());

        // once the store takes the payment (test only), the album is owned
        GooglePayManager.getInstance().purchased.add(PurchaseManager.getInstance().album1Key);
        // Paying again on the dialog that is still open repeats the quiz. This time the album
        // unlocks, the dialog closes and the buy button is hidden.
        tap(buy.findViewById(R.id.pay_submit_ll));
        answerQuiz(0);
        assertTrue(AudioSettings.getInstance().isUnlocked(PurchaseManager.getInstance().album1Key));
        assertFalse(buy.isShowing());
        assertEquals(View.GONE, activity.findViewById(R.id.m).getVisibility());
    }

    @Test
    public void rightAnswerAfterAWrongOneTappedAwayIsAccepted() throws Exception {
        openLibrary(0);
        tapPicture(2);
        tap(R.id.pay_submit_ll);
        QuestionDialog quiz = (QuestionDialog) dialog();
        while (quiz.answer < 10) quiz.generateQuestion();
        // The loop above keeps making questions until the answer has two digits. Adding 10 keeps
        // the wrong answer at two digits, so 12 becomes 22, and tapping the result panel then
        // closes it.
        answerQuiz(10);
        tap(R.id.question_result_ll);
        answerQuiz(0);
        // the wrong answer's first digit was kept, so the right answer was judged wrong
        assertFalse(quiz.isShowing());
    }

    @Test
    public void buyDialogStrikesThroughTheOldPrice() throws Exception {
        openLibrary(0);
        tapPicture(2);
        TextView old = dialog().findViewById(R.id.price_old_tv);
        // The old price is laid out at 200 by 40 so that it draws at a known size.
        old.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
        old.layout(0, 0, 200, 40);
        List<float[]> bars = new ArrayList<>();
        // This Canvas records each drawRect with its colour before drawing, so the strike bar can
        // be found among the rectangles drawn.
        Canvas canvas = new Canvas(Bitmap.createBitmap(200, 40, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawRect(float left, float top, float right, float bottom, Paint paint) {
                bars.add(new float[]{left, top, right, bottom, paint.getColor()});
                super.drawRect(left, top, right, bottom, paint);
            }
        };
        old.draw(canvas);
        // a bar in the text colour across the whole width, centred on the middle
        assertTrue(bars.stream().anyMatch(b -> b[0] == 0 && b[2] == 200 && (b[1] + b[3]) / 2 == 20
                && (int) b[4] == old.getCurrentTextColor()));
    }

    @Test
    public void paidPurchaseUnlocksAndCelebrates() throws Exception {
        openLibrary(0);
        tapPicture(2);
        // Billing answers unpaid; only a test may have the store take the payment.
        GooglePayManager.getInstance().purchased.add(ALL_PICTURES);
        // With the key already in purchased, the quiz that follows ends in payment.
        tap(R.id.pay_submit_ll);
        ShadowSoundPool pool = shadowOf(SoundEffectPlayer.getInstance().getPool());
        // the click sound has loaded
        AppStart.loadSound(R.raw.click_bg);
        answerQuiz(0);
        RewardDialog reward = (RewardDialog) dialog();
        assertTrue(reward.isShowing());
        // The paid purchase grants the free unlock and shows the reward dialog, and the reward
        // sound plays once it has loaded.
        assertTrue(AudioSettings.getInstance().isFreeUnlockGranted());
        AppStart.run(500);
        AppStart.loadSound(R.raw.reward);
        assertTrue(pool.wasResourcePlayed(R.raw.reward));
        // Submitting closes the celebration and opens the colouring screen.
        tap(R.id.submit_tv);
        assertFalse(reward.isShowing());
        assertEquals(R.id.freeColorFragment, destination());
    }

    @Test
    public void loadingPriceWaitsOffersRetryAndOpensTheBuyDialogWhenThePriceArrives() throws Exception {
        openLibrary(0);
        String album1 = PurchaseManager.getInstance().album1Key;
        // the store has not answered the price yet
        Object price = GooglePayManager.getInstance().prices.remove(album1);
        tapAlbumBuyButton();
        Dialog loading = dialog();
        // The loading dialog first shows its spinner pane.
        assertTrue(loading instanceof PayLoadingDialog);
        assertEquals(View.VISIBLE, loading.findViewById(R.id.pay_loading_cl).getVisibility());
        AppStart.run(2200);
        // After 2.2 s without a price, the retry pane is shown.
        assertEquals(View.VISIBLE, loading.findViewById(R.id.pay_try_cl).getVisibility());
        tap(R.id.pay_try_again_tv);
        // Retry hides its pane and keeps the dialog waiting.
        assertEquals(View.GONE, loading.findViewById(R.id.pay_try_cl).getVisibility());
        assertTrue(loading.isShowing());

        // Once the price is back, the next 2.5 s close the loading dialog and open the buy dialog
        // at $1.99.
        GooglePayManager.getInstance().prices.put(album1, (com.model.base.bean.GooglePayPriceInfoBean) price);
        AppStart.run(2500);
        assertFalse(loading.isShowing());
        assertTrue(dialog() instanceof BuyAlbumDialog);
        assertEquals("$1.99 ", dialogText(R.id.price_now_tv));
    }

    /** Taps share, then comes back from the share sheet after awaySeconds. */
    void shareAndReturn(View shareButton, int awaySeconds) throws Exception {
        tap(shareButton);
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult share = shadow.getNextStartedActivityForResult();
        assertEquals(615, share.requestCode);
        // The activity is paused before the result arrives. lastPauseTime is moved back by
        // awaySeconds * 1000 ms, so 11 becomes 11000 ms, and the resume sees that much time away.
        controller.pause();
        ((BaseMainActivity) activity).lastPauseTime -= awaySeconds * 1000L;
        shadow.receiveResult(share.intent, Activity.RESULT_OK, null);
        controller.resume();
        AppStart.run(400);
    }

    @Test
    public void threeCountedSharesEarnTheGift() throws Exception {
        openLibrary(0);
        tap(activity.findViewById(R.id.gift_entry));
        assertEquals(R.id.shareDetailFragment, destination());
        // View y on the share detail screen is the share button.
        View share = activity.findViewById(R.id.y);
        // back too soon: not counted
        shareAndReturn(share, 2);
        // Two seconds away does not count. The two 11-second returns that follow make 2 shares,
        // still short of the reward.
        assertEquals(0, ShareRewardState.getInstance().getShareCount());
        shareAndReturn(share, 11);
        shareAndReturn(share, 11);
        assertEquals(2, ShareRewardState.getInstance().getShareCount());
        assertFalse(ShareRewardState.getInstance().hasGotReward());
        shareAndReturn(share, 11);
        // The third counted share earns the gift.
        assertTrue(ShareRewardState.getInstance().hasGotReward());

        // the screen, opened again, shows the full progress and no share button
        activity.onBackPressed();
        AppStart.run(500);
        tap(activity.findViewById(R.id.gift_entry));
        // Reopened, the screen shows progress 90, enables view s and hides the share button y.
        assertEquals(90, ((ProgressBar) activity.findViewById(R.id.l)).getProgress());
        assertTrue(activity.findViewById(R.id.s).isEnabled());
        assertEquals(View.GONE, activity.findViewById(R.id.y).getVisibility());
    }

    @Test
    public void shareLockedPictureOpensTheShareRewardDialog() throws Exception {
        openLibrary(0);
        // a catalogue picture locked behind sharing (type 5)
        ((HomeAdapter) page(0, R.id.c).getAdapter()).materials.get(0).unlockType = 5;
        tapPicture(0);
        // No shares have been made yet, so the dialog's bar is at 0.
        assertTrue(dialog() instanceof ShareRewardDialog);
        assertEquals(0, ((ProgressBar) dialog().findViewById(R.id.progress2)).getProgress());
        tap(R.id.tv_share_get_reward);
        // The reward button starts the share for a result with request code 615.
        assertEquals(615, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        tap(R.id.tv_show_shared_reward);
        // The other button goes to the share detail screen.
        assertEquals(R.id.shareDetailFragment, destination());
    }
}
