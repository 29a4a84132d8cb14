/*
 * Draws one segment of a vertical milestone progress bar: a pink base, a white inner track and a
 * darker pink fill that grows downward from the top. setProgress stores the progress, capped at
 * MileStoneManager's love-star target, together with the segment's range and type, then
 * invalidates the view. onLayout records the size and the outer and inset rectangles. onDraw picks
 * a shape by type: START rounds only the top, MIDDLE is square so it joins its neighbours, and END
 * rounds only the bottom. The progressRectF field is reused for both the white track and the fill,
 * so onDraw sets the track first and only then asks getProgressRectF for the fill.
 */
package com.cylalio.weivs;

import app.lanrerel.MileStoneManager;
import app.util2.DensityUtil;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class Sergorpmetienotselimpusserds extends View {
    //-------------- 通用
    public ProgressType progressType = ProgressType.PROGRESS_TYPE_MIDDLE;
    public Paint paint;//画笔
    public int viewWidth;//自定义View的宽度

    /**
     * 当前阶段的进度区间，[0]为起点，[2]为终点
     */
    public int[] periodProgress;
    /**
     * 自定义View实际测量的高度
     */
    public int viewHeight;
    /**
     * Inset in pixels between the pink base and the white track; roundRadius rounds the base and
     * smallRadius rounds the track and fill.
     */
    public int progressPadding;
    public int roundRadius, smallRadius;
    /**
     * Height of the rounded cap in START segments; below it, the shape is drawn square.
     */
    public int bodyHeight;
    /**
     * 设置的Progress值
     */
    public int progress;

    //整体背景，进度
    public RectF topRectF, progressRectF;


    //-------------- 顶部
    public RectF topInnerRectF;


    //-------------- 底部
    public RectF bottomBodyRectF;

    public Sergorpmetienotselimpusserds(Context context) {
        super(context);
        init(context);
    }

    public Sergorpmetienotselimpusserds(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public Sergorpmetienotselimpusserds(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Index 0 is the segment start and index 2 its end; index 1 is not read here. For example,
     * with viewHeight 100, start 10, end 30 and progress 15, the fill is 25% of 100, or 25 px,
     * never less than roundRadius. Progress at or below start gives 0, and progress at or past end
     * gives the full height.
     */
    private float getCurrentHeight() {
        float height = viewHeight;
        int start = periodProgress[0];
        int end = periodProgress[2];
        if (progress > start && progress < end) {
            float percent = ((float) (progress - start)) / (end - start);
            height = viewHeight * percent;
            height = Math.max(height, roundRadius);
        } else if (progress < end) {
            height = 0;
        }
        return height;
    }

    public enum ProgressType {
        PROGRESS_TYPE_START,//开始节点
        PROGRESS_TYPE_MIDDLE,//中间节点
        PROGRESS_TYPE_END;//结束节点

        public static ProgressType[] allTypes() {
            return new ProgressType[]{PROGRESS_TYPE_START, PROGRESS_TYPE_MIDDLE, PROGRESS_TYPE_END};
        }
    }

    public final void init(Context context) {
        paint = new Paint();
        paint.setAntiAlias(true);//设置画笔的锯齿效果
        paint.setStyle(Paint.Style.FILL);
        topRectF = new RectF();
        topInnerRectF = new RectF();
        bottomBodyRectF = new RectF();
        progressRectF = new RectF();
        // Converted from dp once: 6 dp for roundRadius, 4 dp for smallRadius, 12 dp for the cap
        // and 2 dp for the padding.
        roundRadius = DensityUtil.dpToPx(8.0F - 2.0F);
        smallRadius = DensityUtil.dpToPx(6.0F - 2.0F);
        bodyHeight = DensityUtil.dpToPx(14.0F - 2.0F);
        progressPadding = DensityUtil.dpToPx(2.0F);
    }

    /**
     * False before layout or before setProgress. True when the progress lies in (start, end],
     * meaning the fill ends inside this segment.
     */
    public boolean isInRange() {
        if (viewWidth == 0 || viewHeight == 0 || periodProgress == null) {
            return false;
        }
        if (progress > periodProgress[0] && progress <= periodProgress[2]) {
            return true;
        }
        return false;
    }

    public void setProgress(int progress, int[] periodProgress, ProgressType type) {
        this.progressType = type;
        // The cap keeps the fill from passing the final milestone target.
        this.progress = Math.min(progress, MileStoneManager.getInstance().getLoveStarTarget());
        this.periodProgress = periodProgress;
        invalidate();
    }

    public RectF getProgressRectF() {
        // Positive progress only comes from setProgress, which also sets periodProgress, so the
        // array read after the first check is always present.
        if (progress <= 0 || viewWidth == 0 || viewHeight == 0 || progress < periodProgress[0]) {
            return null;
        }
        float bodyHeight = getCurrentHeight();
        if (progressType == ProgressType.PROGRESS_TYPE_START) {
            // START insets the fill from the top by the padding, while MIDDLE and END begin at 0
            // so the fill joins the segment above.
            progressRectF.set(progressPadding, progressPadding, viewWidth - progressPadding, bodyHeight);
        } else if (progressType == ProgressType.PROGRESS_TYPE_MIDDLE) {
            progressRectF.set(progressPadding, 0, viewWidth - progressPadding, bodyHeight);
        } else if (progressType == ProgressType.PROGRESS_TYPE_END) {
            progressRectF.set(progressPadding, 0, viewWidth - progressPadding, bodyHeight);
        }

        return progressRectF;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until onLayout has recorded a width.
        if (viewWidth == 0) {
            return;
        }

        paint.setColor(Color.parseColor("#FFC9DB"));

        if (progressType == ProgressType.PROGRESS_TYPE_START) {
            //顶部，底色, 圆角矩形
            canvas.drawRoundRect(topRectF, roundRadius, roundRadius, paint);

            //底色，填充剩余矩形
            bottomBodyRectF.set(0, this.bodyHeight, viewWidth, viewHeight);
            canvas.drawRect(bottomBodyRectF, paint);

            paint.setColor(Color.WHITE);
            //白色，填充圆角矩形
            canvas.drawRoundRect(topInnerRectF, smallRadius, smallRadius, paint);
            //白色，填充底部矩形
            progressRectF.set(progressPadding, this.bodyHeight, viewWidth - progressPadding, viewHeight);
            canvas.drawRect(progressRectF, paint);

            //进度
            RectF progressRectF = getProgressRectF();
            if (progressRectF != null) {
                paint.setColor(Color.parseColor("#FF66A3"));
                canvas.drawRoundRect(progressRectF, smallRadius, smallRadius, paint);

                // Redraws the fill square from the cap down, so only its top corners stay rounded.
                progressRectF.set(progressRectF.left, this.bodyHeight, progressRectF.right, progressRectF.bottom);
                canvas.drawRect(progressRectF, paint);
            }

        } else if (progressType == ProgressType.PROGRESS_TYPE_MIDDLE) {
            canvas.drawRect(topRectF, paint);

            paint.setColor(Color.WHITE);
            bottomBodyRectF.set(progressPadding, 0, viewWidth - progressPadding, viewHeight);
            canvas.drawRect(bottomBodyRectF, paint);

            RectF progressRectF = getProgressRectF();
            if (progressRectF != null) {
                paint.setColor(Color.parseColor("#FF66A3"));

                // When the fill ends here, its bottom corners are rounded and its top is squared
                // up to roundRadius so it meets the previous segment; otherwise the whole fill is
                // a plain rectangle.
                if (isInRange()) {//在范围内，需要展示圆角
                    canvas.drawRoundRect(progressRectF, smallRadius, smallRadius, paint);
                    progressRectF.set(progressRectF.left, progressRectF.top, progressRectF.right, roundRadius);
                }

                canvas.drawRect(progressRectF, paint);
            }

        } else if (progressType == ProgressType.PROGRESS_TYPE_END) {
            //顶部，底色, 圆角矩形
            canvas.drawRoundRect(topRectF, roundRadius, roundRadius, paint);

            //底色，填充剩余矩形
            bottomBodyRectF.set(0, 0, viewWidth, this.bodyHeight * 3);
            canvas.drawRect(bottomBodyRectF, paint);

            paint.setColor(Color.WHITE);
            //白色，填充圆角矩形
            canvas.drawRoundRect(topInnerRectF, smallRadius, smallRadius, paint);
            //白色，填充矩形
            progressRectF.set(progressPadding, 0, viewWidth - progressPadding, this.bodyHeight);
            canvas.drawRect(progressRectF, paint);

            //进度
            RectF progressRectF = getProgressRectF();
            if (progressRectF != null) {
                paint.setColor(Color.parseColor("#FF66A3"));
                canvas.drawRoundRect(progressRectF, smallRadius, smallRadius, paint);

                // Squares the top of the fill down to smallRadius so it meets the segment above,
                // while the rounded bottom stays.
                progressRectF.set(progressRectF.left, progressRectF.top, progressRectF.right, smallRadius);
                canvas.drawRect(progressRectF, paint);
            }
        }

    }


    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The size is taken here rather than in onMeasure, so the rectangles match the final
        // layout bounds.
        viewWidth = getWidth();
        viewHeight = getHeight();
        topRectF.set(0, 0, viewWidth, viewHeight);
        topInnerRectF.set(progressPadding, progressPadding, viewWidth - progressPadding, viewHeight - progressPadding);
    }
}
