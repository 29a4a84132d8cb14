/*
 * Touch helper view that holds gesture state: translation, scale, rotation, a midpoint and two
 * matrices, plus geometry helpers for pinch spacing, angle and midpoints. Click detection needs
 * three calls in order: recordTouchDown on the down event, checkClickMove on each move, then
 * isClick on the up event. A touch counts as a click when it never strayed more than 5 units, as
 * measured by distance, and lasted under 100 ms.
 */
package com.app.newziyou.views;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import app.util2.DensityUtil;

public class TouchTransformView extends View {

    // 记录触摸点的属性（用于判断 click）
    public long touchDownTime;
    /**
     * Position of the down event in view coordinates, set by recordTouchDown and used as the
     * origin for the move check.
     */
    public float touchDownX, touchDownY;
    public boolean isClickCandidate; // 标记是否是 click 候选事件
    public float translateX = 0f;//X轴的偏移量
    public float translateY = 0f;//Y轴的偏移量
    public int touchMode = 0;
    public float scale = 1.0F;//默认的缩放比例 等于1
    public float rotation = 0.0F;//默认的旋转角度 等于0
    public PointF midPoint = new PointF();//两点连线中点
    public android.graphics.Matrix savedMatrix = new android.graphics.Matrix();
    public android.graphics.Matrix matrix = new android.graphics.Matrix();

    public TouchTransformView(Context context) {
        super(context);
        init(context, null);
    }

    public TouchTransformView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }
    public TouchTransformView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public void init(Context context, AttributeSet attrs) {

    }

    /**
     * The pixel length is converted with DensityUtil.px2dp, so checkClickMove's threshold of 5 is
     * in those units. For offsets 3 and 4 px the raw length is 5 px, which becomes 2.5 at density
     * 2.
     */
    public static float distance(float x1, float y1, float x2, float y2) {
        float x = x1 - x2;
        float y = y1 - y2;
        return DensityUtil.px2dp((float) Math.sqrt(x * x + y * y));
    }

    /** Determine the space between the first two fingers */
    public float getPinchSpacing(MotionEvent event) {
        // Needs at least two pointers in the event; the result is in raw pixels.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2));

    }

    /** 第一个触点到给定点的距离 */
    public float getDistanceTo(PointF p1, MotionEvent event) {
        // Uses only the first pointer.
        float x = event.getX(0) - p1.x;
        float y = event.getY(0) - p1.y;
        return (float) Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2));

    }

    /** 计算点击点的角度 */
    public float getAngle(PointF p1, MotionEvent event) {
        float x = event.getX(0) - p1.x;
        float y = event.getY(0) - p1.y;
        // atan2 gives −180 to 180 degrees, with 0 pointing along +x. Screen y grows downward, so a
        // point straight below p1 gives 90.
        return (float) Math.toDegrees(Math.atan2(y, x));
    }

    /** 计算两点连线中点 */
    public PointF getMidPoint(MotionEvent event) {
        PointF p = new PointF();
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        p.set(x / 2, y / 2);
        return p;
    }

    /** 计算matrix两点连线中点 */
    public PointF getMidPointOfMatrix(float[] vs) {
        // Averages the first and fourth x,y pairs, so vs needs at least 8 values; (0,0) and
        // (100,50) give (50,25).
        float x = vs[0];
        float y = vs[1];

        float x2 = vs[6];
        float y2 = vs[7];
        PointF p = new PointF();
        p.set((x + x2) / 2, (y + y2) / 2);
        return p;
    }

    public float getTouchDownXForClick() {
        return touchDownX;
    }

    public float getTouchDownYForClick() {
        return touchDownY;
    }

    public void recordTouchDown(MotionEvent event) {
        touchDownTime = System.currentTimeMillis();
        touchDownX = event.getX();
        touchDownY = event.getY();
        isClickCandidate = true;
    }
    public boolean checkClickMove(MotionEvent event) {
        if (!isClickCandidate) return false;
        // Once exceeded, the candidate flag stays cleared until the next recordTouchDown, even if
        // the finger moves back.
        if (distance(touchDownX,touchDownY,event.getX(), event.getY()) > 5) {
            isClickCandidate = false;
            return false;
        }
        return true;
    }
    public boolean isClick() {
        long duration = System.currentTimeMillis() - touchDownTime;
        // Duration is measured from recordTouchDown with wall-clock time; 100 ms or more is never
        // a click.
        return duration < 100 && isClickCandidate; // 100ms 阈值
    }
}
