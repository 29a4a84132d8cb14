/*
 * Robolectric UI tests that launch the app, go through the library to the colouring screen, and
 * check what fills, strokes, stamps and palette choices do to the GLStickerView's colour layer and
 * its saved progress file. Most tests start with openPicture, which sets the shared activity field
 * and returns the drawing surface. touch maps material coordinates through the view's matrix
 * before dispatching events, so every pixel assertion is in material pixels. Static singletons are
 * cleared before each test, the server is started once per class, and waiting goes through
 * AppStart.until and AppStart.run.
 */
package app.diy;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.app.newziyou.AppStart;
import com.app.newziyou.R;
import com.app.newziyou.aebn.cipk.ColorGroupBean;
import com.sabe.tada.aebn.MaterialEntity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.asset.AreaManager;
import app.asset.AudioSettings;
import app.asset.ColorPickerManager;
import app.asset.MusicPlayer;
import app.lanlezo.LanleZoManager;
import app.syvinex.GLStickerView;
import app.util2.AppHelper;
import app.util2.NavigationHelper;
import server.StandInServer;

/**
 * NATIVE graphics mode gives real Bitmap drawing and pixel reads, which every getPixel assertion
 * here relies on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ColouringTest {
    /**
     * Set by openPicture, or directly by a test that launches on its own; dest, surface, swatch,
     * page and the wait helpers all read it, so it must be set before any of them is called.
     */
    Activity activity;

    /**
     * Runs once before any test in the class; tests later read StandInServer.running.seen to check
     * which paths were requested.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    /**
     * Clears statics a previous test in the same JVM may have filled, so each launch begins
     * without leftover settings, palette choices, areas or file paths.
     */
    @Before
    public void fresh() {
        AudioSettings.instance = null;
        MusicPlayer.instance = null;
        LanleZoManager.instance = null;
        ColorPickerManager.instance = null;
        AreaManager.instance = null;
        AppHelper.lastMusicId = 0;
        app.util2.PathUtil.filesDirPath = null;
        app.asset.DrawingToolProvider.instance = null;
        app.asset.FlagStore.instance = null;
    }

    String dest() {
        // Turns the current destination's id into its resource entry name, such as
        // "freeColorFragment", so tests compare screens by name rather than by generated id.
        return activity.getResources().getResourceEntryName(Navigation.findNavController(activity, R.id.nav_host_fragment).getCurrentDestination().getId());
    }

    static void tap(View v) throws InterruptedException {
        // Pauses 60 ms of real time before each click; performClick then runs the view's click
        // listener on the calling thread.
        Thread.sleep(60);
        v.performClick();
    }

    /** From the start: Library, then the first card (70101). */
    GLStickerView openPicture() throws Exception {
        activity = AppStart.launch().get();
        // Gives the start screen time to settle before the library button is tapped.
        AppStart.run(1000);
        tap(activity.findViewById(R.id.library_iv));
        untilLibrary();
        RecyclerView list = activity.findViewById(R.id.c);
        // Opens the card at child index 0 of the library list, the first laid-out card.
        tap(list.getChildAt(0).findViewById(R.id.home_item_view));
        untilColouring();
        // Not null here, because untilColouring only returns once surface finds the view.
        return surface();
    }

    void untilLibrary() throws InterruptedException {
        // The instanceof check also covers a null lookup, so the wait goes on while the list is
        // absent or has no laid-out children.
        AppStart.until("the library's pictures", () -> activity.findViewById(R.id.c) instanceof RecyclerView && ((RecyclerView) activity.findViewById(R.id.c)).getChildCount() > 0);
    }

    void untilColouring() throws InterruptedException {
        // The && short-circuits, so surface is only called once the colouring layout exists.
        AppStart.until("the colouring screen", () -> activity.findViewById(R.id.coloring) != null && surface() != null);
    }

    /** Waits until the progress saved for the view has the colour at (x, y). */
    static void untilSaved(GLStickerView view, int x, int y, int colour) throws InterruptedException {
        AppStart.until("the saved progress", () -> {
            // Decodes the file again on each check; a missing or undecodable file gives null,
            // which keeps the wait going rather than failing.
            Bitmap saved = BitmapFactory.decodeFile(view.progressPath());
            return saved != null && saved.getPixel(x, y) == colour;
        });
    }

    GLStickerView surface() {
        ViewGroup holder = activity.findViewById(R.id.j);
        // Returns the first GLStickerView child of the holder, or null so callers can keep
        // waiting.
        for (int i = 0; i < holder.getChildCount(); i++) {
            if (holder.getChildAt(i) instanceof GLStickerView) return (GLStickerView) holder.getChildAt(i);
        }
        return null;
    }

    /** Touches the surface at material point (mx, my), moving to (mx2, my2) before lifting. */
    static void touch(GLStickerView view, float mx, float my, float mx2, float my2) {
        // The matrix is refreshed first so the mapping matches the view's current layout.
        view.updateMatrix();
        // Holds three points (start, midpoint, end), mapped in place from material to view
        // coordinates; touch(view, 5, 5, 50, 5) gives a midpoint of (27.5, 5).
        float[] p = {mx, my, (mx + mx2) / 2, (my + my2) / 2, mx2, my2};
        view.matrix.mapPoints(p);
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p[0], p[1], 0));
        // When start and end match, only DOWN and UP are sent, both at the start point, which the
        // tests use as a single tap.
        if (mx != mx2 || my != my2) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, p[2], p[3], 0));
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, p[4], p[5], 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, p[4], p[5], 0));
    }

    /** The swatch at index of the palette page on screen. */
    View swatch(int index) {
        ViewPager2 pager = activity.findViewById(R.id.color_plat_vp);
        // Child 0 of a ViewPager2 is its internal RecyclerView; child 0 of that is taken as the
        // page.
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        RecyclerView plate = pages.getChildAt(0).findViewById(R.id.color_plat_item);
        // Counts laid-out swatch views, so index must be below the plate's child count or null is
        // returned.
        return plate.getChildAt(index);
    }

    /** Antialiased strokes may round a channel by one. */
    static void assertNear(int expected, int actual) {
        // Alpha must match exactly; each colour channel may differ by up to 2. For example, an
        // expected 0xFF4CAF50 accepts 0xFF4DAE51, and a failure reports the actual value in hex.
        assertEquals(Color.alpha(expected), Color.alpha(actual));
        assertTrue(Integer.toHexString(actual), Math.abs(Color.red(expected) - Color.red(actual)) <= 2
                && Math.abs(Color.green(expected) - Color.green(actual)) <= 2 && Math.abs(Color.blue(expected) - Color.blue(actual)) <= 2);
    }

    /** The ViewPager2 page at index of the palette. */
    View page(int index) {
        RecyclerView pages = (RecyclerView) ((ViewPager2) activity.findViewById(R.id.color_plat_vp)).getChildAt(0);
        // Looks the page up by adapter position, unlike swatch, and gives null for a page not yet
        // laid out; this is why tests call AppStart.run after paging.
        return pages.getLayoutManager().findViewByPosition(index);
    }

    @Test
    public void openPictureLoadsItsMaterial() throws Exception {
        GLStickerView view = openPicture();
        assertEquals("freeColorFragment", dest());
        // Checks that the material for card 70101 was requested from the server as a zip file.
        assertTrue(StandInServer.running.seen.contains("/files/70101.zip"));
        assertTrue(view.engine.materialPath.endsWith("/70101"));
        // The material is 64 pixels wide. The fill assertions treat (10,10) and (31,60) as one of
        // its two areas and (40,10) as the other.
        assertEquals(64, view.engine.width);
        assertEquals(2, view.engine.getAreaItems().size());
        // the loading overlay counted up and went away once the material was ready
        assertEquals(View.GONE, activity.findViewById(R.id.v).getVisibility());
        assertTrue(((android.widget.TextView) activity.findViewById(R.id.x)).getText().toString().endsWith("%"));
    }

    @Test
    public void materialThatCannotLoadGoesBackWithToast() throws Exception {
        // Launches directly instead of using openPicture, because the picture opened here is not a
        // library card.
        activity = AppStart.launch().get();
        AppStart.run(1000);
        tap(activity.findViewById(R.id.library_iv));
        untilLibrary();
        MaterialEntity missing = new MaterialEntity();
        // A material id with no file on the server, so loading it has to fail.
        missing.id = 79999;
        NavigationHelper.openColorWithUnlock(missing, null, 1);
        AppStart.until("the toast", () -> ShadowToast.shownToastCount() > 0);
        assertEquals("colorLibrayFragment", dest());
        String toast = ShadowToast.getTextOfLatestToast();
        // Either of the two strings is accepted.
        assertTrue(toast, toast.equals(activity.getString(R.string.free_color_12)) || toast.equals(activity.getString(R.string.free_color_12_2)));
    }

    @Test
    public void tapFillsTheAreaWithTheChosenColour() throws Exception {
        AudioSettings.getInstance();
        GLStickerView view = openPicture();
        // Swatch 3 is the one the assertions expect to give 0xFF4CAF50.
        tap(swatch(3));
        touch(view, 10, 10, 10, 10);
        // Waits until the fill has reached the progress file before reading the layer.
        untilSaved(view, 10, 10, 0xFF4CAF50);
        assertEquals(0xFF4CAF50, view.colorLayer.getPixel(10, 10));
        assertEquals(0xFF4CAF50, view.colorLayer.getPixel(31, 60));
        // Zero means the other area stays transparent.
        assertEquals(0, view.colorLayer.getPixel(40, 10));
        Bitmap saved = BitmapFactory.decodeFile(view.progressPath());
        assertEquals(0xFF4CAF50, saved.getPixel(10, 10));
        // Expects 30 ms of vibration only when the settings have vibration on, and none otherwise.
        assertEquals(AudioSettings.getInstance().isVibrationEnabled() ? 30 : 0,
                shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    }

    @Test
    public void firstTapFillsWithTheSwatchShownAsSelected() throws Exception {
        GLStickerView view = openPicture();
        // No swatch is tapped first, so the fill uses whichever colour starts out selected; the
        // assertion expects 0xFFF44336, the colour swatch 0 gives elsewhere.
        touch(view, 10, 10, 10, 10);
        AppStart.run(300);
        assertEquals(0xFFF44336, view.colorLayer.getPixel(10, 10));
    }

    @Test
    public void aColourPickedWithTheEraserOnIsThePencilsNext() throws Exception {
        GLStickerView view = openPicture();
        tap(activity.findViewById(R.id.l)); // eraser
        tap(swatch(3));
        tap(activity.findViewById(R.id.q)); // pencil
        touch(view, 5, 5, 50, 5);
        // (30, 5) lies on the stroke from x 5 to x 50.
        assertNear(0xFF4CAF50, view.colorLayer.getPixel(30, 5));
    }

    @Test
    public void brushesAndStampsDrawWithTheirPictures() throws Exception {
        GLStickerView view = openPicture();
        tap(swatch(0));
        tap(activity.findViewById(R.id.q)); // pencil: a small round point
        touch(view, 5, 5, 50, 5);
        // (30, 20) is 15 pixels below the stroke line, so a small pencil point leaves it clear.
        assertEquals(0, view.colorLayer.getPixel(30, 20));
        tap(activity.findViewById(R.id.o)); // crayon: a diamond the brush's width
        touch(view, 5, 5, 50, 5);
        assertEquals(0xFFF44336, view.colorLayer.getPixel(30, 20));
        tap(activity.findViewById(R.id.s)); // stamp with the star (a diamond): corners stay clear
        AppStart.run(300);
        // Stamp shape at child index 1, which toolsSwitchTheBrush shows is seals/seal_star.png.
        tap(((RecyclerView) activity.findViewById(R.id.A)).getChildAt(1));
        touch(view, 28, 28, 28, 28);
        assertEquals(0xFFF44336, view.colorLayer.getPixel(28, 28));
        // The stamp is centred at (28, 28), and the far corner (63, 63) stays transparent.
        assertEquals(0, view.colorLayer.getPixel(63, 63));
    }

    /** A two-finger event of the pinch: pointer 0 at (p[0], p[1]), pointer 1 at (p[2], p[3]). */
    static MotionEvent pinch(long t, int action, float[] p) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            props[i] = new MotionEvent.PointerProperties();
            // Pointer ids 0 and 1 match the pointer indices, so the action's pointer index also
            // names the finger.
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = p[2 * i];
            coords[i].y = p[2 * i + 1];
        }
        // Both pointers share event time t+10; the trailing arguments are meta state, button
        // state, x and y precision, device id, edge flags, source and flags.
        return MotionEvent.obtain(t, t + 10, action, 2, props, coords, 0, 0, 1f, 1f, 0, 0, 0, 0);
    }

    @Test
    public void liftingOneFingerOfAPinchDrawsOnFromTheOtherFinger() throws Exception {
        GLStickerView view = openPicture();
        tap(swatch(0));
        tap(activity.findViewById(R.id.q)); // pencil
        view.updateMatrix();
        // Pointer 0 goes down at (5,5), pointer 1 at (50,50), and the remaining finger then moves
        // to (50,55).
        float[] p = {5, 5, 50, 50, 50, 55};
        view.matrix.mapPoints(p);
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p[0], p[1], 0));
        // Pointer index 1 is shifted into the action so the event reads as the second finger going
        // down.
        view.dispatchTouchEvent(pinch(t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), p));
        // With no index bits, the action refers to pointer index 0, the first finger.
        view.dispatchTouchEvent(pinch(t, MotionEvent.ACTION_POINTER_UP, p)); // the first finger lifts
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, p[4], p[5], 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, p[4], p[5], 0));
        // the stroke goes on from the finger left down, with no stray line from where the first one was
        assertNear(0xFFF44336, view.colorLayer.getPixel(50, 52));
        // (27, 30) is about the midpoint of (5,5) and (50,55), where a stroke joining the first
        // finger's point to the final move would pass.
        assertEquals(0, view.colorLayer.getPixel(27, 30));
    }

    @Test
    public void aGroupOfFiveColoursKeepsTheFirstFour() throws Exception {
        GLStickerView view = openPicture();
        ColorGroupBean.ColorInfoItemBean group = new ColorGroupBean.ColorInfoItemBean();
        // A type 2 group carrying five comma-separated colours.
        group.colorType = 2;
        group.childColor = "#FF0000,#00FF00,#0000FF,#FFFF00,#FF00FF";
        // applied as StickerEffectController does; the fifth colour crashed the colouring screen
        view.engine.applyColorInfo(group);
        // Only the first four colours are counted.
        assertEquals(4, view.engine.childColorCount);
    }

    @Test
    public void gradientAndPatternGroupsFillTheArea() throws Exception {
        GLStickerView view = openPicture();
        tap(activity.findViewById(R.id.iv_right));
        // Two right taps move the palette from group 0 to group 2.
        tap(activity.findViewById(R.id.iv_right));
        AppStart.run(300);
        tap(((RecyclerView) page(2).findViewById(R.id.color_plat_item)).getChildAt(0)); // #FF4081,#448AFF
        touch(view, 10, 10, 10, 10);
        AppStart.run(300);
        int topLeft = view.colorLayer.getPixel(0, 0), bottomRight = view.colorLayer.getPixel(31, 63);
        // The gradient is checked only by direction: red leads blue at the area's top-left (0,0)
        // and blue leads red at its bottom-right (31,63).
        assertTrue(Color.red(topLeft) > Color.blue(topLeft) && Color.blue(bottomRight) > Color.red(bottomRight));
        tap(activity.findViewById(R.id.iv_right));
        AppStart.run(300);
        // Picks pattern index 2 on page 3, then that page's first swatch.
        tap(((RecyclerView) page(3).findViewById(R.id.color_shape_rv)).getChildAt(2));
        tap(((RecyclerView) page(3).findViewById(R.id.color_plat_item)).getChildAt(0));
        touch(view, 40, 10, 40, 10);
        AppStart.run(300);
        Bitmap pattern = BitmapFactory.decodeStream(activity.getAssets().open("loosepowder/2.png"));
        // The check relies on layer pixel (40,10) matching pixel (8,10) of the pattern asset.
        assertEquals(pattern.getPixel(8, 10), view.colorLayer.getPixel(40, 10));
    }

    @Test
    public void paletteArrowsPageTheGroupsAndKeepTheChoice() throws Exception {
        openPicture();
        ColorPickerManager colors = ColorPickerManager.getInstance();
        int groups = colors.getColorGroups().size();
        tap(activity.findViewById(R.id.iv_left));
        AppStart.run(300);
        // Left from group 0 wraps round to the last group.
        assertEquals(groups - 1, colors.getSelectedIndex());
        tap(activity.findViewById(R.id.iv_right));
        AppStart.run(300);
        // Right from the last group wraps back to group 0.
        assertEquals(0, colors.getSelectedIndex());
        tap(activity.findViewById(R.id.iv_right));
        AppStart.run(300);
        tap(((RecyclerView) page(1).findViewById(R.id.color_plat_item)).getChildAt(7));
        // Item 7 of group 1 gives the colour "#212121".
        assertEquals("#212121", colors.createColorItem().childColor);
        // the pattern group: a pattern tapped becomes the selected one
        tap(activity.findViewById(R.id.iv_right));
        tap(activity.findViewById(R.id.iv_right));
        AppStart.run(300);
        assertEquals(3, colors.getSelectedIndex());
        RecyclerView patterns = page(3).findViewById(R.id.color_shape_rv);
        tap(patterns.getChildAt(2));
        // assertSame checks that the selected pattern is the same object as list entry 2, not just
        // an equal copy.
        assertSame(colors.getPatterns().get(2), colors.getSelectedPattern());
    }

    @Test
    public void toolsSwitchTheBrush() throws Exception {
        GLStickerView view = openPicture();
        tap(swatch(0));
        tap(activity.findViewById(R.id.q)); // pencil
        // Tool kinds as these assertions fix them: pencil 0, bucket 1, eraser 2, stamp 3.
        assertEquals(0, view.engine.kind);
        touch(view, 5, 5, 50, 5);
        assertNear(0xFFF44336, view.colorLayer.getPixel(30, 5));
        tap(activity.findViewById(R.id.l)); // eraser
        assertEquals(2, view.engine.kind);
        touch(view, 5, 5, 50, 5);
        // The eraser stroke along the same line clears the pencil pixel back to transparent.
        assertEquals(0, view.colorLayer.getPixel(30, 5));
        tap(activity.findViewById(R.id.s)); // stamp, with its shapes
        AppStart.run(300);
        AppStart.until("the stamp shapes", () -> ((RecyclerView) activity.findViewById(R.id.A)).getAdapter().getItemCount() > 0);
        assertEquals(3, view.engine.kind);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.e).getVisibility());
        RecyclerView shapes = activity.findViewById(R.id.A);
        // The stamp tool offers two shapes.
        assertEquals(2, shapes.getAdapter().getItemCount());
        tap(shapes.getChildAt(1));
        assertEquals("seals/seal_star.png", view.engine.defaultPenPath);
        tap(activity.findViewById(R.id.n)); // bucket
        assertEquals(1, view.engine.kind);
    }

    @Test
    public void toolbarUndoResetAndSave() throws Exception {
        GLStickerView view = openPicture();
        tap(swatch(3));
        touch(view, 10, 10, 10, 10);
        AppStart.run(300);
        tap(swatch(0));
        touch(view, 10, 10, 10, 10);
        AppStart.run(300);
        // A second fill at the same point replaces green with red.
        assertEquals(0xFFF44336, view.colorLayer.getPixel(10, 10));
        tap(activity.findViewById(R.id.undo_iv));
        AppStart.run(300);
        // One undo step goes back to the previous fill, not to an empty layer.
        assertEquals(0xFF4CAF50, view.colorLayer.getPixel(10, 10));
        tap(activity.findViewById(R.id.delete_iv));
        // The reset first asks for confirmation; the layer is only cleared after tv_sure is
        // tapped.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof app.dialog.ConfirmDialog);
        tap(confirm.findViewById(R.id.tv_sure));
        AppStart.run(300);
        assertEquals(0, view.colorLayer.getPixel(10, 10));
        // No tool was changed, so this is another fill, still in red from swatch 0.
        touch(view, 40, 10, 40, 10);
        AppStart.run(300);
        tap(activity.findViewById(R.id.iv_save));
        AppStart.run(1500);
        untilSaved(view, 40, 10, 0xFFF44336);
        // a first save goes on to DIY (the record has not been through it yet)
        assertEquals("freeColorDiyFragment", dest());
        Bitmap saved = BitmapFactory.decodeFile(view.progressPath());
        assertEquals(0xFFF44336, saved.getPixel(40, 10));
        // The saved file shows the reset as well: (10,10) stays transparent.
        assertEquals(0, saved.getPixel(10, 10));
    }

    @Test
    public void savedColouringsCanBeContinuedOrDeleted() throws Exception {
        GLStickerView view = openPicture();
        // The material is kept now so its records can be looked up after the screen has been left.
        MaterialEntity pic = view.engine.colorItem.materialEntity;
        tap(swatch(3));
        touch(view, 10, 10, 10, 10);
        untilSaved(view, 10, 10, 0xFF4CAF50);
        tap(activity.findViewById(R.id.back_iv));
        untilLibrary();
        assertEquals("colorLibrayFragment", dest());
        RecyclerView list = activity.findViewById(R.id.c);
        tap(list.getChildAt(0).findViewById(R.id.home_item_view));
        AppStart.run(500);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // With a saved colouring, tapping the card opens a list dialog instead of the colouring
        // screen.
        assertTrue(dialog instanceof app.dialog.ColorListDialog);
        RecyclerView covers = dialog.findViewById(R.id.recycler_view);
        assertEquals(2, covers.getAdapter().getItemCount());
        // Child 1 is the saved colouring, the one whose green fill is checked after reopening.
        tap(covers.getChildAt(1).findViewById(R.id.cover_iv));
        untilColouring();
        assertEquals("freeColorFragment", dest());
        assertEquals(0xFF4CAF50, surface().colorLayer.getPixel(10, 10));
        tap(activity.findViewById(R.id.back_iv));
        untilLibrary();
        tap(list.getChildAt(0).findViewById(R.id.home_item_view));
        AppStart.run(500);
        dialog = ShadowDialog.getLatestDialog();
        covers = dialog.findViewById(R.id.recycler_view);
        // Deleting also asks for confirmation, through the latest dialog's tv_sure.
        tap(covers.getChildAt(1).findViewById(R.id.iv_delete));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
        AppStart.run(300);
        assertEquals(1, covers.getAdapter().getItemCount());
        java.util.ArrayList<?> left = AudioSettings.getInstance().getColorRecords(pic);
        // Accepts either null or an empty list once no records are left.
        assertTrue(left == null || left.isEmpty());
    }

    @Test
    public void firstColouringShowsTheGuide() throws Exception {
        GLStickerView view = openPicture();
        // The guide is absent until the first fill.
        assertNull(activity.findViewById(R.id.guide_scale_lottie));
        touch(view, 10, 10, 10, 10);
        AppStart.run(300);
        View guide = activity.findViewById(R.id.guide_scale_lottie);
        assertNotNull(guide);
        View overlay = (View) guide.getParent();
        while (overlay.getParent() != activity.findViewById(R.id.coloring) && overlay.getParent() instanceof View) overlay = (View) overlay.getParent();
        tap(overlay);
        assertEquals(View.GONE, overlay.getVisibility());
    }
}
