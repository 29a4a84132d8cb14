/*
 * Draws a progress bar for one segment [start, end] of a value scale, with the segment's ends
 * shown as text and the current value in a label that slides along the bar. setProgressValues sets
 * the end labels and the bar's maximum (end minus start). It then either sets the progress at once
 * or hands off to animateProgress, whose ValueAnimator feeds each frame through
 * onProgressAnimated. Both paths finish in moveValueText, which turns the filled fraction into a
 * left margin for the label. The bar holds progress relative to start, while the label and the
 * animator work with absolute values.
 */
package com.cylalio.weivs;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.app.newziyou.R;
import com.app.newziyou.views.BorderTextView;

import ads.ResultCallback;

import app.util2.DensityUtil;

public class ProgressValueView extends ConstraintLayout {
    public ProgressBar progressBar;
    public TextView progressValueText;
    public BorderTextView startValueText;
    public BorderTextView endValueText;
    public int maxThumbMargin; //thumb最大的左边距离
    public int thumbOffset;    // 当前值文字向左的偏移量
    /**
     * Pixel width used to turn a progress fraction into a label offset; initViews sets it,
     * together with the two fields above, from fixed dp sizes.
     */
    public int trackWidth;


    public ProgressValueView(@NonNull Context context) {
        this(context, null);
    }

    public ProgressValueView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ProgressValueView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * 进度条进度更新的回调
     */
    private void onProgressAnimated(int[] valueRange, ValueAnimator animator) {
        int value = (int) animator.getAnimatedValue();
        if (progressBar != null) {
            // The animator yields absolute values, so start is subtracted for the bar; the
            // fraction uses the max that setProgressValues stored before the animation began.
            progressBar.setProgress(value - valueRange[0]);
            moveValueText(value, (value - valueRange[0]) / (float) progressBar.getMax());
        }
    }

    public final void setValueTexts(int[] valueRange) {
        startValueText.setText(valueRange[0] + "");
        endValueText.setText(valueRange[1] + "");
    }

    public final void initViews(Context context) {
        inflate(context, R.layout.layout_progress_value, this);
        startValueText = findViewById(R.id.tv_progress_value_1);
        endValueText = findViewById(R.id.tv_progress_value_2);
        progressBar = findViewById(R.id.progress);
        progressValueText = findViewById(R.id.tv_progress_value);
        trackWidth = DensityUtil.dpToPx(286);
        maxThumbMargin = DensityUtil.dpToPx(276f);
        thumbOffset = DensityUtil.dpToPx(5);
    }

    public void setProgressValues(int currentValue, int[] valueRange,
                                  boolean needAnim, ResultCallback<Boolean> updateFinish) {
        // Needs a range with at least two entries; on an early return nothing changes and
        // updateFinish is not called.
        if (progressBar == null || valueRange == null || valueRange.length <= 1) {
            return;
        }
        setValueTexts(valueRange);
        // progress (最大进度)
        // (当前明星数 - 当前段的开始) / (段范围的长度)；
        int max = valueRange[1] - valueRange[0];
        progressBar.setMax(max);
        if (needAnim) {
            animateProgress(currentValue, valueRange, updateFinish);
        } else {
            // Only values above end are clamped, and updateFinish is not invoked on this path.
            // Example: range [150, 300] and value 200 give progress 50 of 150, fraction 0.33, and
            // a label margin of about 286dp × 0.33 − 5dp ≈ 90dp.
            if (currentValue > valueRange[1]) {
                currentValue = valueRange[1];
            }
            progressBar.setProgress(currentValue - valueRange[0]);
            moveValueText(currentValue, (currentValue - valueRange[0]) / (float) max);
        }
    }

    /**
     * 做动画
     *
     * @param currentValue 目标值（分值）
     * @param valueRange   当前范围[start，end]
     * @param callback     动画结束的回调
     */
    public final void animateProgress(int currentValue, int[] valueRange, ResultCallback<Boolean> callback) {
        int oldValue = progressBar.getProgress();
        // The bar's progress is relative to start, so adding start gives the absolute value the
        // animation starts from; when start is 0 or negative the relative progress is used
        // unchanged.
        if (valueRange[0] > 0) {
            //转为绝对值
            oldValue = oldValue + valueRange[0];
        }
        int newEndValue = currentValue;
        if (newEndValue > valueRange[1]) {
            newEndValue = valueRange[1];//如果超出范围就打满进度
        }
        //从当前进度动画到 currentValue
        ValueAnimator valueAnimator = ValueAnimator.ofInt(oldValue, newEndValue);
        valueAnimator.setDuration(1000);
        // Each frame is converted back to relative progress and moves the label; callback receives
        // true once the animation ends.
        valueAnimator.addUpdateListener(animation -> onProgressAnimated(valueRange, animation));
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (callback != null) {
                    callback.onResult(true);
                }
            }
        });
        valueAnimator.start();
    }

    /**
     * 位移当前值的文字
     *
     * @param value   当前值
     * @param percent 进度的百分比
     */
    public final void moveValueText(int value, float percent) {
        // The margin is trackWidth × percent − thumbOffset, floored at 0 and capped at
        // maxThumbMargin; at percent 1 that is 286dp − 5dp = 281dp, which the cap lowers to 276dp.
        LayoutParams layoutParams = (LayoutParams) progressValueText.getLayoutParams();
        //Icon最靠远点是 maxThumbMargin，负数是左侧=0
        int margin = Math.max((int) (trackWidth * percent - thumbOffset), 0);
        // 最大不能超过 maxThumbMargin
        layoutParams.leftMargin = Math.min(margin, maxThumbMargin);
        progressValueText.setLayoutParams(layoutParams);
        progressValueText.setText(value + "");
    }
}
