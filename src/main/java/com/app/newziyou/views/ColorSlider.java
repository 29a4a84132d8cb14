/*
 * Horizontal color picker: a rounded bar filled with a three-stop gradient from black through a
 * middle color to white, with a round thumb at the touched x. onLayout sets bounds from the
 * padding and rebuilds the shader. onTouchEvent stores the touch x, maps it to a color through
 * selectColorAt and redraws. applyColor replaces the middle stop and recenters the thumb, so the
 * bar's center yields exactly that color.
 */
package com.app.newziyou.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.util2.DensityUtil;

import gradient.ColorChangedListener;

public class ColorSlider extends View {
    /**
     * A Rect instance with the dimension of the bounds
     */
    public final RectF bounds = new RectF();
    /**
     * The colors to fill with the gradient
     */
    public final int[] gradientColors = new int[]{Color.BLACK, Color.RED, Color.WHITE};
    /**
     * Gradient paint
     */
    public Paint gradientPaint;
    /**
     * corner radius
     */
    public float cornerRadius = 12;
    /**
     * The color that the left location points to
     */
    public int selectedColor = Color.TRANSPARENT;
    /**
     * The left location position
     */
    public int position = 0;
    /**
     * The paint used to stroke the gradient
     */
    public Paint borderPaint;
    /**
     * The paint for the knob
     */
    public Paint thumbPaint;
    /**
     * The shader
     */
    public Shader shader;
    /**
     * Thumb size in px; it is zero until the first onLayout and recomputed on every layout.
     */
    public int thumbHeight;
    public int thumbWidth;
    /**
     * True keeps the whole thumb inside bounds; false lets it overhang each edge by about half its
     * size.
     */
    public boolean clamped = true;
    /**
     * Inset of the inner filled circle, leaving rings of the outer ovals visible around it.
     */
    public int borderWidth;
    public int touchY;

    public ColorSlider(Context context) {
        super(context);
        init();
    }

    public ColorSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ColorSlider(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public final void updateShader() {
        float pos[] = new float[]{0, 0.5f, 1};
        // The gradient runs from the top-left to the bottom-right corner of bounds, with stops at
        // 0, 0.5 and 1.
        shader = new LinearGradient(bounds.left, bounds.top, bounds.right, bounds.bottom, gradientColors, pos, Shader.TileMode.CLAMP);
        gradientPaint.setShader(shader);
    }

    /**
     * Called when the selected color changes
     */
    public void onColorChanged(int color) {

    }

    /**
     * Some initialization
     */
    public final void init() {
        // This replaces the declared 12 with 15 dp. Being clickable makes super.onTouchEvent
        // return true, so move and up events keep arriving after a down.
        cornerRadius = DensityUtil.dp(15);
        setClickable(true);
        gradientPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setColor(Color.WHITE);
        thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        thumbPaint.setColor(selectedColor);
        // Set the view layer type as software if needed
        setLayerType(LAYER_TYPE_SOFTWARE, isInEditMode() ? null : gradientPaint);
        borderWidth = DensityUtil.dp(2);
    }

    /**
     * Return the the interpolated color between start and end colors
     */
    public int interpolateColor(int colorPointStart, int colorPointEnd, float percentage) {
        // A linear blend per channel: 0 gives the start color and 1 the end color, with alpha
        // always 255 and each channel truncated. Red to white at 0.5 gives red 127.5 + 127.5 = 255
        // and green and blue 0 + 127.5 = 127.
        float r2 = Color.red(colorPointEnd) * percentage;
        float r1 = Color.red(colorPointStart) * (1 - percentage);
        float g2 = Color.green(colorPointEnd) * percentage;
        float g1 = Color.green(colorPointStart) * (1 - percentage);
        float b1 = Color.blue(colorPointStart) * (1 - percentage);
        float b2 = Color.blue(colorPointEnd) * percentage;
        return Color.argb(255, (int) (r2 + r1), (int) (g2 + g1), (int) (b2 + b1));
    }

    public final void drawThumb(Canvas canvas) {
        // init left location
        if (position == 0)
            position = (int) (bounds.left + bounds.width() * 0.5);
        // get the half of circle size
        int halfInnerWidth = thumbWidth >> 1;
        // Position 0 counts as unset and is centered above. With bounds 0 to 300 and a 45 px
        // thumb, half is 22: position 290 gives 268, which clamping lowers to 300 - 45 = 255.
        int halfInnerHeight = thumbHeight >> 1;
        float x_pos = position - halfInnerWidth;
        float y_pos = 0;
        if (clamped) {
            x_pos = Math.max((float) bounds.left, Math.min(x_pos, bounds.right - thumbWidth));
            y_pos = Math.max((float) bounds.top, Math.min(y_pos, bounds.bottom - thumbHeight));
        } else {
            x_pos = Math.max((float) bounds.left - halfInnerWidth, Math.min(x_pos, bounds.right - halfInnerWidth));
            y_pos = Math.max((float) bounds.top - halfInnerWidth, Math.min(y_pos, bounds.bottom - halfInnerHeight));
        }
        canvas.translate(x_pos, y_pos);

        thumbPaint.setColor(selectedColor);
        borderPaint.setColor(gradientColors[1]);
        // The three stacked ovals are: full size in the middle stop color, white inset 1 px, then
        // selectedColor inset by borderWidth.
        canvas.drawOval(0, 0, thumbWidth, thumbHeight, borderPaint);

        // Resetting to white also matters because onDraw paints the bar's backing with borderPaint
        // on the next frame.
        borderPaint.setColor(Color.WHITE);
        canvas.drawOval(1, 1, thumbWidth - 1, thumbHeight - 1, borderPaint);

        canvas.drawOval(borderWidth, borderWidth, thumbWidth - borderWidth, thumbHeight - borderWidth, thumbPaint);
        canvas.translate(-x_pos, -y_pos);
    }

    /**
     * Select a color from the gradient (ColorChangeListener)
     */
    public void selectColorAt(int x_pos, int y_pos) {
        // x is clamped to bounds, so touches past either end give black or white. With bounds 0 to
        // 300, x 225 gives 0.75, so the middle-to-white blend runs at 0.5; x 150 gives 0.5, which
        // takes the lower branch at 1 and returns the middle color exactly.
        x_pos = (int) Math.max(bounds.left, Math.min(x_pos, bounds.right));
        float percentage = (1f / bounds.width()) * ((float) x_pos - bounds.left);
        if (percentage > 0.5)
            selectedColor = interpolateColor(gradientColors[1], gradientColors[2], (percentage - 0.5f) * 2);
        else
            selectedColor = interpolateColor(gradientColors[0], gradientColors[1], (percentage) * 2);
        onColorChanged(selectedColor);
    }

    /**
     * Get selected color from gradient
     */
    public int getSelectedColor() {
        return selectedColor;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (shader != null) {
            // The shader is null until updateShader first runs, so until then only the thumb is
            // drawn.
            canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, borderPaint);
            canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, gradientPaint);
        }
        drawThumb(canvas);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // bounds uses view-local coordinates inset by padding; the shader is rebuilt only on a
        // changed layout, while the thumb size is recomputed every pass.
        bounds.set(getPaddingLeft(), getPaddingTop(), (right - left) - getPaddingRight(), (bottom - top) - getPaddingBottom());
        if (changed)
            updateShader();
        int width = (int) bounds.width();
        thumbHeight = DensityUtil.dp(15);
        thumbWidth = DensityUtil.dp(15);
        // A bar narrower than the thumb rescales it to 1.5 × the width while keeping it round: a
        // width of 20 px with a 45 px thumb gives 30 × 30 px.
        if (width < thumbWidth) {
            float scaledWidth = width * 1.5f;
            thumbHeight = (int) (thumbHeight * (scaledWidth / thumbWidth));
            thumbWidth = (int) scaledWidth;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int desiredWidth = DensityUtil.dp(16);
        int desiredHeight = DensityUtil.dp(16);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // UNSPECIFIED keeps the 16 dp defaults.
        int computedWidth = desiredWidth;
        int computedHeight = desiredHeight;

        // Measure Width
        if (widthMode == MeasureSpec.EXACTLY) {
            computedWidth = widthSize; // Must be this size
        } else if (widthMode == MeasureSpec.AT_MOST) {
            computedWidth = Math.min(desiredWidth, widthSize); // Can't be bigger than...
        }
        // Measure Height
        if (heightMode == MeasureSpec.EXACTLY) {
            computedHeight = heightSize; // Must be this size
        } else if (heightMode == MeasureSpec.AT_MOST) {
            computedHeight = Math.min(desiredHeight, heightSize); // Can't be bigger than...
        }
        // MUST CALL THIS
        setMeasuredDimension(computedWidth, computedHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        position = (int) event.getX();
        touchY = (int) event.getY();
        selectColorAt(position, touchY);
        invalidate();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps a scrolling parent from taking the drag after a down, and hands control
                // back on up or cancel.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Applies the selected color immediately
     */
    public void setColor(int color) {
        applyColor(color, true);
    }


    /**
     * Accepts a color listener; this view does not keep it
     */
    public void setOnColorChangedListener(ColorChangedListener listener) {
        // Defaults do nothing
    }

    /**
     * Set the corner radius
     */
    public void setRadius(float radius) {
        // Only the integer parts are compared, so going from 15.2 to 15.8 is ignored and the old
        // radius is kept.
        if ((int) radius != (int) cornerRadius) {
            cornerRadius = radius;
            invalidate();
        }
    }

    /**
     * Apply the selected color and set the left location position automatically
     */
    public void applyColor(int color, boolean animated) {
        gradientColors[1] = color;
        selectedColor = color;
        updateShader();
        // Before the first layout bounds is empty, so this gives 0, which drawThumb treats as
        // unset and recenters once bounds exists.
        position = (int) (bounds.left + bounds.width() * 0.5f);
        invalidate();
    }
}
