/*
 * Seek bar with a separate thumb image that grows with progress and tracks the bar's own thumb
 * position. initView inflates the layout, finds the SeekBar and the image, and hooks progress
 * changes. Every change resizes and moves the image, but the callback only fires when a drag ends
 * or setProgress is called, with progress divided by 10. setIconResource swaps the image and
 * resets the size to progress 10. On its first call the reset is posted to run later on the UI
 * thread.
 */
package com.app.newziyou.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.app.newziyou.R;

import app.util2.DensityUtil;

import ads.ResultCallback;

public class ThumbSeekBarView extends RelativeLayout {

    public SeekBar seekBar;
    public ImageView thumbView;
    /**
     * Receives progress / 10, so progress 15 reports 1.5.
     */
    public ResultCallback<Float> valueCallback;
    /**
     * Stays null until the first setIconResource call. It tells the first call apart from later
     * ones and lets repeated ids be skipped.
     */
    @DrawableRes
    public Integer thumbResId;
    public int thumbMinSize;
    public int thumbMaxSize;

    public ThumbSeekBarView(Context context) {
        super(context);
        initView(context, null);
    }

    public ThumbSeekBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public ThumbSeekBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public final void initView(Context context, @Nullable AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.zx1264022533, this, true);
        seekBar = findViewById(R.id.custom_seekbar);
        thumbView = findViewById(R.id.seekbar_thumb);
        thumbMinSize = DensityUtil.dip2px(24f);
        thumbMaxSize = DensityUtil.dip2px(34f);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Sizing only while progress changes; the value is reported in
                // onStopTrackingTouch.
                applyProgress(progress, false);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (seekBar != null) {
                    applyProgress(seekBar.getProgress(), true);
                }
            }
        });
        // Sizes the image for progress 10 without changing the bar's progress or firing the
        // callback.
        applyProgress(10, false);
    }

    public void setIconResource(@DrawableRes int resId) {
        if (thumbResId != null && thumbResId.intValue() == resId) {
            return;
        }
        thumbView.setImageResource(resId);
        // 默认
        if (thumbResId == null) {
            // First icon: the resize is posted and fires no callback.
            setDefaultValue(false);
        } else {
            // Later icons move the bar back to 10, which reports 1.0 through the callback.
            setProgress(10);
        }
        // Stored only after the branch above, so the null check still sees the first call.
        thumbResId = resId;
    }

    /**
     * The size grows linearly and reaches thumbMaxSize at progress 25. With 24dp and 34dp,
     * progress 10 gives 24 + 10*10/25 = 28dp.
     */
    public final void applyProgress(int progress, boolean callback) {

        //最小到最大的差距
        int diff = thumbMaxSize - thumbMinSize;
        // 按进度增加的尺寸
        float scaleRatio = (float) (diff * progress) / 25f;
        //最终实际大小
        float endWidth = scaleRatio + (float) thumbMinSize;

        thumbView.getLayoutParams().width = (int) endWidth;
        thumbView.getLayoutParams().height = (int) endWidth;
        thumbView.requestLayout();

        // The image's x is the bar's left position plus its thumb drawable's left bound. It is
        // pulled back so it never passes the right edge: width 300, size 28 and x 290 become 272.
        float thumbX = seekBar.getX() + seekBar.getThumb().getBounds().left;
        if (thumbX + endWidth >= getWidth()) {
            thumbX = getWidth() - endWidth;
        }
        thumbView.setX(thumbX);

        if (valueCallback != null && callback) {
            valueCallback.onResult((float) progress / 10f);
        }
    }

    public void setProgress(int progress) {
        if (seekBar == null) {
            return;
        }
        seekBar.setProgress(progress);
        // Reads the progress back because SeekBar clamps it to its range. The listener may already
        // have resized the image without a callback, and this pass repeats the resize with one.
        applyProgress(seekBar.getProgress(), true);
    }

    private void setDefaultValue(boolean callback) {
        seekBar.post(new Runnable() {
            @Override
            public void run() {
                if (seekBar == null) {
                    return;
                }
                applyProgress(10, callback);
            }
        });
    }


    /**
     * Replaces any earlier callback. Null stops reporting.
     */
    public void setSeekBarValueVCallBack(ResultCallback<Float> valueCallback) {
        this.valueCallback = valueCallback;
    }

}
