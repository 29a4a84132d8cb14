/*
 * Shows a drawable from a styled attribute in place of the first "%s" in the text, using an
 * ImageSpan. setText records the text in pendingText and renders it through setTextInternal once
 * the drawable exists; onLayout re-applies pendingText once, then clears it. setTextWithEmoji
 * first puts an emoji string in place of "%d" and sets the result directly.
 */
package com.app.newziyou.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.app.newziyou.R;

public class EmojiTextView extends AppCompatTextView {
    /**
     * It has no initializer, so text set while the base constructor runs survives here. That text
     * arrives before loadAttributes, with emojiDrawable still null, and gets its span at the first
     * layout.
     */
    public CharSequence pendingText;
    public int emojiIndex = -1;
    public Drawable emojiDrawable;

    // 查找字符串占位符位置
    public final int findStringPlaceholder(String text) {
        return text.indexOf("%s");
    }

    // 查找数字占位符位置
    public final int findDigitPlaceholder(String text) {
        return text.indexOf("%d");
    }


    public EmojiTextView(Context context) {
        super(context);
        loadAttributes(context, null);
    }

    public EmojiTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs);
    }

    public EmojiTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(context, attrs);
    }

    public final void loadAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.f0);
            int resId = ta.getResourceId(R.styleable.Eivtxetijomew_emojiSrc, 0);
            if (resId != 0) {
                emojiDrawable = ContextCompat.getDrawable(context, resId);
                if (emojiDrawable != null) {
                    // ImageSpan sizes and draws the drawable by its bounds, so they are set to its
                    // intrinsic size.
                    emojiDrawable.setBounds(0, 0,
                            emojiDrawable.getIntrinsicWidth(),
                            emojiDrawable.getIntrinsicHeight());
                }
            }
            ta.recycle();
        }
    }

    public void setTextWithEmoji(String text, String emoji) {
        try {
            if (TextUtils.isEmpty(emoji) || TextUtils.isEmpty(text)) {
                return;
            }
            SpannableStringBuilder builder = new SpannableStringBuilder(text);

            // Without "%d" the text is set unchanged, with no span. Example: "Got %d from %s" with
            // ":)" becomes "Got :) from %s", and the drawable covers the "%s" at 12 to 14.
            int digitIndex = findDigitPlaceholder(text);
            if (digitIndex != -1) {
                // 删除占位符并插入emoji
                builder.delete(digitIndex, digitIndex + 2);  // 删除%d
                builder.insert(digitIndex, emoji);

                // 查找字符串占位符位置
                int stringIndex = findStringPlaceholder(builder.toString());
                if (stringIndex != -1 && emojiDrawable != null) {
                    // 添加ImageSpan
                    builder.setSpan(
                            new ImageSpan(emojiDrawable, DynamicDrawableSpan.ALIGN_BASELINE),
                            stringIndex,
                            stringIndex + 2,  // 覆盖占位符
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    );
                }
            }
            // super.setText bypasses this class's override, and clearing pendingText keeps the
            // next layout from replacing this text.
            pendingText = null;
            super.setText(builder, TextView.BufferType.SPANNABLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Clearing pendingText stops the re-apply from repeating on later layout passes.
        if (pendingText != null) {
            setTextInternal(pendingText);
            pendingText = null;
        }
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        pendingText = text;
        if (text != null && emojiDrawable != null) {
            setTextInternal(text);
        } else {
            super.setText(text, type);
        }
    }

    public void setTextInternal(CharSequence text) {
        try {
            // Null becomes an empty string, and only the first "%s" is covered: in "Hi %s!" the
            // span sits over 3 to 5.
            String str = text != null ? text.toString() : "";
            SpannableString spannable = new SpannableString(text != null ? text : "");

            emojiIndex = findStringPlaceholder(str);
            if (emojiIndex != -1 && emojiDrawable != null) {
                ImageSpan imageSpan = new ImageSpan(emojiDrawable, DynamicDrawableSpan.ALIGN_BASELINE);
                spannable.setSpan(imageSpan, emojiIndex, emojiIndex + 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }

            super.setText(spannable, TextView.BufferType.SPANNABLE);
        } catch (Exception e) {}
    }
}
