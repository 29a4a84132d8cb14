/*
 * Shows a hint popup whose message can carry a count. With count 0, as from showDialog, the hint
 * text stays as the layout defines it. With a positive count the hint is hidden and then, on the
 * next pass of the view's queue, filled from the free_color_307 template and shown. The close and
 * OK buttons both just dismiss, after the same click throttle and click sound.
 */
package app.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.app.newziyou.R;
import com.app.newziyou.databinding.Zx0668526836Binding;
import com.model.base.BaseApp;

import app.util2.AppHelper;
import app.util2.ClickThrottle;

import analytics.Analytics;

/**
 * Hint dialog that can show a count in its message.
 */

public class PkHintDialog extends ImmersiveDialog {

    public Zx0668526836Binding binding;
    /**
     * Counts of zero or below leave the hint text unchanged.
     */
    public int count;

    /**
     * @param count value shown in the hint text when greater than zero
     */
    public PkHintDialog(Context context, int count) {
        super(context);
        this.count = count;
    }

    public static void showDialog(Context context) {
        PkHintDialog dialog = new PkHintDialog(context, 0);
        dialog.show();
    }

    public static void showWithCount(Context context, int count) {
        PkHintDialog dialog = new PkHintDialog(context, count);
        dialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = Zx0668526836Binding.inflate(LayoutInflater.from(getContext()));
        setContentView(binding.getRoot());

        setCanceledOnTouchOutside(true);

        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setGravity(Gravity.CENTER);
        window.setFlags(1024, 1024);
        Analytics.logEvent("pkHintBox");
        setupViews();
    }

    public final void setupViews() {
        if (count > 0) {
            // Hidden first so the layout's default text is never seen before the count text
            // replaces it.
            binding.tvHint.setVisibility(View.INVISIBLE);
            // Posting defers the text change until the view's message queue runs, after it has
            // been attached.
            binding.tvHint.post(new Runnable() {
                @Override
                public void run() {
                    showCount();
                }
            });
        }
        binding.ivClose.setOnClickListener(v -> onCloseClicked(v));
        binding.tvOk.setOnClickListener(v -> onDismissClicked(v));
    }

    private void showCount() {
        binding.tvHint.setVisibility(View.VISIBLE);
        String template = BaseApp.app().getString(R.string.free_color_307);
        // With count 3, the template is filled with the argument "3" and the hint becomes visible.
        binding.tvHint.setTextWithEmoji(template, count + "");
    }

    private void onCloseClicked(View v) {
        if (ClickThrottle.isRapidClick()) {
            return;
        }
        AppHelper.playClickSound();
        if (isShowing()) {
            dismiss();
        }
    }

    private void onDismissClicked(View v) {
        if (ClickThrottle.isRapidClick()) {
            return;
        }
        AppHelper.playClickSound();
        if (isShowing()) {
            dismiss();
        }
    }
}
