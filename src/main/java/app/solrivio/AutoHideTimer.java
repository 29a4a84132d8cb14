/*
 * Hides the controller panels after idle time, on the given Handler. start() schedules a tick 4000
 * ms out. The tick reports hidden (false) to the callback, and 300 ms later the finish step
 * reports visible (true) and schedules the next 4000 ms tick, so the cycle repeats until cancel()
 * sets stopped. cancel() and release() remove both posted runnables. Only start() creates the hide
 * runnable that restart() and scheduleHide() post, so start() comes first. The tick and finish
 * steps return early without a binding.
 */
package app.solrivio;

import android.os.Handler;

import com.app.newziyou.databinding.SyviNexPkBinding;

/**
 * 控制器面板的自动隐藏
 */
public class AutoHideTimer {
    private Handler handler;
    private boolean stopped = false;
    private Runnable hideRunnable;
    /**
     * Created once, so removeCallbacks can match the same instance that beginHide posts.
     */
    private final Runnable finishRunnable = () -> finishHide();
    private SyviNexPkBinding binding;
    private VisibilityCallback callback;
    
    public AutoHideTimer(Handler handler, SyviNexPkBinding binding) {
        this.handler = handler;
        this.binding = binding;
    }

    private void onTick() {
        if (!isBound()) return;
        beginHide();
    }

    private void finishHide() {
        if (!isBound()) {
            return;
        }
        if (callback != null) {
            callback.onVisibilityChanged(true);
        }
        handler.removeCallbacks(hideRunnable);
        scheduleHide();
    }

    public void restart() {
        stopped = false;
        handler.removeCallbacks(hideRunnable);
        scheduleHide();
    }

    public void start() {
        hideRunnable = () -> onTick();
        stopped = false;
        scheduleHide();
    }

    /**
     * The game view is on screen: the panels are shown until loading finishes and start() runs.
     */
    public void onViewAttached() {
        if (callback != null) {
            callback.onVisibilityChanged(true);
        }
    }

    public boolean isBound() {
        return binding != null;
    }

    public void cancel() {
        if (binding == null) return;
        stopped = true;
        handler.removeCallbacks(hideRunnable);
        handler.removeCallbacks(finishRunnable);
        if (callback != null) {
            callback.onVisibilityChanged(true);
        }
    }

    public void release() {
        if (handler != null && hideRunnable != null) {
            handler.removeCallbacks(hideRunnable);
            handler.removeCallbacks(finishRunnable);
        }
        hideRunnable = null;
        callback = null;
    }

    private void scheduleHide() {
        handler.postDelayed(hideRunnable, 4000L);
    }

    public void setCallback(VisibilityCallback callback) {
        this.callback = callback;
    }

    private void beginHide() {
        // Set by cancel(); a tick that was already posted returns here instead of hiding the
        // panels.
        if (stopped) {
            return;
        }
        if (callback != null) {
            callback.onVisibilityChanged(false);
        }
        handler.postDelayed(finishRunnable, 300);
    }

    public interface VisibilityCallback {
        void onVisibilityChanged(boolean z);
    }
}
