/*
 * Discovered as a LifecycleListener through AutoService. Only onStart does work: it creates a
 * watchdog with a 4500 ms timeout and starts its thread, while every other callback is empty. Each
 * onStart call starts a separate watchdog thread.
 */
package app.anr;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import app.lifecycle.LifecycleListener;

import com.google.auto.service.AutoService;

@AutoService(LifecycleListener.class)
public class AnrWatchDogLauncher implements LifecycleListener {



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onPrepare(Activity activity, Handler handler) {

    }

    @Override
    public void onStart(Activity activity, Handler handler) {

        AnrWatchDog watchDog = new AnrWatchDog(4500);
        watchDog.start();

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }


    @Override
    public void onDestroy() {

    }
}
