/*
 * Shows one image inside a cover frame that can be scaled, for a DressInfo body. The constructors
 * read a scale factor and a cover background from XML attributes, inflate the layout and apply the
 * background. bindImage builds a PNG path and hands it to loadImage. loadImage either loads
 * through ImageLoader at once or polls TimestampStore until the path is no longer reported
 * permanent. The first onSizeChanged with a positive scale resizes the cover frame to that
 * fraction of the view, and only once.
 */
package com.app.newziyou.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.app.newziyou.R;
import com.syvinex.bean.DressInfo;

import app.util2.ImageLoader;

import syvinex.SyviNexPaths;

import app.asset.TimestampStore;

public class CoverImageView extends ConstraintLayout {

    public RelativeLayout coverLayout;
    public ImageView imageView;
    /**
     * Starts at 1, but init overwrites it with the attribute value, or with 0 when the attribute
     * is absent, and 0 turns off the resize in onSizeChanged.
     */
    public float scaleValue = 1f;
    /**
     * One-shot flag, cleared after the first resize, so later size changes keep the cover frame at
     * its first computed size.
     */
    public boolean needsScale = true;
    // 覆盖图背景资源 ID，-1 表示未设置
    public int coverBgDrawable;

    public CoverImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.m2);
        scaleValue = typedArray.getFloat(R.styleable.thumbnaoCpver_scale_value, 0f);
        coverBgDrawable = typedArray.getResourceId(R.styleable.thumbnaoCpver_cover_bg_drawable, -1);
        typedArray.recycle();

        // Attributes are read and recycled before inflating, because findViewById below and
        // applyCoverBackground both need the inflated children to exist.
        LayoutInflater.from(context).inflate(R.layout.zx0565695336, this, true);

        coverLayout = findViewById(R.id.cover_rl);
        imageView = findViewById(R.id.custom_item_view);

        applyCoverBackground();
    }

    public final void applyCoverBackground() {
        View coverBgView = findViewById(R.id.cover_bg);
        if (coverBgDrawable != -1) {
            try {
                coverBgView.setBackgroundResource(coverBgDrawable);
            } catch (Exception e) {
                // 资源加载失败不影响 APP 运行
            }
        }
    }

    /**
     * Counts polling runs of the current pendingLoad; bindImage resets it so each new bind gets
     * the full number of checks.
     */
    public int retryCount = 0;
    public Runnable pendingLoad;
    public void loadImage(final String path, final Integer extra1, final Integer extra2) {
        if (TimestampStore.getInstance().isPermanent(path)) {
            // The first check runs after 500 ms, then every 300 ms while the path is still
            // reported permanent. The tenth run happens at 500 + 9 × 300 = 3200 ms; if the path is
            // still permanent then, the eleventh run returns without loading anything.
            postDelayed(pendingLoad = new Runnable() {
                @Override
                public void run() {
                    if (retryCount >= 10) {
                        return;
                    }
                    retryCount = retryCount + 1;
                    if (imageView != null) {
                        if (TimestampStore.getInstance().isPermanent(path)) {
                            postDelayed(this, 300);
                        } else {
                            ImageLoader.loadImageWithPriority(imageView, path, extra1, extra2, R.drawable.zx1112303710);
                        }
                    }
                }
            }, 500);
        } else {
            // The path is not flagged, so the load starts at once with the same placeholder
            // drawable as the delayed path.
            ImageLoader.loadImageWithPriority(imageView, path, extra1, extra2, R.drawable.zx1112303710);
        }
    }

    /**
     * A null body or an empty image path hides the image instead of loading one. A load still
     * pending for the previous body is dropped.
     */
    public void bindImage(DressInfo body, Integer extra1, Integer extra2) {
        removeCallbacks(pendingLoad);
        retryCount = 0;
        if (body == null || TextUtils.isEmpty(body.imagePath)) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            String path = SyviNexPaths.getPngPath(body.bodyId, body.imagePath);
            loadImage(path, extra1, extra2);
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Example: a 200 × 300 view with scaleValue 0.8 gives the cover frame 160 × 240, with the
        // int casts dropping any fraction.
        if (needsScale && coverLayout != null && scaleValue > 0) {
            needsScale = false;
            int cWidth = getWidth();
            int cHeight = getHeight();
            ViewGroup.LayoutParams params = coverLayout.getLayoutParams();
            params.width = (int) (cWidth * scaleValue);
            params.height = (int) (cHeight * scaleValue);
            coverLayout.setLayoutParams(params);
        }
    }

    public CoverImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }
}
