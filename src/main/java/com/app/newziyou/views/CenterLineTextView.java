/*
 * Draws a bar through the middle of the view after the text, as a strike line in the text paint's
 * current color.
 */
package com.app.newziyou.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.util2.DensityUtil;

/**
 * desc   : 文字中间划线
 */
public class CenterLineTextView extends AppCompatTextView {

    public Paint linePaint;
    public int lineThickness;

    public CenterLineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CenterLineTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public void init(Context context, AttributeSet attrs) {
        linePaint = new Paint();
        lineThickness = DensityUtil.dp(1);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Draw a line
        linePaint.setColor(getPaint().getColor());
        // The bar spans the full width and is 2 × lineThickness tall, centered on the view rather
        // than on the text line: a height of 40 px and a thickness of 3 px cover y 17 to 23.
        canvas.drawRect(0, getHeight() / 2.0f - lineThickness, getWidth(), getHeight() / 2.0f + lineThickness, linePaint);
    }
}
