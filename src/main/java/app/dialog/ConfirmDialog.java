/*
 * Shows a full-screen yes/no box whose message text and background image come from resource ids
 * given at construction. showDialog builds the box, stores the callback and shows it; onCreate
 * sets up the window and then binds the views. Only the confirm button reports back, calling the
 * callback with TRUE before closing. The close button, the cancel button and an outside touch all
 * just dismiss, so callers never receive FALSE.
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.app.newziyou.R;
import com.model.base.BaseApp;

import app.util2.ClickThrottle;
import app.util2.AppHelper;
import ads.ResultCallback;
import analytics.Analytics;

public class ConfirmDialog extends ImmersiveDialog {
    /**
     * Resource ids applied in bindViews: bgRes to the main background image, messageRes to the
     * content text.
     */
    public final int bgRes;
    public final int messageRes;
    public TextView contentText;
    public ImageView bgImage;
    public ResultCallback<Boolean> callback;

    public ConfirmDialog(@NonNull Context context, int messageRes, int bgRes) {
        super(context);
        this.messageRes = messageRes;
        this.bgRes = bgRes;
    }

    /**
     * Must run after setContentView in onCreate, since every lookup here needs the inflated
     * layout. The confirm callback runs before dismiss, so anything the caller opens from it
     * starts while this box is still on screen.
     */
    public final void bindViews() {
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickThrottle.isRapidClick()) {
                    return;
                }
                AppHelper.playClickSound();
                if (isShowing()) {
                    dismiss();
                }
            }
        });

        findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickThrottle.isRapidClick()) {
                    return;
                }
                AppHelper.playClickSound();
                if (callback != null) {
                    callback.onResult(Boolean.TRUE);
                }
                if (isShowing()) {
                    dismiss();
                }
            }
        });

        findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickThrottle.isRapidClick()) {
                    return;
                }
                if (isShowing()) {
                    dismiss();
                }
                AppHelper.playClickSound();
            }
        });
        contentText = findViewById(R.id.content_tv);
        contentText.setText(messageRes);
        bgImage = findViewById(R.id.iv_main_bg);
        bgImage.setImageResource(bgRes);
    }

    /**
     * The finishing check is made on the current activity, but the dialog is built with the
     * context passed in; the caller shown here passes that same activity.
     */
    public static void showDialog(Context context, int messageRes, int bgRes, ResultCallback<Boolean> callback) {
        if (BaseApp.getActivity() != null && !BaseApp.getActivity().isFinishing()) {
            ConfirmDialog confirmDialog = new ConfirmDialog(context, messageRes, bgRes);
            confirmDialog.setCallback(callback);
            confirmDialog.show();
        }
    }

    public final void setCallback(ResultCallback<Boolean> callback) {
        this.callback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zx505676092);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setGravity(Gravity.CENTER);
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Analytics.logShow("delete_dialog");
        bindViews();
    }
}
