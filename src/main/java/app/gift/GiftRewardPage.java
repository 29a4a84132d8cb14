/*
 * Runs the gift reward screen for one milestone, reading love counts and rewards from a
 * GiftDataModel and chaining animations through delayed posts and end callbacks. onShow waits 300
 * ms, binds the reward lists and progress bar, then onEnter sets claimed in onDataReady before
 * playClosure starts the box animations. When claimed, the chain runs closure, open, and rotation
 * with the gift list. The continue button then leads to level-up, star and showResult with
 * confetti. Otherwise it ends at the gift box and bottom bar. Callbacks check isViewAlive because
 * they may fire after the view is gone, and onRelease cancels the stored animators.
 */
package app.gift;

import analytics.Analytics;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.asset.AudioSettings;
import config.AppConfig;
import app.lanrerel.MileStoneManager;
import model.GiftDataModel;
import transform.CropTransform;
import app.util2.AppHelper;
import app.util2.ClickThrottle;
import app.util2.DensityUtil;
import app.util2.ImageLoader;
import app.util2.NavigationHelper;
import app.util2.RemoteConfig;
import app.util2.ViewAnimator;

import com.app.newziyou.R;
import com.app.newziyou.databinding.Zx330696157Binding;
import com.app.newziyou.views.Ittolroloceerfe;
import com.app.newziyou.view.RectItemDecoration;
import com.syvinex.bean.MilestoneReward;
import com.syvinex.ui.adapter.DrawerAdapter;
import com.model.base.BaseApp;

import syvinex.SyviNexAds;

public class GiftRewardPage extends BaseBindingFragment<Zx330696157Binding> {

    public GiftDataModel dataHolder;

    public DrawerAdapter rewardAdapter;
    public DrawerAdapter giftAdapter;

    public String rewardGroupName = "";

    /**
     * Set only in onDataReady, when the love count reaches the second entry of the milestone's
     * needLoveCounts. It selects the open animation, the navigation delays and the logged events.
     */
    public boolean claimed = false;
    /**
     * Tells onRelease whether data was already loaded; onDataReady sets it after loading.
     */
    public boolean started = false;

    /**
     * Animation views kept so that onRelease can cancel them; each is created by createLottie when
     * its step runs.
     */
    public Ittolroloceerfe openAnim,closureAnim;
    public Ittolroloceerfe confettiAnim;
    public Ittolroloceerfe starAnim;
    public ObjectAnimator rotateAnim;
    public AnimatorSet fadeSet;

    public AnimatorSet pulseSet;


    public GiftRewardPage(GiftDataModel giftDataModel) {
        dataHolder = giftDataModel;
    }


    /**
     * Builds a view that fills its FrameLayout parent and plays the asset at path, restarting from
     * the beginning when repeated. Callers add it to a container themselves.
     */
    public final Ittolroloceerfe createLottie(String path) {
        Ittolroloceerfe anim = new Ittolroloceerfe(BaseApp.getActivity());
        anim.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        ));
        anim.setAnimation(path);
        anim.setRepeatMode(ValueAnimator.RESTART);
        return anim;
    }


    public final void playClosure() {

        // With no reward ready, onDataReady has already shown the gift box and scheduled
        // showResult, so the closure step is skipped.
        if (!dataHolder.isRewardReady()){
            return;
        }

        closureAnim = createLottie("lottile/closure.json");
        // One repeat in REVERSE mode plays forward and then back before onAnimationEnd fires; this
        // overrides the RESTART mode set by createLottie.
        closureAnim.setRepeatCount(1);
        closureAnim.setRepeatMode(ValueAnimator.REVERSE);
        binding.closureContainer.addView(closureAnim);
        binding.closureContainer.setVisibility(View.VISIBLE);
        closureAnim.playAnimation();
        // The end callback reads the claimed field, which onEnter has already set through
        // onDataReady before calling this method.
        closureAnim.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                if (isViewAlive()) {
                    // 播放打开动画
                    playOpen(claimed);
                }
            }
        });
    }




    /**
     * 处理渐进式的进度
     */
    public final void updateLoveProgress() {

        if (dataHolder.currentMilestone != null) {
            binding.loveProgress.setVisibility(View.VISIBLE);
            // Shows the current count against the milestone targets without animation or a
            // callback; updateLoveBar is the animated version.
            binding.loveProgress.setProgressValues(dataHolder.getLoveCount(), dataHolder.currentMilestone.needLoveCounts, false, null);
        }

    }

    /**
     * 绑定奖励列表
     */
    public void bindRewardList(MilestoneReward milestoneModel) {

        // A null milestone leaves both adapters null, which later makes claimGift return early.
        if (milestoneModel == null || milestoneModel.rewardSourceList == null) {
            return;
        }

        // claimGift uses this name in its logged event.
        rewardGroupName = milestoneModel.rewardGroupName;

        //顶部列表
        rewardAdapter = new DrawerAdapter(milestoneModel, 2);
        binding.rewardList.setLayoutManager(new LinearLayoutManager(BaseApp.getActivity(), LinearLayoutManager.HORIZONTAL, false));
        binding.rewardList.addItemDecoration(new RectItemDecoration(DensityUtil.dpToPx(3), 0));
        binding.rewardList.setAdapter(rewardAdapter);

        //宝箱的列表
        giftAdapter = new DrawerAdapter(milestoneModel, 3, true, true);
        binding.giftList.setLayoutManager(new GridLayoutManager(BaseApp.app(), 2, GridLayoutManager.VERTICAL, false));
        binding.giftList.addItemDecoration(new RectItemDecoration(DensityUtil.dpToPx(10), DensityUtil.dpToPx(14)));
        binding.giftList.setAdapter(giftAdapter);

    }

    public static void goHome() {
        NavigationHelper.navigateUpActivity();
    }

    @Override
    public void onBindViews() {
        super.onBindViews();
        bindClicks();
    }


    /**
     * Static wrappers that forward to the page's own members; the callbacks in onShow and playOpen
     * use some of them.
     */
    public static boolean isClaimed(GiftRewardPage page) {

        return page.claimed;

    }

    public static void applyOpenState(GiftRewardPage page, boolean claimed) {

        page.playOpen(claimed);

    }

    public static  void setGiftState(GiftRewardPage page, boolean claimed) {

        page.applyGift(claimed);

    }

    public static GiftDataModel getDataHolder(GiftRewardPage page) {

        return page.dataHolder;
    }


    public static void refreshProgress(GiftRewardPage childFragment) {

        childFragment.updateLoveProgress();
    }

    /**
     * 绑定按钮点击
     */
    public final void bindClicks() {

        // Each handler first drops rapid repeated taps through ClickThrottle.
        binding.homeButton.setOnClickListener(v -> {
            if (ClickThrottle.isRapidClick()) {
                return;
            }
            if (!claimed) {

                Analytics.logEvent("giftLoading","giftBackHome");

            }

            AppHelper.playClickSound();

            // Shows an ad, then navigates home after 300 ms when claimed or 60 ms otherwise.
            SyviNexAds.showAd("syvinexBack");
            getHandler().postDelayed(() -> {
                goHome();
            }, claimed ? 300 : 60);

        });

        binding.replayButton.setOnClickListener(v -> {
            if (ClickThrottle.isRapidClick()) {
                return;
            }
            if (!claimed) {
                Analytics.logEvent("giftLoading", "passReturn"); // 再试一次
            }

            AppHelper.playClickSound();

            SyviNexAds.showAd("replay");
            getHandler().postDelayed(() -> {
                replayGift();
            }, claimed ? 300 : 60);

        });

        binding.nextButton.setOnClickListener(v -> {
            if (ClickThrottle.isRapidClick()) {
                return;
            }

            if (claimed) {
                Analytics.logEvent("giftGet","nextLevel");
            } else {
                Analytics.logEvent("giftLoading", "nextLevel"); // 下一关

            }

            AppHelper.playClickSound();

            // Leaves the current activity before opening the next model, passing the next and the
            // current body indexes.
            NavigationHelper.navigateUpActivity();
            NavigationHelper.navigateToSyviNexModelPk(null, dataHolder.nextBodyIndex, dataHolder.bodyIndex, false);
        });

        binding.continueButton.setOnClickListener(v -> {
            if (ClickThrottle.isRapidClick()) {
                return;
            }
            // A GONE view receives no taps, so hiding the button first keeps playLevelUp from
            // starting twice.
            binding.continueButton.setVisibility(View.GONE);

            if (AudioSettings.getInstance().isSoundOn()) {
                AppHelper.playSound(R.raw.show_next);
            }


            playLevelUp();
        });

    }


    /**
     * Timing is measured from the tap. The gift list blinks for 1000 ms, and its selection is
     * cleared at 500 ms, in the middle of the blink. The star animation starts at 2000 ms, after
     * the blink has finished.
     */
    public final void playLevelUp() {
        ViewAnimator.blinkAlpha(binding.giftList, 1000);
        getHandler().postDelayed(this::refreshRewardAdapter, 500);

        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isViewAlive()) {
                    playStar();
                }
            }
        }, 2000);

    }

    private void refreshRewardAdapter() {
        // giftAdapter is null when bindRewardList returned early.
        if (isViewAlive() && giftAdapter != null) {
            giftAdapter.clearSelected();
        }
    }

    /**
     * 重玩本关模特
     */
    private void replayGift() {

        // Navigates up first, then opens the body preview for the same body, but only if the view
        // is still alive.
        NavigationHelper.navigateUpActivity();


        if (isViewAlive()) {
            NavigationHelper.navigateToBodyPreview(dataHolder.bodyName, dataHolder.bodyIndex, null, -1, false, true, true, false);
        }

    }

    public void pulse(View view) {

        // Runs only when both the remote switch and the local flag allow animation.
        if ( RemoteConfig.isDiyAnimOpen() && AppConfig.animationEnabled){

            // Each axis goes 1, 1.1, 1 and repeats forever in reverse, so the view keeps pulsing
            // until onRelease cancels pulseSet.
            ValueAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.1f, 1f);
            ValueAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.1f, 1f);

            scaleX.setRepeatCount(ValueAnimator.INFINITE);
            scaleX.setRepeatMode(ValueAnimator.REVERSE);

            scaleY.setRepeatCount(ValueAnimator.INFINITE);
            scaleY.setRepeatMode(ValueAnimator.REVERSE);

            pulseSet = new AnimatorSet();
            // The set's 1000 ms duration overrides the children's, and playback begins 1500 ms
            // after start().
            pulseSet.setDuration(1000);
            pulseSet.setStartDelay(1500);
            pulseSet.playTogether(scaleX, scaleY);
            pulseSet.start();
        }
    }


    /**
     * 开始旋转动画
     */
    public void startRotation() {
        binding.rotateView.setVisibility(View.VISIBLE);
        binding.rotateBackground.setVisibility(View.VISIBLE);

        ViewAnimator.fadeInWithDuration(binding.rotateView, 200);


        rotateAnim = ObjectAnimator.ofFloat(binding.rotateView, "rotation", 0f, 360f);
        rotateAnim.setDuration(2000);
        rotateAnim.setInterpolator(new LinearInterpolator());
        // One turn every 2000 ms, repeating until showResult or onRelease cancels it.
        rotateAnim.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnim.setRepeatMode(ValueAnimator.RESTART);
        rotateAnim.start();
    }


    /**
     * Has three outcomes. With no reward ready, it fades the box in and hides the flying copy.
     * When ready but unclaimed, it only fades the box in. When claimed, it first animates
     * flyingBox to the box's position.
     */
    public final void showGiftBox() {
        binding.giftBox.setVisibility(View.VISIBLE);


        if (!dataHolder.isRewardReady()) {

            ViewAnimator.fadeInWithDuration(binding.giftBox, 200);
            binding.flyingBox.setVisibility(View.GONE);

            return;
        }

        if (!claimed) {
            ViewAnimator.fadeInWithDuration(binding.giftBox, 200);
            return;
        }

        int[] srcLocation = new int[2];
        // Screen positions come from laid-out views; the Y difference is how far flyingBox travels
        // to reach giftBox.
        binding.giftBox.getLocationOnScreen(srcLocation);
        int srcY = srcLocation[1];

        // The scale divides flyingBox's own size by these fixed dp values, not by giftBox's size.
        // Example: a flyingBox 140 dp wide scales to 140 / 280 = 0.5 on X.
        int srcWidth = DensityUtil.dpToPx(280);
        int srcHeight = DensityUtil.dpToPx(96);


        int[] targetLocation = new int[2];
        binding.flyingBox.getLocationOnScreen(targetLocation);
        int targetY = targetLocation[1];
        int targetWidth = binding.flyingBox.getWidth();
        int targetHeight = binding.flyingBox.getHeight();

        // 计算位移和缩放比例
        float translationY = srcY - targetY;
        float scaleX = (float) targetWidth / srcWidth;
        float scaleY = (float) targetHeight / srcHeight;

        // 位移动画
        ObjectAnimator animY = ObjectAnimator.ofFloat(binding.flyingBox, "translationY", 0, translationY);

        // 缩放动画
        ObjectAnimator animScaleX = ObjectAnimator.ofFloat(binding.flyingBox, "scaleX", scaleX);
        // A single-value ofFloat animates from the current scale to the given one.
        ObjectAnimator animScaleY = ObjectAnimator.ofFloat(binding.flyingBox, "scaleY", scaleY);

        // 透明度动画
        ObjectAnimator animAlpha = ObjectAnimator.ofFloat(binding.flyingBox, "alpha", 0f, 1f);

        // 组装动画集合
        fadeSet = new AnimatorSet();
        // All four animators share 1200 ms, so hideGiftBox at 1000 ms runs before the set ends.
        fadeSet.setDuration(1200); // 设置时长
        fadeSet.playTogether(animY, animScaleX, animScaleY, animAlpha); // 同时执行


        // 启动动画
        fadeSet.start();

        // 延迟后隐藏飞行的礼盒并淡入礼盒
        getHandler().postDelayed(() -> {
            hideGiftBox();
        }, 1000);

    }

    /**
     * Ends the flight by hiding flyingBox and fading giftBox in, unless the view is gone.
     */
    private void hideGiftBox() {
        if (!isViewAlive()) {
            return;
        }
        binding.flyingBox.setVisibility(View.GONE);
        ViewAnimator.fadeInWithDuration(binding.giftBox, 200);
    }

    public void showCollectButton() {
        binding.bottomBar.setVisibility(View.VISIBLE);
        ViewAnimator.fadeInWithDuration(binding.bottomBar, 300);
        // The pulse may not run, depending on the flags checked in pulse.
        pulse(binding.nextButton);
    }

    /**
     * 播放星星动画
     */
    public void playStar() {
        binding.giftList.setVisibility(View.GONE); // 星星动画的时候 把奖励列表隐藏了
        binding.continueButton.setVisibility(View.GONE);

        starAnim = createLottie("lottile/star.json");
        // Confetti is hidden while the star plays so that the two animations do not overlap.
        binding.confettiContainer.setVisibility(View.GONE);
        binding.starContainer.setVisibility(View.VISIBLE);
        binding.starContainer.addView(starAnim);

        // 加载下一个奖励的图片
        if (dataHolder.nextReward != null) {
            // The next reward preview appears only when nextReward exists, loaded at 334.5 by
            // 436.8 dp with a crop transform.
            binding.nextRewardImage.setVisibility(View.VISIBLE);
            binding.nextRewardPanel.setVisibility(View.VISIBLE);
            ViewAnimator.fadeInWithDuration(binding.nextRewardImage, 200);
            ImageLoader.loadImageOptions(dataHolder.nextReward.rewardGroupModel, binding.nextRewardImage,
                    DensityUtil.dpToPx(334.5f), DensityUtil.dpToPx(436.8f),
                    new CropTransform());
        }

        starAnim.playAnimation();
        starAnim.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (!isViewAlive()) {
                    return;
                }
                // When the star ends, the preview and the star container are hidden, and
                // showResult follows 100 ms later through scheduleNext(false).
                binding.nextRewardImage.setVisibility(View.GONE);
                binding.nextRewardPanel.setVisibility(View.GONE);
                binding.starContainer.setVisibility(View.GONE);
                scheduleNext(false);
            }
        });
    }

    /**
     * 播放撒花动画
     */
    public void playConfetti() {
        // The container is hidden again when the confetti animation ends.
        binding.confettiContainer.setVisibility(View.VISIBLE);
        confettiAnim = createLottie("lottile/confetti.json");
        binding.confettiContainer.addView(confettiAnim);
        confettiAnim.playAnimation();
        confettiAnim.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (isViewAlive()) {
                    binding.confettiContainer.setVisibility(View.GONE);
                }
            }
        });
    }




    /**
     * 解锁了 打开后最终状态
     */
    public final void claimGift() {
        // rewardAdapter exists only after bindRewardList received a milestone with a reward source
        // list.
        if (!isViewAlive() || rewardAdapter == null) {
            return;
        }

        Analytics.logEvent("giftGet","get_" + rewardGroupName);

        // When reached from showResult, claimed is true, so showGiftBox takes its flying-box
        // branch.
        showGiftBox();

        // 保证完成状态
        rewardAdapter.unlock();
    }

    /**
     * 显示最终结果
     */
    private void showResult() {

        // Reached through scheduleNext's delayed post, so the view may be gone by then.
        if (!isViewAlive()) {
            return;
        }


        // Stops the endless rotation started in playOpen's end callback.
        if (rotateAnim != null) {
            rotateAnim.cancel();
        }

        binding.continueButton.setVisibility(View.GONE);
        binding.rotateView.setVisibility(View.GONE);
        binding.rotateBackground.setVisibility(View.GONE);
        binding.giftList.setVisibility(View.GONE);
        binding.openBackground.setVisibility(View.GONE);

        binding.resultImage.setVisibility(View.VISIBLE);
        binding.resultPanel.setVisibility(View.VISIBLE);


        binding.resultImage.setImageResource(R.mipmap.gift_result);
        ViewAnimator.fadeIn(binding.resultImage);

        // Only a claimed gift runs claimGift; the bottom bar and the confetti appear in both
        // cases.
        if (claimed) {
            claimGift();
        }
        showCollectButton();
        playConfetti();
    }



    /**
     * 根据领取状态加载宝箱
     */
    public final void applyGift(boolean claimed) {
        // playOpen reaches this only with claimed true, through setGiftState; the false branch
        // repeats playOpen's own early exit.
        if (!claimed) {
            showGiftBox();
            showCollectButton();
            return;
        }
        // The continue button leads into playLevelUp.
        binding.continueButton.setVisibility(View.VISIBLE);


        binding.giftList.setVisibility(View.VISIBLE);
        ViewAnimator.fadeInWithDuration(binding.giftList, 200);
    }


    /**
     * Every shown caller passes false, so showResult follows after 100 ms; true would wait 3500
     * ms.
     */
    public void scheduleNext(boolean claimed) {
        getHandler().postDelayed(() -> {
            showResult();
        }, claimed ? 3500 : 100);
    }



    /**
     * 更新爱心UI
     */
    public final void updateLoveBar(final int finalLove, final int[] targets) {
        // Animates the bar to finalLove against targets, with onLoveAnimStep as the progress
        // view's callback.
        binding.loveProgress.setProgressValues(finalLove, targets, true, ready -> onLoveAnimStep(finalLove, targets, ready));
    }

    private void onLoveAnimStep(int finalLove, int[] targets, Boolean ready) {

        if (!isViewAlive()) {
            return;
        }

        // Rolls over to the next milestone when the count passed this bar's second target but not
        // the star target. Example: targets {5, 10}, finalLove 12, star target 20. Since 12 > 10
        // and 12 <= 20, the bar resets to 0 and animates again 200 ms later against the current
        // milestone's counts.
        if (finalLove > targets[1]
                && finalLove <= MileStoneManager.getInstance().getLoveStarTarget()) {

            // The milestone is read through getCurrentMilestone, while the reset below uses the
            // currentMilestone field.
            MilestoneReward milestone = dataHolder.getCurrentMilestone();
            if (milestone == null) {
                return;
            }

            binding.loveProgress.setProgressValues(0, dataHolder.currentMilestone.needLoveCounts, false, null);

            getHandler().postDelayed(()
                    -> onLoveCountDone(finalLove, milestone), 200);

        }
    }

    /**
     * Starts the next round of updateLoveBar, which can reach onLoveAnimStep again with the new
     * targets.
     */
    private void onLoveCountDone(int finalLove, MilestoneReward milestone) {

        if (isViewAlive()) {
            updateLoveBar(finalLove, milestone.needLoveCounts);
        }
    }


    @Override
    public void onRelease() {
        // Loads the data once if the page is released before onDataReady ever ran.
        if (!started) {
            dataHolder.load();
            started = true;
        }

        if (confettiAnim != null){
            confettiAnim.cancelAnimation();
        }

        // The pulse and fade sets are cancelled only while started or running; the other animators
        // are cancelled whenever they exist.
        if (pulseSet != null && pulseSet.isStarted()){
            pulseSet.cancel();
        }

        if (rotateAnim != null){
            rotateAnim.cancel();
        }

        if (fadeSet != null && fadeSet.isRunning()){
            fadeSet.cancel();
        }

        if (openAnim != null){
            openAnim.cancelAnimation();
        }

        if (closureAnim != null){
            closureAnim.cancelAnimation();
        }

        // Base cleanup runs last, after the animators are stopped.
        super.onRelease();


    }

    @Override
    public void onShow() {

        super.onShow();
        // The view may be gone after the 300 ms delay, hence the check inside.
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {

                if (isViewAlive()){

                    MilestoneReward milestone = getDataHolder(GiftRewardPage.this).getCurrentMilestone();

                    // bindRewardList accepts a null milestone and returns early.
                    bindRewardList(milestone);
                    refreshProgress(GiftRewardPage.this);
                    (GiftRewardPage.this).onEnter();
                }
            }
        }, 300);


    }


    public void onEnter( ) {

        // onDataReady must come first: it sets claimed, which playClosure's end callback passes to
        // playOpen.
        onDataReady();

        playClosure();
    }


    /**
     * 播放打开动画
     *
     * @param claimed 是否已领取
     */
    public final void playOpen(boolean claimed) {

        // An unclaimed gift or a missing milestone skips the open animation and shows the box with
        // the bottom bar.
        if (!claimed || dataHolder.currentMilestone == null) {
            showGiftBox();
            showCollectButton();
            return;
        }

        openAnim = createLottie("lottile/open.json");
        // The closure container is hidden while the open animation takes its place.
        binding.closureContainer.setVisibility(View.GONE);
        binding.openContainer.setVisibility(View.VISIBLE);
        binding.openBackground.setVisibility(View.VISIBLE);
        binding.openContainer.addView(openAnim);
        openAnim.playAnimation();
        openAnim.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (!isViewAlive()) {
                    return;
                }
                binding.openContainer.setVisibility(View.GONE);
                startRotation(); // 打开礼盒后开始旋转
                setGiftState(GiftRewardPage.this, claimed); // 加载宝箱
            }
        });
    }

    /**
     * 确定状态 开始加载数据
     */
    public void onDataReady() {

        // Loads the data even if onRelease already loaded it, and marks the page as started.
        dataHolder.load();
        started = true;

        if (dataHolder.currentMilestone != null) {

            int finalLove = dataHolder.getLoveCount();

            int[] counts = dataHolder.currentMilestone.needLoveCounts;
            // Claiming needs at least two targets and a love count that reaches the second one.
            // Example: counts {5, 10}: a count of 10 claims, while 9 stays loading.
            if (counts != null && counts.length > 1 && finalLove >= counts[1]) {
                claimed = true;


                Analytics.logEventOnly("giftGet");

                // 解锁里程碑
                MileStoneManager.getInstance().unlockGroup(dataHolder.currentMilestone.milestoneId);
                // 解锁
                MileStoneManager.getInstance().unlockChildren(dataHolder.currentMilestone.rewardSourceList);
            } else {

                Analytics.logEventOnly("giftLoading");
            }
            // Animated bar update; its callback may roll over to the next milestone.
            updateLoveBar(finalLove, dataHolder.currentMilestone.needLoveCounts);
        }

        // Without a ready reward the open sequence is skipped: showResult follows in 100 ms, and
        // the gift box is shown now.
        if (!dataHolder.isRewardReady()) {
            scheduleNext(false);
            showGiftBox();
        }
    }
}
