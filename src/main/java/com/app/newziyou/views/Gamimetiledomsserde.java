/*
 * Shows one cropped cover image for a model's bodyPath. Paths containing the app's package name
 * load from disk, and only when showOrigin is set and the file exists; loadImage polls while
 * TimestampStore.isPermanent is true for the path. Any other path is loaded as an asset, and
 * BitmapLoader.loadCroppedBitmap receives the width and a 10 dp argument in every case.
 * pendingLoad and retryCount link setData to loadImage so that a rebind cancels the previous poll.
 */
package com.app.newziyou.views;

import android.content.Context;
import android.graphics.Bitmap;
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

import app.util2.BitmapLoader;
import app.util2.DensityUtil;

import java.io.File;

import app.asset.TimestampStore;

public class Gamimetiledomsserde extends ConstraintLayout {
    public ImageView ivCover;
    public int retryCount = 0;
    public Runnable pendingLoad;
    public Gamimetiledomsserde(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context,attrs);
    }

    public Gamimetiledomsserde(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context,attrs);
    }

    public void initView(Context context,AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.zx01284961303, this, true);
        ivCover = findViewById(R.id.iv_corver);
    }

    public void loadImage(ImageView imageView,String path,Integer width,Integer height){
        // Same schedule as the other cover views: first check at 500 ms, then every 300 ms, giving
        // up after 10 runs. The bitmap is set on ivCover; the imageView argument is only
        // null-checked.
        if(TimestampStore.getInstance().isPermanent(path)){
            postDelayed(pendingLoad = new Runnable() {
                @Override
                public void run() {
                    if(retryCount>=10)return;
                    retryCount++;
                    if(imageView!=null){
                        if(TimestampStore.getInstance().isPermanent(path)){
                            postDelayed(this,300);
                        }else {
                            Bitmap bitmap = BitmapLoader.loadCroppedBitmap(path, width, DensityUtil.dp2px(10));
                            if(bitmap!=null) {
                                ivCover.setImageBitmap(bitmap);
                            }
                        }
                    }
                }
            },500);
        }else {
            Bitmap bitmap = BitmapLoader.loadCroppedBitmap(path, width, DensityUtil.dp2px(10));
            if(bitmap!=null) {
                ivCover.setImageBitmap(bitmap);
            }
        }
    }

    public void setData(BodyInfo info, Integer w, Integer h) {
        // A load still pending for the previous model is dropped, and resetting here gives each
        // bind its own 10 checks.
        removeCallbacks(pendingLoad);
        retryCount = 0;
        // A null model or empty path hides the cover and returns; the earlier poll has already
        // been removed.
        if(info==null||TextUtils.isEmpty(info.bodyPath)){
            ivCover.setVisibility(GONE);
            return;
        }
        ivCover.setVisibility(VISIBLE);
        String path = info.bodyPath;
        // An app-local path with showOrigin false falls to the else branch. The prefix is not
        // added there, because the path contains the package name, and the bitmap loads directly
        // without polling. A missing file leaves the view visible with no new bitmap set.
        if(path.contains(BaseApp.app().getPackageName())&&info.showOrigin){
            File f = new File(path);
            if(f.exists()){
                loadImage(ivCover,path,w,h);
            }
        }else {
            if(!path.contains(BaseApp.app().getPackageName())&&!path.contains("file:///android_asset/"))path = "file:///android_asset/"+path;
            // A null bitmap leaves whatever image the view showed before.
            Bitmap bitmap = BitmapLoader.loadCroppedBitmap(path, w, DensityUtil.dp2px(10));
            if(bitmap!=null) {
                ivCover.setImageBitmap(bitmap);
            }
        }
    }
}
