/*
 * A text view that shows a reward multiplier as "x" followed by the number, keeping the number in
 * a public field that setMultiplier updates together with the text.
 */
package com.app.newziyou.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * Shows the reward multiplier a rewarded ad grants ("x2").
 */
public class RewardMultiplierView extends AppCompatTextView {
    public int multiplier = 2;

    public RewardMultiplierView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Runs the setter with the default of 2 so that an inflated view already reads "x2" before
        // any caller sets a value.
        setMultiplier(multiplier);
    }

    public void setMultiplier(int multiplier) {
        this.multiplier = multiplier;
        setText("x" + multiplier);
    }

    public int getMultiplier() {
        return multiplier;
    }
}
