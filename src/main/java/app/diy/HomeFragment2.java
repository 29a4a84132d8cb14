/*
 * Drives the tabbed library home page: it loads tabs from the TabDataSource, binds a pager and tab
 * strip, and runs the header widgets for sharing, gifts and a key counter. onShow asks
 * presenter.loadTabs, whose callback moves to the main thread and builds the pager adapter and a
 * TabViewPagerMediator with a TabConfigurator. The tab listener and TabConfigurator share
 * presenter.selectedTab to pick selected or unselected icons. onBind registers with EventBus and
 * wires the clicks, which also schedules delayed key-count, daily-reward and banner work. onUnbind
 * unregisters and cancels both animator sets.
 */
package app.diy;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.app.newziyou.R;
import com.app.newziyou.adapter.LibraryPagerAdapter;
import com.app.newziyou.databinding.FragmentColorLibrayBinding;
import com.google.android.material.tabs.TabLayout;

import analytics.Analytics;
import app.asset.DailyColorTracker;
import app.asset.ShareRewardState;
import app.dialog.DailyTaskDialog;
import app.util.SpUtils;
import app.util2.AppHelper;
import app.util2.ClickThrottle;
import app.util2.NavigationHelper;
import app.util2.RemoteConfig;
import event.PaintDocument;
import event.DailyRewardEvent;
import event.ShareCountEvent;
import f0.TabViewPagerMediator;
import model.TabDataSource;
import tab.TabInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;

public class HomeFragment2 extends BindingPage<FragmentColorLibrayBinding> {

    /**
     * Source of the tab list and holder of selectedTab, which the tab listener writes and
     * TabConfigurator reads.
     */
    public TabDataSource presenter;
    public FragmentManager fragmentManager;
    /**
     * Fade set started by fadeInOutView; cancelled in onUnbind.
     */
    public AnimatorSet animatorSet;
    /**
     * Float set started by floatAnimation; its rotation repeats forever, so it stops only when
     * onUnbind cancels it.
     */
    private AnimatorSet floatAnimatorSet;



    public HomeFragment2(TabDataSource presenter, FragmentManager fragmentManager) {
        this.presenter = presenter;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public void onBind() {
        super.onBind();
        // Paired with EventBus.getDefault().unregister(this) in onUnbind. Keep the two calls matched.
        EventBus.getDefault().register(this);

        bindClicks();
        bindTabListener();


        Analytics.trackPage("HomeListPage");
    }

    @Override
    public void onUnbind() {
        super.onUnbind();
        EventBus.getDefault().unregister(this);

        // 清理动画
        if (animatorSet != null) {
            // Cancelling stops animations from updating views of an unbound page, and clearing the
            // fields makes a second unbind skip them.
            animatorSet.cancel();
            animatorSet = null;
        }
        if (floatAnimatorSet != null) {
            floatAnimatorSet.cancel();
            floatAnimatorSet = null;
        }
    }

    @Override
    public void onShow() {
        // Without a presenter no tabs can be loaded, so the pager is left unset.
        if (this.presenter==null){
            return;
        }
        // postSetupTabs moves the result onto the main thread through Analytics.runOnMainThread
        // before any view is touched.
        this.presenter.loadTabs(tabInfos -> postSetupTabs(tabInfos));
    }

    /**
     * EventBus delivers ShareCountEvent here on the main thread; it picks this overload by
     * parameter type, separate from the PaintDocument handler below.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareSuccess(ShareCountEvent event) {

        if (event != null) {
            if (!isBound()) {
                return;
            }
            updateKeyCount();
        }
    }

    private void setupTabs(List<TabInfo> tabInfos) {
        // The loaded list only gates setup; the tab data given to TabConfigurator comes from
        // presenter.getTabs().
        if (tabInfos == null || tabInfos.isEmpty()) {
            return;
        }

        // The load can complete after unbind, when binding is no longer usable.
        if (!isBound()) {
            return;
        }

        ArrayList<TabInfo> tabs = presenter.getTabs();

        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the page in view is moved to the resumed
        // state.
        LibraryPagerAdapter adapter = new LibraryPagerAdapter(fragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, this.presenter);
        binding.viewPager.setAdapter(adapter);
        // attach() links tab strip and pager; TabConfigurator then builds each custom tab view and
        // tags it with its TabInfo, which the tab listener reads back.
        new TabViewPagerMediator(binding.tabLayout, binding.viewPager, true, true, new TabConfigurator(this, tabs)).attach();
    }

    private void postSetupTabs(List<TabInfo> tabInfos) {
        Analytics.runOnMainThread(() -> {
            setupTabs(tabInfos);
        });
    }

    public void navigateToShare() {
        NavigationHelper.navigateUpView(binding.getRoot());
    }

    public final void updateGiftBanner() {

        if (!isBound()) {
            return;
        }

        // The entry is managed only while RemoteConfig.isFlagOff() returns true; otherwise its
        // visibility is left unchanged.
        if (!RemoteConfig.isFlagOff()) {
            return;
        }

        boolean shouldShowGiftEntry = ShareRewardState.getInstance().hasGotReward();
        // Visible until the share reward has been received, hidden after that.
        binding.giftEntry.setVisibility(shouldShowGiftEntry ? View.GONE : View.VISIBLE);
    }

    public final void bindTabListener() {
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Stored first so TabConfigurator, whenever it configures tabs, draws this
                // position with its selected icon.
                presenter.selectedTab = tab.getPosition();
                View tabView = tab.getCustomView();
                if (null != tabView) {
                    // The tag is the TabInfo set in TabConfigurator; this cast and the lib_tab_iv
                    // lookup depend on that custom view.
                    TabInfo tabInfo = (TabInfo) tabView.getTag();
                    ImageView iconView = tabView.findViewById(R.id.lib_tab_iv);
                    iconView.setImageResource(tabInfo.selectedIcon);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View tabView = tab.getCustomView();
                if (null != tabView) {
                    TabInfo tabInfo = (TabInfo) tabView.getTag();
                    ImageView iconView = tabView.findViewById(R.id.lib_tab_iv);
                    iconView.setImageResource(tabInfo.unselectedIcon);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    public final void bindClicks() {
        binding.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickThrottle.isRapidClick()) {
                    return;
                }
                AppHelper.playClickSound();
                navigateToShare();
            }
        });
        binding.giftEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickThrottle.isRapidClick()) {
                    return;
                }
                AppHelper.playClickSound();
                Analytics.trackEvent("HomeListPage", "clickTopGift");
                NavigationHelper.navigateToColorList();
            }
        });

        // Both tasks run 200 ms later and each rechecks isBound itself.
        scheduleDailyCheck();
        scheduleKeyUpdate();
        // 延迟 500ms 显示漂浮礼物与分享banner
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isBound()) {
                    return;
                }

                // Read once, 500 ms after binding; both banners below depend on this flag.
                boolean hasDailyFirstEnter = RemoteConfig.isFlagOff();
                boolean shouldShowShareBanner = ShareRewardState.getInstance().shouldShowShare();
                boolean hasShownGuild = ShareRewardState.getInstance().hasShownGuild();

                // 只在条件满足时显示滚动提示动画
                if (hasDailyFirstEnter && !hasShownGuild) {
                    // Marking the guide shown right after starting it makes the float animation
                    // one-time: later binds see hasShownGuild and skip it.
                    floatAnimation(binding.floatingGift);
                    ShareRewardState.getInstance().markGuildShown();
                }

                // 只在条件满足时显示分享banner
                if (hasDailyFirstEnter && shouldShowShareBanner) {
                    // The preference is set to false before the banner fades in.
                    SpUtils.getInstance().putBoolean2("SP_KEY_DAILY_USER_FIRST_ENTER_GAME", false);
                    fadeInOutView(binding.shareGiftBanner);
                }
            }
        }, 500);

        binding.keyCountView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickThrottle.isRapidClick()) {
                    return;
                }
                AppHelper.playClickSound();
                Analytics.trackEvent("HomeListPage", "fromLib");
                DailyTaskDialog.showDialog(true);
            }
        });

        binding.floatingGift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickThrottle.isRapidClick()) {
                    return;
                }
                AppHelper.playClickSound();
                NavigationHelper.navigateToColorList();
            }
        });

        binding.shareGiftBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickThrottle.isRapidClick()) {
                    return;
                }
                AppHelper.playClickSound();
                Analytics.trackEvent("HomeListPage", "clickShareGiftBanner");
                NavigationHelper.navigateToColorList();
            }
        });

        // Sets the gift entry's first visibility; PaintDocument events refresh it later.
        updateGiftBanner();
    }


    /**
     * 三次缓出缓动函数：f(t) = 1 - (1-t)³
     * 特点：开始快，结束慢，自然减速
     */
    public static float easeOutCubic(float t) {
        // Worked example: t = 0.5 gives 1 - 0.5³ = 0.875, so halfway through the 4000 ms the view
        // has already moved 350 of its 400 px.
        return 1f - (float) Math.pow(1f - t, 3);
    }

    /**
     * 启动漂浮动画
     * 包含：向下漂浮 + 左右摆动 + 透明度渐变
     */
    public final void floatAnimation(View view) {

        // Made visible before the alpha animation, which starts at 0 and reaches 1 within 150 ms.
        view.setVisibility(View.VISIBLE);

        // 动画1：向下漂浮（使用三次缓出，速度逐渐减慢）
        final ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(view,
                View.TRANSLATION_Y, 0f, 400f);
        // Moves 400 px down over 4 s, decelerating.
        translationAnimator.setDuration(4000);
        // 使用自定义的三次缓出插值器
        translationAnimator.setInterpolator(t -> easeOutCubic(t));

        final ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(view,
                View.ROTATION, -5f, 5f);
        rotationAnimator.setDuration(500);
        rotationAnimator.setInterpolator(new LinearInterpolator());
        rotationAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        // Swings from -5° to 5° in 500 ms and reverses, so one full back-and-forth takes 1 s. With
        // INFINITE repeats the whole set never ends on its own.
        rotationAnimator.setRepeatCount(ObjectAnimator.INFINITE);

        // 动画3：透明度渐变
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view,
                View.ALPHA, 0f, 1f);
        alphaAnimator.setDuration(150);

        // 组合动画
        AnimatorSet animatorSet = new AnimatorSet();
        // Kept in the field so onUnbind can cancel it.
        floatAnimatorSet = animatorSet;
        animatorSet.playTogether(translationAnimator, rotationAnimator, alphaAnimator);

        // 启动动画
        animatorSet.start();

    }

    public final void fadeInOutView(View view) {

        view.setVisibility(View.VISIBLE);

        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f);
        fadeIn.setDuration(1000);

        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0f);
        fadeOut.setDuration(1000);
        // Both run in one set: fade-in over 0–1000 ms, fully visible until 4000 ms, then fade-out
        // ending at 5000 ms.
        fadeOut.setStartDelay(4000);

        // Stored in the field so onUnbind can cancel it.
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(fadeIn, fadeOut);
        animatorSet.start();
        // Added after start but still runs, since the set ends about 5 s later. It sets the banner
        // to GONE so a transparent banner no longer takes clicks, unless the page is already
        // unbound.
        animatorSet.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!isBound()) {
                    return;
                }
                view.setVisibility(View.GONE);
            }
        });

    }

    public final void updateKeyCount() {

        // 检查是否启用
        if (!DailyColorTracker.getInstance().isEnabled()) {
            // When tracking is disabled the counter is hidden and the count is not read.
            binding.keyCountView.setVisibility(View.GONE);
            return;
        }

        // 显示并更新钥匙数量
        binding.keyCountView.setVisibility(View.VISIBLE);
        // This method touches binding directly, so each caller checks isBound before calling it.
        int count = DailyColorTracker.getInstance().getAdKeysCount();
        binding.keyCountView.setKeyCount(count);
    }


    private void updateKeyCountIfAlive() {
        if (!isBound()) {
            return;
        }
        updateKeyCount();
    }

    public final void scheduleKeyUpdate() {
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                updateKeyCountIfAlive();
            }
        }, 200);
    }

    private void markDailyShown() {
        if (!isBound()) {
            return;
        }
        // Runs 200 ms after binding, and only if the page is still bound.
        DailyColorTracker.getInstance().checkColorReward(true);
    }

    public final void scheduleDailyCheck() {
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                markDailyShown();
            }
        }, 200);
    }

    /** A daily task claim added a key: show the new count. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDailyReward(DailyRewardEvent event) {
        // The count is re-read from DailyColorTracker rather than taken from the event.
        if (isBound()) updateKeyCount();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareSuccess(PaintDocument event) {
        if (event != null) {
            // updateGiftBanner checks isBound itself.
            updateGiftBanner();
        }
    }

}
