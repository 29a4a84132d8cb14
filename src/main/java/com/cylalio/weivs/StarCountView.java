/*
 * Draws a star icon at the left edge with a text value to its right, both centred vertically,
 * painting straight onto the canvas without child views. loadResources decodes the icon, sets up a
 * white anti-aliased paint and shows "7" at start. setNewText updates the text and its bounds, and
 * redraws only when the text changes.
 */
package com.cylalio.weivs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.app.newziyou.R;
import com.model.base.BaseApp;

import app.util2.DensityUtil;

/**
 * Description：明星值文本
 */
public class StarCountView extends View {
    public Bitmap icon;
    public Paint textPaint;
    public String text = "";
    public float iconX = 0;
    public float iconY = 0;
    public int textGap;
    public Rect textBounds;
    public int iconHeight;
    public int iconWidth;
    public int viewHeight;

    public StarCountView(Context context) {
        this(context, null);
    }

    public StarCountView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }


    public StarCountView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadResources();
    }

    /**
     * 加载基本的资源设置
     */
    public final void loadResources() {
        //明星图标
        icon = BitmapFactory.decodeResource(
                BaseApp.app().getResources(),
                R.mipmap.ic_star
        );
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(DensityUtil.spToPx(25.0f));
        textPaint.setColor(Color.WHITE);
        iconHeight = icon.getHeight();
        iconWidth = icon.getWidth();
        textBounds = new Rect();
        textGap = DensityUtil.dpToPx(6.0f);
        setNewText("7");
    }

    /**
     * 更新文本展示大小
     */
    public final void updateTextBounds() {
        if (!TextUtils.isEmpty(text)) {
            // Bounds are relative to the baseline, so top is negative; onDraw uses them to centre
            // the glyphs and onMeasure uses them for the width.
            textPaint.getTextBounds(text, 0, text.length(), textBounds);
        }
    }

    /**
     * 绘制文字和图标
     *
     * @param canvas 画布
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (TextUtils.isEmpty(text) || textBounds == null) {
            return;
        }
        //展示图标并垂直居中
        if (viewHeight == 0)
            viewHeight = getHeight();
        // Centres the icon in the recorded height; iconX stays 0, so the icon sits at the left
        // edge.
        iconY = ((float) viewHeight - iconHeight) / 2;
        //展示图标
        canvas.drawBitmap(icon, iconX, iconY, null);
        int storeTextX = (int) (iconX + iconWidth + textGap);
        // Places the baseline so the glyph box is centred: with height 100 and bounds top −30,
        // bottom 6, the box is 36 tall and the baseline is (100 + 36) / 2 − 6 = 62, which puts the
        // glyphs between 32 and 68.
        int storeValueY = (int) (((float) viewHeight + (float) textBounds.height()) / 2f - textBounds.bottom);
        canvas.drawText(text, storeTextX, storeValueY, textPaint);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        viewHeight = getHeight();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int textWidth = textGap * 2 + textBounds.width() * 3 + iconWidth;
        // The width is two gaps plus three times the text width plus the icon width; the height
        // argument is the raw heightMeasureSpec value.
        setMeasuredDimension(textWidth, heightMeasureSpec);
    }

    public void setNewText(String toString) {
        // A null argument fails this check and is stored, after which updateTextBounds and onDraw
        // both skip their work.
        if (!text.equals(toString)) {
            text = toString;
            updateTextBounds();
            invalidate();
        }
    }
}
