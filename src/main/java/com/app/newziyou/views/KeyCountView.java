/*
 * Compound view that inflates a layout into itself and shows a key count in one of its text views.
 * All three constructors chain to initView, which finds the text view once. setKeyCount then
 * writes the number into it as text.
 */
package com.app.newziyou.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.app.newziyou.R;

/**
 * 钥匙
 */
public class KeyCountView extends ConstraintLayout {

    public TextView keyCountView ;

    public KeyCountView(@NonNull Context context) {
        this(context, null);
    }

    public KeyCountView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public KeyCountView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public final void initView(Context context, AttributeSet attrs) {

        LayoutInflater.from(context).inflate(R.layout.zx345055240,this,true);

        keyCountView = findViewById(R.id.tv_key_count);
    }

    public void setKeyCount(int count){
        // Guarded in case the inflated layout has no view with that id.
        if (keyCountView != null){
            keyCountView.setText("" + count);
        }
    }
}
