/*
 * Lists dress entries, each row showing an image and a delete icon. A throttled tap on a row tells
 * the optional listener the position and opens that entry's info screen. It then plays the click
 * sound. Deleting only reports the holder's current position, so the owner of the list must remove
 * the item and notify the adapter.
 */
package com.app.newziyou.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.app.newziyou.R;
import com.app.newziyou.views.CoverImageView;
import com.model.base.BaseApp;
import com.syvinex.bean.DressInfo;

import app.util2.ClickThrottle;
import app.util2.NavigationHelper;
import app.util2.AppHelper;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {

    /**
     * Null is allowed and counts as zero rows.
     */
    public List<DressInfo> categories;
    public OnCategoryClickListener listener;

    public CategoryAdapter(List<DressInfo> categories) {
        this.categories = categories;
    }

    @Override
    public int getItemViewType(int position) {
        // One view type only, so the same layout is inflated for every row.
        return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryViewHolder holder, @SuppressLint("RecyclerView") int position) {
        DressInfo category = categories.get(position);
        // This click handler is replaced on each bind and captures the position and entry of that
        // bind.
        holder.container.setOnClickListener(view -> {
            if (ClickThrottle.isRapidClick()) return;
            if (listener != null) {
                listener.onItemClick(position);
            }
            // Navigation runs even when no listener is set, and it runs after the listener
            // returns.
            NavigationHelper.navigateToSyviNexInfo(category);
            AppHelper.playClickSound();
        });

        holder.bind(category);

        // Delete plays no click sound and doesn't navigate. Removing the item is left to the
        // listener, which receives the holder's current adapter position.
        holder.deleteIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickThrottle.isRapidClick()) return;
                int currentPosition = holder.getAdapterPosition();
                // NO_POSITION means the holder is no longer tied to an item, for example during
                // removal, so the tap is dropped.
                if (listener != null && currentPosition != RecyclerView.NO_POSITION) {
                    listener.onDeleteClick(currentPosition);
                }
            }
        });
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(BaseApp.app()).inflate(R.layout.zx0233289010, parent, false);
        return new CategoryViewHolder(view);
    }

    public void setListener(OnCategoryClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return categories == null ? 0 : categories.size();
    }

    public interface OnCategoryClickListener {
        void onItemClick(int position);

        void onDeleteClick(int position);
    }

    public static class CategoryViewHolder extends RecyclerView.ViewHolder {

        public final ConstraintLayout container;
        public final CoverImageView homeItemView;
        public final ImageView deleteIv;

        public CategoryViewHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.category_container);
            homeItemView = itemView.findViewById(R.id.home_item_view);
            deleteIv = itemView.findViewById(R.id.iv_delete);
        }

        public void bind(DressInfo category) {
            // The image is drawn with the same 485 by 862 pair the other adapters use for
            // wallpaper items.
            homeItemView.bindImage(category, 485, 862);
        }
    }
}
