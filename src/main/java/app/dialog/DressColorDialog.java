/*
 * Shows a confirmation dialog with a dress cover image, and reports a yes only when the OK button
 * is pressed. showDialog builds it on BaseApp's activity and, once it is shown, sets the
 * "dressToColor" preference. onCreate fills the screen with the window, logs the page view, then
 * wires the buttons in initViews. Closing with the X button or by touching outside dismisses the
 * dialog without calling the callback at all.
 */
package app.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.syvinex.bean.PicGroup;
import com.model.base.BaseApp;

import ads.ResultCallback;
import analytics.Analytics;
import app.util2.AppHelper;
import app.util2.ClickThrottle;
import app.util2.DensityUtil;
import app.util2.ImageLoader;
import app.util.SpUtils;

public class DressColorDialog extends ImmersiveDialog {
    public PicGroup dressItem;
    public ResultCallback<Boolean> callback;

    public DressColorDialog(@NonNull Context context, PicGroup dressItem, ResultCallback<Boolean> callback) {
        super(context);
        this.dressItem = dressItem;
        this.callback = callback;
    }

    public static void showDialog(PicGroup dressItem, ResultCallback<Boolean> callback) {
        // Returns without showing anything, and without writing the preference, when there is no
        // activity or it is finishing, since a dialog needs a live window to attach to.
        if (BaseApp.getActivity() == null || BaseApp.getActivity().isFinishing()) return;
        DressColorDialog dialog = new DressColorDialog(BaseApp.getActivity(), dressItem, callback);
        dialog.show();
        // The flag is written as soon as the dialog is shown, whatever the user then chooses.
        SpUtils.getInstance().putBoolean2("dressToColor", true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.app.newziyou.R.layout.zx1187947465);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            // With the transparent background, the layout itself draws everything around the
            // dialog box.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setGravity(Gravity.CENTER);
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        Analytics.logPageShow("colorDressBox");
        initViews();
    }

    public final void initViews() {
        findViewById(com.app.newziyou.R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (ClickThrottle.isRapidClick()) return;
                AppHelper.playClickSound();
                dismiss();
            }
        });
        findViewById(com.app.newziyou.R.id.iv_ok).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (ClickThrottle.isRapidClick()) return;
                AppHelper.playClickSound();
                // Dismisses before invoking the callback, so the callback runs with the dialog
                // already closing; callback is dereferenced without a check, so it must be
                // non-null here.
                dismiss();
                callback.onResult(true);
            }
        });
        ImageView coverImg = findViewById(com.app.newziyou.R.id.buy_center_cover_iv);
        // With no dress item the cover view keeps what the layout gives it; otherwise the cover is
        // loaded at a 134 dp by 134 dp size.
        if (dressItem != null) {
            ImageLoader.loadImageFromSource(dressItem.coverPicName, coverImg,
                    DensityUtil.dp(134.0f), DensityUtil.dp(134.0f));
        }
    }
}
