/*
 * Runs a PK round as a chain of delayed steps on one Handler. loadOpponents loads pictures, and
 * showOpponentList starts the music, hands the opponents to the listener at 100 ms and calls
 * beginRound at 200 ms. After 600 ms more, beginRound shows the looping gift and starts the score
 * ticker. tickScores adds random points every 200 ms until the 5000 ms end time, then fixes the
 * winner. onPkFinished reports stats at 1000 ms, then at 2000 ms hides the gift and handles the
 * result. Each posted step checks isBound() before touching views.
 */
package app.solrivio;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;

import com.app.newziyou.R;
import com.app.newziyou.databinding.SyviNexPkBinding;
import com.app.newziyou.views.Ittolroloceerfe;
import com.model.base.BaseApp;
import com.syvinex.bean.PicItem;
import com.syvinex.bean.PicGroup;
import com.syvinex.ui.viewmodel.SyviNexViewModel;

import app.asset.AudioSettings;
import app.lanrerel.SyviNexConfigManager;
import app.lanrerel.PkLevelManager;
import app.util2.AppHelper;
import app.util2.RemoteConfig;
import app.dialog.PkFinishDialog;
import app.dialog.RewardDialog;
import syvinex.SyviNexStats;
import analytics.Analytics;
import ads.ResultCallback;

import java.util.List;
import java.util.Random;

public class PkGameController {
    private Handler handler;
    private SyviNexPkBinding binding;
    /**
     * Kept so hideGift() can cancel the looping animation; each showGift() call replaces it with a
     * new view.
     */
    private Ittolroloceerfe giftView;
    private PkGameListener listener;
    private SyviNexViewModel gameState;
    private AnimatorSet animatorSet;

    private int enemyScore = 0;
    private int myScore = 0;

    private Random proRandom = new Random();
    /**
     * Round length: startRound sets endTime this far ahead, so with tickDelayMs of 200 roughly 25
     * ticks run before the winner is fixed.
     */
    private int durationMs = 5000;
    private int tickDelayMs = 200;
    private long endTime;
    /**
     * Set once time is up; a tick that still runs afterwards returns without changing the scores
     * or posting again.
     */
    private boolean roundFinished = false;

    public PkGameController(Handler handler, SyviNexPkBinding binding, SyviNexViewModel gameState) {
        this.handler = handler;
        this.binding = binding;
        this.gameState = gameState;
    }

    /**
     * Both posts go on the same Handler, so the listener gets onReset and the opponent list at 100
     * ms, before beginRound runs at 200 ms and adds its own 600 ms.
     */
    private void showOpponentList(List<PicItem> toDraw) {
        AppHelper.playBgMusic(R.raw.pk_bgm);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isBound() || listener == null) return;
                listener.onReset();
                listener.onOpponentsReady(toDraw);
            }
        }, 100L);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isBound()) return;
                beginRound();
            }
        }, 200L);
    }

    /**
     * Two steps run 1000 ms apart: the first reports stats and shows the winner label, the second
     * hides the gift and handles the result; only that second step reads state.
     */
    public void onPkFinished(Boolean state) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isBound()) {
                    return;
                }
                Analytics.logEvent("syvinexGame", "PKStepFinish");
                if (gameState.loadDone) {
                    gameState.resetRound();
                }

                // Stats go out only when time was counted. A local game with level info reports by
                // level id, as complete in level mode and as fail otherwise; every other game
                // reports complete by item index with its isLocal flag.
                if (gameState.getElapsedSeconds() != 0) {
                    if (gameState.isLocal && gameState.levelInfo != null) {
                        if (gameState.isLevelMode()) {
                            // 关卡模式，通关
                            SyviNexStats.reportComplete(gameState.levelInfo.levelId, gameState.getElapsedSeconds(), true);
                        } else {
                            SyviNexStats.reportFail(gameState.levelInfo.levelId, gameState.getElapsedSeconds(), true);
                        }
                    } else {
                        SyviNexStats.reportComplete(gameState.itemIndex, gameState.getElapsedSeconds(), gameState.isLocal);
                    }
                }

                // The score panel gives way to the result. The title label is set up only outside
                // level mode, and the replay button shows only for local games, which also swap
                // the downloader icon.
                binding.consPk.setVisibility(View.GONE);
                if (!gameState.isLevelMode()) {
                    showTitleLabel();
                }
                binding.ivReplay.setVisibility(gameState.isLocal ? View.VISIBLE : View.GONE);
                if (gameState.isLocal) {
                    binding.ivDownloader.setImageResource(R.mipmap.zx0951147844);
                }

                boolean b = gameState.isLocal;
                playScaleIn(binding.tvWinner);
            }
        }, 1000L);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isBound()) {
                    return;
                }
                Analytics.logSimpleEvent("PKFinish");
                hideGift();

                handleResult(state);
            }
        }, 2000L);
    }

    private void handleResult(Boolean state) {
        // A false result stops here: no sound, no listener calls and no reward.
        if (!isBound() || !state) {
            return;
        }
        if (listener != null) {
            listener.onReady();
            // Level mode plays confetti and the success sound, while other modes play the fail
            // sound; either sound plays only when AudioSettings has sound enabled.
            if (gameState.isLevelMode()) {
                // 播放通关动画
                showConfetti();
                if (AudioSettings.getInstance().isSoundEnabled()) {
                    AppHelper.playSound(R.raw.pk_success);
                }
            } else {
                if (AudioSettings.getInstance().isSoundEnabled()) {
                    AppHelper.playSound(R.raw.pk_fail);
                }
            }
            listener.onResultShown();
            listener.setControlsEnabled(false);
            // 结果出来之后
            // 可能有奖励
            grantRewards();
        }
    }

    /**
     * Nothing is granted unless RemoteConfig.isNotLegacyMode() is true. Local games give coins
     * only in level mode with level info, not under style 3 and not for a level already marked.
     * Online games show the dress groups for the item index when there are any.
     */
    public void grantRewards() {
        if (!RemoteConfig.isNotLegacyMode()) {
            return;
        }
        if (gameState.isLocal) {
            if (PkLevelManager.getInstance().isStyle3()) {
                return;
            }
            if (!gameState.isLevelMode() || gameState.levelInfo == null) {
                return;
            }
            // The level id as text is the key checked here and later passed to markRewardPassed by
            // onCoinsAwarded, after the dialog returns the coins.
            String id = gameState.levelInfo.levelId + "";
            if (PkLevelManager.getInstance().hasPassedReward(id)) {
                // 已经奖励过了
                return;
            }
            PkFinishDialog.showRewardDialog(gameState.levelInfo.passLevelRewardCoins, new ResultCallback<Integer>() {
                @Override
                public void onResult(Integer coins) {
                    onCoinsAwarded(id, coins);
                }
            });
        } else {
            List<PicGroup> groups = SyviNexConfigManager.getInstance().getDressesByLevel(gameState.itemIndex);
            if (groups == null || groups.isEmpty()) {
                return;
            }
            RewardDialog.showRewardList(groups);
        }
    }

    // 关卡模式通过
    // 直接得奖励
    private void onCoinsAwarded(String id, Integer integer) {
        // More than 10 coins is a big win: 11 sets isBigWin, 10 clears it.
        gameState.isBigWin = integer > 10;
        // 标记奖励已发送
        PkLevelManager.getInstance().markRewardPassed(id);
    }

    /**
     * Does nothing once unbound or without a listener; the gift starts before the ticker, so it
     * shows for the whole round.
     */
    public void beginRound() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isBound() || listener == null) return;
                listener.onRoundStarted();
                showGift();
                startRound();
            }
        }, 600L);
    }

    public void loadOpponents() {
        if (!isBound()) {
            return;
        }
        // A preview skips loading and the round and reports ready at once.
        if (gameState.isPreview && listener != null) {
            listener.onReady();
            return;
        }
        gameState.loadAllPics(new ResultCallback<List<PicItem>>() {
            @Override
            public void onResult(List<PicItem> opponents) {
                // The loaded list is handled in a Runnable given to Analytics.post; a null list
                // ends the chain, so no round starts.
                Analytics.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!isBound()) {
                            return;
                        }
                        if (opponents != null) {
                            showOpponentList(opponents);
                        }
                    }
                });
            }
        });
    }

    private void tickScores() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isBound()) {
                    return;
                }
                if (roundFinished) {
                    return;
                }
                long now = System.currentTimeMillis();
                // At time-up the winner is set to the loser's score plus 1 to 8: the player in
                // level mode (a won level), the enemy otherwise. For example, an enemy at 60 plus 3
                // gives the player 63. A final score can exceed 100, up to 108.
                if (now >= endTime) {
                    // 新增的分数
                    int newScore = proRandom.nextInt(8) + 1;
                    // 游戏结束
                    if (gameState.isLevelMode()) {
                        // 关卡模式
                        myScore = enemyScore + newScore;
                    } else {
                        enemyScore = myScore + newScore;
                    }
                    setScoreTexts(myScore, enemyScore);
                    roundFinished = true;
                } else {
                    // Before time-up, each tick adds 1 to 5 to both sides, caps each at 100 and
                    // posts itself again; for example, a score of 98 plus 4 shows 100.
                    myScore += (proRandom.nextInt(5) + 1);
                    enemyScore += (proRandom.nextInt(5) + 1);
                    myScore = Math.min(myScore, 100);
                    enemyScore = Math.min(enemyScore, 100);
                    setScoreTexts(myScore, enemyScore);
                    tickScores();
                }
            }
        }, tickDelayMs);
    }

    private void setScoreTexts(int myScore, int enemyScore) {
        binding.tvScoreLeft.setNewText(String.valueOf(myScore));
        binding.tvScoreRight.setNewText(String.valueOf(enemyScore));
    }

    public void hideGift() {
        if (giftView != null) {
            giftView.cancelAnimation();
        }
        binding.pkLottie.setVisibility(View.GONE);
    }

    public void setListener(PkGameListener listener) {
        this.listener = listener;
    }

    public boolean isBound() {
        return binding != null;
    }

    /**
     * endTime must be set before the first tick, since each tick compares the current time against
     * it.
     */
    public void startRound() {
        binding.consPk.setVisibility(View.VISIBLE);
        endTime = System.currentTimeMillis() + durationMs;
        tickScores();
    }

    public void showConfetti() {
        Ittolroloceerfe confetti = createAnimation("lottile/confetti.json");
        // The confetti plays once, then its end callback hides and removes it.
        confetti.setRepeatCount(0);
        binding.winnerLottie.setVisibility(View.VISIBLE);
        binding.winnerLottie.addView(confetti);
        confetti.playAnimation();
        confetti.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (isBound()) {
                    confetti.setVisibility(View.GONE);
                    binding.winnerLottie.removeView(confetti);
                    binding.winnerLottie.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Each call adds another looping view to pkLottie, and hideGift() cancels only the most recent
     * one; the views stay in the container.
     */
    public void showGift() {
        giftView = createAnimation("lottile/gift.json");
        giftView.setRepeatMode(ValueAnimator.RESTART);
        giftView.setRepeatCount(ValueAnimator.INFINITE);
        binding.pkLottie.setVisibility(View.VISIBLE);
        binding.pkLottie.addView(giftView);
        giftView.playAnimation();
    }

    public void playScaleIn(View target) {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(target, "scaleX", 0.1f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(target, "scaleY", 0.1f, 1f);
        animatorSet = new AnimatorSet();
        animatorSet.setDuration(500L);
        animatorSet.playTogether(scaleX, scaleY);
        animatorSet.start();
    }

    private void showTitleLabel() {
        binding.consPkWinner.setVisibility(View.VISIBLE);
        binding.tvWinner.setBackgroundResource(R.mipmap.zx01426068043);
        binding.tvWinner.setText(BaseApp.app().getString(R.string.free_color_304));
        binding.tvWinner.setTextColor(Color.WHITE);
        binding.tvWinner.setShadowLayer(4.0f, 2.0f, 2.0f, Color.parseColor("#3A4A61"));
    }

    /**
     * Builds the animation view on BaseApp.getActivity(), sized to fill its parent, with jsonName
     * passed to setAnimation.
     */
    private Ittolroloceerfe createAnimation(String jsonName) {
        Ittolroloceerfe animationView = new Ittolroloceerfe(BaseApp.getActivity());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        animationView.setLayoutParams(lp);
        animationView.setAnimation(jsonName);
        return animationView;
    }

    /**
     * Posted runnables are not removed; clearing the binding makes each posted step a no-op.
     */
    public void release() {
        if (animatorSet != null && animatorSet.isRunning()) {
            animatorSet.cancel();
        }
        listener = null;
        binding = null;
    }

    /**
     * Calls arrive in this order: onReset and onOpponentsReady, then onRoundStarted, then for a
     * true result onReady, onResultShown and setControlsEnabled(false); a preview gets only
     * onReady.
     */
    public interface PkGameListener {

        void onReady();

        void onResultShown();

        void onRoundStarted();

        void onReset();

        void onOpponentsReady(List<PicItem> list);

        void setControlsEnabled(boolean z);
    }
}
