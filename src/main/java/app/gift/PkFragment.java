/*
 * Runs a PK screen as a chain of timed steps on the main handler. If the presenter has no target
 * yet, it cycles the opponent's avatar for about two seconds and plays a diffusion animation. A
 * second later it highlights random scene cards for about 3.5 seconds, then settles on the
 * presenter's target scene and shows a pulsing start button. If a target already exists, it shows
 * that final state after 500 ms. Tapping start slides both sides in, plays the start animation and
 * sound, and navigates after 2.5 seconds. Every delayed task first checks isViewAlive.
 */
package app.gift;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Bitmap;
import android.animation.ValueAnimator;
import android.view.View;

import com.app.newziyou.R;
import com.app.newziyou.databinding.Zx113035810Binding;
import com.app.newziyou.views.Ittolroloceerfe;
import com.app.newziyou.view.RectItemDecoration;
import com.syvinex.bean.PkInfo;
import com.syvinex.bean.PkScene;
import com.syvinex.ui.adapter.SceneAdapter;
import com.model.base.BaseApp;

import app.asset.AudioSettings;

import config.AppConfig;

import model.PkDressUpModel;

import app.util2.AppHelper;
import app.util2.ClickThrottle;
import app.util2.DensityUtil;
import app.util2.ImageLoader;
import app.util2.NavigationHelper;
import app.util2.RemoteConfig;
import app.util2.ViewAnimator;

import java.util.List;
import java.util.Random;

/**
 * PK 换装界面 Fragment。
 */
public class PkFragment extends BaseBindingFragment<Zx113035810Binding> {

    /**
     * Null until setupGrid runs; the roll task and showResult skip card selection while it is
     * null.
     */
    public SceneAdapter adapter;
    /**
     * Assigned on each start tap; stopAnimations cancels the one held at view destruction.
     */
    public Ittolroloceerfe pkAnimation;
    public Ittolroloceerfe diffusionAnimation;
    public android.animation.AnimatorSet pulseAnimator;
    /**
     * Supplies the preview bitmap, target flag, PK info, target scene, body and model index that
     * the steps below read.
     */
    public PkDressUpModel presenter;

    public PkFragment(PkDressUpModel presenter) {
        this.presenter = presenter;
    }

    @Override
    public void initView() {
        // showPreview starts the countdown or result task at once, while the scene grid arrives
        // later from loadData, so the two race and the grid may still be empty.
        super.initView();
        showPreview();
        bindClicks();
    }

    @Override
    public void onViewDestroy() {
        super.onViewDestroy();
        stopAnimations();
    }

    @Override
    public void loadData() {
        super.loadData();
        // The 200 ms delay means the fragment may already be gone, which is why loadSceneList
        // checks isViewAlive again.
        getMainHandler().postDelayed(this::loadSceneList, 200);
    }

    /**
     * 加载场景列表数据。
     */
    private void loadSceneList() {
        if (!isViewAlive()) {
            return;
        }
        if (presenter != null) {
            // The callback goes through onScenesLoaded, which rechecks liveness and drops a null
            // list.
            presenter.loadScenes(sceneList -> onScenesLoaded(sceneList));
        }
    }

    public final void onScenesLoaded(List<PkScene> sceneList) {
        // A null list leaves adapter null, so the roll and the result show nothing selected.
        if (isViewAlive() && sceneList != null) {
            setupGrid(sceneList);
        }
    }

    /**
     * 停止所有动画。
     */
    public final void stopAnimations() {
        // This runs from onViewDestroy; a started pulse, including one still in its start delay,
        // needs cancelling.
        if (pulseAnimator != null && pulseAnimator.isStarted()) {
            pulseAnimator.cancel();
        }
        // Null until the start button has been tapped once.
        if (pkAnimation != null) {
            pkAnimation.cancelAnimation();
        }
        if (diffusionAnimation != null) {
            diffusionAnimation.cancelAnimation();
        }
    }

    /**
     * 播放PK开始动画。
     */
    public void playStartAnimation() {
        // 显示双方视图
        viewBinding.vsLeftView.setVisibility(View.VISIBLE);
        viewBinding.vsRightView.setVisibility(View.VISIBLE);

        // 双方视图从两侧滑入
        getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isViewAlive()) {
                    // 500 ms after the tap, the left view overshoots in from 208 dp off to the
                    // left, and the right view from 208 dp off to the right, both ending at offset
                    // 0.
                    ViewAnimator.overshootTranslateX(viewBinding.vsLeftView, -DensityUtil.dp2px(208.0F), 0f);
                    ViewAnimator.overshootTranslateX(viewBinding.vsRightView, DensityUtil.dp2px(208.0F), 0f);
                }
            }
        }, 500);

        // The view fills pkAnimContainer through its MATCH_PARENT layout params.
        pkAnimation = createLottieView("lottile/pk.json");
        viewBinding.pkAnimContainer.setVisibility(View.VISIBLE);
        viewBinding.pkAnimContainer.addView(pkAnimation);
        pkAnimation.playAnimation();

        // 延迟跳转到换装页面
        getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isViewAlive()) {
                    openScene();
                }
            }
        }, 2500);

        if (AudioSettings.getInstance().isSoundOn()) {
            AppHelper.playSound(R.raw.pk_start);
        }
    }

    /**
     * 创建Lottie动画视图。
     */
    public final Ittolroloceerfe createLottieView(String animPath) {
        // Uses the current activity as context and stretches the animation with FIT_XY to fill its
        // container.
        Ittolroloceerfe lottieView = new Ittolroloceerfe(BaseApp.getActivity());
        lottieView.setLayoutParams(new android.widget.FrameLayout.LayoutParams(
                android.widget.FrameLayout.LayoutParams.MATCH_PARENT,
                android.widget.FrameLayout.LayoutParams.MATCH_PARENT));
        lottieView.setAnimation(animPath);
        lottieView.setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
        lottieView.setRepeatMode(ValueAnimator.RESTART);
        return lottieView;
    }

    /**
     * 绑定点击事件。
     */
    public final void bindClicks() {
        // Clicks go through onStartClicked so that rapid repeat taps are dropped.
        viewBinding.startButton.setOnClickListener(v -> onStartClicked(v));
    }

    /**
     * 显示模特预览图，然后选择PK对手或直接显示结果。
     */
    public final void showPreview() {
        // 显示用户选择的模特预览
        Bitmap bitmap = presenter.getPreviewBitmap();
        if (bitmap != null) {
            viewBinding.modelImage.setImageBitmap(bitmap);
            viewBinding.vsModelImage.setImageBitmap(bitmap);
            viewBinding.targetAvatar.setVisibility(View.VISIBLE);
        }

        if (!presenter.targetSelected) {
            // 开始选择PK对手
            startCountdown();
        } else {
            // 显示结果
            showResult();
        }
    }

    /**
     * 轮播PK对手头像2秒，然后播放扩散动画。
     */
    public void startCountdown() {
        Runnable task = new Runnable() {
            // Captured once when the runnable is built; the same instance reposts itself, so
            // elapsed time counts from the first tick.
            public final long startTime = System.currentTimeMillis();

            @Override
            public void run() {
                if (!isViewAlive()) {
                    return;
                }
                PkInfo pkInfo = presenter.getPkInfo();
                String targetPath = "pk/" + pkInfo.pkTargetAvatar + ".png";
                ImageLoader.loadImageSizedDefault(viewBinding.targetAvatar, targetPath,
                        DensityUtil.dp2px(90.0F), DensityUtil.dp2px(90.0F));
                viewBinding.targetName.setText(pkInfo.pkTargetName);

                // The first tick runs immediately and the rest follow every 200 ms, so roughly
                // ticks at 0, 200 … 1800 ms keep cycling and the tick near 2000 ms takes the else
                // branch once.
                if (System.currentTimeMillis() - startTime < 2000) {
                    getMainHandler().postDelayed(this, 200);
                } else {
                    viewBinding.vsTargetName.setText(pkInfo.pkTargetName);
                    ImageLoader.loadImageSizedDefault(viewBinding.vsTargetAvatar, targetPath,
                            DensityUtil.dp2px(90.0F), DensityUtil.dp2px(90.0F));
                    showDiffusion();
                }
            }
        };
        // pk_choose fades in here and keeps playing until showPkTarget stops it.
        getMainHandler().post(task);
        if (AudioSettings.getInstance().isSoundOn()) {
            AppHelper.playSoundFade(R.raw.pk_choose);
        }
    }

    /**
     * 显示开始按钮。
     */
    public final void showPkTarget() {
        // Stops the choose sound started in startCountdown now that the roll has settled.
        if (AudioSettings.getInstance().isSoundOn()) {
            AppHelper.stopSound(R.raw.pk_choose);
        }
        viewBinding.startButton.setVisibility(View.VISIBLE);
        ViewAnimator.fadeInWithDuration(viewBinding.startButton, 300);
        pulseView(viewBinding.startButton);
    }

    /**
     * 播放扩散动画，1秒后开始切换场景。
     */
    public final void showDiffusion() {
        diffusionAnimation = createLottieView("lottile/diffusion.json");
        viewBinding.diffusionContainer.setVisibility(View.VISIBLE);
        viewBinding.diffusionContainer.addView(diffusionAnimation);
        diffusionAnimation.playAnimation();
        diffusionAnimation.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (!isViewAlive()) {
                    return;
                }
            }
        });
        // The roll starts 1000 ms after the diffusion starts, whether or not that animation has
        // ended.
        getMainHandler().postDelayed(this::restartRoll, 1000);
    }

    private void restartRoll() {
        if (isViewAlive()) {
            startRoll();
        }
    }

    /**
     * 开始随机切换场景卡片。
     */
    public void startRoll() {
        // 显示场景列表
        viewBinding.sceneList.setVisibility(View.VISIBLE);
        ViewAnimator.fadeInWithDuration(viewBinding.sceneList, 1000);

        // One Random is shared by all ticks of this roll.
        Random random = new Random();
        Runnable task = new Runnable() {
            // startTime is set when startRoll runs, but the first tick comes 1000 ms later. Ticks
            // at about 1000, 1200 … 3400 ms select cards (13 picks), and the tick near 3600 ms
            // ends the roll.
            public final long startTime = System.currentTimeMillis();

            @Override
            public void run() {
                if (!isViewAlive() || adapter == null) {
                    return;
                }
                // Picks an index from 0 to 9 on every tick, though it is only used while still
                // rolling.
                int curr = random.nextInt(10);
                if (System.currentTimeMillis() - startTime < 3500) {
                    adapter.selectItem(curr);
                    getMainHandler().postDelayed(this, 200);
                } else {
                    // 切换到目标卡片
                    if (presenter.targetScene != null) {
                        showPkTarget();
                        adapter.selectScene(presenter.targetScene.sceneId, true);
                    }
                }
            }
        };
        getMainHandler().postDelayed(task, 1000);
    }

    /**
     * 显示PK结果。
     */
    public void showResult() {
        // This skips the countdown and roll and fills the final state 500 ms after showPreview.
        getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isViewAlive()) {
                    return;
                }
                // 显示对手头像
                PkInfo pkInfo = presenter.getPkInfo();
                String targetPath = "pk/" + pkInfo.pkTargetAvatar + ".png";
                ImageLoader.loadImageSizedDefault(viewBinding.targetAvatar, targetPath,
                        DensityUtil.dp2px(90.0F), DensityUtil.dp2px(90.0F));
                viewBinding.targetName.setText(pkInfo.pkTargetName);
                viewBinding.vsTargetName.setText(pkInfo.pkTargetName);
                ImageLoader.loadImageSizedDefault(viewBinding.vsTargetAvatar, targetPath,
                        DensityUtil.dp2px(90.0F), DensityUtil.dp2px(90.0F));

                viewBinding.startButton.setVisibility(View.VISIBLE);
                ViewAnimator.fadeInWithDuration(viewBinding.startButton, 300);
                pulseView(viewBinding.startButton);
                // 显示场景列表
                viewBinding.sceneList.setVisibility(View.VISIBLE);
                ViewAnimator.fadeInWithDuration(viewBinding.sceneList, 1000);

                // If the scene list has not loaded yet, no card is selected.
                if (adapter != null) {
                    adapter.selectById(presenter.targetScene.sceneId);
                }
            }
        }, 500);
    }

    /**
     * 初始化场景列表适配器。
     */
    public void setupGrid(List<PkScene> sceneList) {
        // Lays the scenes out in a three-column grid with a 0 dp RectItemDecoration.
        viewBinding.sceneList.setLayoutManager(new androidx.recyclerview.widget.GridLayoutManager(
                BaseApp.app(), 3));
        viewBinding.sceneList.addItemDecoration(new RectItemDecoration(
                DensityUtil.dp2px(0.0F), DensityUtil.dp2px(0.0F)));
        adapter = new SceneAdapter(sceneList);
        viewBinding.sceneList.setAdapter(adapter);
    }

    private void onStartClicked(View v) {
        // A throttled click does nothing, with no sound and no animation.
        if (ClickThrottle.isRapidClick()) {
            return;
        }
        AppHelper.playClickSound();
        playStartAnimation();
    }

    /**
     * 跳转到换装页面。
     */
    public void openScene() {
        // Without a body there is no navigation, and the screen stays as the start animation left
        // it.
        if (presenter.body == null) {
            return;
        }
        // Passes the body id, the presenter's model index and the PK-to-dress-up action id, along
        // with fixed extra arguments.
        NavigationHelper.navigateToBodyPreview(
                presenter.body.bodyId,
                presenter.modelIndex,
                R.id.action_syviNexModelPkFragment_to_syviNexFragment,
                -1, false, true, false, false);
    }

    /**
     * 使视图产生脉冲动画效果。
     */
    public void pulseView(android.view.View v) {
        // When either switch is off, no pulse starts and pulseAnimator keeps its earlier value.
        if (!RemoteConfig.isDiyAnimOpen() || !AppConfig.animationEnabled) {
            return;
        }
        // The keyframes 1 → 1.1 → 1 grow the view by 10% and back, and REVERSE with INFINITE
        // repeats this until cancelled.
        android.animation.ValueAnimator scaleX = android.animation.ObjectAnimator.ofFloat(v, "scaleX",
                new float[] { 1f, 1.1f, 1f });
        android.animation.ValueAnimator scaleY = android.animation.ObjectAnimator.ofFloat(v, "scaleY",
                new float[] { 1f, 1.1f, 1f });

        scaleX.setRepeatCount(android.animation.ValueAnimator.INFINITE);
        scaleX.setRepeatMode(android.animation.ValueAnimator.REVERSE);
        scaleY.setRepeatCount(android.animation.ValueAnimator.INFINITE);
        scaleY.setRepeatMode(android.animation.ValueAnimator.REVERSE);

        // Stored so that stopAnimations can cancel it. setDuration on the set gives each child
        // 1000 ms, and the first pulse begins 1500 ms after start.
        pulseAnimator = new android.animation.AnimatorSet();
        pulseAnimator.setDuration(1000);
        pulseAnimator.setStartDelay(1500);
        pulseAnimator.playTogether(scaleX, scaleY);
        pulseAnimator.start();
    }
}
