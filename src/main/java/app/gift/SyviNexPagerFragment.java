/*
 * Lets the user page through body models in a horizontal pager and confirm one to open its
 * dress-up screen. loadData asks the presenter for bodies. On first entry it skips the pager and
 * navigates straight to the first body. Otherwise it configures and fills the pager, then restores
 * presenter.currentIndex. Swipes and the prev/next buttons write the page back to
 * presenter.currentIndex and call updateControls, which shows the label, lock tip or confirm
 * button and starts or stops a pulse on confirm. The pager follows the fragment's pause, resume
 * and destroy.
 */
package app.gift;

import app.lanrerel.SyviNexManager;

import android.animation.AnimatorSet;
import android.graphics.Color;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.app.newziyou.R;
import com.app.newziyou.databinding.Zx1038614822Binding;
import com.app.newziyou.view.RectItemDecoration;
import com.syvinex.bean.BodyInfo;
import com.syvinex.ui.adapter.SourceAdapter;
import com.model.base.BaseApp;

import app.util2.AppHelper;
import app.util2.ClickThrottle;
import app.util2.DensityUtil;
import app.util2.NavigationHelper;
import app.util2.RemoteConfig;

import model.DressUpModel;

import analytics.Analytics;

import syvinex.SyviNexAds;

import ads.ResultCallback;

import config.AppConfig;

import app.util.ToastUtils;

import java.util.List;

/**
 * 模特选择页 Fragment，左右滑动切换模特。
 */
public class SyviNexPagerFragment extends BaseBindingFragment<Zx1038614822Binding> {

    /**
     * Set only on the non-first-entry path of showModels; while it is null, scrollPage and
     * getCurrentModel return early.
     */
    public List<BodyInfo> models;
    public AnimatorSet pulseAnimator;
    /**
     * Stops pulseView from stacking a second pulse; only stopPulse clears it.
     */
    public boolean pulseStarted = false;
    public DressUpModel presenter;

    public SyviNexPagerFragment(DressUpModel presenter) {
        this.presenter = presenter;
    }

    @Override
    public void initView() {
        super.initView();
        // On first entry showModels navigates away instead of filling the pager, so the header is
        // hidden.
        if (presenter.firstEnter) {
            viewBinding.headerLayout.setVisibility(View.GONE);
        }
        setupBackButtons();
        Analytics.logEvent("syvinexModel");
    }

    @Override
    public void onViewDestroy() {
        // Pager and pulse teardown run before super.onViewDestroy.
        if (isViewAlive()) {
            viewBinding.modelPager.onDestroy();
        }
        stopPulse();
        super.onViewDestroy();
    }

    @Override
    public void loadData() {
        super.loadData();
        if (presenter != null) {
            // Whether the list is null or the view is dead is decided in showModels, not here.
            presenter.loadBodies(new ResultCallback<List<BodyInfo>>() {
                @Override
                public void onResult(List<BodyInfo> bodyList) {
                    showModels(bodyList);
                }
            });
        }
    }

    @Override
    public void onViewPause() {
        super.onViewPause();
        if (isViewAlive()) {
            viewBinding.modelPager.onPause();
        }
    }

    @Override
    public void onViewResume() {
        super.onViewResume();
        if (isViewAlive()) {
            viewBinding.modelPager.onResume();
        }
    }

    /**
     * 显示模特列表。
     */
    public final void showModels(List<BodyInfo> bodyList) {
        if (!isViewAlive() || bodyList == null) {
            return;
        }
        // The first-entry path leaves models null and the pager unconfigured.
        if (presenter.firstEnter) {
            autoSelectFirst(bodyList);
            return;
        }
        models = bodyList;
        // setupPager registers listeners and decoration each time showModels runs.
        setupPager();
        viewBinding.modelPager.refreshData(bodyList);
        // Posted to the pager so the saved index is applied after refreshData, without a smooth
        // scroll.
        viewBinding.modelPager.post(new Runnable() {
            @Override
            public void run() {
                if (isViewAlive()) {
                    viewBinding.modelPager.setCurrentItem(presenter.currentIndex, false);
                }
            }
        });
    }

    public final void stopPulse() {
        // Cancelling leaves the button at its current scale, so the scale is reset to 1. The flag
        // clears only when an animator exists.
        if (pulseAnimator != null) {
            pulseAnimator.cancel();
            if (isViewAlive()) {
                viewBinding.confirmButton.setScaleX(1f);
                viewBinding.confirmButton.setScaleY(1f);
            }
            pulseStarted = false;
        }
    }

    /**
     * 切换到上一个或下一个模特。
     */
    public void scrollPage(boolean isNext) {
        if (!isViewAlive() || models == null || models.isEmpty()) {
            return;
        }
        int current = viewBinding.modelPager.getCurrentItem();
        // Clamped to the list bounds: with 5 models, next on page 4 stays at 4 and prev on page 0
        // stays at 0.
        int target = isNext ? Math.min(models.size() - 1, current + 1) : Math.max(0, current - 1);
        presenter.currentIndex = target;
        viewBinding.modelPager.setCurrentItem(target, true);
        // Controls are refreshed here directly as well as from onPageSelected.
        updateControls();
    }

    /**
     * 获取当前选中的模特。
     */
    public BodyInfo getCurrentModel() {
        if (!isViewAlive()) {
            return null;
        }
        int page = viewBinding.modelPager.getCurrentItem();
        if (models == null || models.isEmpty()) {
            return null;
        }
        // A page index past the end of the list gives null.
        if (models.size() > page) {
            return models.get(page);
        }
        return null;
    }

    /**
     * 设置分页器和按钮监听。
     */
    public final void setupPager() {
        // Configures the pager with autoplay and looping off, a 110 dp reveal width and a
        // SourceAdapter; create() applies the chain.
        viewBinding.modelPager.setPageStyle(4, 0.85f)
                .setAutoPlay(false)
                .setCanLoop(false)
                .setRevealWidth(DensityUtil.dp2px(110.0F))
                .setAdapter(new SourceAdapter())
                .create();

        viewBinding.modelPager.addItemDecoration(new RectItemDecoration(DensityUtil.dp2px(80.0F)));
        viewBinding.modelPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                if (!isViewAlive()) {
                    return;
                }
                // This keeps presenter.currentIndex in step with swipes as well as button moves.
                presenter.currentIndex = position;
                updateControls();
            }
        });

        viewBinding.prevButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                if (ClickThrottle.isRapidClick()) {
                    return;
                }
                AppHelper.playClickSound();
                scrollPage(false);
            }
        });
        viewBinding.nextButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                if (ClickThrottle.isRapidClick()) {
                    return;
                }
                AppHelper.playClickSound();
                scrollPage(true);
            }
        });
        // Sets the controls for the current page before the posted restore moves the pager.
        updateControls();

        viewBinding.confirmButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                if (ClickThrottle.isRapidClick()) {
                    return;
                }
                AppHelper.playClickSound();
                BodyInfo model = getCurrentModel();
                if (model == null) {
                    return;
                }
                // Models without showOrigin show a toast instead of navigating, matching the
                // inactive confirm image set in updateControls.
                if (!model.showOrigin) {
                    ToastUtils.getInstance().show2(BaseApp.getActivity(), BaseApp.app().getString(R.string.free_color_212));
                    return;
                }
                // The position passed on is 1-based, so index 2 becomes 3; autoSelectFirst passes
                // 1 for the first body.
                int pos = presenter.currentIndex + 1;
                NavigationHelper.navigateToBodyDefault(model.bodyId, pos);
            }
        });
    }

    /**
     * 更新左右按钮、页码和解锁提示的显示状态。
     */
    public void updateControls() {
        // Both buttons are shown first and then hidden at the ends, so a middle page keeps both.
        int page = viewBinding.modelPager.getCurrentItem();
        viewBinding.nextButton.setVisibility(android.view.View.VISIBLE);
        viewBinding.prevButton.setVisibility(android.view.View.VISIBLE);
        // A single-model list hides both buttons, since page 0 is also the last page.
        if (page >= models.size() - 1) {
            viewBinding.nextButton.setVisibility(android.view.View.GONE);
        }
        if (page <= 0) {
            viewBinding.prevButton.setVisibility(android.view.View.GONE);
        }
        // The label, confirm and lock state are left unchanged when the page has no model.
        if (models == null || models.isEmpty() || models.size() <= page) {
            return;
        }
        BodyInfo model = models.get(page);

        // The label is 1-based, so page 0 shows as 1.
        viewBinding.pageLabel.setText(BaseApp.app().getString(R.string.free_color_207, page + 1));
        if (model.unLockStatus) {
            viewBinding.lockTip.setVisibility(android.view.View.GONE);
            viewBinding.pageLabel.setVisibility(android.view.View.VISIBLE);
            viewBinding.confirmButton.setVisibility(android.view.View.VISIBLE);
            // A pulse starts only for showOrigin models; because pulseView ignores calls while
            // pulseStarted is set, moving between such models keeps a single pulse.
            if (model.showOrigin) {
                viewBinding.pageLabel.setTextColor(Color.parseColor("#FF79B7"));
                viewBinding.confirmButton.setImageResource(R.mipmap.btn_confirm_active);
                pulseView(viewBinding.confirmButton);
            } else {
                stopPulse();
                viewBinding.pageLabel.setTextColor(Color.parseColor("#A9A9A9"));
                viewBinding.confirmButton.setImageResource(R.mipmap.btn_confirm_inactive);
            }
        } else {
            viewBinding.pageLabel.setVisibility(android.view.View.GONE);
            viewBinding.confirmButton.setVisibility(android.view.View.GONE);
            viewBinding.lockTip.setVisibility(android.view.View.VISIBLE);
            // Locked models hide the label and confirm button and show the unlock tip built from
            // unLockDay.
            viewBinding.lockTip.setText(BaseApp.app().getString(R.string.free_color_189, model.unLockDay));
        }
    }

    /**
     * 设置返回按钮和结果按钮的点击事件。
     */
    public final void setupBackButtons() {
        viewBinding.backButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                if (ClickThrottle.isRapidClick()) {
                    return;
                }
                AppHelper.playClickSound();
                // Navigates up first, then shows the ad tagged chooseModelBack.
                NavigationHelper.navigateUpActivity();
                SyviNexAds.showAd("chooseModelBack");
            }
        });
        viewBinding.resultButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                if (ClickThrottle.isRapidClick()) {
                    return;
                }
                AppHelper.playClickSound();
                NavigationHelper.navigateToResultDefault();
            }
        });
    }

    /**
     * 自动选择第一个模特。
     */
    public void autoSelectFirst(List<BodyInfo> bodyList) {
        // An empty list means no navigation, and firstEnter stays true.
        if (bodyList.isEmpty()) {
            return;
        }
        // The flag is cleared both in the presenter and through SyviNexManager before navigating.
        if (presenter.firstEnter) {
            presenter.firstEnter = false;
            SyviNexManager.getInstance().markFirstEnterDone();
        }
        // Position 1 follows the same 1-based rule as the confirm button (index 0 + 1).
        NavigationHelper.navigateToBodyDefault(bodyList.get(0).bodyId, 1);
    }

    /**
     * 使视图产生脉冲动画效果。
     */
    public void pulseView(android.view.View v) {
        // pulseStarted makes repeat calls do nothing while a pulse is running.
        if (!RemoteConfig.isDiyAnimOpen() || !AppConfig.animationEnabled || pulseStarted) {
            return;
        }
        android.animation.ValueAnimator scaleX = android.animation.ObjectAnimator.ofFloat(v, "scaleX",
                new float[] { 1f, 1.1f, 1f });
        android.animation.ValueAnimator scaleY = android.animation.ObjectAnimator.ofFloat(v, "scaleY",
                new float[] { 1f, 1.1f, 1f });

        scaleX.setRepeatCount(android.animation.ValueAnimator.INFINITE);
        scaleX.setRepeatMode(android.animation.ValueAnimator.REVERSE);
        scaleY.setRepeatCount(android.animation.ValueAnimator.INFINITE);
        scaleY.setRepeatMode(android.animation.ValueAnimator.REVERSE);

        // Each cycle lasts 1000 ms after a 1500 ms delay and scales the view 1 → 1.1 → 1,
        // repeating until stopPulse cancels it.
        pulseAnimator = new android.animation.AnimatorSet();
        pulseAnimator.setDuration(1000);
        pulseAnimator.setStartDelay(1500);
        pulseAnimator.playTogether(scaleX, scaleY);
        pulseAnimator.start();
        // Set only after start succeeds; stopPulse is the only place that clears it.
        pulseStarted = true;
    }
}
