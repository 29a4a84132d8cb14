/*
 * Home screen presenter. Once bound, it wires four entry buttons a moment later and logs a page
 * event. A second after the wiring, it starts a looping shake across the library and next-page
 * icons, but only when both the debug config and the remote animation flag allow it. Each stop
 * rebuilds the promotion banner and schedules background music three seconds later. Every delayed
 * runnable checks isBound first, and onUnbind strips listeners before cancelling animators so the
 * looping restart cannot fire after teardown.
 */
package app.diy;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.FrameLayout;

import com.app.newziyou.R;
import com.app.newziyou.databinding.FragmentMainBinding;
import com.app.newziyou.helper.BannerPanel;
import com.model.base.BaseApp;

import analytics.Analytics;
import config.AppConfig;
import app.dialog.SettingDialog;
import app.util2.AppHelper;
import app.util2.ClickThrottle;
import app.util2.NavigationHelper;
import app.util2.RemoteConfig;

public class HomeFragment extends BaseViewPresenter<FragmentMainBinding> {
    public AnimatorSet swingSequence;//摇摆动画绑定

    @Override
    public void onBind() {
        super.onBind();
        //延迟初始化按钮
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isBound()) {
                    return;
                }
                initButtonsLater();
            }
        }, 100L);
        //页面埋点
        Analytics.logEvent("HomePape");
    }

    @Override
    public void onUnbind() {
        // removeAllListeners must come before cancel, because cancelling also ends the set and the
        // end listener would otherwise start it again while still bound.
        if (spinAnimator != null && spinAnimator.isRunning()) {
            spinAnimator.removeAllListeners();
            spinAnimator.cancel();
        }
        if (swingSequence != null) {
            swingSequence.removeAllListeners();
            swingSequence.cancel();
        }
        super.onUnbind();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Each stop rebuilds the banner from the current remote flags and puts it in
        // bannerContainer, in place of the last one, when at least one item is on.
        addDrawings();
        // Music waits three seconds and is skipped if the presenter was unbound during that
        // window.
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isBound()) {
                    return;
                }
                AppHelper.playBgMusic(R.raw.sszyts_bgm);
            }
        }, 3000L);
    }

    /**
     * 开始左右摇摆，循环
     */
    public void startSwing() {
        if (!AppConfig.IS_DEBUG || !isBound()) {
            return;
        }
        if (!RemoteConfig.isMainAnimaOpen()) return;
        // Each call builds a fresh set whose rotations play one after the other: the library icon
        // first, then the next-page icon.
        swingSequence = new AnimatorSet();
        ObjectAnimator rotate1 = createRotation(binding.libraryIv);
        ObjectAnimator rotate2 = createRotation(binding.nextPageIv);
        swingSequence.playSequentially(rotate1, rotate2);
        swingSequence.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The end listener restarts the set, so the shake loops until onUnbind removes it.
                if (!isBound()) {
                    return;
                }
                swingSequence.start();
            }
        });
        swingSequence.start();
    }

    public ObjectAnimator spinAnimator;
    /**
     * The keyframes swing to -10°, 0, +10°, 0, -10° and back to 0 over 1000 ms. A repeat count of
     * 1 plays that twice, so each icon shakes for 2 s and one pass of the sequence takes 4 s.
     */
    public ObjectAnimator createRotation(final View view) {
        ObjectAnimator anim = ObjectAnimator.ofFloat(view, "rotation",
                0f, -10f, 0f, 10f, 0f, -10f, 0f);
        anim.setDuration(1000);
        anim.setRepeatCount(1);
        return anim;
    }

    private View bannerView;

    public final void addDrawings() {
        // Removing the previous banner first keeps repeated stops from stacking banners in the
        // container.
        if (bannerView != null) {
            binding.bannerContainer.removeView(bannerView);
            bannerView = null;
        }
        BannerPanel banner = new BannerPanel();
        if (RemoteConfig.isAdPrincessDrawingOpen()) {
            banner.addItem(new BannerPanel.BannerItem(
                    "dollDrawing",
                    R.mipmap.ic_doll_drawing,
                    RemoteConfig.getPrincessDeepUrl()
            ));
        }
        if (RemoteConfig.isAdCureDrawingOpen()) {
            banner.addItem(new BannerPanel.BannerItem(
                    "cuteDrawing",
                    R.mipmap.ic_cute_drawing,
                    RemoteConfig.getCureDeepUrl()
            ));
        }
        // With both remote flags off nothing is added, so the container stays empty after the
        // removal above.
        if (!banner.isEmpty()) {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            bannerView = banner.createView(BaseApp.getActivity());
            binding.bannerContainer.addView(bannerView, lp);
        }
    }

    public final void initButtonsLater() {
        binding.settingIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickThrottle.isRapidClick()) {
                    return;
                }
                AppHelper.playClickSound();
                SettingDialog.showDialog();
            }
        });
        binding.libraryIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickThrottle.isRapidClick()) {
                    return;
                }
                AppHelper.playClickSound();
                NavigationHelper.navigateToLibraryTop();
            }
        });
        binding.resultIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickThrottle.isRapidClick()) {
                    return;
                }
                AppHelper.playClickSound();
                NavigationHelper.navigateToResultDefault();
            }
        });

        // Visibility depends only on the build flag, but the click listener is set either way and
        // the swing rotates this icon even while it is hidden.
        if (AppConfig.SHOW_NEXT_PAGE_ENTRY) {
            binding.nextPageIv.setVisibility(View.VISIBLE);
        }
        binding.nextPageIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickThrottle.isRapidClick()) {
                    return;
                }
                AppHelper.playClickSound();
                NavigationHelper.openNextPage(null);
            }
        });
        // The swing starts one second after the buttons are wired, about 1.1 s after onBind.
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isBound()) {
                    return;
                }
                startSwing();
            }
        }, 1000);

    }
}
