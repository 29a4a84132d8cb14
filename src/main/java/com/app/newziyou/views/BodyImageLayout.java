/*
 * Shows one body image in a layout holding two ImageViews and chooses between them for each item.
 * Both bind methods first cancel any pending retry and reset the counter. Paths that are not local
 * go to ImageLoader in imageView. An existing file whose path contains the app's package name is
 * measured and passed to loadImage, landing in oldImageView when it is 1024 px wide or less.
 * loadImage holds the load back while TimestampStore reports the path as permanent, rechecking
 * through the view's message queue.
 */
package com.app.newziyou.views;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.app.newziyou.R;
import com.model.base.BaseApp;
import com.syvinex.bean.BodyInfo;

import app.util2.ImageLoader;

import java.io.File;

import app.asset.TimestampStore;

import transform.DefaultTransition;

public class BodyImageLayout extends ConstraintLayout {
    /**
     * Default target: both binds show it for any non-empty path, and hide it only for a small
     * local file or an empty item.
     */
    public ImageView imageView;
    /**
     * Target for local files 1024 px wide or less; every bind with a non-empty path hides it
     * first.
     */
    public ImageView oldImageView;

    /**
     * Counts retry checks within the current bind; the runnable increments it and each bind resets
     * it to 0.
     */
    public int retryCount = 0;
    /**
     * The runnable reposts itself as the same object, so one removeCallbacks in a bind cancels the
     * whole pending chain.
     */
    public Runnable pendingLoad;

    public BodyImageLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public BodyImageLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.zx0998631454, this, true);
        imageView = findViewById(R.id.custom_item_view);
        oldImageView = findViewById(R.id.custom_item_view_old);
    }

    /**
     * Decoding with inJustDecodeBounds reads only the header and allocates no pixels. A 1024 px
     * wide file counts as small and a 1025 px one does not; when decoding fails BitmapFactory
     * leaves outWidth at -1, which also counts as small.
     */
    public boolean isSmallImage(String path) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int width = options.outWidth;
            return width <= 1024;
        } catch (Exception e) {

        }
        return false;
    }

    // 文件仍在写入时延迟重试加载，最多10次
    public void loadImage(ImageView target, File file, Integer reqWidth, Integer reqHeight) {
        // A permanent path is first rechecked after 500 ms, then every 300 ms. Trace: checks run
        // at 500, 800 … 3200 ms as retryCount goes from 1 to 10, and the run at 3500 ms sees 10
        // and stops with nothing loaded.
        if (TimestampStore.getInstance().isPermanent(file.getPath())) {
            postDelayed(pendingLoad = new Runnable() {
                @Override
                public void run() {
                    int r = retryCount;
                    if (r >= 10) {
                        return;
                    }
                    retryCount = r + 1;
                    // A null target still uses one attempt but neither reposts nor loads.
                    if (target != null) {
                        if (TimestampStore.getInstance().isPermanent(file.getPath())) {
                            postDelayed(this, 300);
                        } else {
                            ImageLoader.loadFileImageSized(target, file, reqWidth, reqHeight, null);
                        }
                    }
                }
            }, 500);
        } else {
            ImageLoader.loadFileImageSized(target, file, reqWidth, reqHeight, null);
        }
    }

    public void bindImage(BodyInfo item, Integer reqWidth, Integer reqHeight) {
        // A retry still pending for the previous item is dropped, and resetting gives each bind
        // its full ten attempts.
        removeCallbacks(pendingLoad);
        retryCount = 0;
        // A null item or empty bodyPath hides imageView and loads nothing.
        if (item == null || TextUtils.isEmpty(item.bodyPath)) {
            imageView.setVisibility(GONE);
            return;
        }

        imageView.setVisibility(VISIBLE);
        oldImageView.setVisibility(GONE);
        // Only package-local paths with showOrigin set are read as files; otherwise showOrigin
        // picks bodyPath or bodyBlackPath for ImageLoader.
        if (item.bodyPath.contains(BaseApp.app().getPackageName()) && item.showOrigin) {
            File file = new File(item.bodyPath);
            // A missing file loads nothing while imageView stays visible.
            if (file.exists()) {
                boolean isSmall = isSmallImage(item.bodyPath);
                if (isSmall) {
                    imageView.setVisibility(GONE);
                    oldImageView.setVisibility(VISIBLE);
                }
                loadImage(isSmall ? oldImageView : imageView, file, reqWidth, reqHeight);
            }
        } else {
            String path = item.showOrigin ? item.bodyPath : item.bodyBlackPath;
            ImageLoader.loadImageNoTransition(imageView, path, reqWidth, reqHeight, null, new DefaultTransition());
        }
    }

    public void bindLocalImage(BodyInfo item, Integer reqWidth, Integer reqHeight, Boolean showGif) {
        removeCallbacks(pendingLoad);
        retryCount = 0;
        if (item == null || TextUtils.isEmpty(item.bodyPath)) {
            imageView.setVisibility(GONE);
        } else {
            imageView.setVisibility(VISIBLE);
            oldImageView.setVisibility(GONE);
            // Unlike bindImage, showOrigin is not consulted here: package-local files always go
            // through loadImage, and other paths load bodyPath.
            if (item.bodyPath.contains(BaseApp.app().getPackageName())) {
                File file = new File(item.bodyPath);
                if (file.exists()) {
                    boolean isSmall = isSmallImage(item.bodyPath);
                    if (isSmall) {
                        imageView.setVisibility(GONE);
                        oldImageView.setVisibility(VISIBLE);
                    }
                    loadImage(isSmall ? oldImageView : imageView, file, reqWidth, reqHeight);
                }
            } else {
                ImageLoader.loadImageNoTransition(imageView, item.bodyPath, reqWidth, reqHeight, null, new DefaultTransition());
            }
        }
    }
}
