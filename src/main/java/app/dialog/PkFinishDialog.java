/*
 * Shows a non-cancellable coin reward dialog with two ways to claim. The plain claim credits the
 * base reward; the other first plays a rewarded ad and then credits the base reward times the
 * multiplier view's value. Both paths go through creditCoins, whose claimed flag lets only the
 * first credit through. It adds the coins, posts a CoinEvent, plays a sound and flies the coin to
 * the counter, then closes and passes the amount to the callback. The counter attached in onCreate
 * is released in dismiss.
 */
package app.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.app.newziyou.R;
import com.app.newziyou.widget.RewardMultiplierView;
import com.model.base.BaseApp;

import ads.ResultCallback;
import adcallback.AdCallback;
import admanager.AdManager;
import app.asset.AudioSettings;
import app.asset.FreeDiamondManager;
import app.asset.SoundEffectPlayer;
import app.util.ThreadPoolHelper;
import app.util.ToastUtils;
import app.util2.AppHelper;
import app.util2.ClickThrottle;
import app.util2.ViewAnimator;
import ui.CoinCounter;

import event.CoinEvent;

import org.greenrobot.eventbus.EventBus;

public class PkFinishDialog extends ImmersiveDialog {
    public ResultCallback<Integer> callback;
    public int baseReward;
    public TextView diamondText;
    public CoinCounter counterUnused;
    public ImageView coinImage;
    public TextView rewardText;
    public RewardMultiplierView multiplierView;
    /**
     * Set on the first creditCoins call and never cleared, so repeat taps or a late ad result
     * cannot credit twice.
     */
    public boolean claimed;

    public PkFinishDialog(@NonNull Context context, int baseReward, ResultCallback<Integer> callback) {
        super(context);
        this.baseReward = baseReward;
        this.callback = callback;
    }

    /**
     * Shows the level-pass reward: "Claim" credits the coins, "Claim xN" first plays a rewarded
     * ad and credits N times the coins. The callback gets the coins credited.
     */
    public static void showRewardDialog(int coins, ResultCallback<Integer> callback) {
        if (BaseApp.getActivity() == null || BaseApp.getActivity().isFinishing()) {
            return;
        }
        new PkFinishDialog(BaseApp.getActivity(), coins, callback).show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pk_finish);
        setCanceledOnTouchOutside(false);
        // With both cancel paths off, back presses and outside touches do nothing; in this code
        // the dialog closes only through creditCoins.
        setCancelable(false);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            window.setGravity(Gravity.CENTER);
        }
        diamondText = findViewById(R.id.tv_diamond);
        coinImage = findViewById(R.id.iv_coin);
        rewardText = findViewById(R.id.tv_reward);
        multiplierView = findViewById(R.id.multiplier_view);
        // Shows the base amount, e.g. a baseReward of 50 reads "+50".
        rewardText.setText("+" + baseReward);
        counterUnused = new CoinCounter();
        counterUnused.attach(diamondText);
        findViewById(R.id.tv_claim).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickThrottle.isRapidClick()) {
                    return;
                }
                AppHelper.playClickSound();
                creditCoins(baseReward);
            }
        });
        findViewById(R.id.tv_claim_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Also returns when there is no activity, since the rewarded ad is shown on it.
                if (ClickThrottle.isRapidClick() || BaseApp.getActivity() == null) {
                    return;
                }
                AppHelper.playClickSound();
                AdManager.getInstance().showRewardedAd(BaseApp.getActivity(), "pkReward", null, null, new AdCallback() {
                    @Override
                    public void onAdResult(int result) {
                        if (result == 1) {
                            // A result of 1 credits the boosted amount, read from the multiplier
                            // view when the ad finishes, not when the button was tapped; with
                            // baseReward 50 and a multiplier of 3 this credits 150. Any other
                            // result shows a toast and leaves the dialog open so the user can
                            // still claim.
                            creditCoins(baseReward * multiplierView.getMultiplier());
                        } else {
                            ToastUtils.getInstance().show2(BaseApp.app(), BaseApp.app().getString(R.string.free_color_124));
                        }
                    }
                });
            }
        });
    }

    /**
     * Adds the coins to the balance once, lets the coin fly to the counter, then closes and
     * reports the amount.
     */
    public final void creditCoins(final int amount) {
        if (claimed) {
            return;
        }
        // Marked before any crediting work, so a second call during the fly animation returns at
        // once.
        claimed = true;
        FreeDiamondManager.getInstance().addDiamonds(amount, "pkReward");
        EventBus.getDefault().post(new CoinEvent(amount));
        if (AudioSettings.getInstance().isSoundEnabled()) {
            // The sound is played on a pool thread rather than the UI thread, and only when sound
            // is enabled.
            ThreadPoolHelper.getInstance().executeNormal(new Runnable() {
                @Override
                public void run() {
                    SoundEffectPlayer.getInstance().playSoundResource(R.raw.get_coin);
                }
            });
        }
        ViewAnimator.flyToView(coinImage, diamondText, new ResultCallback<Boolean>() {
            @Override
            public void onResult(Boolean done) {
                // Checks isShowing because the dialog may already have been closed by the time the
                // animation ends.
                if (isShowing()) {
                    dismiss();
                }
                // The callback is optional and receives the amount actually credited, either base
                // or boosted.
                if (callback != null) {
                    callback.onResult(amount);
                }
            }
        });
    }

    @Override
    public void dismiss() {
        // Releases the counter attached to the diamond text before the window goes away.
        if (counterUnused != null) {
            counterUnused.release();
        }
        super.dismiss();
    }
}
