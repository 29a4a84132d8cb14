/*
 * Shows the daily task box with two goals, finished colourings and minutes spent colouring, each
 * with a progress bar and a claim button. onCreate sets up the window and calls initViews.
 * initViews finds the views, reads targets and progress from DailyColorTracker and the two claimed
 * flags from SpUtils, then bindData fills the views and wires the buttons. A claim adds one ad
 * key, reports it, saves the claimed flag, posts a DailyRewardEvent, switches the button to its
 * claimed look, and plays a scale animation and a delayed sound. The countdown view and all
 * animators are kept in fields so that dismiss can stop them before closing.
 */
package app.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.app.newziyou.R;
import com.app.newziyou.views.CountDownTextView;
import com.model.base.BaseApp;

import app.util2.AppHelper;
import app.util2.ClickThrottle;
import app.util2.NavigationHelper;
import app.util2.RewardReporter;
import app.util.SpUtils;
import app.util.ThreadPoolHelper;
import app.asset.DailyColorTracker;
import app.asset.SoundEffectPlayer;
import analytics.Analytics;
import event.DailyRewardEvent;

public class DailyTaskDialog extends ImmersiveDialog {
    public TextView colorProgressText;
    public ProgressBar colorProgressBar;
    public AppCompatTextView colorCountButton;
    public CountDownTextView countDownView;
    public TextView timeButton;
    public TextView colorCountText;
    public TextView rewardTimeText;
    public TextView hadTimeText;
    /**
     * Progress text read once from DailyColorTracker and shown as-is beside the count bar.
     */
    public String progressText;
    /**
     * Finished count compared with colorCountTarget; the claim button turns active once done
     * reaches the target, for example 3 of 3.
     */
    public int colorCountDone;
    public int colorCountTarget;
    public ProgressBar timeProgressBar;
    /**
     * Whole minutes compared with timeTarget in the same way as the count goal.
     */
    public int timeDone;
    public int timeTarget;
    public ImageView rewardIcon;
    /**
     * Saved flag; once true, the time button stays disabled in its claimed style.
     */
    public boolean timeRewarded;
    public View rewardLayout;
    public AnimatorSet scaleAnimator;
    public boolean colorCountRewarded;
    public ObjectAnimator colorCountShake;
    public ObjectAnimator timeShake;
    /**
     * When false, the confirm button also navigates to the top of the library after closing.
     */
    public boolean fromHome;

    public DailyTaskDialog(@NonNull Context context, boolean fromHome) {
        super(context);
        this.fromHome = fromHome;
    }

    /**
     * Sets a shaken button upright before its shake is cancelled, because cancel leaves the view
     * at whatever angle it had reached. It does nothing once the dialog is no longer showing.
     */
    public void resetRotation(View view) {
        if (!isShowing()) {
            return;
        }
        view.setRotation(0);
    }

    public static void showDialog(boolean fromHome) {
        if (BaseApp.getActivity() != null && !BaseApp.getActivity().isFinishing()) {
            new DailyTaskDialog(BaseApp.getActivity(), fromHome).show();
        }
    }

    /**
     * Each field is null until its feature has started; scaleAnimator, for example, stays null
     * until a claim. super.dismiss comes last, so the scale set's cancel listener still sees the
     * dialog showing and hides the reward layout.
     */
    @Override
    public void dismiss() {
        CountDownTextView countDownView = this.countDownView;
        if (countDownView != null) {
            countDownView.stopCountDown();
        }
        AnimatorSet animatorSet = this.scaleAnimator;
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        Animator animator = this.colorCountShake;
        if (animator != null) {
            animator.cancel();
        }
        Animator animator2 = this.timeShake;
        if (animator2 != null) {
            animator2.cancel();
        }
        super.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zx01146740868);
        setCanceledOnTouchOutside(true);
        Window w = getWindow();
        if (w != null) {
            w.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            w.setGravity(Gravity.CENTER);
            w.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        Analytics.logShow("daliyTaskBox");
        initViews();
    }

    /**
     * The rotation keyframes swing the view to -10, back through 0 to 10 and back again within
     * each cycle, and the cycle repeats until cancel is called.
     */
    public ObjectAnimator createShakeAnimator(View v) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(v, "rotation", 0, -10, 0, 10, 0, -10, 0);
        animator.setDuration(1000);  // 设置摇晃的持续时间
        animator.setRepeatCount(ObjectAnimator.INFINITE); // 无限循环
        animator.setRepeatMode(ObjectAnimator.RESTART); // 重复模式为重新开始
        return animator;

    }

    /**
     * Bounds are set to the intrinsic size because setCompoundDrawables draws nothing without
     * bounds. Any exception, including one from a null drawable, is swallowed and null is
     * returned, so callers must check.
     */
    public final Drawable loadDrawable(int resId) {
        Drawable d = null;
        try {
            d = ContextCompat.getDrawable(BaseApp.app(), resId);
            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        } catch (Exception e) {
        }
        return d;
    }

    /**
     * Three cases. If the goal is met and unclaimed, the button becomes clickable with an icon,
     * the active background, white text and a running shake. If already claimed, the button is
     * disabled, its icon cleared, its background and text set to the claimed style and any shake
     * stopped. Otherwise nothing here changes the button; for example, 2 of 3 done and unclaimed
     * keeps its layout state.
     */
    public final void refreshColorButton() {
        if (colorCountDone >= colorCountTarget && !colorCountRewarded) {
            Drawable drawable = loadDrawable(R.mipmap.zx1911747898);
            if (drawable != null) {
                colorCountButton.setCompoundDrawables(drawable, null, null, null);
            }
            colorCountButton.setEnabled(true);
            colorCountButton.setBackgroundResource(R.drawable.zx01332167583);
            colorCountButton.setTextColor(BaseApp.app().getResources().getColor(R.color.white));
            colorCountShake = createShakeAnimator(colorCountButton);
            colorCountShake.start();
        } else if (colorCountRewarded) {
            colorCountButton.setEnabled(false);
            colorCountButton.setCompoundDrawables(null, null, null, null);
            colorCountButton.setTextColor(BaseApp.app().getResources().getColor(R.color.white));
            colorCountButton.setBackgroundResource(R.drawable.zx01331244062);
            colorCountButton.setText(BaseApp.app().getString(R.string.free_color_159));
            if (colorCountShake != null && colorCountShake.isRunning()) {
                resetRotation(colorCountButton);
                colorCountShake.cancel();
            }
        }
    }

    /**
     * Same three cases as refreshColorButton, applied to the minutes goal with timeShake.
     */
    public final void refreshTimeButton() {
        if (timeDone >= timeTarget && !timeRewarded) {
            Drawable drawable = loadDrawable(R.mipmap.zx1911747898);
            if (drawable != null) {
                timeButton.setCompoundDrawables(drawable, null, null, null);
            }
            timeButton.setEnabled(true);
            timeButton.setBackgroundResource(R.drawable.zx01332167583);
            timeButton.setTextColor(BaseApp.app().getResources().getColor(R.color.white));
            timeShake = createShakeAnimator(timeButton);
            timeShake.start();
        } else if (timeRewarded) {
            timeButton.setEnabled(false);
            timeButton.setCompoundDrawables(null, null, null, null);
            timeButton.setTextColor(BaseApp.app().getResources().getColor(R.color.white));
            timeButton.setBackgroundResource(R.drawable.zx01331244062);
            timeButton.setText(BaseApp.app().getString(R.string.free_color_159));
            if (timeShake != null && timeShake.isRunning()) {
                resetRotation(timeButton);
                timeShake.cancel();
            }
        }
    }

    /**
     * Views must be found before bindData uses them. The values read here are a snapshot taken
     * when the dialog opens, and nothing refreshes them while it stays open. Both claimed flags
     * are read with false as the default.
     */
    public final void initViews() {
        countDownView = findViewById(R.id.tv_down_time);
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickThrottle.isRapidClick()) {
                    return;
                }
                AppHelper.playClickSound();
                if (isShowing()) {
                    dismiss();
                }
            }
        });

        findViewById(R.id.tv_sure).setOnClickListener(this::onSureClicked);

        colorCountText = findViewById(R.id.tv_color_count_desc);
        colorProgressText = findViewById(R.id.tv_color_progress);
        colorProgressBar = findViewById(R.id.progress);
        colorCountButton = findViewById(R.id.tv_daily_color_count_key);
        rewardTimeText = findViewById(R.id.tv_color_count_desc2);
        hadTimeText = findViewById(R.id.tv_had_color_time);
        timeProgressBar = findViewById(R.id.progress2);
        timeButton = findViewById(R.id.tv_daily_color_time_key);
        rewardIcon = findViewById(R.id.iv_pop_reward);
        rewardLayout = findViewById(R.id.cons_rewrad);
        progressText = DailyColorTracker.getInstance().getColorProgressText();
        colorCountTarget = DailyColorTracker.getInstance().dailyAdLimit;
        colorCountDone = DailyColorTracker.getInstance().getFinishedColorCount();
        colorCountRewarded = SpUtils.getInstance().getBoolean2("SP_KEY_DAILY_HAD_GET_FINSH_COLOR", false);
        timeRewarded = SpUtils.getInstance().getBoolean2("SP_KEY_DAILY_COLOR_40MINUTE_REWAR", false);
        timeTarget = DailyColorTracker.getInstance().colorMinutesGoal;
        // The cast to int gives the whole-minute value that refreshTimeButton compares with
        // timeTarget and that the text displays.
        timeDone = (int) DailyColorTracker.getInstance().getColorMinutes();
        bindData();
    }


    /**
     * Both goal sections are forced visible. The count bar takes colorCountDone as it is, but the
     * time bar is clamped with Math.min. For example, 55 minutes against a goal of 40 shows a full
     * bar while the text still reads 55.
     */
    public final void bindData() {
        colorCountText.setVisibility(View.VISIBLE);
        colorProgressText.setVisibility(View.VISIBLE);
        colorProgressBar.setVisibility(View.VISIBLE);
        colorCountButton.setVisibility(View.VISIBLE);
        colorCountText.setText(BaseApp.app().getString(R.string.free_color_155, colorCountTarget));
        colorProgressText.setText(progressText);
        colorProgressBar.setMax(colorCountTarget);
        colorProgressBar.setProgress(colorCountDone);
        refreshColorButton();
        // The in-memory flag is set and saved before refreshColorButton runs; that refresh is what
        // puts the button into its disabled claimed state, so a second claim cannot follow.
        colorCountButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickThrottle.isRapidClick()) {
                    return;
                }
                AppHelper.playClickSound();
                DailyColorTracker.getInstance().addAdKeys(1);
                RewardReporter.report(null, 1, "colorCount", 1, DailyColorTracker.getInstance().getAdKeysCount());
                colorCountRewarded = true;
                SpUtils.getInstance().putBoolean2("SP_KEY_DAILY_HAD_GET_FINSH_COLOR", true);
                org.greenrobot.eventbus.EventBus.getDefault().post(new DailyRewardEvent());
                refreshColorButton();
                animateScale(rewardIcon);
                playSoundLater();
            }
        });

        hadTimeText.setVisibility(View.VISIBLE);
        rewardTimeText.setVisibility(View.VISIBLE);
        timeButton.setVisibility(View.VISIBLE);
        rewardTimeText.setText(BaseApp.app().getString(R.string.free_color_156, "" + timeTarget));
        hadTimeText.setText(BaseApp.app().getString(R.string.free_color_157, "" + timeDone));
        timeProgressBar.setMax(timeTarget);
        timeProgressBar.setProgress(Math.min(timeTarget, timeDone));
        refreshTimeButton();
        // Same claim steps as the count button, with reward type 2 and the minutes flag.
        timeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickThrottle.isRapidClick()) {
                    return;
                }
                AppHelper.playClickSound();
                DailyColorTracker.getInstance().addAdKeys(1);
                RewardReporter.report(null, 2, "colorTime", 1, DailyColorTracker.getInstance().getAdKeysCount());
                SpUtils.getInstance().putBoolean2("SP_KEY_DAILY_COLOR_40MINUTE_REWAR", true);
                timeRewarded = true;
                refreshTimeButton();
                animateScale(rewardIcon);
                org.greenrobot.eventbus.EventBus.getDefault().post(new DailyRewardEvent());
                playSoundLater();
            }
        });
    }

    /**
     * Bound by method reference in initViews. It dismisses first, then navigates to the library
     * top only when the box was not opened from home.
     */
    private void onSureClicked(View view) {
        if (ClickThrottle.isRapidClick()) {
            return;
        }
        AppHelper.playClickSound();
        if (isShowing()) {
            dismiss();
        }
        if (!fromHome) {
            NavigationHelper.navigateToLibraryTop();
        }
    }

    /**
     * The sound is handed to ThreadPoolHelper rather than played inline. playRewardSound checks
     * isShowing again, so no sound plays if the dialog closed in the meantime.
     */
    public void playSoundLater() {
        ThreadPoolHelper.getInstance().executeMoreTime(() -> playRewardSound());
    }

    private void playRewardSound() {
        if (!isShowing()) {
            return;
        }
        SoundEffectPlayer.getInstance().playSoundResource(R.raw.reward);
    }

    /**
     * Runs only while the dialog is showing and both the icon and rewardLayout exist. It reveals
     * rewardLayout and pulses the icon on both axes, with one reversed repeat, for about two
     * seconds in total. The new set replaces any earlier one in scaleAnimator, so dismiss cancels
     * only the latest.
     */
    public final void animateScale(View rewardView) {
        if (!isShowing()) {
            return;
        }
        if (rewardView == null) {
            return;
        }
        if (rewardLayout == null) {
            return;
        }
        rewardLayout.setVisibility(View.VISIBLE);

// 声明一个ObjectAnimator，用于在X轴方向上对 rewardView 执行缩放动画
        ObjectAnimator scaleAnimatorX = ObjectAnimator.ofFloat(rewardView, View.SCALE_X, 1.0f, 1.2f, 1.0f);

// 设置X轴缩放动画的持续时间为1000毫秒（1秒）
        scaleAnimatorX.setDuration(1000);

// 设置缩放动画再重复一次
        scaleAnimatorX.setRepeatCount(1);

// 设置重复模式为反向（缩放再缩小）
        scaleAnimatorX.setRepeatMode(ObjectAnimator.REVERSE);

// 声明一个ObjectAnimator，用于在Y轴方向上对 rewardView 执行缩放动画
        ObjectAnimator scaleAnimatorY = ObjectAnimator.ofFloat(rewardView, View.SCALE_Y, 1.0f, 1.2f, 1.0f);

// 设置Y轴缩放动画的持续时间为1000毫秒（1秒）
        scaleAnimatorY.setDuration(1000);

// 设置缩放动画再重复一次
        scaleAnimatorY.setRepeatCount(1);

// 设置重复模式为反向（缩放再缩小）
        scaleAnimatorY.setRepeatMode(ObjectAnimator.REVERSE);

// 创建一个AnimatorSet，用于同时播放两个动画（X和Y轴缩放）
        scaleAnimator = new AnimatorSet();

// 设置AnimatorSet中同时播放两个缩放动画
        scaleAnimator.playTogether(scaleAnimatorY, scaleAnimatorX);

// 启动缩放动画
        scaleAnimator.start();

        // Both end and cancel hide rewardLayout again, but only while the dialog is still showing.
        scaleAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                if (rewardLayout != null && isShowing()) {
                    rewardLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (rewardLayout != null && isShowing()) {
                    rewardLayout.setVisibility(View.GONE);
                }
            }
        });
    }
}
