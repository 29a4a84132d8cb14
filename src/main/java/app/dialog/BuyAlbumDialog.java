/*
 * Shows a full-screen dialog that sells an album either for diamonds or through a store purchase.
 * showBuy needs a live activity. If the album's price is still loading, it waits on
 * PayLoadingDialog before opening. onCreate sets the visibility rules. initViews then wires the
 * buttons, calls initPriceViews to work out the diamond price, and calls bindPriceInfo to fill the
 * title, cover and prices from the album group. Both buying paths post a PaintDocument event and
 * mark the album owned before the dialog is dismissed.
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.app.newziyou.R;
import com.model.base.BaseApp;
import com.sabe.tada.aebn.MaterialEntity;
import com.sabe.tada.entity.LanleZoGroup;

import app.util.ToastUtils;
import app.util2.AppHelper;
import app.util2.ClickThrottle;
import app.util2.Downloader;
import app.util2.ImageLoader;
import app.util2.TextFormatter;
import app.asset.AudioSettings;
import app.asset.DailyColorTracker;
import app.asset.FreeDiamondManager;
import app.asset.PurchaseManager;
import app.lanlezo.LanleZoManager;
import analytics.Analytics;
import event.PaintDocument;
import ads.ResultCallback;
import billing.GooglePayManager;
import purchase.PurchaseCallback;

public class BuyAlbumDialog extends ImmersiveDialog {
    public TextView titleView;
    public TextView subtitleView;
    public TextView goldCountView;
    public TextView priceNowView;
    public TextView oldPriceView;
    public TextView descView;
    public ImageView coverView;
    public View bottomBar;
    /**
     * Price per reward unit. initPriceViews multiplies it by FreeDiamondManager's reward amount to
     * get the diamond price that is shown and charged.
     */
    public final int unitPrice;
    /**
     * Boxed so it can be null. initViews uses it to look up the group only when item is null.
     */
    public final Integer itemId;
    public final String albumId;
    /**
     * When true the pay section is hidden. The description also stays hidden unless
     * DailyColorTracker is enabled.
     */
    public boolean hidePayContent;
    public Context context;
    public MaterialEntity item;
    /**
     * Receives true after a diamond purchase. The store purchase path never calls it.
     */
    public ResultCallback<Boolean> payCallback;

    public BuyAlbumDialog(@NonNull Context context, String albumId, Integer itemId, int unitPrice, boolean hidePayContent, MaterialEntity item, ResultCallback<Boolean> payCallback) {
        super(context);
        this.context = context;
        this.albumId = albumId;
        this.itemId = itemId;
        this.unitPrice = unitPrice;
        this.hidePayContent = hidePayContent;
        this.item = item;
        this.payCallback = payCallback;
    }


    public static void showBuy(String albumId, int itemId, int unitPrice, boolean hidePayContent, MaterialEntity item, ResultCallback<Boolean> payCallback) {
        if (BaseApp.getActivity() == null
                || BaseApp.getActivity().isFinishing()) {
            return;
        }

        // While the album's store price is still loading, the dialog waits on PayLoadingDialog
        // instead of opening with an empty price.
        if (PurchaseManager.getInstance().isPriceLoading(albumId)) {
            PayLoadingDialog.showIfActive(albumId, new ResultCallback<Boolean>() {
                @Override
                public void onResult(Boolean aBoolean) {
                    if (aBoolean != null && aBoolean) {
                        // Once the loading dialog reports true, the dialog opens with
                        // hidePayContent forced to true, whatever the caller passed.
                        BuyAlbumDialog buyDialog = new BuyAlbumDialog(BaseApp.getActivity(), albumId, itemId, unitPrice, true, item, payCallback);
                        buyDialog.show();
                    }
                }
            });
        } else {
            BuyAlbumDialog buyDialog = new BuyAlbumDialog(BaseApp.getActivity(), albumId, itemId, unitPrice, hidePayContent, item, payCallback);
            buyDialog.show();
        }
    }

    /**
     * Rechecks the balance at click time, since it may have changed after the price views were
     * built. With enough diamonds it dismisses, spends them tagged buyAlbum, marks the album
     * owned, posts a PaintDocument for it and reports true. Otherwise it starts the
     * ad-for-diamonds flow and shows a toast, leaving the dialog open and the callback uncalled.
     */
    public final void buyByGold(int goldPrice) {
        int diamondCount = FreeDiamondManager.getInstance().getDiamonds();
        if (goldPrice <= diamondCount) {
            dismiss();
            FreeDiamondManager.getInstance().spendDiamonds(goldPrice, "buyAlbum", item);
            AudioSettings.getInstance().markAlbumOwned(albumId);
            org.greenrobot.eventbus.EventBus.getDefault().post(new PaintDocument(albumId));
            if (payCallback != null) {
                payCallback.onResult(true);
            }
        } else {
            FreeDiamondManager.getInstance().watchAdForDiamonds(null);
            ToastUtils.getInstance().show3(getContext(), R.string.free_color_203);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_buy_album);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            window.setGravity(Gravity.CENTER);
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        Analytics.logPageView("buyAlbumBox");

        bottomBar = findViewById(R.id.cons_bottom);
        descView = findViewById(R.id.tv_desc);

        // When DailyColorTracker is enabled, both the description and the bottom bar are shown.
        // Otherwise only the description is shown, and only when the pay section is.
        if (DailyColorTracker.getInstance().isEnabled()) {
            descView.setVisibility(View.VISIBLE);
            bottomBar.setVisibility(View.VISIBLE);
        } else {
            if (!hidePayContent) {
                descView.setVisibility(View.VISIBLE);
            }
        }
        // Views are looked up and bound only after setContentView, so initViews must stay after
        // it.
        initViews();
    }

    /**
     * The store purchase starts only when the question dialog answers true.
     */
    public void submitPurchase(String skuId) {
        QuestionDialog.showQuestionDialog(new ResultCallback<Boolean>() {
            @Override
            public void onResult(Boolean result) {
                if(result) {
                    purchaseAlbum(skuId);
                }
            }
        });
    }


    /**
     * skuId is the albumId here, so the success path posts and marks ownership under the album's
     * id. Success dismisses and opens RewardDialog for item. Failure shows a short toast and keeps
     * the dialog open.
     */
    public void purchaseAlbum(String skuId) {
        GooglePayManager.getInstance().purchase(skuId, new PurchaseCallback() {
            @Override
            public void onPurchaseError(String id, String urlKey, int progress, String speed) {

            }

            @Override
            public void onPurchaseSuccess(String id, String filePath) {
                org.greenrobot.eventbus.EventBus.getDefault().post(new PaintDocument(skuId));
                AudioSettings.getInstance().markAlbumOwned(skuId);
                dismiss();
                RewardDialog.showReward(item);
            }

            @Override
            public void onPurchaseFailed(String id, String url, String errorMsg) {
                Toast.makeText(context, R.string.free_color_166, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Needs goldCountView from initViews, and sets subtitleView, which bindPriceInfo later writes.
     * Example: unitPrice 3 with a reward amount of 20 gives 60, shown grayed out when the balance
     * is below 60.
     */
    public final void initPriceViews() {
        subtitleView = findViewById(R.id.pay_title2);

        int count = FreeDiamondManager.getInstance().getRewardAmount();
        int goldPrice = unitPrice * count;
        goldCountView.setText("" + goldPrice);
        int diamondCount = FreeDiamondManager.getInstance().getDiamonds();
        if (goldPrice > diamondCount) {
            goldCountView.setTextColor(Color.parseColor("#D8D8D8"));
        }

        findViewById(R.id.ll_gold_unlock).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickThrottle.isRapidClick()) return;
                AppHelper.playClickSound();
                // goldPrice is captured when the views are built, but affordability is decided
                // again inside buyByGold.
                buyByGold(goldPrice);
            }
        });
    }

    public final void initViews() {
        View payBtn = findViewById(R.id.pay_submit_ll);
        payBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickThrottle.isRapidClick()) return;
                AppHelper.playClickSound();
                submitPurchase(albumId);
            }
        });

        View cancelBtn = findViewById(R.id.iv_close);

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickThrottle.isRapidClick()) return;
                AppHelper.playClickSound();
                dismiss();
            }
        });


        // Must be assigned before the initPriceViews call below, which writes the diamond price
        // into it.
        goldCountView = findViewById(R.id.tv_gold_count);

        priceNowView = findViewById(R.id.price_now_tv);
        oldPriceView = findViewById(R.id.price_old_tv);
        View payContent = findViewById(R.id.pay_content);
        if (hidePayContent) {
            payContent.setVisibility(View.GONE);
        } else {
            payContent.setVisibility(View.VISIBLE);
        }
        titleView = findViewById(R.id.pay_title);
        coverView = findViewById(R.id.pay_mid_cover);

        // Runs before bindPriceInfo because it assigns subtitleView, which bindPriceInfo sets text
        // on.
        initPriceViews();

        // item takes priority over itemId. With neither, the price, title and cover are left
        // unbound.
        if (item != null) {
            LanleZoGroup albumData = LanleZoManager.getInstance().getGroupByMaterialId(item.id);
            bindPriceInfo(albumData);
        } else if (itemId != null) {
            LanleZoGroup group = LanleZoManager.getInstance().getGroupById(itemId);
            bindPriceInfo(group);
        }
    }


    /**
     * The current price text is set even when group is null. The title, subtitle, cover and old
     * price all need the group.
     */
    public void bindPriceInfo(LanleZoGroup group) {

        String priceNowText = PurchaseManager.getInstance().getPriceText(albumId);
        priceNowView.setText(priceNowText + " ");

        if (group != null) {
            titleView.setText(TextFormatter.format(R.string.free_color_145, LanleZoManager.getInstance().getGroupName(group)));
            subtitleView.setText(TextFormatter.format(R.string.free_color_145, LanleZoManager.getInstance().getGroupName(group)));


            String url = Downloader.resolveUrl(group.groupMaterialImg);
            ImageLoader.loadImage(coverView, url);
            int count = PurchaseManager.getInstance().getStaticCount(group.id);
            // With a static count above one, the old price is the total for that many units: a
            // count of 4 shows getTotalPrice(albumId, 4). A count of 0 or 1 hides it.
            if (count > 1) {
                String oldPriceText = PurchaseManager.getInstance().getTotalPrice(albumId, count);
                oldPriceView.setText(oldPriceText + " ");
                oldPriceView.setVisibility(View.VISIBLE);
            } else {
                oldPriceView.setVisibility(View.GONE);
            }
        }
    }
}
