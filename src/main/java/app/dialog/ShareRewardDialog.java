/*
 * Shows progress toward a share reward: three step markers and a progress bar filled from
 * ShareRewardState's share count, plus a claim button hidden once the reward is taken. onCreate
 * registers the dialog on EventBus and dismiss unregisters it, so onShareSuccess refreshes the
 * state on the main thread while the dialog is open. At a count of three or more, the dialog
 * closes and opens RewardDialog for the item. The other button logs where the share box came from
 * and navigates to the color list.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.app.newziyou.R;
import com.app.newziyou.aebn.DrawRecord;
import com.app.newziyou.views.DressItemView;
import com.model.base.BaseApp;
import com.sabe.tada.aebn.MaterialEntity;
import com.sabe.tada.entity.LanleZoGroup;

import app.util2.AppHelper;
import app.util2.ClickThrottle;
import app.util2.NavigationHelper;
import app.util2.RemoteConfig;
import app.asset.AudioSettings;
import app.asset.ShareRewardState;
import app.lanlezo.LanleZoManager;
import analytics.Analytics;
import event.ShareCountEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShareRewardDialog extends ImmersiveDialog {
    public TextView indexOneView;
    public TextView indexTwoView;
    public TextView indexThreeView;
    public ProgressBar shareProgress;
    public TextView rewardButton;

    public MaterialEntity item;
    /**
     * Reloaded from ShareRewardState on each refresh. Each of the three markers is enabled once
     * the count reaches its index.
     */
    public int shareCount;
    public boolean rewardClaimed;

    public ShareRewardDialog(@NonNull Context context, MaterialEntity item) {
        super(context);
        this.item = item;
    }

    private void onCloseClick(View view) {
        if (ClickThrottle.isRapidClick()) return;
        AppHelper.playClickSound();
        dismiss();
    }

    /**
     * Static, so it touches no dialog state. It only logs an analytics event, choosing the
     * activity or application form based on RemoteConfig.isLegacyMode.
     */
    public static void onRewardClick(View view) {
        if (ClickThrottle.isRapidClick()) return;
        AppHelper.playClickSound();
        if (RemoteConfig.isLegacyMode()) {
            Analytics.logEventActivity(BaseApp.getActivity(), BaseApp.app().getString(R.string.free_color_0), "", 615);
        } else {
            Analytics.logEventContext(BaseApp.app(), BaseApp.app().getString(R.string.free_color_0), 615);
        }
    }

    private void onShowSharedRewardClick(View view) {
        if (ClickThrottle.isRapidClick()) return;
        AppHelper.playClickSound();

        // With no item or no matching group, the source is logged as fromShareItem.
        LanleZoGroup group = item == null ? null : LanleZoManager.getInstance().getGroupByMaterialId(item.id);
        if (group != null) {
            if(ShareRewardState.getInstance().isShareEvent(group.id)) {
                Analytics.logEvent("itemShareBox", "fromShareAlbum");
            } else {
                Analytics.logEvent("itemShareBox", "fromShareItem");
            }
        } else {
            Analytics.logEvent("itemShareBox", "fromShareItem");
        }

        dismiss();
        NavigationHelper.navigateToColorList();
    }

    public static void showDialog(MaterialEntity item) {
        if (BaseApp.getActivity() == null
                || BaseApp.getActivity().isFinishing()) {
            return;
        }

        new ShareRewardDialog(BaseApp.getActivity(), item).show();
    }

    @Override
    public void dismiss() {
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        super.dismiss();
    }


    public final void refreshShareState() {
        // Returns until initViews has looked up the views, so an early event does nothing.
        if (indexOneView == null) {
            return;
        }

        shareCount = ShareRewardState.getInstance().getShareCount();
        rewardClaimed = ShareRewardState.getInstance().hasGotReward();


        // Each share adds 30 to the bar: two shares give 60 and three give 90.
        int progress = 30 * shareCount ;


        indexOneView.setEnabled(shareCount >= 1);
        indexTwoView.setEnabled(shareCount >= 2);
        indexThreeView.setEnabled(shareCount >= 3);

        shareProgress.setProgress(progress);

        rewardButton.setVisibility(rewardClaimed ? View.GONE :View.VISIBLE);


    }


    public final void initViews() {
        rewardButton = findViewById(R.id.tv_share_get_reward);
        indexOneView = findViewById(R.id.tv_index_one);
        indexTwoView = findViewById(R.id.tv_index_two);
        indexThreeView = findViewById(R.id.tv_index_three);
        shareProgress = findViewById(R.id.progress2);


        findViewById(R.id.iv_close).setOnClickListener(this::onCloseClick);

        refreshShareState();

        rewardButton.setOnClickListener(ShareRewardDialog::onRewardClick);
        findViewById(R.id.tv_show_shared_reward).setOnClickListener(this::onShowSharedRewardClick);

        // Without an item the cover stays unbound, though the buttons are already wired.
        if (item == null) {
            return;
        }

        DressItemView coverView = findViewById(R.id.iv_corver);
        // Items that are not wallpapers get a square cover.
        if (!AppHelper.isWallpaper(item)) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) coverView.getLayoutParams();
            params.dimensionRatio = "1:1";
            coverView.setLayoutParams(params);
        }

        DrawRecord resource = AudioSettings.getInstance().getItemResource(item);
        coverView.bind(item, resource, null, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share_reward);
        setCanceledOnTouchOutside(true);

        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            window.setGravity(Gravity.CENTER);
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        // Registered before initViews. Events that arrive before the views exist are ignored by
        // refreshShareState.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);

        Analytics.logPageView("itemShareBox");
        ShareRewardState.getInstance().markFunctionShown(); // 标记已展示
        initViews();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareSuccess(ShareCountEvent shareEvent) {
        if (shareEvent == null) {
            return;
        }


        // Share events are handled only while RemoteConfig.isFlagOff returns true.
        if (!RemoteConfig.isFlagOff()) {
            return;
        }

        refreshShareState();
        // At three or more shares the dialog closes and opens RewardDialog. The analytics below
        // are still logged after that.
        if (shareEvent.count >= 3) {
            dismiss();
            RewardDialog.showWithOptions(item, true);
        }

        if (shareEvent.count==1) {
            Analytics.logEvent("itemShareBox", "shareSuccessOnce");
        } else if (shareEvent.count==2) {
            Analytics.logEvent("itemShareBox", "shareSuccessTwice");
        } else if (shareEvent.count==3) {
            Analytics.logEvent("itemShareBox", "getShareGift");
        }
    }
}
