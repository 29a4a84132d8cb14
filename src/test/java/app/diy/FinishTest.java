/*
 * Drives the whole app under Robolectric against the local StandInServer and checks what follows a
 * saved colouring: the DIY sticker and frame step, the finish screen's share, gallery save,
 * modify, jump and dress-preview actions, and reopening a finished picture. Each test launches a
 * new activity through AppStart and walks the navigation from the home screen with helpers that
 * build on each other: colourAndSave opens a library picture and saves it, and colourAndFinish and
 * openDiyAtStep continue from there. Static singletons are cleared before each test, and the
 * server is started once for the class.
 */
package app.diy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.app.newziyou.AppStart;
import com.app.newziyou.R;
import com.app.newziyou.adapter.HomeAdapter;
import com.app.newziyou.views.DecalTouchView;
import com.app.newziyou.views.DressItemView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;

import app.asset.AudioSettings;
import app.asset.MusicPlayer;
import app.asset.ShareRewardState;
import app.dialog.DressPreviewDialog;
import app.asset.FlameWallpaperManager;
import app.util.SpUtils;
import app.util2.AppHelper;
import app.util2.PathUtil;
import server.StandInServer;

/** What follows a coloured picture — finish screen, DIY stickers and frames, share page. */
@RunWith(RobolectricTestRunner.class)
public class FinishTest {
    /**
     * Colour id of the colouring of picture 70101. Tests read its unlock state, selected step and
     * wallpaper under this key, and build the DIY save path from it.
     */
    static final String CAT = "70101_0";
    Activity activity;

    /**
     * Runs once before any test in the class, so every launch finds the server already listening.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    /**
     * These static fields outlive Robolectric's per-test application. Nulling them makes the next
     * access create a fresh object instead of returning the previous test's. The cached files
     * directory path and the last played music id are reset too.
     */
    @Before
    public void freshSingletons() {
        AudioSettings.instance = null;
        MusicPlayer.instance = null;
        ShareRewardState.instance = null;
        SpUtils.instance = null;
        PathUtil.filesDirPath = null;
        FlameWallpaperManager.instance = null;
        AppHelper.lastMusicId = 0;
    }

    /**
     * Id of the navigation destination now shown in nav_host_fragment, compared against R.id
     * destination ids to know which screen is up. A null current destination would throw
     * NullPointerException here.
     */
    int destination() {
        return Navigation.findNavController(activity, R.id.nav_host_fragment).getCurrentDestination().getId();
    }

    /** Taps a view, past the app's 50 ms double-tap guard. */
    void tap(View view) throws Exception {
        // The sleep keeps two taps in a row more than 50 ms apart. AppStart.run(1000) after the
        // click gives the app's reaction time to take place before the test inspects the screen.
        Thread.sleep(60);
        view.performClick();
        AppStart.run(1000);
    }

    void tap(int id) throws Exception {
        tap(activity.findViewById(id));
    }

    /**
     * Depth-first search of the view tree for the first shown RecyclerView whose adapter is a
     * HomeAdapter. Returns null if there is none, for example before the library page is attached,
     * so callers must check or wait first.
     */
    RecyclerView pictureList(View v) {
        if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() instanceof HomeAdapter && v.isShown()) return (RecyclerView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView found = pictureList(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Waits until the library on screen lists the picture at position. */
    void untilLibrary(int position) throws InterruptedException {
        // Searches the tree twice per poll, once to test for the list and once for its child
        // count. getChildCount counts laid-out item views, not adapter items, so position must be
        // on screen; position 4 needs at least five children.
        AppStart.until("the library's pictures", () -> pictureList(activity.getWindow().getDecorView()) != null
                && pictureList(activity.getWindow().getDecorView()).getChildCount() > position);
    }

    /** From the library on screen, taps the picture at position (0: the free cat, 70101; 4: Tulip, a wallpaper, 70202). */
    void tapPicture(int position) throws Exception {
        // findViewByPosition returns null for an item that is not laid out, so
        // untilLibrary(position) must have been waited for first.
        RecyclerView list = pictureList(activity.getWindow().getDecorView());
        tap(list.getLayoutManager().findViewByPosition(position).findViewById(R.id.home_item_view));
        // Waits until the library is left. If the new screen is colouring, it also waits until
        // R.id.coloring exists and view v is GONE, so tests do not act before that screen is set
        // up. Any other destination, such as DIY, ends the wait at once.
        AppStart.until("the picture's screen", () -> destination() != R.id.colorLibrayFragment && (destination() != R.id.freeColorFragment
                || activity.findViewById(R.id.coloring) != null && activity.findViewById(R.id.v).getVisibility() == View.GONE));
    }

    /** Starts the app, opens the picture at position from the library, colours nothing more and saves. */
    void colourAndSave(int position) throws Exception {
        // Sets the activity field that every later helper and assertion reads.
        activity = AppStart.launch().get();
        AppStart.run(1000);
        tap(R.id.library_iv);
        untilLibrary(position);
        tapPicture(position);
        // Stops the test here if the picture opens any screen other than colouring.
        assertEquals(R.id.freeColorFragment, destination());
        tap(R.id.iv_save);
    }

    /** Colours and saves the cat (to DIY), then continues, frames, saves and continues to the finish screen. */
    void colourAndFinish() throws Exception {
        colourAndSave(0);
        assertEquals(R.id.freeColorDiyFragment, destination());
        tap(R.id.y);
        tap(R.id.m);
        tap(R.id.o);
        // The extra 1500 ms after the third tap gives that step time to finish before the last
        // tap.
        AppStart.run(1500);
        tap(R.id.y);
    }

    /** Colours and saves the cat, goes back to the library and reopens it at the saved DIY step. */
    void openDiyAtStep(int step) throws Exception {
        colourAndSave(0);
        // Back returns to the library. The step is then written into AudioSettings under CAT
        // before the cat is reopened, and the assertion below expects the reopen to land on DIY
        // rather than colouring.
        activity.onBackPressed();
        untilLibrary(0);
        assertEquals(R.id.colorLibrayFragment, destination());
        AudioSettings.getInstance().setSelectedColor(CAT, step);
        tapPicture(0);
        assertEquals(R.id.freeColorDiyFragment, destination());
    }

    /**
     * Lays the list out by hand at 320 by 2000 pixels so its item views exist and
     * findViewByPosition can return them. Without this the list may have created none of its
     * children in the test.
     */
    RecyclerView list(int id) {
        RecyclerView list = activity.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 2000);
        return list;
    }

    /** The PNGs the app has put into the gallery (MediaStore) so far. */
    int galleryPngs() {
        int n = 0;
        for (ShadowContentResolver.InsertStatement insert : shadowOf(activity.getContentResolver()).getInsertStatements()) {
            if (MediaStore.Images.Media.EXTERNAL_CONTENT_URI.equals(insert.getUri())
                    && "image/png".equals(insert.getContentValues().getAsString(MediaStore.Images.Media.MIME_TYPE))) n++;
        }
        return n;
    }

    @Test
    public void colouringFinishedThroughDiyOpensTheFinishScreenWithThePicture() throws Exception {
        colourAndFinish();
        assertEquals(R.id.freeColorFinshFragment, destination());
        assertTrue(activity.findViewById(R.id.c).isShown());
        // reached from the library: the jump offered is My works
        assertTrue(activity.findViewById(R.id.g).isShown());
        // h is checked to be hidden as well as g shown, so a screen that showed both would fail.
        assertFalse(activity.findViewById(R.id.h).isShown());
    }

    @Test
    public void shareStartsAChooserWithTheImageFile() throws Exception {
        colourAndFinish();
        tap(R.id.l);
        // Takes the oldest started-activity intent not yet consumed, so the chooser must be the
        // first activity this flow starts.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream is a content URI under the app's FileProvider authority, not a file URI.
        assertEquals("com.app.newziyou.AppFileProvider", stream.getAuthority());
        String root = PathUtil.getFreeBoundPath(70101);
        // Maps the URI back to disk. The root is the free bound path cut before /storege, and the
        // URI path minus its leading /files is appended, so a URI path /files/x/y.png resolves to
        // root/x/y.png, which must exist as a file.
        assertTrue(new File(root.substring(0, root.indexOf("/storege")), stream.getPath().substring("/files".length())).isFile());
    }

    @Test
    public void saveWritesTheComposedPngToTheGallery() throws Exception {
        colourAndFinish();
        int before = galleryPngs();
        tap(R.id.i);
        // The save completes after the click returns, so the test polls for the toast with string
        // free_color_17 before counting inserts.
        AppStart.until("the gallery save", () -> activity.getString(R.string.free_color_17).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(activity.getString(R.string.free_color_17), ShadowToast.getTextOfLatestToast());
        // Exactly one new PNG insert is expected, so both a missing save and a double save fail.
        assertEquals(before + 1, galleryPngs());
    }

    @Test
    public void modifyGoesBackToColouring() throws Exception {
        colourAndFinish();
        // Finishing leaves the cat's unlock state at 4. After k is tapped and colouring is back on
        // screen it reads 0, so the test checks the screen change and the reset of that state
        // together.
        assertEquals(4, AudioSettings.getInstance().getUnlockState(CAT));
        tap(R.id.k);
        AppStart.run(2000);
        assertEquals(R.id.freeColorFragment, destination());
        assertEquals(0, AudioSettings.getInstance().getUnlockState(CAT));
    }

    @Test
    public void jumpButtonLandsOnMyWorks() throws Exception {
        colourAndFinish();
        tap(R.id.g);
        assertEquals(R.id.userFinshedFragment, destination());
        // Back from My works goes to the home screen, not to the finish screen.
        activity.onBackPressed();
        AppStart.run(500);
        assertEquals(R.id.mainFragment, destination());
    }

    @Test
    public void dressPreviewContinuesToTheNextModule() throws Exception {
        colourAndFinish();
        tap(R.id.e);
        // The cast fails if the latest dialog is of any other type.
        DressPreviewDialog dialog = (DressPreviewDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // One tap on cons_play must both close the dialog and navigate to syviNexModelNewFragment.
        tap(dialog.findViewById(R.id.cons_play));
        assertFalse(dialog.isShowing());
        assertEquals(R.id.syviNexModelNewFragment, destination());
    }

    @Test
    public void diyPlacesAStickerAndAnAdLockedFrameThenFinishes() throws Exception {
        // Step 1 reopens the saved cat on DIY. cover_iv is the DecalTouchView that holds the
        // placed stickers.
        openDiyAtStep(1);
        DecalTouchView cover = activity.findViewById(R.id.cover_iv);
        RecyclerView stickers = list(R.id.u);
        assertTrue(stickers.getAdapter().getItemCount() > 0);
        tap(stickers.getLayoutManager().findViewByPosition(0));
        // One tap on the first sticker adds exactly one decal.
        assertEquals(1, cover.getDecalData().size());

        tap(R.id.m);
        RecyclerView frames = list(R.id.h);
        // Three frames are listed, and the one at position 2 has the id f2.
        assertEquals(3, frames.getAdapter().getItemCount());
        // f2 is locked behind a rewarded ad; the ads stand-in grants the reward
        tap(frames.getLayoutManager().findViewByPosition(2));
        // Both the unlock flag for f2 and CAT's chosen wallpaper must change, so an unlock that
        // did not also apply the frame would fail.
        assertTrue(AudioSettings.getInstance().isUnlockedById("f2"));
        assertEquals("f2", AudioSettings.getInstance().getWallpaperByColorId(CAT).getUId());

        tap(R.id.o);
        // Waits for the DIY info file under the cat's free bound path to be non-empty. The path is
        // built from CAT, so a file written under another colour id would not count.
        AppStart.until("the saved DIY", () -> new File(PathUtil.getAllInfoJinduPath(PathUtil.getFreeBoundPath(70101), CAT)).length() > 0);
        String root = PathUtil.getFreeBoundPath(70101);
        assertTrue(new File(PathUtil.getAllInfoJinduPath(root, CAT)).length() > 0);

        tap(R.id.y);
        AppStart.run(1000);
        assertEquals(R.id.freeColorFinshFragment, destination());
        // Finishing through DIY sets the cat's unlock state to 4, the value
        // modifyGoesBackToColouring starts from.
        assertEquals(4, AudioSettings.getInstance().getUnlockState(CAT));
    }

    @Test
    public void aStickerPlacedInDiyShowsOnTheFinishScreen() throws Exception {
        openDiyAtStep(1);
        tap(list(R.id.u).getLayoutManager().findViewByPosition(0));
        tap(R.id.m);
        tap(R.id.o);
        AppStart.run(1500);
        tap(R.id.y);
        assertEquals(R.id.freeColorFinshFragment, destination());
        // The finish screen's c is a DressItemView. It must carry the one decal placed in DIY,
        // which shows that decals survive the step from DIY to finish.
        assertEquals(1, ((DressItemView) activity.findViewById(R.id.c)).getDecalData().size());
    }

    @Test
    public void aPictureFinishedThroughDiyReopensOnTheFinishScreen() throws Exception {
        // With step 3 set, a single tap reaches the finish screen, and reopening the cat from the
        // library then goes straight back to the finish screen.
        openDiyAtStep(3);
        tap(R.id.y);
        assertEquals(R.id.freeColorFinshFragment, destination());
        activity.onBackPressed();
        untilLibrary(0);
        assertEquals(R.id.colorLibrayFragment, destination());
        tapPicture(0);
        assertEquals(R.id.freeColorFinshFragment, destination());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aRoundStickerOnTheWallpaperStaysRoundInTheGalleryPng() throws Exception {
        colourAndSave(4);
        tap(R.id.y);
        // the first sticker, a round disc
        tap(list(R.id.u).getLayoutManager().findViewByPosition(0));
        tap(R.id.m);
        tap(R.id.o);
        AppStart.run(1500);
        tap(R.id.y);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // Registers an output stream for the images collection URI ending in the count of PNG
        // inserts so far plus one. With no earlier PNG inserts that is .../1. If the app's insert
        // gets another URI, png stays empty and decoding fails.
        shadowOf(activity.getContentResolver()).registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/" + (galleryPngs() + 1)), png);
        tap(R.id.i);
        AppStart.until("the gallery save", () -> activity.getString(R.string.free_color_17).equals(ShadowToast.getTextOfLatestToast()));
        Bitmap saved = BitmapFactory.decodeByteArray(png.toByteArray(), 0, png.size());
        // Starts inverted, with left and top at the far edges and right and bottom at 0. union(x,
        // y) then pulls left and top down to the first matching pixel and pushes right and bottom
        // out to later ones. With no match the width stays negative.
        Rect sticker = new Rect(saved.getWidth(), saved.getHeight(), 0, 0);
        for (int x = 0; x < saved.getWidth(); x++) {
            for (int y = 0; y < saved.getHeight(); y++) {
                // Pink is taken as red above 200 with green below 100, and blue is ignored. Every
                // pixel is read, column by column.
                if (Color.red(saved.getPixel(x, y)) > 200 && Color.green(saved.getPixel(x, y)) < 100) sticker.union(x, y);
            }
        }
        // the pink sticker is there, as wide as high
        assertTrue(sticker.width() > 10);
        // The 1-pixel tolerance allows for rounding at the disc's edge. A stretched sticker, for
        // example 40 wide by 30 high, fails.
        assertEquals(sticker.width(), sticker.height(), 1);
    }
}
