/*
 * Drives the app's library under Robolectric against StandInServer. It checks the tabs and coin
 * count, the catalogue LanleZoManager builds from the server, the paged picture grid with covers
 * and locks, the album list and album detail with buying, and what remains when the server is
 * down. Each test resets singletons and Glide and opens the library through openLibrary. It then
 * checks views and adapters, or the request paths the server has recorded in
 * StandInServer.running.seen. page makes a pager tab current and lays out its list by hand so item
 * views exist for findViewByPosition.
 */
package app.diy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.navigation.Navigation;

import com.app.newziyou.AppStart;
import com.app.newziyou.R;
import com.app.newziyou.adapter.HomeAdapter;
import com.app.newziyou.adapter.LibraryPagerAdapter;
import com.sabe.tada.aebn.MaterialEntity;
import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.sabe.tada.entity.LanleZoGroup;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.asset.AudioSettings;
import app.asset.MusicPlayer;
import app.asset.PurchaseManager;
import app.dialog.BuyAlbumDialog;
import app.dialog.BuyPicDialog;
import app.lanlezo.LanleZoManager;
import app.util2.AppHelper;
import me.jingbin.library.ByRecyclerView;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

    Activity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    /**
     * Nulling these static instances makes the next access build new ones instead of reusing the
     * previous test's.
     */
    @Before
    public void freshSingletons() {
        AudioSettings.instance = null;
        MusicPlayer.instance = null;
        LanleZoManager.instance = null;
        AppHelper.lastMusicId = 0;
        // Glide's memory cache outlives the test's application too.
        Glide.tearDown();
    }

    /** Starts the app and taps the home screen's Library button. */
    void openLibrary() throws Exception {
        activity = AppStart.launch().get();
        AppStart.run(500);
        tap(activity.findViewById(R.id.library_iv));
        // The tabs are filled once the pager has an adapter, so the wait is on that rather than on
        // the destination.
        AppStart.until("the library's tabs", () -> ((ViewPager) activity.findViewById(R.id.view_pager)).getAdapter() != null);
    }

    /** Taps a view, past the app's 50 ms double-tap guard. */
    void tap(View view) throws Exception {
        // Only 300 ms is run after the click here, so callers whose tap navigates add their own
        // AppStart.run.
        Thread.sleep(60);
        view.performClick();
        AppStart.run(300);
    }

    int destination() {
        return Navigation.findNavController(activity, R.id.nav_host_fragment).getCurrentDestination().getId();
    }

    /** Shows the pager's tab at position and returns the list on that page. */
    RecyclerView page(int position, int listId) throws Exception {
        // Makes the tab current, then takes that page's fragment back from the adapter's
        // instantiateItem. requireView throws if the fragment has no view yet.
        ViewPager pager = activity.findViewById(R.id.view_pager);
        pager.setCurrentItem(position);
        AppStart.run(1500);
        Fragment fragment = (Fragment) ((LibraryPagerAdapter) pager.getAdapter()).instantiateItem(pager, position);
        RecyclerView list = fragment.requireView().findViewById(listId);
        AppStart.until("the page's list", () -> list.getAdapter() != null);
        // The fixed 320 by 2000 layout makes the list create item views so tests can reach them by
        // position.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 2000);
        return list;
    }

    /**
     * Reads the resource id the tab's icon drawable was created from, through the drawable shadow.
     * Selection can then be checked as a switch between the _selected and _normal mipmaps.
     */
    int iconOf(TabLayout.Tab tab) {
        ImageView icon = tab.getCustomView().findViewById(R.id.lib_tab_iv);
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void libraryButtonShowsTabsCoinsAndGoesBack() throws Exception {
        openLibrary();
        assertEquals(R.id.colorLibrayFragment, destination());
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        // all pictures, the album list, then one tab per album of the home section
        assertEquals(5, tabs.getTabCount());
        assertEquals(R.mipmap.lib_tab_all_selected, iconOf(tabs.getTabAt(0)));
        assertEquals(R.mipmap.lib_tab_albums_normal, iconOf(tabs.getTabAt(1)));
        tabs.getTabAt(1).select();
        AppStart.run(300);
        assertEquals(R.mipmap.lib_tab_all_normal, iconOf(tabs.getTabAt(0)));
        assertEquals(R.mipmap.lib_tab_albums_selected, iconOf(tabs.getTabAt(1)));
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.view_pager)).getCurrentItem());
        // The coin view shows FreeDiamondManager's count as plain digits.
        assertEquals(String.valueOf(app.asset.FreeDiamondManager.getInstance().getDiamonds()),
                ((TextView) activity.findViewById(R.id.coin_view)).getText().toString());

        // gift_entry opens shareDetailFragment and back returns to the library. share_button then
        // leads to mainFragment.
        tap(activity.findViewById(R.id.gift_entry));
        assertEquals(R.id.shareDetailFragment, destination());
        activity.onBackPressed();
        AppStart.run(500);
        assertEquals(R.id.colorLibrayFragment, destination());
        tap(activity.findViewById(R.id.share_button));
        assertEquals(R.id.mainFragment, destination());
    }

    @Test
    public void catalogueComesFromTheServerAndIsKeptByIdMaterialAndLanguage() throws Exception {
        // seen is cleared first, so the check shows the group list was requested during this
        // launch.
        StandInServer.running.seen.clear();
        openLibrary();
        assertTrue(StandInServer.running.seen.contains("/group/list"));
        LanleZoManager manager = LanleZoManager.getInstance();
        LanleZoGroup animals = manager.getGroupById(701);
        // Groups are found both by id and by material id: 70102 belongs to group 701, and 71602 to
        // group 716.
        assertEquals(3, animals.materialInfoDOList.size());
        assertEquals(animals, manager.getGroupByMaterialId(70102));
        assertEquals(716, manager.getGroupByMaterialId(71602).id);
        // names and introductions from the string named by the album's language key, else its own
        assertEquals("Cute Animals", manager.getGroupName(animals));
        assertEquals("Cats, dogs and fish to colour.", manager.getIntroduction(animals));
        LanleZoGroup flowers = manager.getGroupById(702);
        assertEquals("Flowers", manager.getGroupName(flowers));
        assertEquals("Flowers from the garden to colour.", manager.getIntroduction(flowers));
        // Group 716 gives an empty introduction.
        assertEquals("", manager.getIntroduction(manager.getGroupById(716)));
    }

    @Test
    public void pictureListShowsCoversLocksAndLoadsTheNextPage() throws Exception {
        StandInServer.running.seen.clear();
        openLibrary();
        // Page 0 is the all-pictures tab. Its list c is a ByRecyclerView, which carries the
        // load-more state used below.
        ByRecyclerView list = (ByRecyclerView) page(0, R.id.c);
        assertEquals(7, list.getAdapter().getItemCount());
        // Covers load in the background, so the wait is for the server to have seen the request
        // for 70101's cover.
        AppStart.until("the first cover", () -> StandInServer.running.seen.contains("/files/covers/70101.png"));
        assertTrue(StandInServer.running.seen.contains("/files/covers/70101.png"));
        // 70103 is a type-1 picture: locked
        View fish = list.getLayoutManager().findViewByPosition(2);
        assertEquals(View.VISIBLE, fish.findViewById(R.id.lock_iv).getVisibility());
        assertEquals(View.GONE, list.getLayoutManager().findViewByPosition(0).findViewById(R.id.lock_iv).getVisibility());
        ImageView cover = list.getLayoutManager().findViewByPosition(0).findViewById(R.id.cover_top_iv);
        assertNotNull(cover.getDrawable());

        // The requests are counted before and after, so the dispatched load-more must add exactly
        // one /material/page request.
        int pages = count("/material/page");
        list.dispatchLoadMore();
        // The empty second page is what turns loadMoreEnabled off, so the wait ends only once that
        // response is handled.
        AppStart.until("the empty second page", () -> !list.loadMoreEnabled);
        assertEquals(pages + 1, count("/material/page"));
        // the second page is empty: the list ends and asks no more
        assertEquals(7, list.getAdapter().getItemCount());
        assertFalse(list.loadMoreEnabled);
    }

    /**
     * Counts exact matches of path in seen. It iterates over a copy, so the loop does not walk the
     * live collection while the server's threads may still add to it.
     */
    int count(String path) {
        int n = 0;
        for (String seen : new java.util.ArrayList<>(StandInServer.running.seen)) if (seen.equals(path)) n++;
        return n;
    }

    @Test
    public void albumListShowsPricesAndOpensTheAlbumWithItsPictures() throws Exception {
        openLibrary();
        // Page 1 holds album list b with three albums: Cute Animals first and Princesses, sold as
        // a whole, third.
        RecyclerView albums = page(1, R.id.b);
        assertEquals(3, albums.getAdapter().getItemCount());
        View animals = albums.getLayoutManager().findViewByPosition(0);
        assertEquals("Cute Animals", ((TextView) animals.findViewById(R.id.album_title_tv)).getText().toString());
        assertEquals("3", ((TextView) animals.findViewById(R.id.album_count_tv)).getText().toString());
        // A free album hides its price view.
        assertEquals(View.GONE, animals.findViewById(R.id.album_price_tv).getVisibility());
        // 716 is sold as an album: locked, with its price
        View princesses = albums.getLayoutManager().findViewByPosition(2);
        assertEquals(View.VISIBLE, princesses.findViewById(R.id.iv_lock).getVisibility());
        assertEquals(View.VISIBLE, princesses.findViewById(R.id.album_price_tv).getVisibility());

        // Even locked, the album opens its detail screen. There the m view shows free_color_137,
        // and tapping it opens a BuyAlbumDialog.
        tap(princesses);
        AppStart.run(1000);
        assertEquals(R.id.albumDetailFragment, destination());
        assertEquals("Princesses", ((TextView) activity.findViewById(R.id.k)).getText().toString());
        assertEquals("2", ((TextView) activity.findViewById(R.id.e)).getText().toString());
        RecyclerView pictures = activity.findViewById(R.id.i);
        assertEquals(2, pictures.getAdapter().getItemCount());
        TextView buy = activity.findViewById(R.id.m);
        assertEquals(View.VISIBLE, buy.getVisibility());
        assertEquals(activity.getString(R.string.free_color_137), buy.getText().toString());
        tap(buy);
        assertTrue(ShadowDialog.getLatestDialog() instanceof BuyAlbumDialog);
        // The dialog is dismissed so the j view underneath can be tapped.
        ShadowDialog.getLatestDialog().dismiss();

        tap(activity.findViewById(R.id.j));
        assertEquals(R.id.colorLibrayFragment, destination());
    }

    @Test
    public void tappingAPictureOpensColouringOrItsUnlock() throws Exception {
        openLibrary();
        RecyclerView list = page(0, R.id.c);
        // Position 2 is the locked 70103. Tapping it opens a BuyPicDialog and leaves the library
        // on screen, while position 0 opens colouring.
        tap(list.getLayoutManager().findViewByPosition(2).findViewById(R.id.home_item_view));
        assertTrue(ShadowDialog.getLatestDialog() instanceof BuyPicDialog);
        assertEquals(R.id.colorLibrayFragment, destination());
        ShadowDialog.getLatestDialog().dismiss();

        tap(list.getLayoutManager().findViewByPosition(0).findViewById(R.id.home_item_view));
        assertEquals(R.id.freeColorFragment, destination());
    }

    @Test
    public void albumTabListsOnlyThatAlbumsPictures() throws Exception {
        openLibrary();
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        // Tab 2 is the first album tab. Every listed material is checked for gId 701, so one
        // picture from another album fails the test.
        tabs.getTabAt(2).select();
        RecyclerView list = page(2, R.id.c);
        assertEquals(3, list.getAdapter().getItemCount());
        HomeAdapter adapter = (HomeAdapter) list.getAdapter();
        for (MaterialEntity picture : adapter.materials) {
            assertEquals(701, picture.gId);
        }
    }

    @Test
    public void aBoughtAlbumShowsUnlockedWithoutPriceOrBuyButton() throws Exception {
        // The album's purchase key is saved before launch, so the library builds its list with the
        // album already bought.
        AudioSettings.getInstance().savePurchase(PurchaseManager.getInstance().album1Key);
        openLibrary();
        View princesses = page(1, R.id.b).getLayoutManager().findViewByPosition(2);
        assertEquals(View.VISIBLE, princesses.findViewById(R.id.iv_unlock).getVisibility());
        assertEquals(View.GONE, princesses.findViewById(R.id.iv_lock).getVisibility());
        assertEquals(View.GONE, princesses.findViewById(R.id.album_price_tv).getVisibility());
        tap(princesses);
        AppStart.run(1000);
        assertEquals(R.id.albumDetailFragment, destination());
        assertEquals(View.GONE, activity.findViewById(R.id.m).getVisibility());
        // system back leaves the album as its back button does
        activity.onBackPressed();
        AppStart.run(500);
        assertEquals(R.id.colorLibrayFragment, destination());
    }

    @Test
    public void withoutTheServerTheLibraryKeepsItsFixedTabs() throws Exception {
        // Stopping the HTTP server makes the catalogue requests fail. The finally block clears
        // running and starts a new server, because startServer runs only once per class and later
        // tests still need one.
        StandInServer.running.http.stop(0);
        try {
            openLibrary();
            TabLayout tabs = activity.findViewById(R.id.tab_layout);
            // Only the two fixed tabs, all pictures and albums, remain, and the all-pictures list
            // is empty.
            assertEquals(2, tabs.getTabCount());
            assertEquals(0, page(0, R.id.c).getAdapter().getItemCount());
        } finally {
            StandInServer.running = null;
            StandInServer.start();
        }
    }
}
