/*
 * Shows a task-finished popup on the current activity, filling its message with the day's
 * colouring minutes from DailyColorTracker. The close button and an outside tap only dismiss the
 * dialog. The confirm button dismisses it and then reports true to the callback.
 */
package app.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.app.newziyou.R;
import com.model.base.BaseApp;

import app.util2.AppHelper;
import app.util2.ClickThrottle;

import app.asset.DailyColorTracker;

import ads.ResultCallback;

import analytics.Analytics;

/**
 * Dialog shown when a task is finished.
 */

public class FinishTaskDialog extends ImmersiveDialog {

    public ResultCallback<Boolean> callback;

    public FinishTaskDialog(@NonNull Context context, ResultCallback<Boolean> callback) {
        super(context);
        this.callback = callback;
    }

    public static void showDialog(ResultCallback<Boolean> callback) {
        // Showing a dialog on a missing or finishing activity would fail for lack of a valid
        // window, so no dialog is made in that case.
        if (BaseApp.getActivity() == null || BaseApp.getActivity().isFinishing()) {
            return;
        }
        FinishTaskDialog dialog = new FinishTaskDialog(BaseApp.getActivity(), callback);
        dialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zx1798903165);
        // An outside tap cancels without calling the callback, the same as the close button.
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        // Window settings are skipped if there is no window, leaving the default dialog frame.
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setGravity(Gravity.CENTER);
            window.setFlags(1024, 1024);
        }
        Analytics.logEvent("finshTask_dialog");
        setupViews();
    }

    public final void setupViews() {
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickThrottle.isRapidClick()) {
                    return;
                }

                AppHelper.playClickSound();
                if (FinishTaskDialog.this.isShowing()) {
                    FinishTaskDialog.this.dismiss();
                }
            }
        });

        findViewById(R.id.tv_sure).setOnClickListener(v -> onSureClicked(v));

        // The minutes value is cast to int before it is turned into text, so 12 minutes gives the
        // argument "12" for the free_color_149 format.
        int minutes = (int) DailyColorTracker.getInstance().getColorMinutes();
        TextView contentTv = findViewById(R.id.content_tv);
        String text = BaseApp.app().getString(R.string.free_color_149, minutes + "");
        contentTv.setText(text);
    }

    private void onSureClicked(View v) {
        if (ClickThrottle.isRapidClick()) {
            return;
        }

        AppHelper.playClickSound();
        // The guard avoids dismissing twice, but the callback still runs even if the dialog had
        // already closed.
        if (isShowing()) {
            dismiss();
        }
        if (this.callback != null) {
            this.callback.onResult(true);
        }
    }
}
