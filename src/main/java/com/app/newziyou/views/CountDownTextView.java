/*
 * Drives a CountDownTimer that ticks once a second and writes format of the remaining milliseconds
 * into the text. When the timer finishes it restarts itself for the following day. Attaching to a
 * window starts the count and detaching stops it. Because startCountDown cancels any running timer
 * first, at most one timer writes to the view at a time.
 */
package com.app.newziyou.views;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import java.util.Calendar;
import java.util.Locale;

/**
 * Shows the time left until the daily tasks reset (local midnight) as HH:mm:ss. It starts by
 * itself when attached to a window; stopCountDown stops it.
 */
public class CountDownTextView extends AppCompatTextView {
    public CountDownTimer timer;

    public CountDownTextView(@NonNull Context context) {
        super(context);
    }

    public CountDownTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startCountDown();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopCountDown();
        super.onDetachedFromWindow();
    }

    /**
     * Milliseconds from now until the next local midnight.
     */
    public static long millisToDayEnd() {
        // Adding a day and zeroing the time fields gives the coming midnight, e.g. at 22:30:15 the
        // result is 1 h 29 m 45 s, 5,385,000 ms.
        Calendar end = Calendar.getInstance();
        end.add(Calendar.DAY_OF_YEAR, 1);
        end.set(Calendar.HOUR_OF_DAY, 0);
        end.set(Calendar.MINUTE, 0);
        end.set(Calendar.SECOND, 0);
        end.set(Calendar.MILLISECOND, 0);
        return end.getTimeInMillis() - System.currentTimeMillis();
    }

    public void startCountDown() {
        // Cancelling first keeps a repeated attach or the restart from onFinish from leaving two
        // timers updating the text.
        stopCountDown();
        long left = millisToDayEnd();
        // Shows the starting value at once, before the first tick arrives.
        setText(format(left));
        timer = new CountDownTimer(left, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                setText(format(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                // A new day has begun: count down to the next reset.
                startCountDown();
            }
        };
        timer.start();
    }

    public void stopCountDown() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public static String format(long millis) {
        // Integer division drops the partial second, e.g. 5,385,999 ms gives 5385 s, shown as
        // 01:29:45; hours are not wrapped.
        long seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, (seconds / 60) % 60, seconds % 60);
    }
}
