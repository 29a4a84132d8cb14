/*
 * Plays short sound effects from raw resources through one lazily built SoundPool limited to two
 * streams. Each resource is loaded once: loadedSounds maps its resource id to the pool's sample
 * id, and playingStreams maps it to the stream last started with a tracked volume. While a load is
 * pending, the loading flag makes both play methods ignore new requests, and the load-complete
 * listener plays the sample once it is ready. release drops the pool and both maps, so the next
 * play reloads everything.
 */
package app.asset;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;

import com.model.base.BaseApp;

import java.util.HashMap;
import java.util.Map;

public class SoundEffectPlayer {
    /**
     * The field is volatile, so the double-checked creation in getInstance publishes a fully built
     * instance.
     */
    public static volatile SoundEffectPlayer instance;
    public SoundPool pool;
    public Map<Integer, Integer> playingStreams = new HashMap<>();
    public Map<Integer, Integer> loadedSounds = new HashMap<>();
    public boolean loading = false;

    public static SoundEffectPlayer getInstance() {
        if (instance == null) {
            synchronized (SoundEffectPlayer.class) {
                if (instance == null) {
                    instance = new SoundEffectPlayer();
                }
            }
        }
        return instance;
    }

    /**
     * Recreates the pool after release has cleared it.
     */
    public SoundPool getPool() {
        if (pool == null) pool = createPool();
        return pool;
    }

    public SoundPool createPool() {
        AudioAttributes attrs = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build();
        SoundPool.Builder builder = new SoundPool.Builder();
        builder.setMaxStreams(2);
        builder.setAudioAttributes(attrs);
        return builder.build();
    }

    /**
     * Plays once at full left and right volume, priority 1 and normal rate, without tracking the
     * stream.
     */
    public void playSound(SoundPool soundPool, int soundId) {
        try {
            soundPool.play(soundId, 1.0F, 1.0F, 1, 0, 1.0F);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void playAndTrack(Integer resId, SoundPool soundPool, int soundId, float volume, boolean loop) {
        try {
            AudioManager audioManager = (AudioManager) BaseApp.getActivity().getSystemService(Context.AUDIO_SERVICE);
            float currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            float maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // Scales the requested volume by the music stream's current level and caps it at 1; at
            // level 6 of 15, a request of 2.0 gives 0.8.
            float adjustedVolume = Math.min((currentVolume / maxVolume) * volume, 1.0F);

            // A loop value of -1 makes SoundPool repeat until stopped, and 0 plays once. The
            // returned stream id replaces any earlier one stored for this resource.
            int streamId = soundPool.play(soundId, adjustedVolume, adjustedVolume, 1, loop ? -1 : 0, 1.0F);
            playingStreams.put(resId, streamId);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void playSoundResource(int resId) {
        // Requests made while another sound is loading are dropped, not queued.
        if (loading) return;
        try {
            if (loadedSounds.containsKey(resId)) {
                Integer soundId = loadedSounds.get(resId);
                playSound(getPool(), soundId);
            } else {
                loading = true;
                getPool().load(BaseApp.getActivity(), resId, 1);
                // The listener is set on the shared pool each time, replacing the previous one. On
                // completion it stores the sample id and plays the sample.
                getPool().setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                    @Override
                    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                        loading = false;
                        loadedSounds.put(resId, sampleId);
                        playSound(getPool(), sampleId);
                    }
                });
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // Clearing the flag here keeps a failed load from blocking all later requests.
            loading = false;
        }
    }

    public void playWithVolume(int resId, float volume, boolean loop) {
        playSoundWithVolume(resId, volume, loop);
    }

    /**
     * For a loaded sound, any stream still tracked for this resource is stopped first, so the same
     * effect does not overlap itself through this method.
     */
    public final void playSoundWithVolume(int resId, float volume, boolean loop) {
        if (loading) return;
        try {
            if (loadedSounds.containsKey(resId) && loadedSounds.get(resId) != null) {
                if (playingStreams.containsKey(resId) && playingStreams.get(resId) != null) {
                    stopStream(playingStreams.get(resId));
                }
                Integer soundId = loadedSounds.get(resId);
                playAndTrack(resId, getPool(), soundId, volume, loop);
            } else {
                loading = true;
                // Loads with the application context, whereas playSoundResource uses the current
                // activity.
                getPool().load(BaseApp.app(), resId, 1);
                getPool().setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                    @Override
                    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                        loading = false;
                        loadedSounds.put(resId, sampleId);
                        playAfterLoad(SoundEffectPlayer.this, resId, getPool(), sampleId, volume, loop);
                    }
                });
            }
        } catch (Exception ex) {
            loading = false;
            ex.printStackTrace();
        }
    }

    public static void playAfterLoad(SoundEffectPlayer self, Integer resId, SoundPool pool, int soundId, float volume, boolean loop) {
        self.playAndTrack(resId, pool, soundId, volume, loop);
    }

    public void stopStream(int streamId) {
        try {
            getPool().stop(streamId);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Stops only the last tracked stream, and its id stays in playingStreams. Sounds started by
     * playSoundResource are not tracked.
     */
    public void stopSound(int resId) {
        try {
            if (playingStreams.containsKey(resId) && playingStreams.get(resId) != null) {
                Integer streamId = playingStreams.get(resId);
                getPool().stop(streamId);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void release() {
        if (pool != null) {
            pool.release();
            pool = null;
            loadedSounds.clear();
            playingStreams.clear();
            loading = false;
        }
    }

    /**
     * Applies the same scaling as playAndTrack to the tracked stream; a resource with no tracked
     * stream is ignored.
     */
    public void updateVolume(int resId, float volume) {
        if (playingStreams.containsKey(resId) && playingStreams.get(resId) != null) {
            Integer streamId = playingStreams.get(resId);
            AudioManager audioManager = (AudioManager) BaseApp.getActivity().getSystemService(Context.AUDIO_SERVICE);
            float currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            float maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            float adjustedVolume = Math.min((currentVolume / maxVolume) * volume, 1.0F);
            getPool().setVolume(streamId, adjustedVolume, adjustedVolume);
        }
    }
}
