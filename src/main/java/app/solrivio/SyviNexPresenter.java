/*
 * Runs the step buttons of a multi-step flow held in SyviNexViewModel: the right button advances
 * the step, the left one goes back, and the grey one only shows a toast. After an advance,
 * showStepResult locks the screen, may show a finish panel and schedule an ad, and then, after a
 * delay, calls updateStep through runDelayedStep. updateStep either resets into the next step or
 * finishes the flow. StepListener supplies the screen-level actions. cancelAnimations sets binding
 * to null, and the delayed runnables check isBound so that they do nothing after that.
 */
package app.solrivio;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import analytics.Analytics;

import app.asset.AudioSettings;
import app.asset.SoundEffectPlayer;
import app.lanrerel.PkLevelManager;
import app.util.ThreadPoolHelper;
import app.util.ToastUtils;
import app.util2.AppHelper;
import app.util2.ClickThrottle;

import com.app.newziyou.R;
import com.app.newziyou.databinding.SyviNexPkBinding;
import com.model.base.BaseApp;
import com.syvinex.bean.ProcessInfo;
import com.syvinex.ui.viewmodel.SyviNexViewModel;

import syvinex.SyviNexAds;

public class SyviNexPresenter {

    public SyviNexPkBinding binding;
    public SyviNexViewModel dressState;
    public StepListener stepListener;
    /**
     * Posts the delayed ad and the delayed step; it must be non-null before showStepResult or
     * reportDelayed runs.
     */
    public Handler handler;

    public AnimatorSet idleAnimator;
    /**
     * Holds only the most recent scale animation, so that cancelAnimations can stop it; each
     * animateScaleIn call replaces it.
     */
    public AnimatorSet scaleAnimator;

    /**
     * Clicks are bound at once, but the step handlers return early until setStepListener is
     * called.
     */
    public SyviNexPresenter(Handler mHandler, SyviNexPkBinding binding, SyviNexViewModel state) {
        this.binding = binding;
        this.dressState = state;
        this.handler = mHandler;
        bindClickListeners();
    }

    /**
     * Runs after a delay, so teardown or a cleared listener in the meantime drops the step
     * silently.
     */
    private void runDelayedStep(boolean isBackgroundStep, boolean isOutfitFinish, boolean isGameComplete) {
        if (!isBound() || stepListener == null) return;

        updateStep(isBackgroundStep, isOutfitFinish, isGameComplete);
    }

    public void resetIcon() {
        binding.ivDressRight.setImageResource(R.mipmap.zx01099012524);
    }

    public final void bindClickListeners() {
        if (!isBound()) return;
        binding.ivDressRightGrey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickThrottle.isRapidClick()) return;
                AppHelper.playClickSound();
                if (binding == null) return;
                ToastUtils.getInstance().show3(BaseApp.app(), R.string.free_color_211);
            }
        });
        binding.ivDressRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickThrottle.isRapidClick()) return;
                AppHelper.playClickSound();
                if (!isBound()) return;
                if (stepListener == null) return;
                // The events are reported against the step id from before moveStep.
                if (!TextUtils.isEmpty(dressState.lastVersion)) {
                    Analytics.reportEvent("syvinexGame", "dress_" + dressState.lastVersion);
                }
                if ("3".equals(dressState.currentStepId)) {
                    Analytics.reportEvent("syvinexGame", "headStepFinish");
                } else if ("8".equals(dressState.currentStepId)) {
                    Analytics.reportEvent("syvinexGame", "bodyStepFinish");
                } else if ("10".equals(dressState.currentStepId)) {
                    Analytics.reportEvent("syvinexGame", "jewelryStepFinish");
                }
                // currentStepId is read after the move, so the three flags describe the new step.
                // When there is no next step and neither marker matches (the game-complete case
                // included), only the detail panel is hidden.
                ProcessInfo.Step step = dressState.moveStep(true);
                binding.consMoreData.setVisibility(View.GONE);
                boolean isOutfitFinish = "ALL_DRESS_UP_STEPFINHS".equals(dressState.currentStepId);
                boolean isBackgroundStep = "STEP_CHANGE_BG".equals(dressState.currentStepId);
                boolean isGameComplete = "ALL_STEP_FINSH".equals(dressState.currentStepId);
                if (step != null || isOutfitFinish || isBackgroundStep) {
                    if (isBackgroundStep) {
                        Analytics.reportEvent("backgroundFinish");
                    }
                    stepListener.onStepComplete();
                    // On an ordinary step whose group was not found, the finish panel is skipped
                    // and the screen resets straight into the new step.
                    if (!dressState.groupFound && !isOutfitFinish && !isBackgroundStep) {
                        dressState.mode = 0;
                        stepListener.resetStep();
                        stepListener.refreshPanels(false, false, false);
                        dressState.loadingLive.setValue(true);
                        return;
                    }
                    if (isOutfitFinish) {
                        dressState.isPkMode();
                    }
                    // The third refreshPanels argument follows the outfit-finish flag for local
                    // levels and the background-step flag otherwise.
                    if (dressState.isLocal) {
                        stepListener.refreshPanels(true, false, isOutfitFinish);
                    } else {
                        stepListener.refreshPanels(true, false, isBackgroundStep);
                    }
                    showStepResult(isBackgroundStep, isOutfitFinish, isGameComplete);
                }
            }
        });
        binding.ivDressLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickThrottle.isRapidClick()) return;
                AppHelper.playClickSound();
                if (!isBound()) return;
                if (stepListener == null) return;
                // Going back shows no finish panel; it resets mode and the panels right away, with
                // loading on.
                dressState.moveStep(false);
                dressState.mode = 0;
                stepListener.resetStep();
                stepListener.refreshPanels(false, false, false);
                dressState.loadingLive.setValue(true);
            }
        });
    }

    public boolean isBound() {
        return binding != null;
    }

    /**
     * Branches: an ordinary step resets and shows the bottom bar; a finished background step, or a
     * finished outfit on a local level, ends the flow; game complete hides the bottom area and
     * shows the toolbar; any other case plays a hint.
     */
    public final void updateStep(boolean isBackgroundStep, boolean isOutfitFinish, boolean isGameComplete) {
        binding.consStepfinsh.setVisibility(View.GONE);
        dressState.lockLive.setValue(false);
        if (!isBackgroundStep && !isOutfitFinish && !isGameComplete) {
            dressState.loadingLive.setValue(true);
            dressState.mode = 0;
            stepListener.resetStep();
            stepListener.refreshPanels(false, false, false);
            binding.consBottom.setVisibility(View.VISIBLE);
        } else {
            dressState.loadingLive.setValue(false);
            // 换背景完成，或本地关卡换装完成
            if (isBackgroundStep || (dressState.isLocal && isOutfitFinish)) {
                // Re-locks after the unlock above, because the flow is ending.
                dressState.lockLive.setValue(true);
                Analytics.reportEvent("PKStep");
                // Overwrites the step id so that later refreshVisibility calls and click handlers
                // see the final step.
                dressState.currentStepId = "ALL_STEP_FINSH";
                if (!dressState.isPreview) {
                    stepListener.onBackgroundChanged();
                }
                stepListener.onFinish();
                if (!dressState.isPreview) {
                    stepListener.onPrepareStep();
                }
                if (dressState.isLocal && isOutfitFinish) {
                    if (dressState.levelInfo != null
                            && dressState.isPkMode()) {
                        // The PK level id is recorded only for a local outfit finish in PK mode
                        // that has level info.
                        PkLevelManager.getInstance().setPkLevelId(dressState.levelInfo.levelId);
                    }
                }
                return;
            }
            // 全部游戏步骤完成
            if (isGameComplete) {
                binding.llBottom.setVisibility(View.GONE);
                stepListener.setToolbarVisible(true);
            } else {
                if (dressState.isPreview) {
                    Analytics.reportEvent("diyBackground");
                }
                if (dressState.isPreview && isOutfitFinish) {
                    resetIcon();
                }
                stepListener.playHint();
            }
        }
    }

    /**
     * Also sets binding to null, so afterwards only isBound-guarded code is meant to run;
     * resetIcon, updateStep, refreshVisibility and showStepResult read binding without a check.
     */
    public void cancelAnimations() {
        if (idleAnimator != null && idleAnimator.isRunning()) {
            idleAnimator.cancel();
        }
        if (scaleAnimator != null && scaleAnimator.isRunning()) {
            scaleAnimator.cancel();
        }
        binding = null;
    }

    /**
     * Grows the view on both axes together, from 0.1 to 1 over 500 ms.
     */
    public void animateScaleIn(View view) {
        final ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 0.1f, 1.0f);
        final ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 0.1f, 1.0f);

        scaleAnimator = new AnimatorSet();
        scaleAnimator.setDuration(500);
        scaleAnimator.playTogether(scaleX, scaleY);
        scaleAnimator.start();
    }

    /**
     * The ad shows after 1000 ms, and only if the presenter is still bound by then.
     */
    public void reportDelayed(String event) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isBound()) return;
                SyviNexAds.showAd(event);
            }
        }, 1000);
    }

    public void playStepCompleteSound() {
        if (!AudioSettings.getInstance().isSoundEnabled()) return;
        // Does nothing when sound is off; otherwise the sound is played from the thread pool, not
        // from the caller's thread.
        ThreadPoolHelper.getInstance().executeMoreTime(new Runnable() {
            @Override
            public void run() {
                SoundEffectPlayer.getInstance().playSoundResource(R.raw.diy_step_complete);
            }
        });
    }

    public void setStepListener(StepListener listener) {
        this.stepListener = listener;
    }

    /**
     * 刷新步骤按钮显隐
     */
    public void refreshVisibility() {
        final String stepId = dressState.currentStepId;
        // With an empty step id, all three buttons keep their current visibility.
        if (TextUtils.isEmpty(stepId)) return;

        final boolean unlocked = dressState.isStepUnlocked(stepId);
        binding.ivDressRight.setVisibility(unlocked ? View.VISIBLE : View.GONE);

        final boolean outfitFinish = "ALL_DRESS_UP_STEPFINHS".equals(stepId);
        if (dressState.isPreview && outfitFinish) {
            resetIcon();
        }

        final boolean isSixUnlocked = dressState.isSixUnlocked(stepId);
        binding.ivDressRightGrey.setVisibility(isSixUnlocked ? View.VISIBLE : View.GONE);

        final boolean isStepFree = dressState.isStepFree(stepId);
        binding.ivDressLeft.setVisibility(isStepFree ? View.VISIBLE : View.GONE);
    }

    public void showStepResult(boolean isBackgroundStep, boolean isOutfitFinish, boolean isGameComplete) {
        dressState.lockLive.setValue(true);
        dressState.loadingLive.setValue(false);
        binding.consBottom.setVisibility(View.GONE);
        // A background step skips the title animation, the finish panel and the sound, but still
        // locks the screen and hides the bottom bar.
        if (!isBackgroundStep) {
            animateScaleIn(binding.tvTitle);
            binding.consStepfinsh.setVisibility(View.VISIBLE);
            playStepCompleteSound();
        }
        // At most one ad is scheduled per call. Outfit finish on a non-local level comes first;
        // step "4" also clears lastVersion.
        if (isOutfitFinish && !dressState.isLocal) {
            reportDelayed("jewelryStepFinish");
        } else if ("4".equals(dressState.currentStepId)) {
            dressState.lastVersion = null;
            reportDelayed("headStepFinish");
        } else if ("9".equals(dressState.currentStepId)) {
            reportDelayed("bodyStepFinish");
        }
        // The delay is 3000 ms by default and 500 ms for a background step in preview, which also
        // stores the chosen background path.
        long delay = 3000;
        if (dressState.isPreview && isBackgroundStep) {
            delay = 500;
            if (dressState.chosenItem != null) {
                PkLevelManager.getInstance().setLocalBgPath(dressState.chosenItem.bgPath);
            }
        }
        handler.postDelayed(() -> runDelayedStep(isBackgroundStep, isOutfitFinish, isGameComplete), delay);
    }

    /**
     * Screen actions that this presenter calls during step changes; refreshPanels is called with
     * different flags depending on the branch.
     */
    public interface StepListener {

        void refreshPanels(boolean autoScroll, boolean autoFocus, boolean refreshPaints);

        void setToolbarVisible(boolean visible);

        void onPrepareStep();

        void onStepComplete();

        void onBackgroundChanged();

        void onFinish();

        void playHint();

        void resetStep();
    }
}
