/*
 * Base for the app's dialogs. It applies a no-title theme, the in/out window animation, and sticky
 * immersive mode that hides the navigation bar. Subclasses must call super.onCreate so that
 * applyImmersive runs.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.app.newziyou.R;

/**
 * 本类作用：沉浸式 dialog 基类，自动设置 FLAG_NOT_FOCUSABLE 和 SystemUiVisibility
 */
public class ImmersiveDialog extends Dialog {
    public ImmersiveDialog(@NonNull Context context) {
        super(context, R.style.Theme_Light_NoTitle_Dialog);
    }

    /**
     * Does nothing when the window or its decor view is missing. The show listener it sets
     * replaces any listener set earlier on the dialog.
     */
    public static void applyImmersive(Dialog dialog) {
        Window window = dialog.getWindow();
        if (window == null || window.getDecorView() == null) {
            return;
        }
        // 显示前先设为不可获取焦点
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        // 解除 FLAG_NOT_FOCUSABLE
        dialog.setOnShowListener(d -> window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE));
        // 修改 decorView 的隐藏系统栏 flag
        hideSystemUi(dialog);
        
        // 监听 ui flags 变化，自动隐藏系统栏
        window.getDecorView().setOnSystemUiVisibilityChangeListener(visibility -> hideSystemUi(dialog));
    }

    /**
     * ORs the flags into the current ones, so other visibility flags are kept. Assumes the window
     * is present, which applyImmersive checks before calling.
     */
    public static void hideSystemUi(Dialog dialog) {
        View decorView = dialog.getWindow().getDecorView();
        int uiOptions = decorView.getSystemUiVisibility();
        uiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        decorView.setSystemUiVisibility(uiOptions);
    }

    public void applyAnimation(Window window) {
        window.setWindowAnimations(R.style.anim_dialog_in_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            applyAnimation(window);
        }
        applyImmersive(this);
    }

    @Override
    public void show() {
        super.show();
    }
}
