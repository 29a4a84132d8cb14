/*
 * Drives the My works screen under Robolectric: its colouring and dress-up tabs, the coin count,
 * the list of coloured works and the grid of saved dress-up looks with delete, open, save and
 * share. Tests first write saved data through colouring and dressUps, following the comments'
 * description of how the app saves, then launch the app and tap My works. page makes a pager tab
 * current and returns the list of the resumed child fragment. The whole class runs in native
 * graphics mode, so the fixture PNG files are real encoded bitmaps.
 */
package app.diy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.newziyou.AppStart;
import com.app.newziyou.R;
import com.app.newziyou.aebn.DrawRecord;
import com.google.android.material.tabs.TabLayout;
import com.sabe.tada.aebn.MaterialEntity;
import com.syvinex.bean.DressInfo;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import app.asset.AudioSettings;
import app.asset.FreeDiamondManager;
import app.asset.MusicPlayer;
import app.lanrerel.FinalDressManager;
import app.util2.AppHelper;
import app.util2.PathUtil;
import server.StandInServer;
import syvinex.SyviNexPaths;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyWorksTest {

    FragmentActivity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    @Before
    public void freshSingletons() {
        AudioSettings.instance = null;
        MusicPlayer.instance = null;
        FinalDressManager.instance = null;
        // The manager object is kept, but its cached count is cleared so a value from the previous
        // test is not shown.
        FreeDiamondManager.getInstance().cachedDiamonds = null;
        AppHelper.lastMusicId = 0;
    }

    /**
     * Writes an 8 by 8 opaque PNG at path. Parent folders are created first, because
     * FileOutputStream fails if the folder is missing.
     */
    static void png(String path) throws Exception {
        new File(path).getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** A colouring saved as the colouring screen leaves it: a drawn record and its progress image. */
    static void colouring(int pictureId, String colorId, boolean drawn, long time) throws Exception {
        // Registers the record with AudioSettings under pictureId, then writes the progress image
        // at the path derived from the picture's free bound path and colorId. Records with drawn
        // false are written too, so tests can check they stay out of the list.
        MaterialEntity picture = new MaterialEntity();
        picture.id = pictureId;
        DrawRecord record = new DrawRecord();
        record.materialEntity = picture;
        record.ColorDrawId = colorId;
        record.hadDrawed = drawn;
        record.updateTime = time;
        AudioSettings.getInstance().markDrawn(pictureId, record);
        png(PathUtil.getJinduPath(PathUtil.getFreeBoundPath(pictureId), colorId));
    }

    /** Looks saved as the dress-up game saves them, in this order. */
    static void dressUps(String... names) throws Exception {
        // Reads the current list before adding entries. The instance is nulled after saving, so
        // the next getInstance builds a new manager rather than reusing this one.
        FinalDressManager manager = FinalDressManager.getInstance();
        manager.getDressInfos();
        for (String name : names) {
            // Each look gets a DressInfo with first argument "1" and its name, plus a PNG at the
            // path SyviNexPaths derives from both.
            manager.addDressInfo(new DressInfo("1", name));
            png(SyviNexPaths.getPngPath("1", name));
        }
        manager.saveDressInfos();
        FinalDressManager.instance = null;
    }

    /** Starts the app and taps My works on the home screen. */
    void openMyWorks() throws Exception {
        activity = (FragmentActivity) AppStart.launch().get();
        AppStart.run(1000);
        tap(activity.findViewById(R.id.result_iv));
        AppStart.run(1000);
    }

    /** Taps a view, past the app's 50 ms double-tap guard. */
    void tap(View view) throws Exception {
        Thread.sleep(60);
        view.performClick();
        AppStart.run(500);
    }

    int destination() {
        return Navigation.findNavController(activity, R.id.nav_host_fragment).getCurrentDestination().getId();
    }

    /**
     * The current screen's fragment: the primary navigation fragment of the NavHost's child
     * fragment manager.
     */
    Fragment screen() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    RecyclerView page(int position) throws Exception {
        ViewPager pager = screen().getView().findViewById(R.id.mywork_pager);
        pager.setCurrentItem(position);
        AppStart.run(500);
        // Picks the first child fragment that has a view and is resumed, relying on the current
        // page being the resumed one. get() throws if none qualifies.
        return screen().getChildFragmentManager().getFragments().stream()
                .filter(f -> f.getView() != null && f.isResumed())
                .findFirst().get().getView().findViewById(R.id.recycler_view);
    }

    int shownIcon(TabLayout.Tab tab) {
        ImageView icon = tab.getCustomView().findViewById(R.id.lib_tab_iv);
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void myWorksShowsTwoTabsTheCoinsAndGoesBackHome() throws Exception {
        FreeDiamondManager.getInstance().setDiamonds(37);
        openMyWorks();
        assertEquals(R.id.userFinshedFragment, destination());
        View root = screen().getView();
        TabLayout tabs = root.findViewById(R.id.mywork_tab_layout);
        assertEquals(2, tabs.getTabCount());
        assertEquals(R.mipmap.mywork_tab_color_selected, shownIcon(tabs.getTabAt(0)));
        assertEquals(R.mipmap.mywork_tab_dress_normal, shownIcon(tabs.getTabAt(1)));
        // Shows the 37 coins set before launch.
        assertEquals("37", ((TextView) root.findViewById(R.id.main_top_diam_tv)).getText().toString());

        // Clicks the tab's view rather than calling select(), so the click path switches the
        // pager.
        tap(tabs.getTabAt(1).view);
        assertEquals(1, ((ViewPager) root.findViewById(R.id.mywork_pager)).getCurrentItem());
        assertEquals(R.mipmap.mywork_tab_color_normal, shownIcon(tabs.getTabAt(0)));
        assertEquals(R.mipmap.mywork_tab_dress_selected, shownIcon(tabs.getTabAt(1)));

        tap(root.findViewById(R.id.iv_back));
        assertEquals(R.id.mainFragment, destination());
    }

    @Test
    public void coinsFollowSpendingWhileShownAndSystemBackLeaves() throws Exception {
        FreeDiamondManager.getInstance().setDiamonds(50);
        openMyWorks();
        // Spending while the screen is shown updates the count: 50 minus 20 shows 30.
        FreeDiamondManager.getInstance().spendDiamonds(20, "test", null);
        AppStart.run(200);
        assertEquals("30", ((TextView) screen().getView().findViewById(R.id.main_top_diam_tv)).getText().toString());
        // Goes through the dispatcher, so the screen's back callback runs and lands on home.
        activity.getOnBackPressedDispatcher().onBackPressed();
        AppStart.run(500);
        assertEquals(R.id.mainFragment, destination());
    }

    @Test
    public void colouredWorkShowsItsProgressAndOpensAgain() throws Exception {
        colouring(70101, "70101_1", true, 5);
        openMyWorks();
        RecyclerView list = page(0);
        assertEquals(1, list.getAdapter().getItemCount());
        ImageView progress = list.getChildAt(0).findViewById(R.id.cover_bottom_iv);
        // The progress image is set in the background, so the test waits for a drawable.
        AppStart.until("the progress picture", () -> progress.getDrawable() != null);
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertNotNull(progress.getDrawable());

        // Tapping the work offers its colourings; choosing the saved one continues it.
        tap(list.getChildAt(0));
        Dialog choice = ShadowDialog.getLatestDialog();
        assertTrue(choice.isShowing());
        RecyclerView colourings = choice.findViewById(R.id.recycler_view);
        // Child 1 of the dialog's list is tapped. Colouring must then open with COLOR_ID 70101_1
        // in its arguments.
        tap(colourings.getChildAt(1).findViewById(R.id.cover_iv));
        AppStart.run(3000);
        assertEquals(R.id.freeColorFragment, destination());
        assertEquals("70101_1", screen().getArguments().getSerializable("COLOR_ID"));
    }

    @Test
    public void colouredWorksListOnlyDrawnOnesTheLatestFirst() throws Exception {
        // Three records for two pictures give two cards. 101_2 is not drawn and is left out even
        // though its time 50 is the largest. Of the drawn ones, 102_1 at time 9 is later than
        // 101_1 at 5, so picture 102 comes first.
        colouring(101, "101_1", true, 5);
        colouring(101, "101_2", false, 50);
        colouring(102, "102_1", true, 9);
        openMyWorks();
        RecyclerView list = page(0);
        assertEquals(2, list.getAdapter().getItemCount());
        // The first card is the latest work: it offers the colourings of picture 102.
        tap(list.getLayoutManager().findViewByPosition(0));
        // pic is the picture whose colourings the dialog offers.
        assertEquals(102, ((app.dialog.ColorListDialog) ShadowDialog.getLatestDialog()).pic.id);
    }

    @Test
    public void savedDressUpsShowNewestFirstAndDeleteOnlyWhenConfirmed() throws Exception {
        dressUps("look1", "look2");
        openMyWorks();
        RecyclerView grid = page(1);
        assertEquals(2, grid.getAdapter().getItemCount());
        View first = grid.getLayoutManager().findViewByPosition(0);
        // look2 was added last and is first in the grid.
        assertEquals("look2", ((com.app.newziyou.adapter.CategoryAdapter) grid.getAdapter()).categories.get(0).imagePath);

        tap(first.findViewById(R.id.iv_delete));
        Dialog confirm = ShadowDialog.getLatestDialog();
        tap(confirm.findViewById(R.id.tv_cancle));
        // Cancelling keeps two looks both in the grid and in the manager's list.
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals(2, FinalDressManager.getInstance().getDressInfos().size());

        tap(first.findViewById(R.id.iv_delete));
        confirm = ShadowDialog.getLatestDialog();
        tap(confirm.findViewById(R.id.tv_sure));
        assertEquals(1, grid.getAdapter().getItemCount());
        // A new manager is built, so the check reads what was saved rather than the object the
        // screen changed.
        FinalDressManager.instance = null;
        List<DressInfo> saved = FinalDressManager.getInstance().getDressInfos();
        assertEquals(1, saved.size());
        assertEquals("look1", saved.get(0).imagePath);
    }

    @Test
    public void aReusedDressUpCardShowsItsPictureAgain() throws Exception {
        dressUps("look1");
        openMyWorks();
        RecyclerView grid = page(1);
        com.app.newziyou.adapter.CategoryAdapter.CategoryViewHolder card =
                (com.app.newziyou.adapter.CategoryAdapter.CategoryViewHolder) grid.findViewHolderForAdapterPosition(0);
        // A DressInfo with an empty name hides the image. Rebinding the same holder to a saved
        // look must show it again, so a reused card does not stay blank.
        card.bind(new DressInfo("1", ""));
        assertEquals(View.GONE, card.homeItemView.imageView.getVisibility());
        card.bind(FinalDressManager.getInstance().getDressInfos().get(0));
        assertEquals(View.VISIBLE, card.homeItemView.imageView.getVisibility());
    }

    @Test
    public void deletingTheLastDressUpShowsTheEmptyMark() throws Exception {
        dressUps("look1");
        openMyWorks();
        RecyclerView grid = page(1);
        // The empty mark is the iv_back view in the list's parent, hidden while any look exists.
        View emptyMark = ((View) grid.getParent()).findViewById(R.id.iv_back);
        assertEquals(View.GONE, emptyMark.getVisibility());
        tap(grid.getChildAt(0).findViewById(R.id.iv_delete));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
        assertEquals(0, grid.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, emptyMark.getVisibility());
    }

    @Test
    public void savedDressUpOpensSavesSharesAndGoesBack() throws Exception {
        dressUps("look1");
        openMyWorks();
        RecyclerView grid = page(1);
        tap(grid.getChildAt(0).findViewById(R.id.category_container));
        assertEquals(R.id.syviNexDetailFragment, destination());
        View detail = screen().getView();
        // The look's picture in b is set in the background, so the test waits for it.
        AppStart.until("the look's picture", () -> ((ImageView) detail.findViewById(R.id.b)).getDrawable() != null);
        assertNotNull(((ImageView) detail.findViewById(R.id.b)).getDrawable());

        tap(detail.findViewById(R.id.d));
        // The gallery save finishes after the click, so the test polls for the free_color_17
        // toast.
        AppStart.until("the gallery save", () -> activity.getString(R.string.free_color_17).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(activity.getString(R.string.free_color_17), ShadowToast.getTextOfLatestToast());

        tap(detail.findViewById(R.id.e));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));

        // This tap must bring back My works.
        tap(detail.findViewById(R.id.c));
        assertEquals(R.id.userFinshedFragment, destination());
    }
}
