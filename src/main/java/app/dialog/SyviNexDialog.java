/*
 * Confirmation popup with two modes chosen by leaveMode, which sets both the analytics event and
 * the title text (free_color_213 for leave, free_color_210 otherwise). Only the confirm button
 * reports to the callback, with true. Close, cancel and an outside tap simply dismiss, so the
 * caller hears nothing on a refusal. showDialog builds it on the current activity and skips it
 * when that activity is missing or finishing.
 */
package app.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Gravity;
import android.graphics.Color;
import android.view.View;
import android.view.WindowManager;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;

import com.app.newziyou.R;
import com.app.newziyou.databinding.Zx1643334920Binding;
import com.model.base.BaseApp;

import app.util2.ClickThrottle;

import ads.ResultCallback;

import analytics.Analytics;

/**
 * Confirmation dialog for various dress-up actions.
 */

public class SyviNexDialog extends ImmersiveDialog {

    public ResultCallback<Boolean> callback;
    public Zx1643334920Binding binding;
    /**
     * True for the leave wording and event; false gives the delete wording and event.
     */
    public boolean leaveMode;

    public SyviNexDialog(boolean leaveMode, @NonNull Context context) {
        super(context);
        this.leaveMode = leaveMode;
    }

    public static void showDialog(boolean leaveMode, ResultCallback<Boolean> callback) {
        if (BaseApp.getActivity() == null || BaseApp.getActivity().isFinishing()) {
            return;
        }
        SyviNexDialog dialog = new SyviNexDialog(leaveMode, BaseApp.getActivity());
        // The callback is set before show, so it is in place before onCreate wires the buttons.
        dialog.setCallback(callback);
        dialog.show();
    }

    public void setCallback(ResultCallback<Boolean> callback) {
        this.callback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = Zx1643334920Binding.inflate(LayoutInflater.from(getContext()));
        setContentView(binding.getRoot());

        setCanceledOnTouchOutside(true);

        Window window = getWindow();
        // Gives a transparent background; the window fills the screen with its content centred.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setGravity(Gravity.CENTER);
        // Hides the status bar so the full-screen window covers it too.
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        if (leaveMode) {
            Analytics.logEvent("leaveSyviNexBox");
        } else {
            Analytics.logEvent("deleteSyviNexBox");
        }

        setupListeners();
    }

    public final void setupListeners() {
        // The delete wording is the default title and is replaced only in leave mode.
        String deleteText = BaseApp.app().getString(R.string.free_color_210);

        String title = deleteText;
        if (leaveMode) {
            title = BaseApp.app().getString(R.string.free_color_213);
        }
        binding.tvTitle.setText(title);

        binding.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickThrottle.isRapidClick()) {
                    return;
                }

                // Only the close button checks isShowing; confirm and cancel dismiss without it.
                if (isShowing()) {
                    dismiss();
                }
            }
        });

        binding.tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickThrottle.isRapidClick()) {
                    return;
                }

                // The dialog is dismissed before the callback runs, so the caller acts once it is
                // closed.
                SyviNexDialog.this.dismiss();
                if (SyviNexDialog.this.callback != null) {
                    SyviNexDialog.this.callback.onResult(true);
                }
            }
        });

        binding.tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickThrottle.isRapidClick()) {
                    return;
                }

                SyviNexDialog.this.dismiss();
            }
        });
    }
}
