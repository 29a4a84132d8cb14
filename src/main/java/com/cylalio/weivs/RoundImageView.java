/*
 * Clips an image view to a rounded rectangle whose four corner radii can differ. init reads the
 * radii from XML attributes, and any corner left at 0 takes the shared round_image_radius.
 * onLayout records the size, and onDraw builds a clip path from the radii before the image is
 * drawn. Bitmap filtering is turned off for each drawable passed to setImageDrawable.
 */
package com.cylalio.weivs;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.app.newziyou.R;

public class RoundImageView extends AppCompatImageView {
    public float viewWidth;
    public float viewHeight;

    public int defaultRadius = 0;
    public int roundRadius;
    public int leftTopRadius;
    public int rightTopRadius;
    public int rightBottomRadius;
    public int leftBottomRadius;

    public Path clipPath;

    public RoundImageView(Context context) {
        this(context, null);
        init(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init(context, attrs);
    }


    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public final void init(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView);
        //默认边角弧度
        roundRadius = ta.getDimensionPixelOffset(R.styleable.RoundImageView_round_image_radius, defaultRadius);
        leftTopRadius = ta.getDimensionPixelOffset(R.styleable.RoundImageView_left_top_radius, defaultRadius);
        rightTopRadius = ta.getDimensionPixelOffset(R.styleable.RoundImageView_right_top_radius, defaultRadius);
        rightBottomRadius = ta.getDimensionPixelOffset(R.styleable.RoundImageView_right_bottom_radius, defaultRadius);
        leftBottomRadius = ta.getDimensionPixelOffset(R.styleable.RoundImageView_left_bottom_radius, defaultRadius);

        // A corner equal to defaultRadius (0) falls back to roundRadius, so a corner set to 0
        // still takes the shared radius. Example: round radius 8 and left_top 4 give corners 4, 8,
        // 8, 8.
        if (defaultRadius == leftTopRadius) {
            leftTopRadius = roundRadius;
        }
        if (defaultRadius == rightTopRadius) {
            rightTopRadius = roundRadius;
        }
        if (defaultRadius == rightBottomRadius) {
            rightBottomRadius = roundRadius;
        }
        if (defaultRadius == leftBottomRadius) {
            leftBottomRadius = roundRadius;
        }
        ta.recycle();

    }

    @Override
    public void onDraw(Canvas canvas) {
        //根据各圆角半径来设置剪切路径
        int xRadius = Math.max(leftTopRadius, leftBottomRadius) + Math.max(rightTopRadius, rightBottomRadius);
        // Example: corners 10 (left top), 20 (right top), 5 (right bottom) and 0 (left bottom)
        // give xRadius 10 + 20 = 30 and yRadius 20 + 5 = 25; the view is clipped only if it is at
        // least 30 wide and more than 25 tall.
        int yRadius = Math.max(leftTopRadius, rightTopRadius) + Math.max(leftBottomRadius, rightBottomRadius);
        // 宽高容纳不下圆角时不裁剪
        if (viewWidth >= xRadius && viewHeight > yRadius) {
            // Width and height come from onLayout, so before the first layout both are 0 and
            // nothing is clipped; the path is created once and then reset on each later draw.
            if (clipPath == null) {
                clipPath = new Path();
            } else {
                clipPath.reset();
            }
            float width = viewWidth;
            float height = viewHeight;

            // 从左上角开始顺时针
            clipPath.moveTo(leftTopRadius, 0);
            // Each corner is a quadratic curve that uses the corner point as its control point,
            // which approximates a circular arc; the path runs clockwise from the top edge.
            clipPath.lineTo(viewWidth - rightTopRadius, 0);
            clipPath.quadTo(width, 0, width, rightTopRadius);
            clipPath.lineTo(viewWidth, viewHeight - rightBottomRadius);
            clipPath.quadTo(width, height, width - rightBottomRadius, height);
            clipPath.lineTo(leftBottomRadius, viewHeight);
            clipPath.quadTo(0, height, 0, height - leftBottomRadius);
            clipPath.lineTo(0, leftTopRadius);
            clipPath.quadTo(0, 0, leftTopRadius, 0);
            canvas.clipPath(clipPath);
        }
        super.onDraw(canvas);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        this.viewWidth = getWidth();
        this.viewHeight = getHeight();
    }

    /**
     * @param drawable 设置的图片，关闭其位图过滤
     */
    @Override
    public void setImageDrawable(@Nullable Drawable drawable) {
        if (drawable != null) {
            // Turns off filtering before the drawable is handed to the image view.
            drawable.setFilterBitmap(false);
        }
        super.setImageDrawable(drawable);
    }
}
