/*
 * Strokes a square grid of lines across the view, optionally clipped to a rounded rectangle.
 * readAttributes takes cell size, line width, colour and corner radius from XML, or uses defaults
 * of 20dp, 1.5dp, a fixed gray and 0, and it creates the paint and both paths. onLayout rebuilds
 * the grid path and, when radius is positive, the clip path for the current size. onDraw applies
 * the clip under the same condition and then strokes the grid.
 */
package com.app.newziyou.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.app.newziyou.R;

import app.util2.DensityUtil;

public class GridBackgroundView extends View {

    public float gridItemSize;
    public float lineWidth;
    public int lineColor;
    public Paint paint;
    public int startX;
    public int startY;
    public int viewWidth;
    public int viewHeight;
    public Path gridPath;

    public float radius;
    public RectF bounds;
    public Path clipPath;

    public GridBackgroundView(Context context) {
        this(context, null);
    }

    public GridBackgroundView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public GridBackgroundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    public final void readAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs,  R.styleable.a0);
            gridItemSize = typedArray.getDimension(R.styleable.Eivgbdirgw_grid_item_size, DensityUtil.dip2px(20f));
            lineWidth = typedArray.getDimension(R.styleable.Eivgbdirgw_grid_line_width, DensityUtil.dip2px(1.5f));
            lineColor = typedArray.getColor(R.styleable.Eivgbdirgw_grid_line_color, Color.parseColor("#A0A4AF"));
            radius = typedArray.getDimension(R.styleable.Eivgbdirgw_grid_radius, 0);
            // The TypedArray must be recycled once every value has been read from it.
            typedArray.recycle();
        } else {
            gridItemSize = DensityUtil.dip2px(20f);
            lineWidth = DensityUtil.dip2px(1.5f);
            lineColor = Color.parseColor("#A0A4AF");
            radius = 0;
        }
        gridPath = new Path();
        clipPath = new Path();
        paint = new Paint();
        paint.setColor(lineColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(lineWidth);
        paint.setAntiAlias(true);
        bounds = new RectF();
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // clipPath is only filled in onLayout when radius is positive, so the same check here
        // keeps an empty path from clipping everything away.
        if (radius > 0) {
            canvas.clipPath(clipPath);
        }

        if (gridPath != null && paint != null) {
            canvas.drawPath(gridPath, paint);
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        startX = 0;
        startY = 0;

        viewWidth = getWidth();
        viewHeight = getHeight();

        // bounds covers the whole view in local coordinates and is used only for the rounded clip.
        bounds.set(startX, startY, viewWidth, viewHeight);

        gridPath.reset();
        // Columns sit at every multiple of gridItemSize from 0 up to and including the width. With
        // width 100 and size 20 that gives six lines, at 0, 20, …, 100. Each stops half a line
        // width above the bottom. gridItemSize must be positive or the loop never advances.
        for (float i = startX; i <= viewWidth; i += gridItemSize) {
            gridPath.moveTo(i, startY);
            gridPath.lineTo(i, viewHeight - lineWidth / 2f);
        }

        // Rows step by gridItemSize truncated to int, so it must be at least 1 px. A size of 20.5
        // px puts rows every 20 px while columns fall every 20.5 px.
        for (int i = 0; i <= viewHeight; i += (int) gridItemSize) {
            // Rows start half a line width left of 0 and end one line width short of the right
            // edge.
            gridPath.moveTo(startX - lineWidth / 2f, i);
            gridPath.lineTo(viewWidth - lineWidth, i);
        }

        if (radius > 0) {
            clipPath.reset();
            clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        }
    }
}
