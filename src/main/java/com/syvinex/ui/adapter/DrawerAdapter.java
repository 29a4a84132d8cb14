/*
 * Lists the picture sources of one MilestoneReward at one of three sizes, drawing each as a locked
 * or unlocked thumbnail. mode picks both the row layout in onCreateViewHolder and the square pixel
 * size computed once in the constructor. unlocked and showSelected are shared by every row, so
 * unlock, updateData and clearSelected change them and redraw the whole list.
 */
package com.syvinex.ui.adapter;

import app.lanrerel.MileStoneManager;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.newziyou.R;
import com.model.base.BaseApp;
import com.syvinex.bean.MilestoneReward;

import transform.CropTransform;
import app.util2.DensityUtil;
import app.util2.ImageLoader;

import java.util.List;

public class DrawerAdapter extends RecyclerView.Adapter<DrawerAdapter.ItemViewHolder> {

    /**
     * 模式 1：小图  2：中图  3：大图
     */
    public int mode = 1;
    public List<String> rewardSources;
    public boolean unlocked, showSelected = false;
    public int itemSize;


    /**
     * Reads the unlocked state from MileStoneManager for the reward's milestoneId, and
     * showSelected keeps its default of false. Sizes are 30, 52 and 110 dp for modes 1, 2 and 3,
     * and any other mode leaves itemSize at 0.
     */
    public DrawerAdapter(MilestoneReward drawerItem, int mode) {
        this.rewardSources = drawerItem.rewardSourceList;
        this.mode = mode;
        unlocked = MileStoneManager.getInstance().isGroupUnlocked(drawerItem.milestoneId);


        if (mode == 1) {
            itemSize = DensityUtil.dpToPx(30);
        } else if (mode == 2) {
            itemSize = DensityUtil.dpToPx(52);
        } else if (mode == 3) {
            itemSize = DensityUtil.dpToPx(110);
        }
    }

    /**
     * Uses the same sizing as the other constructor, but the caller supplies the unlocked and
     * selected flags instead of querying MileStoneManager.
     */
    public DrawerAdapter(MilestoneReward drawerItem, int mode, boolean isUnlock, boolean show) {
        this.rewardSources = drawerItem.rewardSourceList;
        this.mode = mode;

        if (mode == 1) {
            itemSize = DensityUtil.dpToPx(30);
        } else if (mode == 2) {
            itemSize = DensityUtil.dpToPx(52);
        } else if (mode == 3) {
            itemSize = DensityUtil.dpToPx(110);
        }

        unlocked = isUnlock;
        showSelected = show;
    }


    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        if (rewardSources != null && rewardSources.size() > position) {
            holder.bind(rewardSources.get(position), unlocked, itemSize, showSelected, mode);
        }
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;
        if (mode == 1) {
            view = LayoutInflater.from(BaseApp.getActivity())
                    .inflate(R.layout.zx1766668840, parent, false);
        } else if (mode == 2) {
            view = LayoutInflater.from(BaseApp.getActivity())
                    .inflate(R.layout.zx01066340548, parent, false);
        } else if (mode == 3) {
            view = LayoutInflater.from(BaseApp.getActivity())
                    .inflate(R.layout.zx01065417027, parent, false);
        }


        return new ItemViewHolder(view);
    }


    /**
     * Marks every row unlocked at once without consulting MileStoneManager.
     */
    public void unlock() {
        unlocked = true;
        notifyDataSetChanged();
    }

    /**
     * Swaps in the new source list and recomputes unlocked from its milestoneId, leaving
     * showSelected as it was.
     */
    public void updateData(MilestoneReward data) {
        this.rewardSources = data.rewardSourceList;
        unlocked = MileStoneManager.getInstance().isGroupUnlocked(data.milestoneId);
        notifyDataSetChanged();
    }

    public void clearSelected() {
        showSelected = false;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (rewardSources == null) return 0;
        return rewardSources.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView mainImage;
        public ImageView coverImage;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            mainImage = itemView.findViewById(R.id.iv_main);
            coverImage = itemView.findViewById(R.id.iv_main_cover);
        }


        /**
         * One source name yields two files. For a source named "a", an unlocked row loads "a.png"
         * and a locked one loads "a_back.png", both cropped to an itemSize square.
         */
        public void bind(String data, boolean unlocked, int itemSize, boolean isSelected,
                         int mode) {
            String thumbPath = null;
            if (unlocked) {
                thumbPath = data + ".png";
            } else {
                thumbPath = data + "_back.png";
            }

            // Only the large mode shows the selection cover
            if (mode == 3) {
                // isSelected is the adapter-wide showSelected, so in mode 3 every row shows or
                // hides the cover together.
                coverImage.setVisibility(isSelected ? View.VISIBLE : View.GONE);
            } else {
                coverImage.setVisibility(View.GONE);
            }
            ImageLoader.loadImageOptions(thumbPath, mainImage, itemSize, itemSize,
                    new CropTransform());
        }
    }
}
