/*
 * Waits for a product's price to load and tells the caller whether to go on. onCreate registers
 * the dialog on the default EventBus, binds the loading and retry panels and runs checkPayment;
 * every PayEvent delivered on the main thread runs checkPayment again. Once the price for the key
 * is no longer loading, the dialog closes and reports true. While it is still loading, a 2000 ms
 * timer swaps the spinner for a retry panel. Close and return report false, try again restarts the
 * check, and dismiss unregisters the dialog from the bus.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.app.newziyou.R;
import com.model.base.BaseApp;

import ads.ResultCallback;
import analytics.Analytics;
import app.asset.PurchaseManager;
import app.util2.AppHelper;
import app.util2.ClickThrottle;
import event.PayEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayLoadingDialog extends ImmersiveDialog {

    /**
     * key names the product whose price state is queried from PurchaseManager.
     */
    public final String key;
    public final ResultCallback<Boolean> callback;
    public View loadingView;
    public View tryView;

    /**
     * Does nothing when BaseApp has no activity or it is finishing, and in that case the callback
     * is never called.
     */
    public static void showIfActive(String productKey, ResultCallback<Boolean> callback) {
        if (BaseApp.getActivity() == null || BaseApp.getActivity().isFinishing())
            return;
        new PayLoadingDialog(BaseApp.getActivity(), productKey, callback).show();
    }

    public PayLoadingDialog(@NonNull Context context, String key, ResultCallback<Boolean> callback) {
        super(context);
        this.key = key;
        this.callback = callback;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The isRegistered check lets dismiss run more than once, as checkPayment does, without
        // unregistering twice.
        if (org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering before checkPayment means a PayEvent posted during the wait reaches
        // onPayEventReceived; dismiss undoes the registration.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        setContentView(R.layout.zx01963989200);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setGravity(Gravity.CENTER);
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        Analytics.logShow("loading_detail_dialog");
        // Both panels must be bound before checkPayment, which uses loadingView at once and
        // tryView when its timer fires.
        bindLoadingViews();
        bindTryViews();
        checkPayment();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayEventReceived(PayEvent event) {
        checkPayment();
    }


    // While the price is still loading, wait and then offer a retry; otherwise report success.
    public final void checkPayment() {
        loadingView.setVisibility(View.VISIBLE);
        if (PurchaseManager.getInstance().isPriceLoading(key)) {
            // While the price loads, the spinner stays for 2000 ms, then hides and the retry panel
            // appears; the check does not repeat on its own.
            loadingView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadingView.setVisibility(View.GONE);
                    showTryView();
                }
            }, 2000);
        } else {
            // When the price is already available, this runs from onCreate, so the dialog closes
            // as soon as it is shown and reports true.
            dismiss();
            loadingView.post(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            });
            if (callback != null) {
                callback.onResult(true);
            }
        }
    }

    public final void bindLoadingViews() {
        loadingView = findViewById(R.id.pay_loading_cl);
        loadingView.setVisibility(View.VISIBLE);
        final View closeView = findViewById(R.id.pay_loading_close);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickThrottle.isRapidClick()) return;
                AppHelper.playClickSound();
                // Dismissing before the callback means the dialog is already closed and
                // unregistered when the caller hears false.
                dismiss();
                if (callback != null) {
                    callback.onResult(false);
                }
            }
        });


    }


    public final void showTryView() {
        tryView.setVisibility(View.VISIBLE);
    }

    public final void bindTryViews() {
        tryView = findViewById(R.id.pay_try_cl);
        // The retry panel starts hidden and is shown only by the timer in checkPayment.
        tryView.setVisibility(View.GONE);
        final View returnView = findViewById(R.id.pay_try_return_tv);
        returnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickThrottle.isRapidClick()) return;
                AppHelper.playClickSound();
                dismiss();
                if (callback != null) {
                    callback.onResult(false);
                }
            }
        });


        final View againView = findViewById(R.id.pay_try_again_tv);
        againView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickThrottle.isRapidClick()) return;
                AppHelper.playClickSound();
                // Hiding the retry panel before re-checking leaves only the spinner visible during
                // the next wait.
                tryView.setVisibility(View.GONE);
                checkPayment();
            }
        });

    }


}
