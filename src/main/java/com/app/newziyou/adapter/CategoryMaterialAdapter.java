/*
 * Lists saved draw records in one of two layouts. A wallpaper record uses the tall layout and
 * size, and any other record uses the square ones. A throttled tap reports the position to the
 * optional listener and plays the click sound. The delete icon only reports the holder's current
 * position, leaving removal to the listener. The holder passes each record's entity and the record
 * itself to the item view.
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
import com.app.newziyou.aebn.DrawRecord;
import com.app.newziyou.views.DressItemView;
import com.model.base.BaseApp;

import app.util2.ClickThrottle;
import app.util2.AppHelper;

import java.util.List;

public class CategoryMaterialAdapter extends RecyclerView.Adapter<CategoryMaterialAdapter.CategoryMaterialViewHolder> {

    public List<DrawRecord> materials;
    public CategoryMaterialClickListener listener;
    /**
     * These two values link getItemViewType to onCreateViewHolder and must stay distinct.
     */
    public final int viewTypeNormal = 0;
    public final int viewTypeAlt = 1;

    public CategoryMaterialAdapter(List<DrawRecord> materials) {
        this.materials = materials;
    }

    @Override
    public int getItemViewType(int position) {
        // The wallpaper check on the record's entity decides the layout here and the bind size
        // later. Because both read the same entity, a row's layout and size match.
        boolean isAlt = AppHelper.isWallpaper(materials.get(position).materialEntity);
        if (isAlt) {
            return viewTypeAlt;
        }
        return viewTypeNormal;
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryMaterialViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // The bind-time position is captured here, unlike delete, which reads the position when
        // tapped.
        holder.container.setOnClickListener(view -> {
            if (ClickThrottle.isRapidClick()) return;
            if (listener != null) {
                listener.onItemClick(position);
            }
            AppHelper.playClickSound();
        });
        holder.bind(materials.get(position), listener);

        // Delete is throttled like clicks but plays no sound. The position is read from the holder
        // at click time, so it stays current after earlier rows are removed.
        holder.deleteIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickThrottle.isRapidClick()) return;
                int currentPosition = holder.getAdapterPosition();
                if (currentPosition == RecyclerView.NO_POSITION) return;
                if (listener != null) {
                    listener.onDeleteClick(currentPosition);
                }
            }
        });
    }

    @Override
    public CategoryMaterialViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // Any view type other than the alternate one falls back to the normal layout.
        if (viewType == viewTypeAlt) {
            view = LayoutInflater.from(BaseApp.app()).inflate(R.layout.zx436718105, parent, false);
        } else {
            view = LayoutInflater.from(BaseApp.app()).inflate(R.layout.zx350146390, parent, false);
        }
        return new CategoryMaterialViewHolder(view);
    }

    public void setListener(CategoryMaterialClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list shows nothing instead of throwing.
        return materials == null ? 0 : materials.size();
    }

    public interface CategoryMaterialClickListener {
        void onItemClick(int position);

        void onDeleteClick(int position);
    }

    public static class CategoryMaterialViewHolder extends RecyclerView.ViewHolder {

        public final ConstraintLayout container;
        public final DressItemView homeItemView;
        public final ImageView deleteIv;

        public CategoryMaterialViewHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.category_container);
            homeItemView = itemView.findViewById(R.id.home_item_view);
            deleteIv = itemView.findViewById(R.id.iv_delete);
        }

        public void bind(DrawRecord materialItem, CategoryMaterialClickListener listener) {
            boolean isLargeItem = AppHelper.isWallpaper(materialItem.materialEntity);
            // Wallpaper records are bound at 485 by 862 and all others at 485 by 485. Both calls
            // pass the same false and true flags.
            if (isLargeItem) {
                homeItemView.bindWithFlags(materialItem.materialEntity, materialItem, 485, 862, false, true);
            } else {
                homeItemView.bindWithFlags(materialItem.materialEntity, materialItem, 485, 485, false, true);
            }
        }
    }
}
