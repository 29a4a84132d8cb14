/*
 * Shows an unlock celebration in one of three ways. With special set it shows a fixed image and
 * special title. With a list of picture groups it shows the first cover and, when there are two or
 * more, the second cover as well, each at 120 dp. Otherwise it shows the single reward's source
 * image. Confirm dismisses and opens the colouring screen for the single reward, if there is one.
 * The reward sound is queued after the window is shown and runs on a pool thread, and it plays
 * only if the dialog is still showing then.
 */
package app.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.app.newziyou.R;
import com.model.base.BaseApp;
import com.sabe.tada.aebn.MaterialEntity;
import com.syvinex.bean.PicGroup;

import app.util2.AppHelper;
import app.util2.ClickThrottle;
import app.util2.Downloader;
import app.util2.DensityUtil;
import app.util2.ImageLoader;
import app.util2.NavigationHelper;

import app.asset.SoundEffectPlayer;

import app.util.ThreadPoolHelper;

import analytics.Analytics;

import java.util.List;

/**
 * Dialog that celebrates unlocking a new reward or a batch of rewards.
 */

public class RewardDialog extends ImmersiveDialog {

    public MaterialEntity reward;
    public List<PicGroup> rewards;
    /**
     * Set only through showWithOptions; the list constructor always leaves it false.
     */
    public boolean special;

    public static void showReward(MaterialEntity reward) {
        showWithOptions(reward, false);
    }

    public static void showWithOptions(MaterialEntity reward, boolean special) {
        if (BaseApp.getActivity() == null || BaseApp.getActivity().isFinishing()) {
            return;
        }
        RewardDialog dialog = new RewardDialog(BaseApp.getActivity(), reward, special);
        dialog.show();
    }

    public static void showRewardList(List<PicGroup> rewards) {
        if (BaseApp.getActivity() == null || BaseApp.getActivity().isFinishing()) {
            return;
        }
        RewardDialog dialog = new RewardDialog(BaseApp.getActivity(), rewards);
        dialog.show();
    }

    /**
     * Creates a reward dialog from a single reward.
     */
    public RewardDialog(@NonNull Context context, MaterialEntity reward, boolean special) {
        super(context);
        this.reward = reward;
        this.special = special;
    }

    /**
     * Creates a reward dialog from a list of unlocked items.
     */
    public RewardDialog(@NonNull Context context, List<PicGroup> rewards) {
        super(context);
        // List dialogs have no single reward, so confirming them never navigates.
        this.reward = null;
        this.special = false;
        this.rewards = rewards;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zx01909530855);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setGravity(Gravity.CENTER);
            window.setFlags(1024, 1024);
        }
        Analytics.logEvent("unlock_dialog");
        setupViews();
    }

    public final void setupViews() {
        ImageView imageView = findViewById(R.id.light_bg);
        ImageView imageView2 = findViewById(R.id.light_bg2);
        // Hidden by default and shown only when the list holds a second item.
        imageView2.setVisibility(View.GONE);
        if (special) {
            imageView.setImageResource(R.mipmap.zx1752388122);
        } else {
            List<PicGroup> list = this.rewards;
            // An empty list is treated like no list and falls back to the single reward.
            if (list == null || list.isEmpty()) {
                MaterialEntity reward = this.reward;
                if (reward != null) {
                    AppHelper.loadPicImage(reward, Downloader.resolveUrl(reward.sourceImg), imageView);
                }
            } else {
                // Only the first two entries are shown; a list of five still shows just two
                // covers.
                int size = this.rewards.size();
                String str = ((PicGroup) this.rewards.get(0)).coverPicName;
                int px = DensityUtil.dpToPx(120.0f);
                ImageLoader.loadImageFromSource(str, imageView, px, DensityUtil.dpToPx(120.0f));
                if (size > 1) {
                    imageView2.setVisibility(View.VISIBLE);
                    ImageLoader.loadImageFromSource(((PicGroup) this.rewards.get(1)).coverPicName, imageView2, DensityUtil.dpToPx(120.0f), DensityUtil.dpToPx(120.0f));
                }
            }
        }
        AppCompatTextView appCompatTextView = findViewById(R.id.submit_tv);
        appCompatTextView.setOnClickListener(v -> onSubmitClicked(v));
        AppCompatTextView textView = findViewById(R.id.tv_title);
        if (this.special) {
            textView.setText(BaseApp.app().getString(R.string.free_color_181));
            // A special dialog with no reward also gets the free_color_182 button text, since
            // confirming then opens nothing.
            if (this.reward == null) {
                appCompatTextView.setText(BaseApp.app().getString(R.string.free_color_182));
            }
        }
        // Queued once shown: run from here, the pool task could find the dialog not yet showing.
        getWindow().getDecorView().post(() -> scheduleRewardSound());
    }

    private void onSubmitClicked(View view) {
        if (ClickThrottle.isRapidClick()) {
            return;
        }
        AppHelper.playClickSound();
        // Dismissed before navigating, so the dialog is not left over the colouring screen.
        dismiss();
        MaterialEntity reward = this.reward;
        if (reward != null) {
            NavigationHelper.navigateToColor(reward);
        }
    }

    public void scheduleRewardSound() {
        // Playback is moved to a pool thread so the main thread is not held by sound loading.
        ThreadPoolHelper.getInstance().executeMoreTime(() -> playRewardSound());
    }

    private void playRewardSound() {
        // Checked on the pool thread when the task runs, so a dialog closed in the meantime plays
        // no sound.
        if (!isShowing()) {
            return;
        }
        SoundEffectPlayer.getInstance().playSoundResource(R.raw.reward);
    }
}
