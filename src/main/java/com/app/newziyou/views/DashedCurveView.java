/*
 * Draws a white, 2dp-wide dashed line (10dp dashes, 5dp gaps) that curves from near the top-left
 * corner down to the bottom edge near the right, scaled to the view's size. initDrawing sets up
 * the paint and an empty path once at construction. onLayout rebuilds the path from the current
 * width and height on each layout pass, and onDraw only strokes the last path built.
 */
package com.app.newziyou.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import app.util2.DensityUtil;

public class DashedCurveView extends View {

    public Paint paint;
    public Path path;
    public int viewWidth;
    public int viewHeight;

    public DashedCurveView(Context context) {
        this(context, null);
    }

    public DashedCurveView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public DashedCurveView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDrawing(context);
    }

    public final void initDrawing(Context context) {
        path = new Path();
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(DensityUtil.dip2px(2f));
        paint.setPathEffect(new DashPathEffect(new float[]{DensityUtil.dip2px(10f), (float) DensityUtil.dip2px(5f)}, 0));
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(path, paint);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        viewWidth = getWidth();
        viewHeight = getHeight();

        // onLayout can run many times, and without the reset each pass would add another copy of
        // the curve to the path.
        path.reset();

        // Only the start point is a fixed inset; every other point is a fraction of the view size.
        // For example, on a 200x400 view the first segment ends at (50, 104).
        float dashedStartX = (float) DensityUtil.dip2px(5f);
        path.moveTo(dashedStartX, 0);
        path.quadTo(viewWidth * .1f, viewHeight * .25f, viewWidth * .25f, viewHeight * .26f);
        path.cubicTo(viewWidth * .6f, viewHeight * .28f, viewWidth * .8f, viewHeight * .4f, viewWidth * .15f, viewHeight * .52f);
        path.cubicTo(0, viewHeight * .56f, 0, viewHeight * .8f, viewWidth * .7f, viewHeight * .83f);
        // The curve ends on the bottom edge at 95% of the width.
        path.cubicTo(viewWidth * .95f, viewHeight * .85f, viewWidth * .95f, viewHeight * .9f, viewWidth * .95f, viewHeight);
    }


}
