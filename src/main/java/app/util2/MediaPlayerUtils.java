package app.util2;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * MediaPlayer calls that ignore a null player and a player in the wrong state.
 */
public class MediaPlayerUtils {

    /**
     * A player for the raw resource, prepared and ready to start; null if it cannot be made.
     */
    public static MediaPlayer create(Context context, int resId) {
        if (context == null) return null;
        return MediaPlayer.create(context, resId);
    }

    public static void start(MediaPlayer player) {
        if (player == null) return;
        try {
            player.start();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public static void pause(MediaPlayer player) {
        if (player == null) return;
        try {
            if (player.isPlaying()) player.pause();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public static void stop(MediaPlayer player) {
        if (player == null) return;
        try {
            player.stop();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
