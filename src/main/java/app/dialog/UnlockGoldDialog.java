/*
 * Asks the user to spend diamonds to unlock something, showing the amount and a cover image. Three
 * static helpers check for a live activity, pick a constructor, set the callback and show the
 * dialog. Two of them take an image URL, with or without the isCachedImage flag, and showItem
 * takes a MaterialEntity. onCreate inflates the binding, wires the buttons, then loads the cover
 * by one of three paths. Paying goes through unlockWithGold, which spends from FreeDiamondManager
 * and passes the amount to the callback.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.app.newziyou.R;
import com.app.newziyou.databinding.DialogUnlockGoldBinding;
import com.model.base.BaseApp;
import com.sabe.tada.aebn.MaterialEntity;

import app.util.ToastUtils;
import app.util2.AppHelper;
import app.util2.ClickThrottle;
import app.util2.Downloader;
import app.util2.DensityUtil;
import app.util2.ImageLoader;
import app.asset.FreeDiamondManager;
import analytics.Analytics;
import ads.ResultCallback;

public class UnlockGoldDialog extends ImmersiveDialog {

    public DialogUnlockGoldBinding binding;
    public ResultCallback<Integer> callback;
    public final int unlockAmount;
    /**
     * True only for the MaterialEntity constructor. It makes onCreate load the item's source image
     * instead of imageUrl.
     */
    public boolean isItemSource;
    /**
     * Set only by the item constructor. When true, the item cover is given a 1.4:1 ratio.
     */
    public boolean canUnlock;
    public String imageUrl;
    /**
     * Spend tag passed to FreeDiamondManager. Null or empty falls back to getSource, and the item
     * constructor never sets it.
     */
    public String source;
    public MaterialEntity item;

    /**
     * Chooses the image loader for URL covers. It stays false unless the second constructor sets
     * it.
     */
    public boolean isCachedImage;

    public UnlockGoldDialog(@NonNull Context context, String url, int amount, String source) {
        super(context);
        unlockAmount = amount;
        isItemSource = false;
        canUnlock = false;
        imageUrl = url;
        this.source = source;
    }

    public UnlockGoldDialog(@NonNull Context context, String url, int amount, boolean isCachedImage, String source) {
        super(context);
        unlockAmount = amount;
        isItemSource = false;
        canUnlock = false;
        imageUrl = url;
        this.isCachedImage = isCachedImage;
        this.source = source;
    }

    public UnlockGoldDialog(@NonNull Context context, int amount, boolean canUnlock, MaterialEntity item) {
        super(context);
        unlockAmount = amount;
        this.canUnlock = canUnlock;
        isItemSource = true;
        imageUrl = null;
        this.item = item;
    }

    public static void showWithImage(int unlockAmount, String imageUrl, String source, ResultCallback<Integer> callback) {
        if (BaseApp.getActivity() == null
                || BaseApp.getActivity().isFinishing()) {
            return;
        }
        UnlockGoldDialog dialog = new UnlockGoldDialog(BaseApp.getActivity(), imageUrl, unlockAmount, source);
        dialog.setCallback(callback);
        dialog.show();
    }

    public static void showWithImageFlag(int unlockAmount, String imageUrl, boolean isCachedImage, String source, ResultCallback<Integer> callback) {
        if (BaseApp.getActivity() == null
                || BaseApp.getActivity().isFinishing()) {
            return;
        }
        UnlockGoldDialog dialog = new UnlockGoldDialog(BaseApp.getActivity(), imageUrl, unlockAmount, isCachedImage, source);
        dialog.setCallback(callback);
        dialog.show();
    }

    public static void showItem(MaterialEntity item, ResultCallback<Integer> callback) {
        if (BaseApp.getActivity() == null
                || BaseApp.getActivity().isFinishing()) {
            return;
        }

        int unlockAmount = item.unlockNumber;
        boolean isScale = AppHelper.isWallpaper(item);
        // The wallpaper check is passed where the constructor takes canUnlock, so wallpaper items
        // get the 1.4:1 cover.
        UnlockGoldDialog dialog = new UnlockGoldDialog(BaseApp.getActivity(),  unlockAmount, isScale, item);
        dialog.setCallback(callback);
        dialog.show();
    }

    /**
     * Checks the balance at click time. With enough diamonds it dismisses, spends the amount and
     * passes it to the callback; for example, it spends 30 from a balance of 50. Otherwise it
     * starts the ad-for-diamonds flow and shows a toast, leaving the dialog open.
     */
    public final void unlockWithGold() {
        int diamondCount = FreeDiamondManager.getInstance().getDiamonds();
        if (unlockAmount <= diamondCount) {
            dismiss();
            // No item is passed with the spend, even when the dialog was built from one.
            FreeDiamondManager.getInstance().spendDiamonds(unlockAmount, TextUtils.isEmpty(source) ? "getSource" : source, null);
            if(callback != null) {
                callback.onResult(unlockAmount);
            }
        } else {
            FreeDiamondManager.getInstance().watchAdForDiamonds(null);
            ToastUtils.getInstance().show3(getContext(), R.string.free_color_203);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DialogUnlockGoldBinding.inflate(LayoutInflater.from(getContext()));


        setContentView(binding.getRoot());
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        window.setGravity(Gravity.CENTER);
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Analytics.logPageView("useGoldBugBox");
        // initViews needs the binding, so it runs after inflation. The cover is loaded after it.
        initViews();


        if (isItemSource) {
            // The item cover is set in a posted runnable, which runs after the current work on the
            // UI thread. Before touching views, it checks that the dialog is still showing and the
            // binding still exists.
            binding.coverLayout.post(new Runnable() {
                @Override
                public void run() {
                    if (!isShowing()) {
                        return;
                    }
                    if (binding == null) {
                        return;
                    }


                    if (canUnlock) {
                        ConstraintLayout.LayoutParams params =
                                (ConstraintLayout.LayoutParams) binding.coverLayout.getLayoutParams();
                        // In ConstraintLayout, the w prefix makes the width the side computed from
                        // the height, at 1.4 to 1.
                        params.dimensionRatio = "w,1.4:1";
                        binding.coverLayout.setLayoutParams(params);
                    }

                    String imageUrl = Downloader.resolveUrl(item.sourceImg);
                    AppHelper.loadPicImage(item, imageUrl, binding.ivCover);
                }
            });

        } else {
            // URL covers load at 134dp square, using a different loader when the image is flagged
            // as cached.
            if (isCachedImage) {
                ImageLoader.loadImageSizedDefault(binding.ivCover, imageUrl, DensityUtil.dpToPx(134f), DensityUtil.dpToPx(134f));

            } else {
                ImageLoader.loadImageFromSource(imageUrl, binding.ivCover, DensityUtil.dpToPx(134f), DensityUtil.dpToPx(134f));
            }
        }

    }

    public final void initViews() {
        binding.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickThrottle.isRapidClick()) return;
                // Only the close button checks isShowing. The cancel button dismisses directly.
                if (isShowing()) {
                    dismiss();
                }
            }
        });
        binding.llGoldUnlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickThrottle.isRapidClick()) return;
                unlockWithGold();
            }
        });

        binding.tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickThrottle.isRapidClick()) return;
                dismiss();

            }
        });
        binding.tvGoldCount.setText("" + unlockAmount);
    }

    /**
     * The result is delivered only if this is set before the gold button is clicked. The static
     * helpers set it before show.
     */
    public void setCallback(ResultCallback<Integer> callback) {
        this.callback = callback;
    }
}
