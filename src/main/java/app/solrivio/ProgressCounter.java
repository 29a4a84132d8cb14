/*
 * Animates the loading bar from 1 to 100 percent over 2000 ms with a decelerating curve. Each
 * value goes to the progress bar and to the label, written as the localized loading text followed
 * by the number and "%". Updates are dropped while loadingParent is not visible, so after hide()
 * the bar and label stop changing even though the animator keeps running.
 */
package app.solrivio;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.app.newziyou.R;
import com.app.newziyou.databinding.SyviNexPkBinding;
import com.model.base.BaseApp;

/**
 * 加载进度条
 */
public class ProgressCounter {
    private SyviNexPkBinding binding;
    private int tickMs = 500;
    private int durationMs = 2000;
    private long startTime;

    public ProgressCounter(SyviNexPkBinding binding) {
        this.binding = binding;
    }

    public void hide() {
        binding.loadingParent.setVisibility(View.GONE);
    }

    public void start() {
        startTime = System.currentTimeMillis();
        try {
            // Any exception while building or starting the animator is swallowed, which leaves the
            // bar as it was.
            ValueAnimator animator = ValueAnimator.ofInt(1, 100);
            animator.setDuration(durationMs);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int progress = (int) animation.getAnimatedValue();
                    if (binding.loadingParent.getVisibility() != View.VISIBLE) {
                        return;
                    }
                    binding.loadingProgressBar.setProgress(progress);
                    String loading = BaseApp.app().getString(R.string.free_color_a_001);
                    binding.loadingProgressTv.setText(loading + progress + "%");
                }
            });
            animator.start();
        } catch (Exception ignored) {
        }
    }
}
