/*
 * Shows home-screen materials in a tall layout for wallpapers or a square layout for everything
 * else. A throttled tap reports the position to the optional listener and plays the click sound.
 * Long presses are consumed. When binding, the holder looks up the stored draw record for each
 * material through the AudioSettings singleton. It passes that record to the item view and then
 * refreshes the view's new tag.
 */
package com.app.newziyou.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.newziyou.R;
import com.app.newziyou.aebn.DrawRecord;
import com.app.newziyou.views.DressItemView;
import com.model.base.BaseApp;
import com.sabe.tada.aebn.MaterialEntity;

import app.util2.AppHelper;
import app.util2.ClickThrottle;

import java.util.List;

import app.asset.AudioSettings;

public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.HomeItemViewHolder> {

    public List<MaterialEntity> materials;
    public OnHomeItemClickListener listener;
    /**
     * getItemViewType returns these values and onCreateViewHolder reads them, so they must stay
     * distinct.
     */
    public final int viewTypeNormal = 0;
    public final int viewTypeAlt = 1;

    public HomeAdapter(List<MaterialEntity> materials) {
        this.materials = materials;
    }

    @Override
    public int getItemViewType(int position) {
        // The same wallpaper check is used in bind, so the inflated layout and the bound size
        // always agree.
        boolean isAlt = AppHelper.isWallpaper(materials.get(position));
        if (isAlt) {
            return viewTypeAlt;
        }
        return viewTypeNormal;
    }

    @Override
    public void onBindViewHolder(@NonNull HomeItemViewHolder holder, @SuppressLint("RecyclerView") int position) {
        holder.homeItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A throttled tap skips both the listener and the sound.
                if (ClickThrottle.isRapidClick()) return;
                if (listener != null) {
                    listener.onItemClick(position);
                }
                AppHelper.playClickSound();
            }
        });

        // consume long clicks without action
        holder.homeItemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Returning true marks the long press as handled, so the framework does not also
                // fire the click listener when the finger lifts.
                return true;
            }
        });

        holder.bind(materials.get(position));
    }

    @Override
    public HomeItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (viewType == viewTypeAlt) {
            view = LayoutInflater.from(BaseApp.app()).inflate(R.layout.zx1445941819, parent, false);
        } else {
            view = LayoutInflater.from(BaseApp.app()).inflate(R.layout.zx01889717181, parent, false);
        }
        return new HomeItemViewHolder(view);
    }

    public void setListener(OnHomeItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Null materials give an empty list instead of an exception.
        return materials == null ? 0 : materials.size();
    }

    public interface OnHomeItemClickListener {
        void onItemClick(int position);
    }

    public static class HomeItemViewHolder extends RecyclerView.ViewHolder {

        public final DressItemView homeItemView;

        public HomeItemViewHolder(@NonNull View itemView) {
            super(itemView);
            homeItemView = itemView.findViewById(R.id.home_item_view);
        }

        public void bind(MaterialEntity material) {
            // The record comes from the AudioSettings singleton each time a row binds; the list
            // itself holds only entities.
            DrawRecord materialItem = AudioSettings.getInstance().getMaterialItem(material);
            boolean isAlt = AppHelper.isWallpaper(material);
            if (isAlt) {
                // The wallpaper case uses 485 by 862 and the default case 485 by 485, with
                // identical flags.
                homeItemView.bindWithFlags(material, materialItem, 485, 862, false, true);
            } else {
                homeItemView.bindWithFlags(material, materialItem, 485, 485, false, true);
            }
            // This runs after bindWithFlags, so the new-tag state is applied last on every rebind.
            homeItemView.updateNewTag(material);
        }
    }
}
