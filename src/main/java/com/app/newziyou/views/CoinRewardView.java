/*
 * Shows a marker that sweeps back and forth over a row of coin slots and lets the user stop it to
 * collect the coins under it. A repeating, reversing animator drives progress. Each update calls
 * updateRect to pick the slot and coinCount, then redraws, and dispatchDraw paints the bitmaps,
 * the amount and the marker over the inflated children. A click on the layout's button sets
 * stopped, cancels the animator and reports coinCount to the listener. The update listener, the
 * click handler and onAttachedToWindow all read stopped, so the sweep does not resume after a
 * collection.
 */
package com.app.newziyou.views;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.app.newziyou.R;
import com.model.base.BaseApp;

import app.util2.AppHelper;
import app.util2.ClickThrottle;
import app.util2.DensityUtil;

/**
 * 金币收集
 */
public class CoinRewardView extends ConstraintLayout {

    public Bitmap bottomBitmap ;
    public Bitmap topBitmap ;
    public Paint textPaint ;
    public Paint rectPaint ;

    /**
     * Number of coins under the marker, from 2 to 5. Both the shown amount and the reported value
     * come from it.
     */
    public int coinCount = 2 ;
    /**
     * Horizontal offset in pixels set by the animator, used both as the bitmaps' x and to choose
     * the slot.
     */
    public float progress ;
    public int firstStep ;
    public int stepWidth ;
    public int coinWidth ;
    public int maxProgress ;
    public int startX ;
    /**
     * Multiplier for the shown amount only; the listener receives the raw coinCount.
     */
    public int baseCoinNumber = 10 ;
    public int bitmapY ;
    public int rectY ;

    public RectF coinRect ;

    public OnCoinCollectListener callBack ;

    public ValueAnimator animator ;

    /**
     * Set once the user collects; it blocks later animator updates and any restart on reattach.
     */
    public boolean stopped = false ;

    public CoinRewardView(@NonNull Context context) {
        this(context,null);
    }

    /**
     * With null attrs the three-argument constructor returns early, so initViews runs here
     * instead; with attrs it runs there, so either way it runs once.
     */
    public CoinRewardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,-1);
        if (attrs == null)
            initViews(context);
    }

    public CoinRewardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (attrs == null)
            return;

        // The attribute array is obtained and recycled without reading any value.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.m2);

        array.recycle();

        initViews(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes the sweep when the view returns to a window, unless the user already collected
        // or the animator is already started.
        if (animator != null && !stopped && !animator.isStarted()) {
            animator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling on detach stops the endless animator from invalidating a view that is off
        // screen.
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so the bitmaps, text and marker sit above the inflated layout.
        super.dispatchDraw(canvas);

        canvas.drawBitmap(topBitmap,progress,
                bitmapY,null);

        canvas.drawText(String.valueOf(coinCount * baseCoinNumber), DensityUtil.dp2px(38F + 100), DensityUtil.dp2px(88F + 50),
                textPaint);

        canvas.drawBitmap(bottomBitmap,progress,DensityUtil.dp2px(60F),null);

        // bitmapY doubles as the corner radius of the marker.
        canvas.drawRoundRect(coinRect,bitmapY,bitmapY,rectPaint);
    }

    public final void initViews(Context context){
        coinRect = new RectF(DensityUtil.dp2px(6F),DensityUtil.dp2px(3F),
                DensityUtil.dp2px(40F),DensityUtil.dp2px(40F));

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.WHITE);
        textPaint.setFakeBoldText(true);
        textPaint.setTextSize(DensityUtil.sp2px(20F));

        rectPaint = new Paint();
        rectPaint.setAntiAlias(true);
        rectPaint.setColor(Color.WHITE);
        rectPaint.setStyle(Paint.Style.STROKE);
        rectPaint.setStrokeWidth(DensityUtil.dp2px(2F));

        View view = LayoutInflater.from(context).inflate(R.layout.zx0473167215, this, true);

        // Slot layout in pixels: the first slot ends at firstStep and each later slot is stepWidth
        // wide. updateRect reads these values.
        firstStep = DensityUtil.dp2px(40F);
        stepWidth = DensityUtil.dp2px(38F);
        coinWidth = DensityUtil.dp2px(39.5F);
        maxProgress = DensityUtil.dp2px(265F);
        startX = DensityUtil.dp2px(6.5F);
        bitmapY = DensityUtil.dp2px(10F);
        rectY = DensityUtil.dp2px(25F);

        bottomBitmap = BitmapFactory.decodeResource(BaseApp.getActivity().getResources(), R.mipmap.zx0490978635);
        topBitmap = BitmapFactory.decodeResource(BaseApp.getActivity().getResources(),R.mipmap.zx02043354756);


        // Counts from 0 to maxProgress in one second, then back, forever, so the marker sweeps to
        // the right and returns.
        animator = ValueAnimator.ofInt(0, maxProgress);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setDuration(1000);
        animator.setRepeatMode(ObjectAnimator.REVERSE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                int progress = (int) animation.getAnimatedValue();

                // Checked so that no update after a collection changes progress or coinCount.
                if (stopped) {
                    return;
                }

                CoinRewardView.this.progress = progress;
                updateRect();
                invalidate();
            }
        });
        // Posting defers the first start until the view's queue runs, after construction has
        // finished.
        view.post(new Runnable() {
            @Override
            public void run() {
                animator.start();
            }
        });

        view.findViewById(R.id.btn_bg).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap after stopped is set still reaches the listener with the same coinCount,
                // unless the throttle drops it.
                if (ClickThrottle.isRapidClick())
                    return;
                AppHelper.playClickSound();

                stopped = true;

                if (animator != null && animator.isRunning()){
                    animator.cancel();
                }

                if (callBack != null){
                    callBack.onCoinCollected(coinCount);
                }
            }
        });
    }

    /**
     * Maps progress to a band. Up to firstStep is the first band, and each later stepWidth band is
     * the next, for seven bands in all. Counts rise 2, 3, 4, 5 and then fall 4, 3, 2. Example in
     * dp: progress 100 is above 40+38 and at most 40+76, so x is 2*38+6.5 = 82.5 and coinCount is
     * 4, shown as 40 with the default base of 10. Past the last band, x returns to startX and
     * coinCount keeps its previous value.
     */
    public void updateRect(){
        float x;

        if (progress <= firstStep){
            x = startX;
            coinCount = 2;
        }else if (progress > firstStep && progress <= (firstStep + stepWidth)){
            x = (firstStep + startX);
            coinCount = 3;
        }else if (progress > (firstStep + stepWidth) && progress <= (firstStep + 2 * stepWidth)){
            x = (2 * stepWidth + startX);
            coinCount = 4;
        }else if (progress > (firstStep + 2 * stepWidth) && progress <= (firstStep + 3 * stepWidth)){
            x = (3 * stepWidth + startX);
            coinCount = 5;
        }else if (progress > (firstStep + 3 * stepWidth) && progress <= (firstStep + 4 * stepWidth)){
            x = (4 * stepWidth + startX);
            coinCount = 4;
        }else if (progress > (firstStep + 4 * stepWidth) && progress <= (firstStep + 5 * stepWidth)){
            x = (5 * stepWidth  + startX);
            coinCount = 3;
        }else if (progress > (firstStep + 5 * stepWidth) && progress <= (firstStep + 6 * stepWidth)){
            x = (6 * stepWidth  + startX);
            coinCount = 2;
        }else{
            x = startX;
        }


        // The marker spans from rectY down to 60 dp and is coinWidth wide, starting at the band's
        // x.
        coinRect.set(x,rectY,x + coinWidth,DensityUtil.dp2px(60F));
    }

    /**
     * Redraws so the new amount shows at once, even while the sweep is stopped.
     */
    public void setBaseCoinNumber(int baseCoinNumber) {
        this.baseCoinNumber = baseCoinNumber;
        invalidate();
    }

    public void setCallBack(OnCoinCollectListener callBack) {
        this.callBack = callBack;
    }

    public interface OnCoinCollectListener{
        void onCoinCollected(int coinCount);
    }
}
