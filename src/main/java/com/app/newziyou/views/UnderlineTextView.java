/*
 * Draws a bar along the bottom edge of the view after the text, in the text paint's current color.
 */
package com.app.newziyou.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.util2.DensityUtil;

public class UnderlineTextView extends AppCompatTextView {

    public Paint linePaint;
    public int lineThickness;

    public UnderlineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public UnderlineTextView(Context context, AttributeSet attrs, int defStyleAttr) {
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
        // The bar is 2 × lineThickness tall and ends at the view's bottom, below any bottom
        // padding: a height of 40 px with a thickness of 3 px covers y 34 to 40.
        canvas.drawRect(0, getHeight() - (lineThickness *2) , getWidth(), getHeight(), linePaint);
    }
}
