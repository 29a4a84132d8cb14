/*
 * Shows a drawing preview with a progress bar and percentage text, then reports a result once the
 * progress view has been visible long enough. show picks one of two views by
 * AppHelper.isWallpaper, starts drawing and records startTime. awaitResult later measures against
 * startTime to decide whether to hide at once or after the remaining time. setBinding must come
 * before both.
 */
package app.diy;

import android.animation.ValueAnimator;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.app.newziyou.R;
import com.app.newziyou.aebn.DrawRecord;
import com.app.newziyou.databinding.Zx633241241Binding;
import com.model.base.BaseApp;
import com.sabe.tada.aebn.MaterialEntity;

import ads.ResultCallback;
import app.util2.AppHelper;

public class ColorProgressPresenter {

    public Zx633241241Binding binding;
    public ResultCallback<Integer> resultCallback;
    public long startTime;
    public int minShowMillis = 500;
    public int animDurationMillis = 2000;

    public void setBinding(Zx633241241Binding b) {
        binding = b;
    }

    public boolean isBound() {
        return binding != null;
    }

    public void show(MaterialEntity item, DrawRecord callback) {
        if (!isBound()) return;

        boolean is2Ratio = AppHelper.isWallpaper(item);
        if (is2Ratio) {
            // Wallpaper items get a 485 by 862 setup on g, and every other item gets 485 by 485 on
            // f; the unused view is made invisible.
            binding.g.setup(item, callback, 485, 862, false, false);
            binding.g.loadMaterial(item);
            binding.g.startDraw();
            binding.g.setVisibility(View.VISIBLE);
            binding.f.setVisibility(View.INVISIBLE);
        } else {
            binding.f.setup(item, callback, 485, 485, false, false);
            binding.f.loadMaterial(item);
            binding.f.startDraw();
            binding.f.setVisibility(View.VISIBLE);
            binding.g.setVisibility(View.INVISIBLE);
        }

        startTime = System.currentTimeMillis();
        startProgressAnimation(item);
    }

    // Keeps the progress view visible for at least minShowMillis before reporting the result
    public void awaitResult(Handler handler, ResultCallback<Integer> callback) {
        // Stored in the field because the delayed runnable reads the field, so calling
        // clearCallback before it fires suppresses the result.
        resultCallback = callback;
        // Reads binding.v without a bound check, so this must run while bound; if v is not visible
        // the result is reported at once.
        if (binding.v.getVisibility() == View.VISIBLE) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > minShowMillis) {
                hide();
                if (callback != null) callback.onResult(1);
            } else {
                // Example: elapsed 200 with minShowMillis 500 posts this with a 300 ms delay, and
                // elapsed exactly 500 also lands here with a 0 ms delay.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isBound()) return;
                        hide();
                        if (resultCallback != null) resultCallback.onResult(1);
                    }
                }, minShowMillis - elapsed);
            }
        } else {
            if (resultCallback != null) resultCallback.onResult(1);
        }
    }

    public void clearCallback() {
        resultCallback = null;
    }

    public void hide() {
        binding.v.setVisibility(View.GONE);
    }

    public final void startProgressAnimation(MaterialEntity item) {
        if (item == null) return;
        try {
            // Counts 1 to 100 over animDurationMillis, slowing toward the end. Frames update the
            // bar and the text plus value plus "%" label only while v is visible, so after hide
            // the animator runs on but no longer touches the views.
            ValueAnimator animator = ValueAnimator.ofInt(1, 100);
            animator.setDuration(animDurationMillis);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (!isBound()) return;
                    int val = (int) animation.getAnimatedValue();
                    if (binding.v.getVisibility() == View.VISIBLE) {
                        binding.w.setProgress(val);
                        String pctText = BaseApp.app().getString(R.string.free_color_a_001);
                        binding.x.setText(pctText + val + "%");
                    }
                }
            });
            animator.start();
            // For an empty author, b keeps whatever text it already had.
            if (!TextUtils.isEmpty(item.author)) {
                String authorText = BaseApp.app().getString(R.string.free_color_122, item.author);
                binding.b.setText(authorText);
            }
        } catch (Exception e) {
        }
    }
}
