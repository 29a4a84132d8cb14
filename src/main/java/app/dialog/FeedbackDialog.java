/*
 * Collects free-text feedback in a full-screen dialog and records it as an analytics event. The
 * static entry point shows it on BaseApp's current activity unless there is none or it is
 * finishing. On submit, empty text keeps the dialog open and shows a toast; any other text is sent
 * in a view_click event, a second toast is shown and the dialog closes. Nothing is reported back
 * to the caller.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.app.newziyou.R;
import com.model.base.BaseApp;

import analytics.Analytics;
import app.util2.AppHelper;
import app.util2.ClickThrottle;

import java.util.HashMap;
import java.util.Map;

public class FeedbackDialog extends ImmersiveDialog {
    public EditText feedbackInput;
    public TextView submitView;

    public static void showFeedback() {
        if (BaseApp.getActivity() == null || BaseApp.getActivity().isFinishing()) {
            return;
        }
        FeedbackDialog dialog = new FeedbackDialog(BaseApp.getActivity());
        dialog.show();
    }

    public FeedbackDialog(@NonNull Context context) {
        super(context);
    }

    public final void bindViews() {
        View closeButton = findViewById(R.id.iv_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns early when ClickThrottle reports a rapid click, so a double tap closes
                // the dialog only once.
                if (ClickThrottle.isRapidClick()) return;
                AppHelper.playClickSound();
                if (isShowing()) {
                    dismiss();
                }

            }
        });
        submitView = findViewById(R.id.tv_submit);
        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickThrottle.isRapidClick()) return;
                AppHelper.playClickSound();
                // feedbackInput is assigned only after this listener is set, which works because
                // the field is read at click time, not when the listener is created.
                final String input1 = feedbackInput.getText().toString();
                // TextUtils.isEmpty treats only null or zero-length text as empty, so input made
                // only of spaces passes and is sent.
                if (TextUtils.isEmpty(input1)) {
                    Toast.makeText(getContext(),
                            R.string.free_color_48,
                            Toast.LENGTH_SHORT).show();

                } else {
                    Map<String, String> params = new HashMap<>();
                    params.put("ui_name", "reviewWindow_page");
                    // The text is prefixed with "comment:", so typing "slow" sends the content
                    // "comment:slow".
                    params.put("content", "comment:" + input1);
                    Analytics.logEvent("view_click", params);
                    Toast.makeText(getContext(),
                            R.string.free_color_47,
                            Toast.LENGTH_SHORT).show();
                    // The dialog closes only on this branch; the empty-input branch leaves it open
                    // so the user can type.
                    dismiss();
                }
            }
        });
        feedbackInput = findViewById(R.id.feedback_et);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zx712282134);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        window.setGravity(Gravity.CENTER);
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Analytics.logShow("feedback_dialog");
        // bindViews must follow setContentView so that its id lookups find the inflated views.
        bindViews();
    }

}
