/*
 * Runs the end-of-level panel. The constructor binds the save, album, next, replay, help and home
 * buttons. showLevelView lays the panel out for a preview, a win or a loss, and can pulse the next
 * button and schedule a review prompt. Every button that leaves the panel reports through one
 * Listener with three flags: click, replay and hide button. The binding and view model are shared
 * with the page. release cancels the pulse and drops the binding and listener, after which isBound
 * returns false.
 */
package app.solrivio;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.view.View;

import com.app.newziyou.R;
import com.app.newziyou.databinding.SyviNexPkBinding;
import com.syvinex.ui.viewmodel.SyviNexViewModel;
import com.model.base.BaseApp;

import analytics.Analytics;

import app.asset.AudioSettings;
import app.dialog.PkHintDialog;
import app.lanrerel.PkLevelManager;
import app.util.ToastUtils;
import app.util2.AppHelper;
import app.util2.ClickThrottle;
import app.util2.ImageComposer;
import app.util2.NavigationHelper;
import app.util2.RemoteConfig;
import app.util2.ReviewPrompt;

import config.AppConfig;

public class DressPanel {
   
    /**
     * Set to null by release. isBound checks this field.
     */
    public SyviNexPkBinding binding;
    public final Handler handler;
    public SyviNexViewModel levelState;
    public Listener finishListener;
   
    /**
     * Stays null unless pulseView ran with both animation switches on.
     */
    public AnimatorSet pulseAnimator;

    public DressPanel(Handler handler, SyviNexPkBinding binding, SyviNexViewModel levelState) {
        this.binding = binding;
        this.handler = handler;
        this.levelState = levelState;
        bindClickListeners();
    }

    /**
     * Does nothing without a view model, and otherwise makes the view model leave the level.
     */
    public void stopLevel(){
        if (levelState == null){
            return;
        }
        levelState.exitLevel();
    }

    public final void setRewardIcon() {
        binding.tvNext.setImageResource(R.mipmap.zx01884262440);
    }

   
    /**
     * Called from the constructor, so the buttons work as soon as the panel exists. Each handler
     * ignores rapid taps.
     */
    public final void bindClickListeners(){
        // 下载
        binding.ivDownloader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickThrottle.isRapidClick()) return;
                AppHelper.playClickSound();
                Analytics.logAction("dressColorFinish", "saveDress");
                ImageComposer.saveImageToGallery(levelState.getResultImage());
            }
        });
        // 相册
        binding.ivAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickThrottle.isRapidClick()) return;
                AppHelper.playClickSound();
                NavigationHelper.navigateToResult(R.id.action_Nemgarfpusserdt_to_Nemgarfdehsnifresut);
            }
        });
        // 下一关
        binding.tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickThrottle.isRapidClick()) return;
                AppHelper.playClickSound();
                // Next on a lost local level needs a reward ad while ads are not blocked. In every
                // other case the panel is dismissed directly, with the hide-button flag false.
                if (levelState.isLocal && !levelState.isPkWin() && RemoteConfig.isNotBlocked()) {
                    NavigationHelper.requestRewardAd(BaseApp.getActivity(), "unLockNextLevel", null, result -> {
                        // The ad result arrives later, so the binding is checked before the panel
                        // is touched; the earned unlock is kept. Result 1 unlocks the level,
                        // result 2 shows a toast, and any other result does nothing.
                        if (result == 1){
                            PkLevelManager.getInstance().setPkLevelId(levelState.levelInfo.levelId);
                            if (isBound()) dismissPanel(true);
                        }else if (result == 2){
                            ToastUtils.getInstance().show2(BaseApp.app(), BaseApp.app().getString(R.string.free_color_124));
                        }
                    });
                }else {
                    dismissPanel(false);
                }
            }
        });
        // 重玩
        binding.ivReplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickThrottle.isRapidClick()) return;
                AppHelper.playClickSound();
                // Replay hides both bottom containers, then reports click and replay as true.
                binding.llBottom.setVisibility(View.GONE);
                binding.consBottom.setVisibility(View.GONE);
                if (finishListener != null) finishListener.onDressFinished(true, true, false);
            }
        });
        
        binding.tvPkHelper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickThrottle.isRapidClick()) return;
                // Does nothing without level info. The dialog shows the level's
                // passLevelLikeNumber.
                if (levelState.levelInfo == null) return;
                AppHelper.playClickSound();
                Analytics.logAction("pkLose", "help");
                PkHintDialog.showWithCount(BaseApp.getActivity(), levelState.levelInfo.passLevelLikeNumber);
            }
        });
        // 返回主页
        binding.ivHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickThrottle.isRapidClick()) return;
                AppHelper.playClickSound();
                if (finishListener != null)finishListener.onDressFinished(false,false, false);
            }
        });
        // 头部主页
        binding.ivTopHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickThrottle.isRapidClick()) return;
                AppHelper.playClickSound();
                // Unlike the bottom home button, the top one also makes the view model leave the
                // level before reporting.
                stopLevel();
                if (finishListener != null)finishListener.onDressFinished(false,false, false);
            }
        });
    }

    /**
     * Shows the review prompt only while bound, because it runs 200 ms after showLevelView and
     * release may have happened by then.
     */
    private  void playSoundIfBound() {
        if (!isBound()) return;
        ReviewPrompt.showReview();
    }

    public boolean isBound() {
        return binding != null;
    }

    /**
     * source becomes the hide-button flag: true after a reward unlock, false for a plain next tap.
     */
    public final void dismissPanel(boolean source) {
        binding.llBottom.setVisibility(View.GONE);
        binding.consBottom.setVisibility(View.GONE);
        if (finishListener != null) finishListener.onDressFinished(true,false, source);
    }

    /**
     * Runs only when both the remote flag and AppConfig.animationEnabled are on. The view scales 1.0 to
     * 1.1 and back, reversing forever. Each pass takes 1000 ms and starts after 1500 ms.
     */
    public void pulseView(View view) {
        if (!RemoteConfig.isDiyAnimOpen()) {
            return;
        }
        if (!AppConfig.animationEnabled){
            return;
        }
        // 定义放大缩小动画
        ValueAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 1.1f, 1.0f);
        ValueAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 1.1f, 1.0f);

        scaleX.setRepeatCount(ValueAnimator.INFINITE);
        scaleX.setRepeatMode(ValueAnimator.REVERSE);
        scaleY.setRepeatCount(ValueAnimator.INFINITE);
        scaleY.setRepeatMode(ValueAnimator.REVERSE);
        pulseAnimator = new AnimatorSet();
        pulseAnimator.setDuration(1000L);
        pulseAnimator.setStartDelay(1500L);
        pulseAnimator.playTogether(scaleX, scaleY);
        // 开始动画
        pulseAnimator.start();
    }

    /**
     * The animation is cancelled only if it was started. Nulling the binding makes isBound false,
     * so a pending review post does nothing.
     */
    public void release() {
        if (isBound()){
            if (pulseAnimator != null && pulseAnimator.isStarted()) {
                pulseAnimator.cancel();
            }
        }
        finishListener = null;
        binding = null;
    }

    public void setFinishListener(Listener listener) {
        this.finishListener = listener;
    }


    /**
     * The album is shown first and then made invisible on a local level, so this order decides its
     * final state.
     */
    public void showLevelView() {
        if (this.levelState.isPreview){
            binding.consPkWinner.setVisibility(View.GONE);
        }
        binding.ivDownloader.setVisibility(View.VISIBLE);
        this.levelState.lockLive.setValue(false);
        binding.ivAlbum.setVisibility(View.VISIBLE);
        if (AudioSettings.getInstance().isMusicEnabled()) {
            AppHelper.playBgMusic(R.raw.syvinex_bgm);
        }
        // On a real level, a loss shows the reward icon and shows the ad icon only while ads are
        // not blocked. A win shows the light instead. A preview hides the centre area and swaps
        // the back button for home.
        if (!this.levelState.isPreview){
            if (!this.levelState.isPkWin()) {
                Analytics.logShow("pkLose");
                setRewardIcon();
                binding.ivAd.setVisibility(RemoteConfig.isNotBlocked() ? View.VISIBLE : View.GONE);
            }else {
                binding.ivAd.setVisibility(View.GONE);
                binding.ivPkWinLight.setVisibility(View.VISIBLE);
            }
            binding.tvFinalWinner.setVisibility(View.GONE);
            if (this.levelState.isLocal){
                binding.backIv.setVisibility(View.GONE);
                binding.ivAlbum.setVisibility(View.INVISIBLE);
                binding.ivTopHome.setVisibility(View.VISIBLE);
            }
        }else {
            binding.consCenter.setVisibility(View.GONE);
            binding.ivHome.setVisibility(View.VISIBLE);
            binding.backIv.setVisibility(View.GONE);
        }

        binding.llBottom.setVisibility(View.VISIBLE);
        pulseView(binding.tvNext);

        // The help button appears only on a lost local level.
        if (this.levelState.isLocal && !this.levelState.isPkWin()) binding.tvPkHelper.setVisibility(View.VISIBLE);

        // The review prompt is scheduled only for a won local level while the current level index
        // is 2.
        if (this.levelState.isLocal && this.levelState.isPkWin() && PkLevelManager.getInstance().getCurrentLevelIndex() == 2){
            handler.postDelayed(() -> playSoundIfBound(), 200);
        }
    }

    /**
     * isClick, isReplay and isHideBtn are passed unchanged to the page's onDressFinish.
     */
    public interface Listener{
        void onDressFinished(boolean isClick, boolean isReplay, boolean isHideBtn);
    }
}
