/*
 * Sets up the banner image on the PK screen from the view model. For local games with a scene, it
 * shows the banner, passes the scene data in a Runnable posted to the view, and hides the top
 * background. updateVisibility shows the banner only for local games on a free step. A throttled
 * click plays a sound and opens the hint dialog, and autoOpenIfNeeded opens that dialog when the
 * state asks for it, then marks the hint as shown.
 */
package app.solrivio;

import android.os.Handler;
import android.view.View;

import com.app.newziyou.databinding.SyviNexPkBinding;
import com.syvinex.ui.viewmodel.SyviNexViewModel;
import com.model.base.BaseApp;

import app.dialog.PkHintDialog;
import app.util2.AppHelper;
import app.util2.ClickThrottle;

/**
 * 奖励横幅
 */
public class RewardBannerView {
    private SyviNexViewModel state;
    private Handler handler;
    private SyviNexPkBinding binding;

    public RewardBannerView(Handler handler, SyviNexPkBinding binding, SyviNexViewModel state) {
        this.handler = handler;
        this.binding = binding;
        this.state = state;
        setupView();
    }

    public void updateVisibility() {
        boolean isCurrentStepFree = state.isCurrentStepFree();
        // Both conditions are needed: an online game or a step that is not free hides the banner.
        boolean visible = state.isLocal && isCurrentStepFree;
        binding.syviNexPkIv.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void setupView() {
        if (state.isLocal) {
            if (state.scene != null) {
                binding.syviNexPkIv.setVisibility(View.VISIBLE);
                binding.syviNexPkIv.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!isBound()) {
                            return;
                        }
                        binding.syviNexPkIv.setData(state.scene);
                    }
                });
            }
        }

        binding.syviNexPkIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickThrottle.isRapidClick()) {
                    return;
                }
                AppHelper.playClickSound();
                PkHintDialog.showDialog(BaseApp.getActivity());
            }
        });

        if (state.isLocal) {
            binding.ivTopBg.setVisibility(View.GONE);
        }
    }

    public boolean isBound() {
        return binding != null;
    }

    public void autoOpenIfNeeded() {
        if (state.isLocal && state.shouldShowHint()) {
            PkHintDialog.showDialog(BaseApp.getActivity());
            state.markHintShown();
        }
    }
}
