package com.app.newziyou;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import app.asset.SoundEffectPlayer;
import server.StandInServer;

/**
 * Starts the app as a device would, with Robolectric as its host: the stand-in server, then the
 * manifest's launcher activity; runs the main looper a few seconds and writes the screen to
 * target/start.png. Run: mvn test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        StandInServer server = StandInServer.start();
        Activity activity = launch().get();
        run(6000);
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File("target", "start.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("server saw: " + server.seen);
    }

    /** Launches the activity that the manifest names as launcher. */
    public static ActivityController<? extends Activity> launch() throws Exception {
        // An earlier test's app may have left its ANR watchdog running: it must not watch this one.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().equals("|ANR-WatchDog|")) thread.interrupt();
        }
        // The host plays any sound resource as a 10 s track.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(10000, 0));
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Runs the main looper for about millis of real and looper time. */
    public static void run(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 100) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** The host finishes loading a sound that the app asked its SoundPool for, once it has asked. */
    public static void loadSound(int resId) throws InterruptedException {
        until("the app never loaded sound " + resId, () -> {
            try {
                shadowOf(SoundEffectPlayer.getInstance().getPool()).notifyResourceLoaded(resId, true);
            } catch (IllegalArgumentException notAskedYet) {
                // the app asks on a pool thread
            }
            return SoundEffectPlayer.getInstance().loadedSounds.containsKey(resId);
        });
    }

    /** Runs the main looper as run does until done holds; fails after 30 s of real time. */
    public static void until(String what, BooleanSupplier done) throws InterruptedException {
        for (long end = System.nanoTime() + 30_000_000_000L; !done.getAsBoolean(); run(100)) {
            if (System.nanoTime() > end) throw new AssertionError(what);
        }
    }
}
