/*
 * Shows a coin-gain popup: onCreate fills the views, then credits the amount to FreeDiamondManager
 * under the given source, or "adGet" when none is given. Tapping claim posts a CoinEvent and hides
 * the glow and amount. It then plays a fly animation from the coin icon to the balance, refreshes
 * the balance, and after 100 ms closes the dialog and hands the amount to the callback. The
 * main-looper handler made in onCreate is shared by that delayed close and by dismiss, which
 * empties it.
 */
package app.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;

import com.app.newziyou.R;
import com.app.newziyou.databinding.Zx149651343Binding;

import app.util2.ClickThrottle;
import app.util2.ViewAnimator;

import app.asset.AudioSettings;
import app.asset.FreeDiamondManager;
import app.asset.SoundEffectPlayer;

import app.util.ThreadPoolHelper;

import event.CoinEvent;

import ads.ResultCallback;

import analytics.Analytics;

/**
 * Dialog that gives the user free coins.
 */

public class CoinRewardDialog extends ImmersiveDialog {

    public Zx149651343Binding binding;
    public final int amount;
    /**
     * Optional; receives the amount only after the claim animation ends and the dialog has closed.
     */
    public ResultCallback<Integer> callback;
    public String source;
    /**
     * Created in onCreate, so it is null until the dialog has been shown.
     */
    public Handler handler;

    public CoinRewardDialog(@NonNull Context context, String source, int amount) {
        super(context);
        this.amount = amount;
        this.source = source;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Clearing the queue drops a pending delayed close, so the callback does not fire after
        // the dialog was dismissed some other way.
        this.handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = Zx149651343Binding.inflate(LayoutInflater.from(getContext()));
        setContentView(binding.getRoot());
        // Outside taps are ignored, so the dialog closes only through the claim flow or a dismiss
        // or back press handled elsewhere.
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setGravity(Gravity.CENTER);
        // 1024 is WindowManager.LayoutParams.FLAG_FULLSCREEN, which hides the status bar while the
        // dialog is up.
        window.setFlags(1024, 1024);

        Analytics.logEvent("getGoldCoinSucessBox");
        this.handler = new Handler(Looper.getMainLooper());
        // setupViews runs before reportCoinGain, so the balance it shows is read before the credit
        // and only the refresh after the fly animation shows the later value.
        setupViews();
        reportCoinGain();
    }

    public void setCallback(ResultCallback<Integer> callback) {
        this.callback = callback;
    }

    public final void setupViews() {
        binding.tvCoinCount.setText(FreeDiamondManager.getInstance().getDiamonds() + "");
        binding.tvAmount.setText("+" + this.amount);
        binding.tvClaim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A quick second tap is dropped, so one claim does not post two CoinEvents.
                if (ClickThrottle.isRapidClick()) {
                    return;
                }
                claimCoins();
            }
        });
        ViewAnimator.spin(binding.ivLight);
    }

    public final void claimCoins() {
        org.greenrobot.eventbus.EventBus.getDefault().post(new CoinEvent(this.amount));
        binding.ivLight.setVisibility(View.INVISIBLE);
        binding.tvAmount.setVisibility(View.INVISIBLE);
        // The callback runs when the coin has reached the balance view, which is when the shown
        // balance is refreshed.
        ViewAnimator.flyToView(binding.ivCoin, binding.tvCoinCount, new ResultCallback<Boolean>() {
            public void onResult(Boolean bool) {
                binding.tvCoinCount.setText(FreeDiamondManager.getInstance().getDiamonds() + "");
                handler.postDelayed(new Runnable() {
                    public void run() {
                        if (isShowing()) {
                            dismiss();
                        }
                        if (callback != null) {
                            callback.onResult(Integer.valueOf(amount));
                        }
                    }
                }, 100);
            }
        });

        // The sound is decoded and played on a pool thread, and only when sound is enabled.
        if (AudioSettings.getInstance().isSoundEnabled()) {
            ThreadPoolHelper.getInstance().executeNormal(new Runnable() {
                @Override
                public void run() {
                    SoundEffectPlayer.getInstance().playSoundResource(R.raw.get_coin);
                }
            });
        }
    }

    public final void reportCoinGain() {
        String source = this.source;
        // isEmpty covers both null and "" sources.
        if (TextUtils.isEmpty(source)) {
            source = "adGet";
        }
        FreeDiamondManager.getInstance().addDiamonds(this.amount, source);
    }
}
