/*
 * Loads a scene's cover image into one ImageView, inflated from the scene cover layout, building
 * the asset path from the scene's cover name.
 */
package com.cylalio.weivs;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.app.newziyou.R;
import com.syvinex.bean.PkScene;

import app.util2.DensityUtil;
import app.util2.ImageLoader;

import transform.CropTransform;

/**
 * Description：场景封面的View
 */
public class SceneCoverView extends ConstraintLayout {
    public ImageView coverImage;

    public SceneCoverView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    public SceneCoverView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void initView(Context context) {
        inflate(context, R.layout.layout_scene_cover, this);
        coverImage = findViewById(R.id.cover_iv);
    }

    //设置封面
    public void setData(PkScene data) {
        // A missing scene or an empty cover name leaves the current image as it is.
        if (data == null || TextUtils.isEmpty(data.sceneCorverName)) {
            return;
        }
        if (coverImage == null) {
            return;
        }
        //场景封面：目录 + 名称 + 拼接后缀 = 资源全名
        String resName = "pk/" + data.sceneCorverName + ".png";
        // Example: cover name "forest" becomes "pk/forest.png", loaded as a 56dp square with a
        // crop transform.
        ImageLoader.loadImageVariant(
                coverImage,
                resName,
                DensityUtil.dpToPx(56f),
                DensityUtil.dpToPx(56f),
                new CropTransform()
        );
    }
}
