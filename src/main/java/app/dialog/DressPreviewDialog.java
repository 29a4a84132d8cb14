/*
 * Shows a full-screen preview of one dress image with a close button and a play button. The static
 * entry point builds the dialog, attaches a boolean callback and shows it; onCreate then sets up
 * the window, logs the show event and wires the views. The image is loaded from a posted task, and
 * while TimestampStore still reports the file path as permanent, loading is put off by a polling
 * loop that counts passes in retryCount. Play closes the dialog and then reports true through the
 * callback; close reports nothing.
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

import androidx.annotation.NonNull;

import com.app.newziyou.R;
import com.app.newziyou.aebn.DrawRecord;
import com.model.base.BaseApp;

import ads.ResultCallback;
import analytics.Analytics;
import app.asset.TimestampStore;
import app.util2.AppHelper;
import app.util2.ClickThrottle;
import app.util2.DensityUtil;
import app.util2.ImageLoader;

import java.io.File;

public class DressPreviewDialog extends ImmersiveDialog {

    public DrawRecord dressItem;
    public String filePath;
    public ImageView imageView;
    /**
     * retryCount counts polling passes for every loadImage call on this dialog and is never reset,
     * so once it reaches 100 any later poll stops at once.
     */
    public int retryCount = 0;
    public ResultCallback<Boolean> callback;

    /**
     * Returns without showing when BaseApp has no activity or it is finishing, although the dialog
     * is built on the passed context rather than on that activity.
     */
    public static void showDressPreview(Context context, DrawRecord item, String path, ResultCallback<Boolean> callback) {
        if (BaseApp.getActivity() == null || BaseApp.getActivity().isFinishing()) {
            return;
        }
        DressPreviewDialog dialog = new DressPreviewDialog(context, item, path);
        dialog.setCallback(callback);
        dialog.show();
    }

    public DressPreviewDialog(@NonNull Context context, DrawRecord item, String path) {
        super(context);
        this.filePath = path;
        this.dressItem = item;
    }

    public final void setCallback(ResultCallback<Boolean> callback) {
        this.callback = callback;
    }

    public final void bindViews() {
        View closeView = findViewById(R.id.iv_close);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickThrottle.isRapidClick()) return;
                AppHelper.playClickSound();
                if (isShowing()) {
                    dismiss();
                }
            }
        });
        View playView = findViewById(R.id.cons_play);
        playView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickThrottle.isRapidClick()) return;
                AppHelper.playClickSound();
                if (isShowing()) {
                    dismiss();
                }
                // The callback is optional; with none set, play only closes the dialog.
                if (callback != null) {
                    callback.onResult(true);
                }
            }
        });
        imageView = findViewById(R.id.iv_main_bg);
        // The File is built from filePath, and loadImage loads filePath directly, so both refer to
        // the same path.
        final File file = new File(filePath);
        // Posting runs the first load from the view's message queue rather than inside onCreate.
        imageView.post(new Runnable() {
            @Override
            public void run() {
                if (imageView == null) return;
                loadImage(file, imageView);
            }
        });

    }

    // While the file is still marked as pending, poll until it is ready (at most 100 retries).
    public void loadImage(File file, ImageView imageView) {
        if (TimestampStore.getInstance().isPermanent(file.getPath()) && imageView != null) {
            // The first poll runs at 500 ms and each repeat 300 ms later, so the 100th poll lands
            // at 500 + 99 × 300 = 30200 ms; the next pass finds retryCount at 100 and returns, and
            // the image is then never loaded.
            imageView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (retryCount >= 100) return;
                    retryCount++;
                    if (TimestampStore.getInstance().isPermanent(file.getPath())) {
                        imageView.postDelayed(this, 300);
                    } else {
                        // Both branches request a 200 × 200 dp image, converted to pixels by
                        // DensityUtil.
                        int width = DensityUtil.dp2px(200);
                        int height = DensityUtil.dp2px(200);
                        ImageLoader.loadAssetImage(imageView, filePath, width, height);
                    }
                }
            }, 500);
        } else {
            int width = DensityUtil.dp2px(200);
            int height = DensityUtil.dp2px(200);
            ImageLoader.loadAssetImage(imageView, filePath, width, height);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zx0751461870);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        // A transparent background, a match-parent size and the full-screen flag let the layout
        // cover the whole screen without a dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        window.setGravity(Gravity.CENTER);
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Analytics.logShow("add_dresssup_box");
        // bindViews must follow setContentView because it looks views up by id in the inflated
        // layout.
        bindViews();
        // The flag is set only when the item exists and has at least one dress path; a null item,
        // a null list or an empty list leaves it untouched.
        if (dressItem != null && dressItem.dressPathList != null && !dressItem.dressPathList.isEmpty()) {
            dressItem.addToSyviNex = true;
        }
    }


}
