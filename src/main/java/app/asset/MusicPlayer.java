/*
 * Plays background music through one shared MediaPlayer, tracking the current resource id and a
 * set of state flags. playResource reuses the existing player when the same resource is requested
 * again and it is neither stopped nor paused. Otherwise it releases the old player and creates a
 * new looping or one-shot one. Within this class, paused is set true when resume starts the player
 * and false when pause pauses it, and isPlaying reads the flag that way.
 */
package app.asset;

import android.media.MediaPlayer;

import com.model.base.BaseApp;

import app.util2.MediaPlayerUtils;

public class MusicPlayer {

    public static MusicPlayer instance;
    public MediaPlayer player;
    public int currentResId;
    public String currentPath;

    public boolean playRequested = false;
    public boolean paused = false;
    public boolean stopped = false;
    public boolean pausedByUser = false;
    public boolean autoResume = false;

    public static MusicPlayer getInstance() {
        if (instance == null) {
            synchronized (MusicPlayer.class) {
                if (instance == null) {
                    instance = new MusicPlayer();
                }
            }
        }
        return instance;
    }

    public void play(int resId) {
        playResource(resId, true);
    }

    /**
     * Requesting the same resource while paused is true and the player is not stopped returns
     * without restarting. A stopped player, or a different resource, leads to a fresh player.
     * Exceptions are printed and swallowed.
     */
    public void playResource(int resId, boolean looping) {
        try {
            if (currentResId == resId && player != null) {
                if (!stopped && !paused) {
                    MediaPlayerUtils.start(player);
                    return;
                }
                if (!stopped && paused) {
                    return;
                }
            }
            playRequested = true;
            currentResId = resId;
            stopped = false;
            if (player != null) {
                player.release();
            }
            player = MediaPlayerUtils.create(BaseApp.getActivity(), resId);
            player.setLooping(looping);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Clears currentPath and stops playback; the MediaPlayer object itself is kept.
     */
    public void release() {
        if (player != null) {
            currentPath = null;
            stop();
        }
    }

    /**
     * Acts only when paused is true. pauseToResume does the same but sets autoResume, so canResume
     * later reports true.
     */
    public void pause() {
        if (player != null && !stopped && paused) {
            MediaPlayerUtils.pause(player);
            paused = false;
            pausedByUser = true;
            autoResume = false;
        }
    }

    public void pauseToResume() {
        if (player != null && !stopped && paused) {
            MediaPlayerUtils.pause(player);
            paused = false;
            pausedByUser = true;
            autoResume = true;
        }
    }

    public void resume() {
        if (player != null && !stopped && !paused) {
            MediaPlayerUtils.start(player);
            paused = true;
            pausedByUser = false;
        }
    }

    public void pauseNoResume() {
        if (player != null && !stopped && !paused) {
            MediaPlayerUtils.start(player);
            paused = true;
            pausedByUser = false;
            autoResume = false;
        }
    }

    /**
     * Once stopped is set, only playResource clears it, so resume and pause do nothing until then.
     */
    public void stop() {
        if (player != null && !stopped) {
            MediaPlayerUtils.stop(player);
            paused = false;
            stopped = true;
        }
    }

    public boolean canResume() {
        return player != null && !paused && !stopped && autoResume;
    }

    public boolean isPlaying() {
        return player != null && paused && !stopped;
    }

    public boolean isPlayRequested() {
        return playRequested;
    }
}
