/*
 * Shows today's coloring progress against the daily ad limit from DailyColorTracker, as a progress
 * bar, a finished count and a remaining count. showFinishTask opens it only over a live activity.
 * onCreate sets up a full-screen transparent window and calls initViews to bind the numbers and
 * buttons. The confirm button dismisses and reports true to the callback, while the close button
 * only dismisses.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.app.newziyou.R;
import com.model.base.BaseApp;

import app.util2.AppHelper;
import app.util2.ClickThrottle;
import app.asset.DailyColorTracker;
import ads.ResultCallback;
import analytics.Analytics;

public class FinishTaskDialog2 extends ImmersiveDialog {

    /**
     * Called only from the confirm button. A null callback is skipped.
     */
    public ResultCallback<Boolean> callback;
    /**
     * When true, the confirm button gets a different label. When false, the remaining-count text
     * is made visible.
     */
    public boolean finishMode;

    public FinishTaskDialog2(@NonNull Context context, boolean finishMode, ResultCallback<Boolean> callback) {
        super(context);
        this.callback = callback;
        this.finishMode = finishMode;
    }

    private void onSureClick(View view) {
        if (ClickThrottle.isRapidClick()) return;
        AppHelper.playClickSound();
        // The callback fires even if the dialog was already dismissed.
        if (isShowing()) {
            dismiss();
        }
        if (callback != null) {
            callback.onResult(true);
        }
    }

    public static void showFinishTask(boolean finishMode, ResultCallback<Boolean> callback) {
        if (BaseApp.getActivity() == null
                || BaseApp.getActivity().isFinishing()) {
            return;
        }
        new FinishTaskDialog2(BaseApp.getActivity(), finishMode, callback).show();

    }

    public final void initViews() {


        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickThrottle.isRapidClick()) return;
                AppHelper.playClickSound();
                if (isShowing()) {
                    dismiss();
                }
            }
        });
        findViewById(R.id.tv_sure).setOnClickListener(this::onSureClick);



        TextView colorCount = findViewById(R.id.tv_color_count);
        TextView colorMoreCount = findViewById(R.id.tv_color_more_count);
        ProgressBar colorProgrss = findViewById(R.id.color_progress);
        TextView txtColorProgress = findViewById(R.id.tv_color_progress);
        TextView txtColorSure = findViewById(R.id.tv_sure);


        int dailyLimit = DailyColorTracker.getInstance().dailyAdLimit;
        String freeColorProgress = DailyColorTracker.getInstance().getColorProgressText();
        int finishedColorCount = DailyColorTracker.getInstance().getFinishedColorCount();


        // Max is set first because ProgressBar clamps progress to its max. A finished count above
        // the limit therefore shows as a full bar.
        colorProgrss.setMax(dailyLimit);
        colorProgrss.setProgress(finishedColorCount);

        txtColorProgress.setText(freeColorProgress);
        colorCount.setText(BaseApp.app().getString(R.string.free_color_151, finishedColorCount));
        // Clamped at zero: a limit of 5 with 7 finished shows 0 remaining rather than -2.
        colorMoreCount.setText(BaseApp.app().getString(R.string.free_color_152, Math.max(0, dailyLimit - finishedColorCount)));

        if (finishMode) {
            txtColorSure.setText(BaseApp.app().getString(R.string.free_color_150));
        } else {
            colorMoreCount.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_finish_task);
        setCanceledOnTouchOutside(true);

        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            window.setGravity(Gravity.CENTER);
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        Analytics.logPageView("finshTask_dialog");
        initViews();
    }
}
