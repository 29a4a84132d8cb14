/*
 * Detects a stalled main thread by posting tickRunnable to the main looper and then sleeping for
 * the current interval on this background thread. If the tick has not cleared lastTickMillis when
 * the sleep ends, the stall is reported through anrListener. The two threads share lastTickMillis
 * and anrReported: the loop adds each slept interval to lastTickMillis while it stays nonzero, and
 * the main-thread tick resets both, which re-arms reporting. delayFilter can postpone a report,
 * and interruptListener receives the interrupt that ends the thread.
 */
package app.anr;

import ads.InitCallback;

import android.app.Activity;
import android.os.Debug;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import service.ModuleRegistry;
import app.util.AppState;
import app.util.ExitHelper;
import app.util.Logger;

import com.model.base.BaseApp;
import com.model.watchdog.ANRError;

public class AnrWatchDog extends Thread {

    public AnrListener anrListener = DEFAULT_ANR_LISTENER;
    public DelayFilter delayFilter = DEFAULT_DELAY_FILTER;
    public InterruptListener interruptListener = DEFAULT_INTERRUPT_LISTENER;

    public final Handler mainHandler = new Handler(android.os.Looper.getMainLooper());
    public final int timeoutMillis;

    public String processName = "";
    public boolean reportAllThreads = false;
    public boolean ignoreDebugger = false;



    /**
     * Milliseconds the main thread has gone without answering, summed from each interval slept; 0
     * means the last tick ran. Example with timeout 4500: 0 becomes 4500 on the first pass, then
     * 9000 on the next pass if the main thread is still blocked.
     */
    public volatile long lastTickMillis = 0L;
    public volatile boolean anrReported = false;

    public AnrWatchDog(int timeoutMillis) {
        this.timeoutMillis = timeoutMillis;

    }


    /**
     * Runs on the main thread. Inside this anonymous class, this is the Runnable itself, so the
     * block locks the same monitor as synchronized (tickRunnable) in run().
     */
    public final Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            Logger.debug("WatchDogThread", "post msg to main thread is ok");
            synchronized (this) {
                lastTickMillis = 0L; // 主线程响应了
            }
            anrReported = false; // 重置 ANR 上报状态
        }
    };

    @Override
    public void run() {

        setName("|ANR-WatchDog|");

        long interval = timeoutMillis;

        while (!isInterrupted()) {
            Logger.debug("WatchDogThread", "watch dog run");
            boolean needPost;
            synchronized (tickRunnable) {
                // Posts only when the previous tick has already run, so a blocked main thread does
                // not pile up queued ticks; the check and the addition share the tick's lock, so a
                // reset cannot slip between them.
                needPost = (lastTickMillis == 0L);
                lastTickMillis += interval;
            }

            if (needPost) {
                mainHandler.post(tickRunnable);
            }

            try {
                Thread.sleep(interval);
            } catch (InterruptedException e) {
                // Interruption during the sleep ends the thread after notifying the listener.
                interruptListener.onInterrupted(e);
                return;
            }

            // 仍未 reset lastTick，认为 ANR
            if (lastTickMillis != 0L && !anrReported) {

                Logger.warn("WatchDogThread","ANR happen");

                // While a debugger is attached or awaited, the stall is only logged and marked as
                // reported, so it is not logged again until the main thread answers.
                if (!ignoreDebugger && (Debug.isDebuggerConnected() || Debug.waitingForDebugger())) {
                    Logger.warn("WatchDogThread",
                            "An ANR was detected but ignored because the debugger is connected (you can prevent this with setIgnoreDebugger(true))");
                    anrReported = true;
                } else {
                    // A positive delay skips this report and sleeps that long instead.
                    // lastTickMillis keeps growing, so the filter sees a larger latency on the
                    // next pass. The default filter returns 0, which reports at once.
                    long delay = delayFilter.filterDelay(lastTickMillis);
                    if (delay > 0) {
                        interval = delay;
                        continue;
                    }

                    ANRError anr;
                    // processName starts as an empty string, so this branch is taken unless a
                    // caller sets it to null.
                    if (processName != null) {
                        anr = ANRError.New(lastTickMillis, processName, reportAllThreads);
                    } else {
                        anr = ANRError.NewMainOnly(lastTickMillis);
                    }

                    anrListener.onAnrDetected(anr);
                    // Returns to the normal interval; anrReported stays true until tickRunnable
                    // runs, so one stall yields one report.
                    interval = timeoutMillis;
                    anrReported = true;
                }
            }
        }
    }

    // -----------------------------
    // 接口定义
    // -----------------------------
    public interface AnrListener {
        void onAnrDetected(@NonNull ANRError error);
    }

    public interface DelayFilter {
        /** @return >0 表示延迟时间(ms)，<=0 表示立即报告 */
        long filterDelay(long latencyMillis);
    }

    public interface InterruptListener {
        void onInterrupted(@NonNull InterruptedException e);
    }

    // -----------------------------
    // 默认实现
    // -----------------------------
    public static final DelayFilter DEFAULT_DELAY_FILTER = new DelayFilter() {
        @Override
        public long filterDelay(long latencyMillis) {
            return 0L;
        }
    };

    public static final AnrListener DEFAULT_ANR_LISTENER = new AnrListener() {
        @Override
        public void onAnrDetected(@NonNull ANRError error) {
            error.printStackTrace();
            Logger.warn("WatchDogThread"    ,  "onAppNotResponding ");



            InitCallback initCallback = ModuleRegistry.getInstance().get( InitCallback.class );
            if (initCallback  !=null){
                initCallback.onException(error);
                initCallback.onErrorCode(7);

            }

            // In the background the app is left running after the callback is notified.
            if (AppState.getInstance().isBackground()){
                Logger.warn("WatchDogThread",   "onAppNotResponding isBackground not exit");

                return;
            }

            // Prepares a looper on the calling thread, which is the watchdog thread, so the
            // no-argument Handler below binds to it; Looper.loop() then keeps this thread inside
            // the listener while the exit task waits its 211 ms.
            Looper.prepare();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Activity act =BaseApp.getActivity() ;
                    ExitHelper.exitApp(act );
                }
            } , 211);
            Looper.loop();

        }
    };

    public static final InterruptListener DEFAULT_INTERRUPT_LISTENER = new InterruptListener() {
        @Override
        public void onInterrupted(@NonNull InterruptedException e) {
            Logger.warn("WatchDogThread", "Interrupted: " + e.getMessage());
        }
    };

}
