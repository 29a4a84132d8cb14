/*
 * Offers a coin reward in exchange for watching a rewarded ad. onCreate inflates the view binding,
 * and bindCoinViews shows the reward amount from FreeDiamondManager and wires the buttons. The
 * watch button asks AdHelper for a reward ad; only a result of 1 closes the dialog and passes the
 * amount to the callback. Close dismisses without reporting anything.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.app.newziyou.databinding.Zx822392471Binding;

import ads.ResultCallback;
import analytics.Analytics;
import app.asset.AdHelper;
import app.asset.FreeDiamondManager;
import app.util2.AppHelper;
import app.util2.ClickThrottle;

public class GoldCoinDialog extends ImmersiveDialog {

    /**
     * binding stays null until onCreate inflates it, so bindCoinViews must not run before that.
     */
    public Zx822392471Binding binding;
    public ResultCallback<Integer> callback;

    /**
     * Shows the dialog without first checking whether an activity is available.
     */
    public static void showGoldCoinBox(Context context, ResultCallback<Integer> callback) {
        GoldCoinDialog dialog = new GoldCoinDialog(context, callback);
        dialog.show();
    }

    public GoldCoinDialog(@NonNull Context context, ResultCallback<Integer> callback) {
        super(context);
        this.callback = callback;
    }

    // A result of 1 means the reward ad was watched to the end.
    public final void requestAdReward() {
        AdHelper.getInstance().showRewardAd("adGetGoldCoin", new ResultCallback<Integer>() {
            @Override
            public void onResult(Integer s) {
                // Any other result leaves the dialog open and skips the callback, so the user can
                // try the ad again.
                if (s == 1) {
                    if (isShowing()) {
                        dismiss();
                    }
                    if (callback != null) {
                        // The amount is read again when the reward arrives rather than reused from
                        // the label.
                        int freeLimit = FreeDiamondManager.getInstance().getFreeLimit();
                        callback.onResult(freeLimit);
                    }
                }
            }
        });
    }

    public final void bindCoinViews() {
        int freeLimit = FreeDiamondManager.getInstance().getFreeLimit();
        // The label shows the amount with a plus sign; a limit of 5 shows "+5".
        binding.coinText.setText("+" + freeLimit);

        binding.closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickThrottle.isRapidClick()) return;
                AppHelper.playClickSound();
                if (isShowing()) {
                    dismiss();
                }
            }
        });

        binding.watchAdView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickThrottle.isRapidClick()) return;
                AppHelper.playClickSound();
                requestAdReward();

            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding is inflated without a parent, and its root becomes the content view on the
        // next line.
        binding = Zx822392471Binding.inflate(LayoutInflater.from(getContext()));
        setContentView(binding.getRoot());
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        window.setGravity(Gravity.CENTER);
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Analytics.logShow("getGoldCoinBox");
        bindCoinViews();
    }
}
