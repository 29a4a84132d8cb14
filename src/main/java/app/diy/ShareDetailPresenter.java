/*
 * Shows how far the user is toward a share reward. onBind registers with the default EventBus and
 * wires the clicks, and onUnbind unregisters. After each resume and each accepted ShareCountEvent,
 * refreshState rereads ShareRewardState and updates three pairs of views, a progress bar and the
 * share button.
 */
package app.diy;

import android.view.View;

import com.app.newziyou.R;
import com.app.newziyou.databinding.FreeColorShareBinding;
import com.model.base.BaseApp;

import analytics.Analytics;
import app.asset.ShareRewardState;
import app.dialog.RewardDialog;
import app.util2.AppHelper;
import app.util2.ClickThrottle;
import app.util2.NavigationHelper;
import app.util2.RemoteConfig;
import event.ShareCountEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;

public class ShareDetailPresenter extends BaseViewPresenter<FreeColorShareBinding> {

    public int shareCount;
    public boolean rewardReady;

    @Override
    public void onBind() {
        super.onBind();
        EventBus.getDefault().register(this);
        bindClicks();
        Analytics.logPage("shareDetail");
    }

    @Override
    public void onUnbind() {
        EventBus.getDefault().unregister(this);
        super.onUnbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // refreshState itself returns if the screen was unbound during the 200 ms wait.
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshState();
            }
        }, 200);
    }

    public void refreshState() {
        if (!isBound()) {
            return;
        }

        shareCount = ShareRewardState.getInstance().getShareCount();
        rewardReady = ShareRewardState.getInstance().hasGotReward();

        // Called on every refresh, including the refreshes that share events trigger.
        ShareRewardState.getInstance().markFunctionShown();

        // Each share adds 30: one share gives 30 and three give 90.
        int percent = shareCount * 30;

        // Each pair turns on at its own threshold: u and r at one share, t and w at two, s and v
        // at three.
        binding.u.setEnabled(shareCount >= 1);
        binding.r.setEnabled(shareCount >= 1);

        binding.t.setEnabled(shareCount >= 2);
        binding.w.setEnabled(shareCount >= 2);

        binding.s.setEnabled(shareCount >= 3);
        binding.v.setEnabled(shareCount >= 3);

        binding.l.setProgress(percent);
        // y stays visible until the reward has been obtained.
        binding.y.setVisibility(rewardReady ? View.GONE : View.VISIBLE);
    }

    public final void bindClicks() {
        binding.c.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickThrottle.isRapidClick()) {
                    return;
                }
                AppHelper.playClickSound();
                NavigationHelper.navigateUpActivity();
            }
        });

        binding.y.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickThrottle.isRapidClick()) {
                    return;
                }
                AppHelper.playClickSound();
                // Both paths share the free_color_0 text with 615. Legacy mode passes the activity
                // and an empty string, and the other path passes the application context.
                if (RemoteConfig.isLegacyMode()) {
                    Analytics.shareFromActivity(
                        BaseApp.getActivity(),
                        BaseApp.app().getString(R.string.free_color_0),
                        "",
                        615
                    );
                } else {
                    Analytics.shareFromContext(
                        BaseApp.app(),
                        BaseApp.app().getString(R.string.free_color_0),
                        615
                    );
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareSuccess(ShareCountEvent event) {
        if (event == null) {
            return;
        }
        // Events are dropped unless RemoteConfig.isFlagOff() returns true.
        if (!RemoteConfig.isFlagOff()) {
            return;
        }
        refreshState();

        // Any count of 3 or more opens the reward dialog, so an event with count 4 opens it again.
        // The logging below records only the exact counts 1, 2 and 3.
        if (event.count >= 3) {
            RewardDialog.showWithOptions(null, true);
        }

        if (event.count == 1) {
            Analytics.logEvent("shareDetail", "shareSuccessOnce");
        } else if (event.count == 2) {
            Analytics.logEvent("shareDetail", "shareSuccessTwice");
        } else if (event.count == 3) {
            Analytics.logEvent("shareDetail", "getShareGift");
        }
    }
}
