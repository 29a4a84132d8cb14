/*
 * Shows a cover image for an ElementItem. A cover named "None" gets a placeholder icon, download
 * status 1 loads the image by name, status 2 shows a failure icon, and any other status shows a
 * default icon. The layout is inflated into this view at construction, and its cover_img child is
 * kept in coverImage for setData to update.
 */
package com.cylalio.weivs;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.app.newziyou.R;
import com.syvinex.bean.ElementItem;

import app.util2.DensityUtil;
import app.util2.ImageLoader;

/**
 * Description：item封面View
 */
public class ItemCoverView extends ConstraintLayout {
    public ImageView coverImage;

    public ItemCoverView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public ItemCoverView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public void initView(Context context, AttributeSet attrs) {
        // Inflates with this view as the parent and attaches the result, so the findViewById on
        // the next line can reach the child; both constructors call this.
        inflate(context, R.layout.layout_item_module_cover, this);
        coverImage = findViewById(R.id.cover_img);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    public void setData(ElementItem data) {

        // Checked before the status, so a "None" cover shows the placeholder whatever
        // downloderStatus holds; calling equals on the constant also copes with a null
        // coverPicName.
        if ("None".equals(data.coverPicName)) {
            coverImage.setImageResource(R.mipmap.ic_cover_none);
            return;
        }

        // 下载状态为1时加载封面图
        if (data.downloderStatus == 1) {
            String coverPic = data.coverPicName;
            // Requests a 58dp by 58dp image for the file named by coverPicName.
            ImageLoader.loadImageFlagged(coverPic, coverImage, DensityUtil.dpToPx(58f), DensityUtil.dpToPx(58f), true);
        } else {
            if (data.downloderStatus == 2) {
                coverImage.setImageResource(R.mipmap.ic_cover_failed);
            } else {
                coverImage.setImageResource(R.drawable.ic_cover_default);
            }
        }


    }
}
