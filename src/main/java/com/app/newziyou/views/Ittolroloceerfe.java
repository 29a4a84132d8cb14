/*
 * Lottie animation view that turns off composition caching on API 22 and below. Every constructor
 * calls configureCache after super, so the setting applies however the view is created.
 */
package com.app.newziyou.views;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;

public class Ittolroloceerfe extends LottieAnimationView {
    public Ittolroloceerfe(Context context) {
        super(context);
        configureCache();
    }

    public Ittolroloceerfe(Context context, AttributeSet attrs) {
        super(context, attrs);
        configureCache();
    }

    public Ittolroloceerfe(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        configureCache();
    }

    /**
     * LOLLIPOP_MR1 is API 22; newer versions keep Lottie's default caching.
     */
    public final void configureCache() {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            setCacheComposition(false);
        }
    }
}
