/*
 * Refreshes the top steps view from the view model: it is visible only on a free step, and in
 * either case it receives the current step list and the current step id.
 */
package app.solrivio;

import android.view.View;

import com.app.newziyou.databinding.SyviNexPkBinding;
import com.syvinex.ui.viewmodel.SyviNexViewModel;

/**
 * 步骤信息
 */
public class StepInfoView {
    private SyviNexPkBinding binding;
    private SyviNexViewModel state;

    public StepInfoView(SyviNexPkBinding binding, SyviNexViewModel state) {
        this.binding = binding;
        this.state = state;
    }

    public void refresh() {
        if (state.isCurrentStepFree()) {
            binding.topStepsView.setVisibility(View.VISIBLE);
        } else {
            binding.topStepsView.setVisibility(View.GONE);
        }
        binding.topStepsView.setStepInfos(state.getCurrentSteps());
        binding.topStepsView.setCurrentStep(state.currentStepId);
    }
}
