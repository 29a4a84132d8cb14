/*
 * Slides the bottom controller panel 150 dp down or back to 0 over 500 ms and reports changes to a
 * PanelListener. The throttled open/close button plays a click sound, then calls show() when
 * isShown is true and hide() otherwise; show() clears isShown. onShowHidePaneChanged sets the
 * expand state from the current group name and remembers that name, so a repeat of it does
 * nothing.
 */
package app.solrivio;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import com.app.newziyou.R;
import com.app.newziyou.databinding.SyviNexPkBinding;
import com.syvinex.ui.viewmodel.SyviNexViewModel;

import app.util2.AppHelper;
import app.util2.ClickThrottle;
import app.util2.DensityUtil;

/**
 * 控制器面板：控制显示、滑出、点击展开逻辑
 */
public class SlidePanel {
    public PanelListener listener;
    private String lastKey = "";
    private SyviNexViewModel gameState;
    private SyviNexPkBinding binding;
    public boolean isShown = false;
    private boolean isCollapsed = true;
    private ObjectAnimator slideAnimator;

    public SlidePanel(SyviNexPkBinding binding, SyviNexViewModel gameState) {
        this.binding = binding;
        this.gameState = gameState;
        bindClickListener();
    }

    public void notifyExpandChanged(boolean expand) {
        if (listener != null) {
            listener.onExpandChanged(expand);
        }
    }

    public void notifyHideChanged(boolean userTrigger) {
        if (listener != null) {
            listener.onStateChanged(false, userTrigger);
        }
    }

    private void hide() {
        notifyHideChanged(false);
        animateTranslation(binding.consBottom, false);
        binding.ivCloseOrOpen.setImageResource(R.mipmap.zx1255446031);
    }

    private void bindClickListener() {
        binding.ivCloseOrOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickThrottle.isRapidClick()) {
                    return;
                }
                AppHelper.playClickSound();
                if (isShown) {
                    show();
                } else {
                    hide();
                }
            }
        });
    }

    private boolean isBound() {
        return binding != null;
    }

    /**
     * Only the end value is given, so the slide starts from the current translation; each call
     * replaces slideAnimator, and cancelAnimation stops only the latest one.
     */
    private void animateTranslation(View view, boolean reverse) {
        float startY = reverse ? 0 : DensityUtil.dpToPx(150);
        slideAnimator = ObjectAnimator.ofFloat(view, "translationY", startY);
        slideAnimator.setDuration(500);
        slideAnimator.start();
    }

    public void cancelAnimation() {
        if (slideAnimator != null) {
            slideAnimator.cancel();
            slideAnimator.removeAllListeners();
        }
    }

    private void show() {
        // Passes !isCollapsed, so the listener gets true when the panel was left expanded.
        notifyExpandChanged(!isCollapsed);
        isShown = false;
        binding.ivCloseOrOpen.setImageResource(R.mipmap.zx1233503830);
        animateTranslation(binding.consBottom, true);
    }

    public void onShowHidePaneChanged(boolean isPkShowing, boolean showHideAll) {
        // While the PK view or hide-all is active, the panel is forced collapsed and lastKey is
        // kept; for example, after Head, a PK pass and then Head again, the method returns early
        // and the panel stays collapsed.
        if (isPkShowing || showHideAll) {
            notifyExpandChanged(false);
            isCollapsed = true;
            return;
        }

        if (isShown) {
            show();
        }
        if (gameState.currentGroupName.equals(lastKey)) {
            return;
        }
        // Head expands only from collapsed; any other name, or Head while expanded, collapses. For
        // example, Head then Hair sends true, then false.
        if (gameState.currentGroupName.equals("Head") && isCollapsed) {
            notifyExpandChanged(true);
            isCollapsed = false;
        } else {
            notifyExpandChanged(false);
            isCollapsed = true;
        }
        lastKey = gameState.currentGroupName;
    }

    /**
     * Forwards a hide request only while bound; the panel does not move here.
     */
    public void notifyAutoHide() {
        if (!isBound()) {
            return;
        }
        if (listener != null) {
            listener.onHideRequested();
        }
    }

    public interface PanelListener {

        void onExpandChanged(boolean b);

        void onStateChanged(boolean b, boolean b1);

        void onHideRequested();
    }

    public void setListener(PanelListener listener) {
        this.listener = listener;
    }
}
