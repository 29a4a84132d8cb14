/*
 * Shows a full-screen purchase box for a picture with two ways to unlock it: spending diamonds, or
 * buying a store SKU through Google Play after a confirmation question. openFor checks whether the
 * SKU's price is still loading. If it is, it waits for a PayLoadingDialog and opens the box only
 * when showAfterConfirm receives true. onCreate sets up the window, bindClose wires the close
 * button and then chains into bindGoldUnlock, and initPrices fills the price labels and wires the
 * pay button. The diamond path reports TRUE to the caller's ResultCallback, while the store path
 * posts a PaintDocument event and opens RewardDialog instead.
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.app.newziyou.R;
import com.model.base.BaseApp;
import com.sabe.tada.aebn.MaterialEntity;

import app.util2.ClickThrottle;
import app.util2.AppHelper;
import app.util.ToastUtils;
import app.asset.AudioSettings;
import app.asset.DailyColorTracker;
import app.asset.FreeDiamondManager;
import app.asset.PurchaseManager;
import event.PaintDocument;
import analytics.Analytics;
import ads.ResultCallback;
import billing.GooglePayManager;
import purchase.PurchaseCallback;

public class BuyPicDialog extends ImmersiveDialog {
    public Context context;
    /**
     * The picture being unlocked. When it is null, bindGoldUnlock leaves the diamond button
     * unwired, so purchaseWithGold is never reached with a null picture.
     */
    public MaterialEntity pic;
    /**
     * Receives TRUE only from a diamond unlock; the store purchase path never calls it.
     */
    public ResultCallback<Boolean> callback;

    public BuyPicDialog(@NonNull Context context, MaterialEntity pic, ResultCallback<Boolean> callback) {
        super(context);
        this.context = context;
        this.pic = pic;
        this.callback = callback;
    }

    /**
     * Continuation for PayLoadingDialog. A null or false result shows nothing; only an explicit
     * true opens the box on the current activity.
     */
    public static void showAfterConfirm(MaterialEntity pic, ResultCallback callback, Boolean confirmed) {
        if (confirmed != null && confirmed) {
            new BuyPicDialog(BaseApp.getActivity(), pic, callback).show();
        }
    }

    /**
     * Opens only when a current activity exists and is not finishing. While the price for skuId is
     * still loading, opening is deferred to PayLoadingDialog, and the early return keeps the box
     * from also opening right away.
     */
    public static void openFor(String skuId, MaterialEntity pic, ResultCallback<Boolean> callback) {
        if (BaseApp.getActivity() != null && !BaseApp.getActivity().isFinishing()) {
            if (PurchaseManager.getInstance().isPriceLoading(skuId)) {
                PayLoadingDialog.showIfActive(skuId, confirmed -> {
                    showAfterConfirm(pic, callback, confirmed);
                });
                return;
            }
            new BuyPicDialog(BaseApp.getActivity(), pic, callback).show();
        }
    }

    /**
     * The cost is compared with the balance using <=, so a balance exactly equal to the cost (30
     * of 30) still unlocks. On success the dialog closes first, the diamonds are spent with the
     * "buyPic" reason, the picture id is stored as unlocked and the callback gets TRUE. Otherwise
     * nothing is spent, an ad for diamonds is offered, a toast is shown and the dialog stays open.
     */
    public final void purchaseWithGold(int cost) {
        if (cost <= FreeDiamondManager.getInstance().getDiamonds()) {
            dismiss();
            FreeDiamondManager.getInstance().spendDiamonds(cost, "buyPic", pic);
            AudioSettings.getInstance().unlockPicture("" + pic.id);
            if (callback != null) {
                callback.onResult(Boolean.TRUE);
            }
            return;
        }
        FreeDiamondManager.getInstance().watchAdForDiamonds(null);
        ToastUtils.getInstance().show3(getContext(), R.string.free_color_203);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zx1032418025);
        setCanceledOnTouchOutside(true);
        // A transparent, full-screen window lets the layout supply its own backdrop and centred
        // card; getWindow can return null, hence the check.
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setGravity(Gravity.CENTER);
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        Analytics.logShow("buyBox");
        View consBottom = findViewById(R.id.cons_bottom);
        AppCompatTextView descText = findViewById(R.id.tv_desc);
        // The description and bottom section are made visible only when daily colour tracking is
        // enabled; otherwise they keep their layout visibility.
        if (DailyColorTracker.getInstance().isEnabled()) {
            descText.setVisibility(View.VISIBLE);
            consBottom.setVisibility(View.VISIBLE);
        }
        // bindClose also wires the diamond button, so both local buttons are bound before
        // initPrices wires the store button.
        bindClose();
        initPrices();
    }

    /**
     * The store purchase starts only after the question dialog answers true.
     */
    public void payAndBuy(final String skuId) {
        QuestionDialog.showQuestionDialog(new ResultCallback<Boolean>() {
            @Override
            public void onResult(Boolean ok) {
                if (ok) {
                    purchaseProduct(skuId);
                }
            }
        });
    }

    /**
     * On success the event is posted and the purchase saved before the dialog closes, and
     * RewardDialog is shown for the same picture. A failed purchase shows a short toast using the
     * stored context.
     */
    public void purchaseProduct(final String skuId) {
        GooglePayManager.getInstance().purchase(skuId, new PurchaseCallback() {
            @Override
            public void onPurchaseSuccess(String productId, String token) {
                org.greenrobot.eventbus.EventBus.getDefault().post(new PaintDocument(productId));
                AudioSettings.getInstance().savePurchase(productId);
                dismiss();
                RewardDialog.showReward(pic);
            }

            @Override
            public void onPurchaseError(String productId, String token, int errorCode, String errorMsg) {
            }

            @Override
            public void onPurchaseFailed(String productId, String errorCode, String errorMsg) {
                Toast.makeText(context, R.string.free_color_166, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Both labels use the same SKU: the current price text, and a second figure from getTotalPrice
     * with argument 2 shown in the old-price view. Each label gets a trailing space. The click
     * goes through payAndBuy, so the confirmation question always comes before the purchase.
     */
    public final void initPrices() {
        TextView paidTv = findViewById(R.id.price_now_tv);
        TextView oldPaidTv = findViewById(R.id.price_old_tv);
        String skuId = "glitter.color.beauty.coloring.games.allpictures";
        paidTv.setText(PurchaseManager.getInstance().getPriceText(skuId) + " ");
        oldPaidTv.setText(PurchaseManager.getInstance().getTotalPrice(skuId, 2) + " ");
        findViewById(R.id.pay_submit_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that ClickThrottle reports as rapid are ignored.
                if (ClickThrottle.isRapidClick()) {
                    return;
                }
                AppHelper.playClickSound();
                String skuId = "glitter.color.beauty.coloring.games.allpictures";
                payAndBuy(skuId);
            }
        });
    }

    /**
     * Ends by calling bindGoldUnlock, so the diamond button is wired in the same step as the close
     * button, after onCreate has set the content view.
     */
    public final void bindClose() {
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickThrottle.isRapidClick()) {
                    return;
                }
                AppHelper.playClickSound();
                dismiss();
            }
        });
        bindGoldUnlock();
    }

    /**
     * The cost is read once here and captured as final, so a click charges exactly the figure
     * shown. The balance comparison below only recolours the text; purchaseWithGold checks the
     * balance again at click time.
     */
    public void bindGoldUnlock() {
        if (pic == null) {
            return;
        }
        TextView goldText = findViewById(R.id.tv_gold_count);
        final int cost = FreeDiamondManager.getInstance().getRewardAmount();
        goldText.setText("" + cost);
        int saved = FreeDiamondManager.getInstance().getDiamonds();
        // Grey out the price when the player cannot afford it
        if (cost > saved) {
            goldText.setTextColor(Color.parseColor("#D8D8D8"));
        }
        findViewById(R.id.ll_gold_unlock).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickThrottle.isRapidClick()) {
                    return;
                }
                AppHelper.playClickSound();
                purchaseWithGold(cost);
            }
        });
    }
}
