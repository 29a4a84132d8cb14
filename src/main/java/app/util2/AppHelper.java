/*
 * Static helpers shared across screens: a point distance, a bounds-only image check that picks a
 * decode sample size, cover and wallpaper thumbnail loading, and sound, UI-thread and vibration
 * calls. Sound and music playback run on ThreadPoolHelper workers. playClickSound, runOnUiThread
 * and vibrate each look up the current activity through BaseApp when they run. The only shared
 * state is lastMusicId, which playBgMusicIndex reads before queuing a track and writes after the
 * track has started on the worker.
 */
package app.util2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Vibrator;
import android.text.TextUtils;
import android.widget.ImageView;

import com.app.newziyou.R;
import com.app.newziyou.BaseMainActivity;
import com.model.base.BaseApp;
import com.sabe.tada.aebn.MaterialEntity;

import app.asset.AudioSettings;
import app.asset.MusicPlayer;
import app.asset.SoundEffectPlayer;
import app.util.ThreadPoolHelper;
import event.ResourcePaths;

public class AppHelper {
    /**
     * Euclidean distance between the two points; for (0, 0) and (3, 4) it is sqrt(9 + 16) = 5.
     */
    public static double distance(float x1, float y1, float x2, float y2) {
        return Math.sqrt(Math.abs((x1 - x2)*(x1 - x2)+(y1 - y2)*(y1 - y2)));
    }

    /**
     * Reads only the image header and returns 2 when the width exceeds 1440 pixels, otherwise 1;
     * the height only has to be positive. A 2000x3000 image gives 2 and a 1440-wide one gives 1.
     * An unreadable path leaves outWidth at -1 and also gives 1.
     */
    public static int getSampleSize(String imagePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;  // 只解码图片边缘
        options.inMutable = true;
        // With inJustDecodeBounds set, the decoder fills outWidth and outHeight and normally
        // returns no bitmap, so the recycle below runs only if one comes back.
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
        if(bitmap!=null&&!bitmap.isRecycled()){
            bitmap.recycle();
        }
        int surfaceViewWidth = 1440;
        int sampleSize = 1;
        if (options.outWidth > 0 && options.outHeight > 0 && options.outWidth > surfaceViewWidth) {
            sampleSize = 2;
        }
        return sampleSize;
    }


    /**
     * True when the label is exactly "Wallpaper" (case-sensitive) or the isWallpaper flag is set;
     * albumInfo must not be null.
     */
    public static boolean isWallpaper(MaterialEntity albumInfo){
        if ("Wallpaper".equals(albumInfo.materialLabel) || albumInfo.isWallpaper) {
            return true;
        }
        return false;
    }
    /**
     * Does nothing when the resolved url is empty. Wallpapers are requested at 485x862 and
     * everything else, including a call with null albumInfo, at 485x485.
     */
    public static void loadPicImage(MaterialEntity albumInfo,String pictureId, ImageView imageView) {
        String url = Downloader.resolveUrl(pictureId);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        url = url.trim();
        if(albumInfo!=null){
            // coversPath is searched for the name with a comma on each side, so it must list names
            // between commas with commas at both ends: ",a.jpg,b.jpg," matches b.jpg but not a
            // fragment such as "b.jp".
            String fileName = albumInfo.materialName + ".jpg";
            // covers bundled with the app are loaded from assets instead of the remote url
            if (ResourcePaths.coversPath.contains("," + fileName + ",")) {
                String path = PathUtil.getCoverAssetPath(fileName);
                url = path;
            }
            if (isWallpaper(albumInfo)) {
                ImageLoader.loadImageSized(imageView, url, 485, 862);
            } else {
                ImageLoader.loadImageSized(imageView, url, 485, 485);
            }
        }else{
            ImageLoader.loadImageSized(imageView, url, 485, 485);
        }
    }


    /**
     * Plays only when both the remote switch and the user's sound-effect setting are on. The
     * live-activity check happens on the worker at run time, so a click queued while the screen is
     * being torn down stays silent.
     */
    public static void playClickSound() {
        if (RemoteConfig.isClickSoundOpen() && AudioSettings.getInstance().isSoundEffectOn()) {
            ThreadPoolHelper.getInstance().executeNormal(new Runnable() {
                @Override
                public void run() {
                    BaseMainActivity activity= (BaseMainActivity)BaseApp.getActivity();
                    if(activity==null||activity.isDestroyed()){
                        return;
                    }
                    SoundEffectPlayer.getInstance().playSoundResource(R.raw.click_bg);
                }
            });
        }
    }


    public static void playBgMusic(int musicId) {
        playBgMusicIndex(musicId,true);
    }

    /**
     * Id of the last track started by playBgMusicIndex. It starts at 0, so a request for id 0
     * matches it until another track has started.
     */
    public static int lastMusicId;
    /**
     * Returns early when music is off or musicId is the last started track. The worker releases
     * the current player before loading the new resource, then resumes it. musicId is recorded
     * only after that.
     */
    public static void playBgMusicIndex(final int musicId,final boolean loop) {
        if (!AudioSettings.getInstance().isMusicOn()) {
            return;
        }
        if(musicId==lastMusicId){
            return;
        }
        ThreadPoolHelper.getInstance().executeMoreTime(new Runnable() {
            @Override
            public void run() {
                MusicPlayer.getInstance().release();
                MusicPlayer.getInstance().playResource(musicId,loop); // 播放res/raw
                MusicPlayer.getInstance().resume();

                lastMusicId = musicId;
            }
        });

    }


    /**
     * Null ids are ignored; otherwise the effect plays on a ThreadPoolHelper worker, not the
     * calling thread.
     */
    public static void playSound(Integer soundId) {
        if (soundId == null) {
            return;
        }
        ThreadPoolHelper.getInstance().executeMoreTime(new Runnable() {
            @Override
            public void run() {

                SoundEffectPlayer.getInstance().playSoundResource(soundId);

            }
        });
    }
    /**
     * Same null guard and worker hand-off as playSound, but goes through playWithVolume at volume
     * 1f.
     */
    public static void playSoundFade(Integer soundId) {
        if (soundId == null) {
            return;
        }
        ThreadPoolHelper.getInstance().executeMoreTime(new Runnable() {
            @Override
            public void run() {

                SoundEffectPlayer.getInstance().playWithVolume(soundId,1f,true);

            }
        });
    }



    /**
     * Drops the action silently when there is no current activity or it is finishing.
     */
    public static void runOnUiThread(Runnable action) {
        Activity activity = BaseApp.getActivity();
        if(activity == null||activity.isFinishing()){
            return;
        }
        activity.runOnUiThread(action);
    }
    /**
     * Vibrates for time milliseconds, or 50 when time is null. Any exception, including one from a
     * missing current activity, is printed and swallowed.
     */
    public static void vibrate(Long time) {
        try{
            Vibrator vibrator = (Vibrator) BaseApp.getActivity().getSystemService(Context.VIBRATOR_SERVICE);
            if(time==null){
                vibrator.vibrate(50);
            }else{
                vibrator.vibrate(time);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Unlike the play methods, this stops the effect on the calling thread; a null id is ignored.
     */
    public static void stopSound(Integer soundId) {
        if (soundId == null) {
            return;
        }
        SoundEffectPlayer.getInstance().stopSound(soundId);
    }
}
