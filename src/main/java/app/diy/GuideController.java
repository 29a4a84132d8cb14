/*
 * Runs a numbered tutorial on the coloring screen whose progress is stored in SpUtils. advance
 * reads the saved index and picks one of three presentations: a full-screen overlay inflated from
 * layout_guide that plays an asset animation (steps 1 and 3), a scale pulse on scaleTarget (step
 * 2), or a horizontal slide loop on slideGuide (step 4). The show methods write the index back, so
 * a later session resumes from it. The first-coloring flag is read once in the constructor and
 * cleared by every advance that gets past its guards. reset cancels the animators and timer and
 * drops the listener.
 */
package app.diy;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.fragment.app.FragmentActivity;

import com.app.newziyou.R;
import com.app.newziyou.databinding.LayoutColoringBinding;
import com.app.newziyou.views.Ittolroloceerfe;
import com.model.base.BaseApp;

import config.AppConfig;
import app.util.SpUtils;
import app.util2.AppHelper;
import app.util2.ClickThrottle;
import app.util2.DensityUtil;

public class GuideController {
    public GuideListener guideListener;
    public void setListener(GuideListener listener) {
        this.guideListener = listener;
    }
    public int step = 0;
    public LayoutColoringBinding binding;
    public ObjectAnimator slideAnimator;//滑动
    public AnimatorSet scaleSet;//缩放
    public final int slideDistance; // 最大滑动距离，单位：px
    public final boolean firstTime;
    private CountDownTimer guideTimer;

    public GuideController(LayoutColoringBinding binding) {
        this.binding = binding;
        this.firstTime = SpUtils.getInstance().getBoolean2("SP_KEY_USER_FIRST_COLORING", true);
        slideDistance = DensityUtil.dp2px(110.0F);
    }
    /**
     * A returning user with saved index 1 and isFirst false gets position 2 and the scale pulse.
     * The next call reads 2 and makes 3, but without isFirst nothing is shown and no index is
     * written, so that step is tried again next time.
     */
    public void advance(boolean isFirst) {
        if (binding==null) {
            return;
        }
        //如果step >= 4，就不再显示引导
        if (step >= 4) return;
        //获取已保存的引导步数
        int position = SpUtils.getInstance().getInt2("SP_KEY_GUILD_STEP_INDEX", 0);
        //修改显示步数
        if (firstTime && position < 1) {
            showStep(1,true);
        }else if (!firstTime && position < 4) {
            ++position;
            //缩放动画执行中，提前结束，清除本次动画，走后面的引导流程
            if (scaleSet != null && scaleSet.isRunning()) {
                // Cancelling fires the cancel listener, which puts scaleX and scaleY back to 1, so
                // the next step starts from an unscaled target.
                scaleSet.cancel();
            }
            if (isFirst && position == 3) {
                showStep(position,true);
            }else if (position == 2) {
                showScaleStep(position);
            }else if (isFirst && position == 4) {
                showSlideStep(position);
            }
        }
        // step mirrors the chosen position even when nothing was displayed; once it reaches 4,
        // this controller ignores further advance calls.
        step = position;
        SpUtils.getInstance().putBoolean2("SP_KEY_USER_FIRST_COLORING", false);
    }

    /**
     * The overlay stays until it is tapped. The tap reports onSkip with the same index, stops the
     * timer and hides the view with GONE while leaving it attached. saveIndex false shows the
     * overlay without moving the stored progress.
     */
    public void showStep(int index,boolean saveIndex) {
        FragmentActivity activity = (FragmentActivity) BaseApp.getActivity();
        if (activity==null || activity.isFinishing() || binding==null) {
            return;
        }
        // Ticks every 2000 ms, but only index 1 uses them, passing a visible flag to onTick2 that
        // alternates true, false, true on each tick. Other indices create this timer but never
        // start it.
        final CountDownTimer timer = new CountDownTimer(10601000L, 2000L) {
            public boolean visible = true;
            public boolean flag = true;

            @Override
            public void onTick(long millisUntilFinished) {
                if (binding == null) {
                    return;
                }
                if (index == 1) {
                    if (guideListener != null) {
                        guideListener.onTick2(index,visible);
                    }
                    visible = !visible;
                }
            }

            @Override
            public void onFinish() {
            }
        };
        // Kept in a field so reset can cancel it even when the overlay was never tapped.
        guideTimer = timer;
        View view = View.inflate(BaseApp.getActivity(), R.layout.layout_guide, null);
        // Both -1 values are MATCH_PARENT, so the overlay covers the whole root and takes the taps
        // meant for the screen beneath.
        binding.getRoot().addView(view, -1, -1);
        Ittolroloceerfe lottie = view.findViewById(R.id.guide_scale_lottie);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickThrottle.isRapidClick()) {
                    return;
                }
                if (guideListener != null) {
                    guideListener.onSkip(index);
                }
                timer.cancel();
                view.setVisibility(View.GONE);
                AppHelper.playClickSound();
            }
        });
        if (saveIndex) {
            SpUtils.getInstance().putInt2("SP_KEY_GUILD_STEP_INDEX", index);
        }
        //动画处理
        playStepAnimation(index, timer, lottie);
    }


    /**
     * Only indices 1 and 3 load an asset, and only index 1 also starts the tick timer. Any other
     * index leaves the overlay without animation.
     */
    public final void playStepAnimation(int index,CountDownTimer timer,Ittolroloceerfe lottie) {
        if (index == 1) {
            lottie.setAnimation("lottile/q_enlargement.json");
            timer.start();
            lottie.playAnimation();
        } else if (index == 3) {
            lottie.setAnimation("lottile/coloring.json");
            lottie.playAnimation();
        }
    }

    public final void showSlideStep(int nextPosition) {
        startSlideLoop(binding.slideGuide);
        SpUtils.getInstance().putInt2("SP_KEY_GUILD_STEP_INDEX", nextPosition);
    }
    public final void showScaleStep(int nextPosition) {
        startScalePulse(binding.scaleTarget);
        SpUtils.getInstance().putInt2("SP_KEY_GUILD_STEP_INDEX", nextPosition);
    }
    public void hideSlide() {
        if (binding==null) {
            return;
        }
        binding.slideGuide.setVisibility(View.GONE);
        if (slideAnimator!=null && slideAnimator.isRunning()) {
            slideAnimator.cancel();
        }
    }
    /**
     * Only animators that are still running are cancelled and nulled. Clearing guideListener stops
     * later ticks and overlay taps from reaching the old listener.
     */
    public void reset() {
        if (scaleSet!=null && scaleSet.isRunning()) {
            scaleSet.cancel();
            scaleSet = null;
        }
        if (slideAnimator!=null && slideAnimator.isRunning()) {
            slideAnimator.cancel();
            slideAnimator = null;
        }
        if (guideTimer != null) {
            guideTimer.cancel();
            guideTimer = null;
        }
        guideListener = null;
    }
    public void startScalePulse(final View target) {
        // Both looping animations return early unless AppConfig.IS_DEBUG is set, while
        // showScaleStep and showSlideStep still store the next index.
        if (!AppConfig.IS_DEBUG) {
            return;
        }
        // After a 500 ms delay, X grows to 1.2 and Y to 1.5 and back within each 1000 ms cycle,
        // reversing endlessly until cancelled.
        ValueAnimator scaleXAnimator = ObjectAnimator.ofFloat(target, "scaleX", 1.0f, 1.2f, 1.0f);
        ValueAnimator scaleYAnimator = ObjectAnimator.ofFloat(target, "scaleY", 1.0f, 1.5f, 1.0f);

        scaleXAnimator.setRepeatCount(ValueAnimator.INFINITE);
        scaleXAnimator.setRepeatMode(ValueAnimator.REVERSE);
        scaleYAnimator.setRepeatCount(ValueAnimator.INFINITE);
        scaleYAnimator.setRepeatMode(ValueAnimator.REVERSE);

        scaleSet = new AnimatorSet();
        scaleSet.setDuration(1000);
        scaleSet.setStartDelay(500);
        scaleSet.playTogether(scaleXAnimator, scaleYAnimator);
        scaleSet.start();
        // On cancel the target snaps back to scale 1, so a pulse cut short leaves no stretched
        // view.
        scaleSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                if (binding ==null) {
                    return;
                }
                if (target!=null) {
                    target.setScaleX(1.0f);
                    target.setScaleY(1.0f);
                }
            }
        });
    }
    /**
     * 引导性动画：视图左右循环滑动
     * @param target 绑定动画的视图
     */
    public void startSlideLoop(final View target) {
        if (!AppConfig.IS_DEBUG) {
            return;
        }
        // 显示滑动引导
        binding.slideGuide.setVisibility(View.VISIBLE);

        // 水平滑动动画：X 从 0 → max → 0
        slideAnimator = ObjectAnimator.ofFloat(target, "translationX", 0f, slideDistance, 0f);
        slideAnimator.setRepeatCount(ObjectAnimator.INFINITE);  // 无限循环
        slideAnimator.setInterpolator(new LinearInterpolator());  // 匀速
        slideAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        slideAnimator.setDuration(2 * 1000);  // 2 秒完成一个来回

        // 添加动画取消监听器，重置位置
        slideAnimator.start();
        // On cancel, whether from hideSlide or reset, the translation returns to 0 so the guide
        // sits at its resting spot.
        slideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                if (binding ==null) {
                    return;
                }
                if (target!=null) {
                    target.setTranslationX(0f);
                }
            }
        });
    }

    public interface GuideListener {
        void onTick2(int index, boolean visible);
        void onSkip(int index);
    }
}
