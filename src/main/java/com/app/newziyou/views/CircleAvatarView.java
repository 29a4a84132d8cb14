/*
 * Draws an image view as a circle: a filled disc, then the image clipped to that disc, then a
 * stroked ring on the clip edge, all centred in the view. Every constructor runs init, which
 * builds the paints and reads one boolean attribute that switches the fill color. onDraw reuses
 * the path and paints that init made.
 */
package com.app.newziyou.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.app.newziyou.R;

import app.util2.DensityUtil;

public class CircleAvatarView extends AppCompatImageView {

    public Paint borderPaint ;
    public Paint fillPaint ;

    public boolean selected ;
    public int borderWidth ;
    public Path clipPath ;
    public int radius ;

    public CircleAvatarView(@NonNull Context context) {
        this(context,null);
    }

    public CircleAvatarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,-1);
    }

    public CircleAvatarView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }

    /**
     * Reads the attribute only when attrs is given, so a view built in code keeps selected false.
     * The fill color is set after its default, so a selected view overrides it.
     */
    public final void init(Context context,AttributeSet attrs) {

        if (attrs != null){
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.b0);
            selected = array.getBoolean(R.styleable.Eivratavamodnarroloceerfw_isSelf, false);
            array.recycle();
        }

        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        borderWidth = DensityUtil.dp2px(1F);
        borderPaint.setStrokeWidth(borderWidth);

        // The radius is fixed at 44 dp and does not follow the view's size.
        radius = DensityUtil.dp2px(44F);

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.parseColor("#FFF3C8"));

        clipPath = new Path();

        if (selected){
            fillPaint.setColor(Color.parseColor("#FFB7D4"));
        }
    }


    @Override
    public void onDraw(Canvas canvas) {

        canvas.drawCircle(getWidth()/2F,getHeight()/2F , radius, fillPaint);

        // The path is reset on each draw so that circles from earlier frames do not pile up.
        clipPath.reset();
        clipPath.addCircle(getWidth()/2F,getHeight()/2F,radius, Path.Direction.CW);

        canvas.clipPath(clipPath);

        super.onDraw(canvas);

        // The clip is still active, so only the inner half of the centred stroke falls inside it
        // and shows.
        canvas.drawCircle(getWidth()/2F,getHeight()/2F,radius , borderPaint);
    }
}
