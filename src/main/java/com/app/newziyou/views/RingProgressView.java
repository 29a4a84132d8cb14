/*
 * Draws progress as a line that runs clockwise around the view's rectangular border, starting at
 * the top middle. progress is a percentage. onDraw turns it into a distance along the inset
 * perimeter, and getEdgePoint maps that distance to an edge and a coordinate on it. onDraw then
 * builds one path through every corner already passed and strokes it. initPaints must run before
 * drawing, and every constructor calls it.
 */
package com.app.newziyou.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.app.newziyou.R;

import app.util2.DensityUtil;

public class RingProgressView extends View {
    public RingProgressView(Context context) {
        super(context);
        initPaints(context);
    }

    public RingProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context);
    }

    public RingProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    /**
     * progressPaint strokes the ring; setColor changes its color.
     */
    public Paint progressPaint;
    public Paint trackPaint;

    public Path path;

    public float strokeDp = 5F;
    public float strokeWidth = 0;
    public float padding = 10F;
    public boolean drawEnabled = true;

    public final void initPaints(Context context) {
        padding = DensityUtil.dp2px(15F);

        progressPaint = new Paint();
        progressPaint.setColor(context.getResources().getColor(R.color.free_color_14));
        progressPaint.setStrokeWidth(DensityUtil.dp2px(strokeDp));
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.STROKE);

        trackPaint = new Paint();
        trackPaint.setColor(context.getResources().getColor(android.R.color.black));
        trackPaint.setStrokeWidth(1f);
        trackPaint.setAntiAlias(true);
        trackPaint.setStyle(Paint.Style.STROKE);

        path = new Path();
    }

    /**
     * Percent of the border to draw: 0 or below draws nothing, and 100 closes the loop at the
     * start point.
     */
    public double progress;

    public double getProgress() {
        return progress;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Recomputed from strokeDp on each frame, so a change to strokeDp takes effect on the next
        // draw; corners and edges are inset by it.
        strokeWidth = DensityUtil.dp2px(strokeDp);

        int w = getWidth();
        int h = getHeight();

        // Length of the border path after each of the four corners is inset by the stroke width.
        float perimeter = (w * 2) + (h * 2) - (4 * strokeWidth);
        // Half the stroke keeps the line centred inside the view edge rather than half outside it.
        float startPoint = strokeWidth / 2;

        if (progress <= 0)
            return;

        path.reset();
        // Example: w 200, h 100 and a stroke of 10 px give a perimeter of 560. Progress 50 gives
        // 280, which getEdgePoint places on the bottom edge at x 100, directly below the start.
        EdgePoint point = getEdgePoint((perimeter / 100) * Float.parseFloat(String.valueOf(progress)), canvas);

        // A TOP point right of the middle below 100 percent is still on the first stretch. Any
        // other TOP point has wrapped around the whole border, so the full loop is drawn before
        // the final segment.
        if (point.getPlace() == Place.TOP && point.getDistance() > w / 2F && progress < 100) {
            path.moveTo(w / 2F, startPoint); // Move to beginning (middle)
            path.lineTo(point.getDistance(), startPoint); // Draw line to where it ends
        } else if (point.getPlace() == Place.TOP) {
            path.moveTo(w / 2F, startPoint); // Move to beginning (middle)
            path.lineTo(w - startPoint, startPoint); // top right
            path.lineTo(w - startPoint, h - startPoint); // bottom right
            path.lineTo(startPoint, h - startPoint); // bottom left
            path.lineTo(startPoint, startPoint); // top left
            path.lineTo(strokeWidth, startPoint); // return to position
            path.lineTo(point.getDistance(), startPoint); // Draw line to where it ends
        }

        if (point.getPlace() == Place.TOP) {
            canvas.drawPath(path, progressPaint);
        }

        // The RIGHT distance is the y coordinate down the right side.
        if (point.getPlace() == Place.RIGHT) {
            path.moveTo(w / 2F, startPoint); // Move to beginning (middle)
            path.lineTo(w - startPoint, startPoint); // top right
            path.lineTo(w - startPoint, 0F + point.getDistance());
            canvas.drawPath(path, progressPaint);
        }

        // The BOTTOM distance is an x coordinate that moves left as progress grows.
        if (point.getPlace() == Place.BOTTOM) {
            path.moveTo(w / 2F, startPoint); // Move to beginning (middle)
            path.lineTo(w - startPoint, startPoint); // top right
            path.lineTo(w - startPoint, h - startPoint); // bottom right
            path.lineTo(w - strokeWidth, h - startPoint);
            path.lineTo(point.getDistance(), h - startPoint);
            canvas.drawPath(path, progressPaint);
        }

        // The LEFT distance is a y coordinate that moves up as progress grows.
        if (point.getPlace() == Place.LEFT) {
            path.moveTo(w / 2F, startPoint); // Move to beginning (middle)
            path.lineTo(w - startPoint, startPoint); // top right
            path.lineTo(w - startPoint, h - startPoint); // bottom right
            path.lineTo(startPoint, h - startPoint); // bottom left
            path.lineTo(startPoint, h - strokeWidth); // bottom left
            path.lineTo(startPoint, point.getDistance());
            canvas.drawPath(path, progressPaint);
        }
    }

    public enum Place {
        TOP, RIGHT, BOTTOM, LEFT
    }

    /**
     * Result of getEdgePoint: the edge the progress end lies on, and its x there (top, bottom) or
     * its y there (left, right).
     */
    public class EdgePoint {
        public Place place;
        public float distance;

        public Place getPlace() {
            return place;
        }

        public void setPlace(Place place) {
            this.place = place;
        }

        public float getDistance() {
            return distance;
        }

        public void setDistance(float distance) {
            this.distance = distance;
        }
    }

    /**
     * Subtracts edge lengths in clockwise order: half the width for the first top stretch, then
     * height minus stroke, width minus stroke and height minus stroke; whatever remains lies on
     * the top again, measured from the left. Example with a 200 by 100 canvas and a stroke of 10:
     * x 56 stays on the top at 156, and x 150 leaves 50, giving the right side at y 60.
     */
    public EdgePoint getEdgePoint(float x, Canvas canvas){
        EdgePoint point = new EdgePoint();

        strokeWidth = DensityUtil.dp2px(strokeDp);

        float halfWidth       = canvas.getWidth() / 2F;

        if (x > halfWidth) { // if x pos is on the right of the middle
            x = x - halfWidth;

            if (x > canvas.getHeight() - strokeWidth) { // if x pos is past the right side
                x = x - (canvas.getHeight() - strokeWidth);

                if (x > canvas.getWidth() - strokeWidth) { // if x pos is past the bottom
                    x = x - (canvas.getWidth() - strokeWidth);

                    if (x > canvas.getHeight() - strokeWidth) { // if x pos is on top
                        x = x - (canvas.getHeight() - strokeWidth);

                        // An exact full lap lands back on the middle start point.
                        if (x == halfWidth) { // exact 100% of progress
                            point.setPlace(Place.TOP);
                            point.setDistance(halfWidth);
                        } else {
                            point.setPlace(Place.TOP);
                            point.setDistance(0F + strokeWidth + x);
                        }
                    } else { // if x pos is on the left
                        point.setPlace(Place.LEFT);
                        point.setDistance(canvas.getHeight() - strokeWidth - x);
                    }
                } else { // if x pos is underneath
                    point.setPlace(Place.BOTTOM);
                    point.setDistance(canvas.getWidth() - strokeWidth - x);
                }
            } else { // if x pos is on the right up from the middle

                point.setPlace(Place.RIGHT);
                point.setDistance(0F + strokeWidth + x);
            }
        } else { // if x position is on the left of the middle
            point.setPlace(Place.TOP);
            point.setDistance(halfWidth + x);
        }

        return point;
    }

    /**
     * The value is stored as given, with no clamping to the 0 to 100 range.
     */
    public void setProgress(double progress) {
        this.progress = progress;
        invalidate();
    }

    /**
     * Changes only the progress stroke, then redraws.
     */
    public void setColor(int color) {
        progressPaint.setColor(color);
        invalidate();
    }
}
