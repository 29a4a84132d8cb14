/*
 * RecyclerView whose height is capped by a dimension attribute or by setMaxHeight. A value of 0 or
 * less leaves measurement unchanged.
 */
package com.app.newziyou.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.newziyou.R;

/**
 * 高度不超过具体的
 */
public class MaxHeightRecyclerView extends RecyclerView {

    public int maxHeight ;

    public MaxHeightRecyclerView(@NonNull Context context) {
        this(context,null);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.c0);
        maxHeight = array.getDimensionPixelSize(R.styleable.Eivrelcycerthgiehxamw_maxHeight,0);
        array.recycle();
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        // The parent's height spec is replaced, not combined: with maxHeight at 500 px and a
        // parent limit of 300 px, the list is measured against 500.
        heightSpec = maxHeight > 0 ? MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST) : heightSpec;
        super.onMeasure(widthSpec, heightSpec);
    }

    public void setMaxHeight(int maxHeight){
        this.maxHeight = maxHeight;
        // The relayout makes the new cap apply at the next measure.
        requestLayout();
    }
}
