/*
 * Card view that stacks a bottom progress image, taken from a work's local drawing directory,
 * under a top cover image. setData chooses the files from the draw record and forceShowImg. It
 * passes the bottom file to loadCover, which loads at once unless TimestampStore.isPermanent is
 * true for the path; in that case it polls on the view's handler. pendingLoad and retryCount are
 * shared by setData and loadCover, so each bind cancels the previous poll and restarts the count.
 */
package com.app.newziyou.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.app.newziyou.R;
import com.app.newziyou.aebn.DrawRecord;
import com.sabe.tada.aebn.MaterialEntity;

import app.util2.AppHelper;
import app.util2.Downloader;
import app.util2.ImageLoader;
import app.util2.PathUtil;

import app.asset.TimestampStore;

import java.io.File;

public class Gamiesabrevoclianbmuhte extends ConstraintLayout {
    public ImageView coverTopIv;
    public ImageView coverBottomIv;
    /**
     * Number of deferred runs so far; once it reaches 10 the runnable returns without loading. It
     * is reset only in setData, so two loadCover calls in one bind share the same 10 runs.
     */
    public int retryCount = 0;
    /**
     * The runnable most recently posted by loadCover, which also reposts itself. Holding it lets
     * removeCallbacks in setData drop the whole polling chain.
     */
    public Runnable pendingLoad;

    public Gamiesabrevoclianbmuhte(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public Gamiesabrevoclianbmuhte(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public Gamiesabrevoclianbmuhte(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.zx1876292653, this, true);
        if (coverBottomIv == null) {
            coverBottomIv = findViewById(R.id.cover_bottom_iv);
        }
        if (coverTopIv == null) {
            coverTopIv = findViewById(R.id.cover_top_iv);
        }
    }

    //下
    public void loadCover(File file, Integer width, Integer height) {
        // A flagged path is first checked after 500 ms and then every 300 ms. If the flag never
        // clears, runs happen at 500, 800 … 3200 ms, the tenth reposts once more, and the eleventh
        // returns, so nothing is loaded.
        if (TimestampStore.getInstance().isPermanent(file.getPath())) {
            postDelayed(pendingLoad = new Runnable() {
                @Override
                public void run() {
                    if (retryCount >= 10) return;
                    retryCount++;
                    if (coverBottomIv != null) {
                        if (TimestampStore.getInstance().isPermanent(file.getPath())) {
                            postDelayed(this, 300);
                        } else {
                            ImageLoader.loadFileImage(coverBottomIv, file, width, height);
                        }
                    }
                }
            }, 500);
        } else {
            ImageLoader.loadFileImage(coverBottomIv, file, width, height);
        }
    }

    public void setData(MaterialEntity colorInfoBean, DrawRecord colorBean, Integer width, Integer height, boolean forceShowImg) {
        // Each bind drops a load still pending for the previous item, gets a fresh retry budget
        // and starts with both covers hidden, so a reused view keeps no stale image when no file
        // matches.
        removeCallbacks(pendingLoad);
        retryCount = 0;
        if (coverBottomIv != null) coverBottomIv.setVisibility(GONE);
        if (coverTopIv != null) coverTopIv.setVisibility(GONE);
        String dirPath = PathUtil.getFreeBoundPath(colorInfoBean.id);
        // Reached only for a record that has been drawn; without a record, only the remote cover
        // is shown.
        if (colorBean != null && colorBean.hadDrawed) {
            String jinduimgPath = PathUtil.getRightJinduPath(dirPath, colorBean.ColorDrawId);
            File jinduimgFiles = new File(jinduimgPath);
            String path = PathUtil.getAllInfoJinduPath(dirPath, colorBean.ColorDrawId);
            File files = new File(path);
            // Bottom image priority: the all-info progress file when forceShowImg is set and it
            // exists, then the right progress file, then the plain progress PNG.
            if (files.exists() && forceShowImg) {
                coverBottomIv.setVisibility(VISIBLE);
                loadCover(files, width, height);
            } else if (jinduimgFiles.exists()) {
                coverBottomIv.setVisibility(VISIBLE);
                loadCover(jinduimgFiles, width, height);
            } else {
                String png = PathUtil.getJinduPath(dirPath, colorBean.ColorDrawId);
                File f = new File(png);
                if (f.exists()) {
                    coverBottomIv.setVisibility(VISIBLE);
                    // Unlike the two files above, this one is loaded directly, with no isPermanent
                    // check.
                    ImageLoader.loadFileImage(coverBottomIv, f, width, height);
                }
            }
            //上边
            String coverPath = PathUtil.getPath6(dirPath);
            // The top cover is hidden when forcing with the all-info file present, or when the
            // cover path is empty. Otherwise it stays visible only if the cover file exists on
            // disk.
            if (forceShowImg && (files.exists() || TextUtils.isEmpty(coverPath))) {
                coverTopIv.setVisibility(View.GONE);
            } else {
                coverTopIv.setVisibility(View.VISIBLE);
                File coverFile = new File(coverPath);
                if (coverFile.exists()) {
                    ImageLoader.loadFileImage(coverTopIv, coverFile, width, height);
                } else {
                    coverTopIv.setVisibility(View.GONE);
                }
            }
        } else {
            // The bottom view stays hidden from the reset above, so only the resolved remote
            // source image appears.
            coverTopIv.setVisibility(View.VISIBLE);
            AppHelper.loadPicImage(colorInfoBean, Downloader.resolveUrl(colorInfoBean.sourceImg), coverTopIv);
        }
    }
}
