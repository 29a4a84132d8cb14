/*
 * Outlines text by drawing every frame twice: first the glyphs stroked in borderColor at
 * borderSize, then the normal fill on top, so the stroke shows around the fill. The attributes
 * default to #BE5791, 2 dp and outline on.
 */
package com.app.newziyou.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.app.newziyou.R;

import app.util2.DensityUtil;

public class BorderTextView extends AppCompatTextView {

    /**
     * It is false only while onDraw runs, when invalidate drops requests. The base constructor's
     * own invalidate calls also see false, since the field is set only after super returns.
     */
    public boolean isDrawing;
    public boolean showBorder;
    public float borderSize;
    public int borderColor;

    public BorderTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        isDrawing = true;
        init(context, attrs);
    }

    public BorderTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        isDrawing = true;
        init(context, attrs);
    }

    public void init(Context context, AttributeSet attrs) {

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.e0);
        borderColor = typedArray.getColor(R.styleable.Eivtxetenilwotw_towline_border_color, Color.parseColor("#BE5791"));
        borderSize = typedArray.getDimension(R.styleable.Eivtxetenilwotw_towline_border_size, DensityUtil.dp(2));
        showBorder = typedArray.getBoolean(R.styleable.Eivtxetenilwotw_towline_show_border, true);

        typedArray.recycle();
    }

    // 绘制过程中忽略重绘请求
    @Override
    public void invalidate() {
        // setTextColor inside onDraw requests a redraw, and passing that on would schedule a new
        // frame after every frame.
        if (isDrawing) {
            super.invalidate();
        } else {
            return;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        isDrawing = false;
        if (showBorder) {
            // 保存当前文字颜色
            int textColor = getCurrentTextColor();
            // Style and width are restored before the fill pass; otherwise the second super.onDraw
            // would stroke again.
            Paint.Style oldStyle = getPaint().getStyle();
            float oldStroke = getPaint().getStrokeWidth();
            getPaint().setStyle(Paint.Style.STROKE);// 设置样式为空心
            getPaint().setStrokeWidth(borderSize);// 设置空心线条的宽度
            setTextColor(borderColor);// 设置描边文字颜色
            super.onDraw(canvas);// 绘制
            getPaint().setStyle(oldStyle);
            getPaint().setStrokeWidth(oldStroke);
            setTextColor(textColor);
        }
        super.onDraw(canvas);
        isDrawing = true;
    }

    public void setShowBorder(boolean showBorder) {
        this.showBorder = showBorder;
        invalidate();
    }
}
