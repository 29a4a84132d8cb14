/*
 * Runs property animations on views through ObjectAnimator: alpha fades and blinks, an endless
 * spin tied to window attachment, a fly-to-target move and an overshooting horizontal slide. Every
 * animating helper starts its animator at once. The spin is the only one that never ends on its
 * own, and runWhileAttached cancels and restarts it as the view leaves and returns to a window.
 * The fly-to-target move hides the view at the end and can notify a callback.
 */
package app.util2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;

import ads.ResultCallback;

/**
 * 动画管理工具类
 */
public class ViewAnimator {
    /**
     * 20毫秒内渐显
     */
    public static void fadeIn(View view) {
        fadeInWithDuration(view, 20);
    }

    /**
     * Alpha is set to 0 at the start whatever its current value, so a visible view vanishes before
     * fading in.
     */
    public static void fadeInWithDuration(View view, long duration) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", new float[]{0.0f, 1.0f});
        animator.setDuration(duration);
        animator.start();
    }

    /**
     * The three keyframes are evenly spaced, so the view is fully transparent at the midpoint of
     * duration and opaque again at the end.
     */
    public static void blinkAlpha(View view, long duration) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", new float[]{1.0f, 0.0f, 1.0f});
        animator.setDuration(duration);
        animator.start();
    }


    /**
     * 获取view在应用窗口中的位置
     */
    public static int[] getLocationInWindow(View view) {
        // Index 0 holds x and index 1 holds y of the view's top-left corner, relative to the
        // window.
        int location[] = new int[2];
        view.getLocationInWindow(location);
        return location;
    }

    public static void spin(View view) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", new float[]{0, 360});
        animator.setDuration(5000);
        // It repeats until cancelled. With the linear interpolator each turn takes 5 seconds at
        // constant speed.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        runWhileAttached(view, animator);
    }

    /**
     * Starts the animator now, cancels it when the view leaves its window and starts it again when
     * the view returns.
     */
    public static void runWhileAttached(View view, Animator animator) {
        animator.start();
        // The anonymous listener is not stored anywhere, so it cannot be removed later. Each call
        // adds one more listener to the view.
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                animator.start();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                animator.cancel();
            }
        });
    }

    /**
     * view飞到目标View位置动画
     */
    public static void flyToView(final View view, View targetView, final ResultCallback<Boolean> callback) {
        // Both positions are window coordinates of top-left corners, so the translation moves the
        // view's corner onto the target's corner. Example: a start of (100, 800) and a target of
        // (600, 50) give translationX 500 and translationY -750.
        int[] posStart = getLocationInWindow(view);
        float mStartX = posStart[0];
        float mStartY = posStart[1];

        int[] pos = getLocationInWindow(targetView);
        float mTranslateX = pos[0] - mStartX;
        float mTranslateY = pos[1] - mStartY;
        ObjectAnimator translationXAnimator = ObjectAnimator.ofFloat(view, "translationX", new float[]{0f, mTranslateX});
        ObjectAnimator translationYAnimator = ObjectAnimator.ofFloat(view, "translationY", new float[]{0f, mTranslateY});

        // Scale jumps to 1.1 at the start and shrinks to 0.5 about the view's pivot, while alpha
        // falls through the keyframes to 0.2.
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(view, "scaleX", new float[]{1.1f, 0.5f});
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(view, "scaleY", new float[]{1.1f, 0.5f});

        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", new float[]{1.0f, 0.96f, 0.9f, 0.2f});


        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(translationXAnimator).with(translationYAnimator).with(scaleXAnimator).with(scaleYAnimator).with(alphaAnimator);
        // Setting the duration on the set applies 500 ms to every child animation.
        animatorSet.setDuration(500);
        animatorSet.start();
        // At the end the view is made GONE and its translation reset to 0. Scale and alpha stay at
        // 0.5 and 0.2, so they must be restored before the view is shown again.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                view.setVisibility(View.GONE);
                view.setTranslationX(0f);
                view.setTranslationY(0f);
                if (callback != null) {
                    callback.onResult(true);
                }
            }
        });
    }

    /**
     * from is applied at once, so the view jumps there first. OvershootInterpolator with tension 2
     * then carries it past to and back onto it within 1000 ms.
     */
    public static void overshootTranslateX(View view, float from, float to) {
        ObjectAnimator translationXAnimator = ObjectAnimator.ofFloat(view, "translationX", new float[]{from, to});
        translationXAnimator.setDuration(1000);
        translationXAnimator.setInterpolator(new OvershootInterpolator(2.0f));
        translationXAnimator.start();
    }


}
