/*
 * Shows up to five step icons in a fixed layout, one slot for each entry of a step list.
 * setStepInfos replaces the list, resets the current index to 0 and hides every slot. refreshSteps
 * then makes one slot visible per step and picks its icon from the step id, whether it is the
 * current step, and whether it is finished. setCurrentStep moves the current index by id and
 * refreshes. steps and currentIndex are shared by these methods, and slots past the list's size
 * stay hidden after setStepInfos.
 */
package com.cylalio.weivs;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.app.newziyou.R;
import com.syvinex.bean.ProcessInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：展示步骤的指示器
 */
public class StepIndicatorView extends FrameLayout {
    public List<ProcessInfo.Step> steps;
    public List<ImageView> stepViews;
    /**
     * Position in steps of the highlighted step; setStepInfos resets it and setCurrentStep moves
     * it.
     */
    public int currentIndex = 0;

    public StepIndicatorView(Context context) {
        this(context, null);
    }

    public StepIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }


    public StepIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * 初始化布局View
     *
     * @param context context
     */
    public final void initViews(Context context) {
        View thisView = LayoutInflater.from(context).inflate(R.layout.layout_step_indicator, this, true);
        // steps is still empty during construction, so the refreshSteps call at the end returns at
        // once; icons appear only after setStepInfos.
        if (steps == null) {
            steps = new ArrayList<>();
        }
        ImageView stepOne = thisView.findViewById(R.id.iv_step1);
        ImageView stepTwo = thisView.findViewById(R.id.iv_step2);
        ImageView stepThree = thisView.findViewById(R.id.iv_step3);
        ImageView stepFour = thisView.findViewById(R.id.iv_step4);
        ImageView stepFive = thisView.findViewById(R.id.iv_step5);
        // The slot order here is the step order: step i is drawn in stepViews.get(i).
        stepViews = new ArrayList<>();
        stepViews.add(stepOne);
        stepViews.add(stepTwo);
        stepViews.add(stepThree);
        stepViews.add(stepFour);
        stepViews.add(stepFive);
        refreshSteps();
    }

    /**
     * 根据传递过来的数据设置图片
     *
     * @param stepType        步骤类型
     * @param icon            icon
     * @param isCurrent       是否是当前步骤
     * @param hadFinishedStep 是否是完成了的步骤
     */
    public void setStepIcon(String stepType, ImageView icon, boolean isCurrent, boolean hadFinishedStep) {
        //步骤完成了统一展示完成的Icon
        if (hadFinishedStep) {
            icon.setImageResource(R.mipmap.ic_step_finished);
        } else {
            // Ids "0" to "13" each map to a selected and a normal icon; any other id sets nothing,
            // so the slot keeps the image it had.
            switch (stepType) {
                case "0":
                    icon.setImageResource(isCurrent ? R.mipmap.ic_step_0_selected : R.mipmap.ic_step_0_normal);
                    break;
                case "1":
                    icon.setImageResource(isCurrent ? R.mipmap.ic_step_1_selected : R.mipmap.ic_step_1_normal);
                    break;
                case "2":
                    icon.setImageResource(isCurrent ? R.mipmap.ic_step_2_selected : R.mipmap.ic_step_2_normal);
                    break;
                case "3":
                    icon.setImageResource(isCurrent ? R.mipmap.ic_step_3_selected : R.mipmap.ic_step_3_normal);
                    break;
                case "4":
                    icon.setImageResource(isCurrent ? R.mipmap.ic_step_4_selected : R.mipmap.ic_step_4_normal);
                    break;
                case "5":
                    icon.setImageResource(isCurrent ? R.mipmap.ic_step_5_selected : R.mipmap.ic_step_5_normal);
                    break;
                case "6":
                    icon.setImageResource(isCurrent ? R.mipmap.ic_step_6_selected : R.mipmap.ic_step_6_normal);
                    break;
                case "7":
                    icon.setImageResource(isCurrent ? R.mipmap.ic_step_7_selected : R.mipmap.ic_step_7_normal);
                    break;
                case "8":
                    icon.setImageResource(isCurrent ? R.mipmap.ic_step_8_selected : R.mipmap.ic_step_8_normal);
                    break;
                case "9":
                    icon.setImageResource(isCurrent ? R.mipmap.ic_step_9_selected : R.mipmap.ic_step_9_normal);
                    break;
                case "10":
                    icon.setImageResource(isCurrent ? R.mipmap.ic_step_10_selected : R.mipmap.ic_step_10_normal);
                    break;
                case "11":
                    icon.setImageResource(isCurrent ? R.mipmap.ic_step_11_selected : R.mipmap.ic_step_11_normal);
                    break;
                case "12":
                    icon.setImageResource(isCurrent ? R.mipmap.ic_step_12_selected : R.mipmap.ic_step_12_normal);
                    break;
                case "13":
                    icon.setImageResource(isCurrent ? R.mipmap.ic_step_13_selected : R.mipmap.ic_step_13_normal);
                    break;
            }
        }
    }

    /**
     * 刷新集合中的步骤信息
     */
    public final void refreshSteps() {
        // With no steps, or more steps than the five slots, nothing is shown or changed; after
        // setStepInfos this leaves every slot hidden.
        if (stepViews == null || steps.isEmpty()) {
            return;
        }
        if (steps.size() > stepViews.size()) {
            return;
        }
        for (int i = 0; i < steps.size(); i++) {
            ProcessInfo.Step step = steps.get(i);
            // The slot becomes visible even when the step below is null or has no id, and in that
            // case its icon is left as it was.
            if (stepViews.get(i).getVisibility() == View.GONE) {
                stepViews.get(i).setVisibility(View.VISIBLE);
            }
            if (step == null || TextUtils.isEmpty(step.id)) {
                continue;
            }
            //设置类型
            setStepIcon(
                    step.id,
                    stepViews.get(i),
                    currentIndex == i,
                    step.hadFinshStep
            );
        }
    }

    /**
     * 传递过来当前步骤的ID 为了找到当前的Index
     *
     * @param currentStepId 当前步骤的ID
     */
    public void setCurrentStep(String currentStepId) {
        if (TextUtils.isEmpty(currentStepId) || steps.isEmpty()) {
            return;
        }
        // The loop does not stop at a match, so with duplicate ids the last one wins, and an id
        // not in the list leaves currentIndex unchanged. Example: ids ["0", "3", "3"] and "3"
        // select index 2.
        for (int i = 0; i < steps.size(); i++) {
            if (steps.get(i) != null && currentStepId.equals(steps.get(i).id)) {
                currentIndex = i;
            }
        }
        refreshSteps();
    }

    /**
     * 设置步骤信息的集合
     *
     * @param stepInfos 步骤信息的集合
     */
    public void setStepInfos(List<ProcessInfo.Step> stepInfos) {
        // The list is stored by reference, so later changes to it show up on the next refresh.
        this.steps = stepInfos;
        currentIndex = 0;
        if (stepViews != null && !stepViews.isEmpty()) {
            for (ImageView imageView : stepViews) {
                // Hiding every slot first keeps slots past the new list's size from still showing
                // icons from the previous list.
                imageView.setVisibility(GONE);
            }
        }
        refreshSteps();
    }
}
