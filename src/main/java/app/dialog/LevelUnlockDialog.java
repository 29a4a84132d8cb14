/*
 * Shows an unlock notice with a cover image and the amount formatted into its text. Both the close
 * and confirm buttons only dismiss. showLevelUnlock opens it over a live activity. onCreate
 * inflates the view binding, sets up a full-screen transparent window, logs a page view and then
 * binds the views.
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

import com.app.newziyou.R;
import com.app.newziyou.databinding.DialogLevelUnlockBinding;
import com.model.base.BaseApp;

import app.util2.AppHelper;
import app.util2.ClickThrottle;
import app.util2.DensityUtil;
import app.util2.ImageLoader;
import analytics.Analytics;

/**
 * 本类作用：关卡解锁
 */
public class LevelUnlockDialog extends ImmersiveDialog {
    /**
     * Null until onCreate inflates it, so initViews can only run after that.
     */
    public DialogLevelUnlockBinding binding;

    public String imageUrl;
    public int amount;


    public LevelUnlockDialog(@NonNull Context context, String imageUrl, int amount) {
        super(context);

        this.imageUrl = imageUrl;
        this.amount = amount;
    }


    /**
     * The argument order differs from the constructor, which takes the URL before the amount.
     */
    public static void showLevelUnlock(int amount, String url) {
        if (BaseApp.getActivity() == null
                || BaseApp.getActivity().isFinishing()) {
            return;
        }
        new LevelUnlockDialog(BaseApp.getActivity(), url, amount).show();
    }


    public final void initViews() {

        binding.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickThrottle.isRapidClick()) return;
                AppHelper.playClickSound();
                dismiss();
            }
        });

        binding.tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickThrottle.isRapidClick()) return;
                AppHelper.playClickSound();
                dismiss();
            }
        });

        // The amount is formatted into the description string resource.
        binding.tvDesc.setText(BaseApp.app().getString(R.string.free_color_208, amount));

        // The cover is loaded at 134dp square, converted to pixels.
        ImageLoader.loadImageFromSource(imageUrl, binding.ivCover, DensityUtil.dpToPx(134f), DensityUtil.dpToPx(134f));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DialogLevelUnlockBinding.inflate(LayoutInflater.from(getContext()));

        setContentView(binding.getRoot());
        setCanceledOnTouchOutside(true);

        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        window.setGravity(Gravity.CENTER);
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Analytics.logPageView("level_unlock_syvinex_source_box");
        // initViews runs last, after setContentView, because it reads views from the binding.
        initViews();
    }

}
