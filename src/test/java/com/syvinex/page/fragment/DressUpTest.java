/*
 * Drives the dress-up feature end to end under Robolectric. Each test launches the app through
 * AppStart, taps views directly and advances the main looper with AppStart.run or polls with
 * AppStart.until, then checks the navigation destination, the level's view model and the singleton
 * managers. The helpers build on one another: openDressUp reaches the mode-choose page, openLevel
 * enters the first model's level and passes step "0", and wearAndNext wears a free element and
 * moves on one step. A local server is started once for the class, and static singletons and paths
 * are reset before each test so every test starts from the same empty state.
 */
package com.syvinex.page.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import com.syvinex.ui.viewmodel.SyviNexViewModel;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.app.newziyou.AppStart;
import com.app.newziyou.R;

import com.app.newziyou.views.Gamimetiledomsserde;
import com.syvinex.bean.BodyInfo;
import com.syvinex.bean.ElementItem;
import com.syvinex.gape.adapter.ModelSelectAdapter;
import com.syvinex.page.adapter.ElementAdapter;
import com.zhpan.bannerview.BannerViewPager;

import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import analytics.Analytics;
import app.asset.AudioSettings;
import app.asset.FreeDiamondManager;
import app.asset.MusicPlayer;
import app.asset.TimestampStore;
import app.lanrerel.FinalDressManager;
import app.lanrerel.PkLevelManager;
import app.lanrerel.SyviNexManager;
import app.syvinex.GLStickerView;
import app.util.SpUtils;
import app.util2.PathUtil;
import com.app.newziyou.aebn.DrawRecord;
import render.SceneView;
import app.util2.AppHelper;
import app.util2.BitmapLoader;
import app.util2.DensityUtil;
import server.StandInServer;
import syvinex.SyviNexPaths;
import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class DressUpTest {

    /**
     * Set by openDressUp or by a test's own launch; destination, shown, tiles, item and grid all
     * read from it, so they are only usable after a launch.
     */
    Activity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once for the whole class, before any activity exists, so requests the app makes
        // during the tests, such as the material zip in the colouring test, reach it and are
        // recorded in StandInServer.running.
        StandInServer.start();
    }

    @Before
    public void freshSingletons() {
        AudioSettings.instance = null;
        MusicPlayer.instance = null;
        AppHelper.lastMusicId = 0;
        PkLevelManager.instance = null;
        SyviNexManager.instance = null;
        FinalDressManager.instance = null;
        // Only the cached diamond value is cleared here, on the existing manager, rather than the
        // manager itself.
        FreeDiamondManager.getInstance().cachedDiamonds = null;
        Analytics.currentPage = "";
        SyviNexPaths.basePath = null;
        PathUtil.filesDirPath = null;
    }

    /** Starts the app, taps the home screen's dress-up button and waits for the page's music. */
    void openDressUp() throws Exception {
        activity = AppStart.launch().get();
        // A second of looper time lets the home screen finish starting before its button is
        // tapped.
        AppStart.run(1000);
        tap(activity.findViewById(R.id.next_page_iv));
        // The music can start later than this second, so tests that check it still poll with
        // AppStart.until.
        AppStart.run(1000);
    }

    /** Moves a finger over the view through the points x0, y0, x1, y1, ... and lifts it. */
    static void drag(View view, float... xy) {
        // All events share the down time t. The event for index i is stamped t + 10 * i ms, so
        // three points give times t, t+20 and t+40. The array must hold whole x, y pairs. With a
        // single pair only ACTION_DOWN is sent, because the i == 0 check comes first.
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < xy.length; i += 2) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xy.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, action, xy[i], xy[i + 1], 0));
        }
    }

    /** Taps a view, past the app's 50 ms double-tap guard. */
    static void tap(View view) throws Exception {
        Thread.sleep(60);
        view.performClick();
        // 300 ms of looper time lets work posted by the click, such as a dialog or a navigation,
        // run before the caller asserts.
        AppStart.run(300);
    }

    int destination() {
        // The id of the nav graph destination now shown in the activity's nav host, compared with
        // R.id destination ids.
        return Navigation.findNavController(activity, R.id.nav_host_fragment).getCurrentDestination().getId();
    }

    Fragment shown() {
        // The primary navigation fragment of the host's child manager is the fragment for the
        // current destination. level() uses it as the ViewModel owner.
        NavHostFragment host = (NavHostFragment) ((androidx.fragment.app.FragmentActivity) activity)
                .getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    RecyclerView tiles() {
        RecyclerView tiles = activity.findViewById(R.id.rv_models);
        // A measure and layout pass at a fixed 1080 by 400 px makes the RecyclerView bind its view
        // holders. Without a layout pass it has no children, and findViewHolderForAdapterPosition
        // returns null.
        tiles.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        tiles.layout(0, 0, 1080, 400);
        return tiles;
    }

    @Test
    public void dressUpButtonOpensTheModeChoosePageWithCoinsAndMusic() throws Exception {
        FreeDiamondManager.getInstance().setDiamonds(37);
        openDressUp();
        assertEquals(R.id.syviNexModelNewFragment, destination());
        assertTrue(shown() instanceof SyviNexChooseModelFragment);
        assertEquals("37", ((TextView) activity.findViewById(R.id.coin_view)).getText().toString());
        AppStart.until("the page's music", () -> MusicPlayer.getInstance().currentResId == R.raw.syvinex_bgm && MusicPlayer.getInstance().isPlaying());
        assertEquals(R.raw.syvinex_bgm, MusicPlayer.getInstance().currentResId);
        assertTrue(MusicPlayer.getInstance().isPlaying());
        // The mode-choose page lists two models.
        assertEquals(2, tiles().getAdapter().getItemCount());
    }

    @Test
    public void styleOneOpensTheModelPager() throws Exception {
        // The style channel is written before the launch and put back in the finally block,
        // whether or not openDressUp throws, so the setting does not carry into other tests.
        SpUtils.getInstance().putStringInSpace(Analytics.CONFIG_SPACE, "pkStyleChannel", "1");
        try {
            openDressUp();
        } finally {
            SpUtils.getInstance().putStringInSpace(Analytics.CONFIG_SPACE, "pkStyleChannel", "");
        }
        // The first entry opens the first model at once; back from it shows the pager.
        assertEquals(R.id.syviNexFragment, destination());
        assertEquals("1", level().projectId);
        activity.onBackPressed();
        AppStart.run(1500);
        assertEquals(R.id.syviNexModelFragment, destination());
        // Once back on the pager, it holds the same two models the mode-choose page lists.
        assertEquals(2, ((BannerViewPager<?>) activity.findViewById(R.id.model_pager)).getData().size());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.confirm_button).getVisibility());
    }

    /** The list's item view at position, laid out so it can be tapped. */
    View item(int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 400);
        // This throws NullPointerException if the position has no bound holder, including the -1
        // that freeElement or element return when nothing matches.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    List<ElementItem> grid() {
        // Reads the element adapter's backing list directly. The cast holds only while the
        // dress-up list shows elements; once the backgrounds show, the list's adapter is a
        // BgSelectAdapter.
        return ((ElementAdapter) ((RecyclerView) activity.findViewById(R.id.rv_dress_up_list)).getAdapter()).items;
    }

    /** Position of the step's free plain element (unlock type 0, not for colouring, not "None") in the element grid. */
    int freeElement() {
        List<ElementItem> items = grid();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).unLockType == 0 && items.get(i).isForPaint == 0 && !"None".equals(items.get(i).coverPicName)) return i;
        }
        // -1 when the step offers no such element; item() then fails, so the step tests depend on
        // each step having one.
        return -1;
    }

    /** Position of the element with this cover in the element grid. */
    int element(String cover) {
        List<ElementItem> items = grid();
        for (int i = 0; i < items.size(); i++) {
            // The first element whose cover name matches wins.
            if (cover.equals(items.get(i).coverPicName)) return i;
        }
        return -1;
    }

    /** Opens the first model's level from the mode-choose page and passes its body step "0". */
    void openLevel() throws Exception {
        openDressUp();
        tap(activity.findViewById(R.id.btn_dress));
        // Three seconds cover the navigation into the level; untilLevel then polls until the model
        // has loaded.
        AppStart.run(3000);
        untilLevel();
        wearAndNext();
    }

    void untilLevel() throws InterruptedException {
        // The && checks the fragment type first, so level() is only asked of the level fragment
        // and never builds a view model on another fragment.
        AppStart.until("the level", () -> shown() instanceof SyviNexMainFragment && level().loadDone);
    }

    void untilStepPictures() throws InterruptedException {
        // allMatch is true on an empty grid, so an empty list passes at once.
        AppStart.until("the step's pictures", () -> grid().stream().allMatch(item -> item.downloderStatus == 1));
    }

    /** Wears the step's free element and goes on to the next step. */
    void wearAndNext() throws Exception {
        // freeElement reads the grid, so it waits until the grid is filled and every picture has
        // downloderStatus 1.
        untilStepPictures();
        tap(item(R.id.rv_dress_up_list, freeElement()));
        tap(activity.findViewById(R.id.iv_dress_right));
        // 3.5 s covers the step change. Waiting again for the pictures leaves the grid ready for
        // the next call or tap.
        AppStart.run(3500);
        untilStepPictures();
    }

    SyviNexViewModel level() {
        // ViewModelProvider.get returns the instance already stored in the fragment's
        // ViewModelStore, so the test reads the same view model the level uses.
        return new ViewModelProvider(shown()).get(SyviNexViewModel.class);
    }

    @Test
    public void aLevelIsPlayedThroughItsStepsAndABackground() throws Exception {
        openDressUp();
        tap(activity.findViewById(R.id.btn_dress));
        AppStart.run(3000);
        untilLevel();
        assertEquals(R.id.syviNexFragment, destination());
        // Five element steps, "0" to "4". In each, one free element is worn and Next is pressed;
        // after the last one, the list switches to backgrounds.
        for (String step : new String[]{"0", "1", "2", "3", "4"}) {
            assertEquals(step, level().currentStepId);
            untilStepPictures();
            // Next shows once an element of the step is worn.
            tap(item(R.id.rv_dress_up_list, freeElement()));
            assertEquals("next on step " + step, View.VISIBLE, activity.findViewById(R.id.iv_dress_right).getVisibility());
            tap(activity.findViewById(R.id.iv_dress_right));
            AppStart.run(3500);
        }
        // Polled rather than assumed after the fixed wait, and checked by adapter type, since the
        // same RecyclerView shows both elements and backgrounds.
        AppStart.until("the backgrounds", () -> ((RecyclerView) activity.findViewById(R.id.rv_dress_up_list)).getAdapter() instanceof com.syvinex.gape.adapter.BgSelectAdapter);
        assertEquals("ALL_DRESS_UP_STEPFINHS", level().currentStepId);
        RecyclerView backgrounds = activity.findViewById(R.id.rv_dress_up_list);
        assertEquals(2, backgrounds.getAdapter().getItemCount());
        // Position 1 is the second of the two backgrounds; its path, bg_2.png, is asserted below.
        tap(item(R.id.rv_dress_up_list, 1));
        tap(activity.findViewById(R.id.iv_dress_right));
        AppStart.run(3500);
        assertEquals("ALL_STEP_FINSH", level().currentStepId);
        assertEquals("unline/syviNex/bg_2.png", level().chosenItem.bgPath);
        // Leaving the finished level keeps the look for My works.
        activity.onBackPressed();
        AppStart.run(1500);
        // Polled before the asserts, since the look can be saved after the navigation back. bodyId
        // "1" is the first model, the one the dress button opened.
        AppStart.until("the saved look", () -> FinalDressManager.getInstance().getDressInfos().size() == 1);
        assertEquals(R.id.syviNexModelNewFragment, destination());
        assertEquals(1, FinalDressManager.getInstance().getDressInfos().size());
        assertEquals("1", FinalDressManager.getInstance().getDressInfos().get(0).bodyId);
    }

    @Test
    public void goingBackFromTheBackgroundsShowsTheLastStepsElementsAgain() throws Exception {
        openLevel();
        // openLevel passed step "0". Three more calls pass steps "1" to "3" and leave step "4" for
        // the explicit wear and Next below.
        for (int step = 1; step < 4; step++) wearAndNext();
        tap(item(R.id.rv_dress_up_list, freeElement()));
        tap(activity.findViewById(R.id.iv_dress_right));
        AppStart.until("the backgrounds", () -> ((RecyclerView) activity.findViewById(R.id.rv_dress_up_list)).getAdapter() instanceof com.syvinex.gape.adapter.BgSelectAdapter);
        // The left arrow steps back from the backgrounds to step "4". Its elements must be listed,
        // loaded and wearable again, with Next shown.
        tap(activity.findViewById(R.id.iv_dress_left));
        AppStart.run(3500);
        assertEquals("4", level().currentStepId);
        untilStepPictures();
        assertTrue(freeElement() >= 0);
        tap(item(R.id.rv_dress_up_list, freeElement()));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_dress_right).getVisibility());
    }

    @Test
    public void elementPicturesAreCopiedFromTheBundledAssets() throws Exception {
        openLevel();
        for (ElementItem item : grid()) {
            // The cover name is passed as the message so a failure names the element.
            assertEquals(item.coverPicName, 1, item.downloderStatus);
            assertTrue(item.coverPicName, new File(SyviNexPaths.getSyviNexSubPath(item.coverPicName)).length() > 0);
        }
    }

    @Test
    public void elementsUnlockByRewardedAdDiamondsAndLevel() throws Exception {
        // 100 diamonds; the 30-diamond purchase on step 2 leaves the 70 asserted below.
        FreeDiamondManager.getInstance().setDiamonds(100);
        openLevel();
        // On step 1 a single tap both unlocks and wears 1_hair2.png, so Next shows without a
        // dialog.
        tap(item(R.id.rv_dress_up_list, element("1_hair2.png")));
        assertTrue(FinalDressManager.getInstance().isDressUnlocked("1_hair2.png"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_dress_right).getVisibility());
        tap(activity.findViewById(R.id.iv_dress_right));
        AppStart.run(3500);
        untilStepPictures();
        // Step 2: 30 diamonds, paid in the unlock dialog.
        tap(item(R.id.rv_dress_up_list, element("1_eyes2.png")));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.ll_gold_unlock));
        assertEquals(70, FreeDiamondManager.getInstance().getDiamonds());
        assertTrue(FinalDressManager.getInstance().isDressUnlocked("1_eyes2.png"));
        tap(activity.findViewById(R.id.iv_dress_right));
        AppStart.run(3500);
        // This passes step 3 with a free element and leaves the level on step "4".
        wearAndNext();
        // Step 4: a level element; outside style 1 it is sold for 50 diamonds, not worn before.
        assertEquals("4", level().currentStepId);
        tap(item(R.id.rv_dress_up_list, element("1_shoes2.png")));
        assertTrue(ShadowDialog.getLatestDialog() instanceof app.dialog.UnlockGoldDialog);
        assertFalse(FinalDressManager.getInstance().isDressUnlocked("1_shoes2.png"));
        // Changing the manager's style channel while the level is open turns the offer for the
        // same element from a diamond dialog into a level dialog. Neither tap unlocks it.
        PkLevelManager.getInstance().styleChannel = "1";
        tap(item(R.id.rv_dress_up_list, element("1_shoes2.png")));
        assertTrue(ShadowDialog.getLatestDialog() instanceof app.dialog.LevelUnlockDialog);
        assertFalse(FinalDressManager.getInstance().isDressUnlocked("1_shoes2.png"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void colouringADressAsksTheFirstTimeAndWearsIt() throws Exception {
        openLevel();
        // openLevel ends on step "1"; two more calls bring the level to step "3", the dress step.
        wearAndNext();
        wearAndNext();
        assertEquals("3", level().currentStepId);
        tap(item(R.id.rv_dress_up_list, element("1_dress1.png")));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask instanceof app.dialog.DressColorDialog);
        assertTrue(ask.isShowing());
        // The flag is already stored while the dialog is still showing, which is what lets later
        // taps skip the question.
        assertTrue(SpUtils.getInstance().getBoolean2("dressToColor", false));
        tap(ask.findViewById(R.id.iv_ok));
        AppStart.run(3000);
        // The material zip is requested from the local server; waiting until it is seen ensures
        // the colouring screen fetched the dress before it is used.
        AppStart.until("the dress's material", () -> StandInServer.running.seen.contains("/files/900001.zip"));
        assertEquals(R.id.freeColorFragment, destination());
        assertTrue(StandInServer.running.seen.contains("/files/900001.zip"));
        GLStickerView surface = (GLStickerView) ((ViewGroup) activity.findViewById(R.id.j)).getChildAt(0);
        float[] dress = {600, 600};
        // updateMatrix first, so the matrix matches the surface's current layout. mapPoints then
        // turns the picture point 600,600 into the view coordinates the touch needs.
        surface.updateMatrix();
        surface.matrix.mapPoints(dress);
        // Down and up at the same mapped point, with no move in between.
        drag(surface, dress[0], dress[1], dress[0], dress[1]);
        AppStart.run(500);
        activity.onBackPressed();
        AppStart.run(3000);
        untilLevel();
        // Back from the colouring screen returns to the level at the dress step, the coloured dress worn.
        assertEquals(R.id.syviNexFragment, destination());
        assertEquals("3", level().currentStepId);
        // The level must still be online after the round trip through the colouring screen.
        assertFalse(level().isOffline);
        DrawRecord record = surface.engine.colorItem;
        assertTrue(record.addToSyviNex);
        // Each saved piece of the coloured dress must exist as a non-empty file.
        for (String path : record.dressPathList) assertTrue(path, new File(path).length() > 0);
        // The piece is cut from the picture: its middle has the colour put on the dress.
        assertEquals(255, Color.alpha(surface.colorLayer.getPixel(600, 600)));
        assertEquals(surface.colorLayer.getPixel(600, 600), BitmapFactory.decodeFile(record.dressPathList.get(0)).getPixel(250, 250));
        // The first saved piece becomes the picture of the first element worn in step "3".
        assertEquals(record.dressPathList.get(0), level().currentGroups.get("3").get(0).pics.get(0).picName);
    }

    @Test
    public void aDragOnTheSceneMovesIt() throws Exception {
        openLevel();
        SceneView scene = (SceneView) ((ViewGroup) activity.findViewById(R.id.gl_parent)).getChildAt(0);
        float[] from = scene.helper.renderer.getCenter();
        // Three points 60 px apart along y 300: down at 100, a move at 160, up at 220. The
        // renderer's centre x must grow.
        drag(scene, 100, 300, 160, 300, 220, 300);
        float[] to = scene.helper.renderer.getCenter();
        assertTrue(to[0] + " after " + from[0], to[0] > from[0]);
    }

    @Test
    public void progressSurvivesLeavingAndComingBack() throws Exception {
        openLevel();
        wearAndNext();
        wearAndNext();
        assertEquals("3", level().currentStepId);
        // Covers recorded before leaving, to compare with what is restored after coming back.
        String hair = level().currentGroups.get("1").get(0).coverPicName;
        String eyes = level().currentGroups.get("2").get(0).coverPicName;
        activity.onBackPressed();
        AppStart.run(1500);
        assertEquals(R.id.syviNexModelNewFragment, destination());
        tap(activity.findViewById(R.id.btn_dress));
        AppStart.run(3000);
        untilLevel();
        assertEquals(R.id.syviNexFragment, destination());
        assertEquals("3", level().currentStepId);
        // The pieces worn in steps 1 and 2 and the finished steps come back.
        assertEquals(hair, level().currentGroups.get("1").get(0).coverPicName);
        assertEquals(eyes, level().currentGroups.get("2").get(0).coverPicName);
        // Only steps "0" to "2" were passed. Step "3" was entered but not passed, so stepInfo has
        // no entry for it.
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList("0", "1", "2")), SyviNexManager.getInstance().stepInfo.keySet());
    }

    @Test
    public void leavingAsksFirstAndStaysWhenCancelled() throws Exception {
        openLevel();
        // The back arrow shows a confirm dialog instead of leaving. Cancel closes it and stays; a
        // second press and confirm go back to the mode-choose page.
        tap(activity.findViewById(R.id.back_iv));
        Dialog confirm = ShadowDialog.getLatestDialog();
        tap(confirm.findViewById(R.id.tv_cancel));
        assertFalse(confirm.isShowing());
        assertEquals(R.id.syviNexFragment, destination());
        tap(activity.findViewById(R.id.back_iv));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        AppStart.run(1500);
        assertEquals(R.id.syviNexModelNewFragment, destination());
    }

    @Test
    public void aModelIsUnlockedByDiamonds() throws Exception {
        // 150 diamonds; the second model's price of 100 leaves the 50 asserted below.
        FreeDiamondManager.getInstance().setDiamonds(150);
        openDressUp();
        RecyclerView tiles = tiles();
        View second = tiles.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(View.VISIBLE, second.findViewById(R.id.tv_gold_get).getVisibility());
        tap(second);
        Dialog dialog = ShadowDialog.getLatestDialog();
        tap(dialog.findViewById(R.id.ll_gold_unlock));
        assertEquals(50, FreeDiamondManager.getInstance().getDiamonds());
        assertTrue(PkLevelManager.getInstance().isModelUnlocked("2"));
    }

    @Test
    public void aModelIsUnlockedByARewardedAd() throws Exception {
        // Style channel "3" offers the second model for a rewarded ad; the setting is cleared in
        // finally as in styleOneOpensTheModelPager.
        SpUtils.getInstance().putStringInSpace(Analytics.CONFIG_SPACE, "pkStyleChannel", "3");
        try {
            openDressUp();
        } finally {
            SpUtils.getInstance().putStringInSpace(Analytics.CONFIG_SPACE, "pkStyleChannel", "");
        }
        View second = tiles().findViewHolderForAdapterPosition(1).itemView;
        assertEquals(View.VISIBLE, second.findViewById(R.id.iv_ad).getVisibility());
        // A single tap unlocks the model, with no dialog to confirm.
        tap(second);
        assertTrue(PkLevelManager.getInstance().isModelUnlocked("2"));
        // tiles() is called again so the list is laid out anew and the holder shows the tile's
        // state after the unlock.
        assertEquals(View.VISIBLE, tiles().findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.corver_selected_iv).getVisibility());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aModelPictureWiderThanTallIsCutForItsTile() throws Exception {
        // Such a picture threw instead of showing on its tile.
        File wide = new File(RuntimeEnvironment.getApplication().getFilesDir(), "wide.png");
        try (FileOutputStream out = new FileOutputStream(wide)) {
            // 600 by 120 px, five times wider than tall, saved as PNG.
            Bitmap.createBitmap(600, 120, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Bitmap tile = BitmapLoader.loadCroppedBitmap(wide.getPath(), DensityUtil.dpToPx(84), DensityUtil.dp2px(10));
        // The picture passes if loading returns a bitmap that is still usable.
        assertFalse(tile.isRecycled());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aReusedModelTileShowsItsNewModelOnly() throws Exception {
        openDressUp();
        Gamimetiledomsserde tile = ((ModelSelectAdapter.ItemViewHolder) tiles().findViewHolderForAdapterPosition(0)).cover;
        BodyInfo written = new BodyInfo(), shown = new BodyInfo();
        for (BodyInfo model : new BodyInfo[]{written, shown}) {
            File picture = new File(activity.getFilesDir(), model == written ? "written.png" : "shown.png");
            try (FileOutputStream out = new FileOutputStream(picture)) {
                Bitmap.createBitmap(100, 150, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            model.bodyPath = picture.getPath();
            model.showOrigin = true;
        }
        // The first model's picture is still being written when the tile is bound to others.
        TimestampStore.getInstance().markPermanent(written.bodyPath);
        tile.setData(written, 84, 84);
        // A BodyInfo with no picture hides the cover.
        tile.setData(new BodyInfo(), 84, 84);
        assertEquals(View.GONE, tile.ivCover.getVisibility());
        tile.setData(shown, 84, 84);
        assertEquals(View.VISIBLE, tile.ivCover.getVisibility());
        Bitmap picture = ((BitmapDrawable) tile.ivCover.getDrawable()).getBitmap();
        // After the tile has moved on to another model, the first model's picture is signalled.
        // One second later the tile must still hold the same bitmap, so the late signal does not
        // redraw it with the old model.
        TimestampStore.getInstance().recordTime(written.bodyPath);
        AppStart.run(1000);
        assertSame(picture, ((BitmapDrawable) tile.ivCover.getDrawable()).getBitmap());
    }

    @Test
    public void aModelStillLoadsAfterOneWhoseDataIsMissing() throws Exception {
        AppStart.launch();
        // After a missing model, no model ever loaded again.
        assertNull(SyviNexManager.getInstance().getModelInfo("99"));
        assertNotNull(SyviNexManager.getInstance().getModelInfo("1"));
    }

    @Test
    public void theModeChoosePagesMusicWaitsWhileTheAppIsAway() throws Exception {
        // The controller is kept so the test can pause and resume the activity.
        ActivityController<? extends Activity> app = AppStart.launch();
        activity = app.get();
        AppStart.run(1000);
        tap(activity.findViewById(R.id.next_page_iv));
        // Left within the page's first half second: its music started while away.
        app.pause();
        AppStart.run(1000);
        // After a second paused, the page's track must not be both selected and playing.
        assertFalse(MusicPlayer.getInstance().currentResId == R.raw.syvinex_bgm && MusicPlayer.getInstance().isPlaying());
        app.resume();
        // On resume the music starts; polled, since it follows the resume.
        AppStart.until("the page's music", () -> MusicPlayer.getInstance().currentResId == R.raw.syvinex_bgm && MusicPlayer.getInstance().isPlaying());
    }
}
