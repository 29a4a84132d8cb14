/*
 * Grid adapter for decal stickers whose list and category can be swapped together through
 * updateItems. A tap on an unlocked sticker reports it with the current category. A locked sticker
 * goes through a rewarded ad, an analytics event or the share-reward check, depending on its
 * unlock type. Unlock state is read from and written to the AudioSettings singleton. Binding draws
 * the cover, the lock badges, and a background drawable chosen from the sticker's name.
 */
package com.app.newziyou.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.newziyou.R;
import com.app.newziyou.aebn.DecalItem;
import com.model.base.BaseApp;

import analytics.Analytics;

import app.asset.AudioSettings;
import app.asset.BeautifyResourceManager;
import app.asset.ShareRewardState;

import app.util.ToastUtils;

import app.util2.AppHelper;
import app.util2.ClickThrottle;
import app.util2.NavigationHelper;

import java.util.ArrayList;

/**
 * Sticker grid for one category. It reuses the frame item layout and passes the category back on
 * every selection. Locked stickers open through a rewarded ad (unlock type 1) or the share reward
 * (unlock type 6).
 */
public class StickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ArrayList<DecalItem> items;
    public OnStickerSelectListener listener;
    /**
     * Passed to the listener on every selection and built into the ad tag.
     */
    public int category;


    public StickerAdapter(int category, ArrayList<DecalItem> items) {
        this.items = items;
        this.category = category;
    }


    /**
     * Replaces the list and category together, then redraws all rows, which read the new list at
     * bind.
     */
    public void updateItems(int category, ArrayList<DecalItem> items) {
        this.items = items;
        this.category = category;
        notifyDataSetChanged();
    }


    public interface OnStickerSelectListener {
        void onItemSelected(int subCategory, DecalItem item);
    }


    public static ArrayList<DecalItem> getItems(StickerAdapter adapter) {
        return adapter.items;
    }

    public static OnStickerSelectListener getListener(StickerAdapter adapter) {
        return adapter.listener;
    }

    public static int getCategory(StickerAdapter adapter) {
        return adapter.category;
    }

    public final void bindItem(ItemViewHolder holder, int position) {
        // An empty list binds nothing.
        if (items != null && !items.isEmpty()) {
            holder.bind(items.get(position));
        }
    }


    public void setListener(OnStickerSelectListener listener) {
        this.listener = listener;
    }


    /**
     * Result codes other than 1 and 2 are ignored. The category is read when the result arrives,
     * so an updateItems call during the ad reports the new category.
     */
    public void requestUnlock(DecalItem item, String adType, String adTag, OnStickerSelectListener listener) {

        NavigationHelper.requestRewardAd(BaseApp.getActivity(), adType, adTag, ad -> {
            // 2: the ad failed, 1: the reward was granted
            if (ad == 2) {
                ToastUtils.getInstance().show2(BaseApp.app(), BaseApp.app().getString(R.string.free_color_124));
            } else if (ad == 1) {
                AudioSettings.getInstance().markUnlocked(item.getUId());
                if (listener != null) {
                    listener.onItemSelected(getCategory(StickerAdapter.this), item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            bindItem((ItemViewHolder) holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(BaseApp.getActivity()).inflate(R.layout.flame_item, parent, false);
        ItemViewHolder rv = new ItemViewHolder(view);

        rv.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (ClickThrottle.isRapidClick()) return;
                int position = rv.getAdapterPosition();
                // An out-of-range tap, for example a position of -1 while it is pending, still
                // plays the click sound before returning.
                if (getItems(StickerAdapter.this) == null || position < 0 || position >= getItems(StickerAdapter.this).size()) {
                    AppHelper.playClickSound();
                    return;
                }
                DecalItem resourceItem = getItems(StickerAdapter.this).get(position);
                boolean unlocked = AudioSettings.getInstance().isUnlocked(resourceItem);
                // unlock type 1 is unlocked by a rewarded ad
                if (unlocked) {
                    if (getListener(StickerAdapter.this) != null) {
                        getListener(StickerAdapter.this).onItemSelected(getCategory(StickerAdapter.this), resourceItem);
                    }
                } else if (resourceItem.getUnlockType() == 1) {
                    // Example tag: category 2, fourth sticker gives "sticker2_4".
                    requestUnlock(resourceItem, "stickerAd", "sticker" + getCategory(StickerAdapter.this) + "_" + (position + 1), getListener(StickerAdapter.this));
                } else if (resourceItem.getUnlockType() == 5) {
                    // Unlock type 5 only logs an analytics event; nothing is selected.
                    Analytics.track("diySticker", "stickerPre");
                } else if (resourceItem.getUnlockType() == 6) {
                    // unlock type 6 opens with the share reward; without it the user is sent to
                    // the colour list to earn it.
                    if (ShareRewardState.getInstance().hasGotReward()) {
                        // Recorded through unlockSticker before the sticker is reported.
                        AudioSettings.getInstance().unlockSticker(resourceItem.getUId());
                        if (getListener(StickerAdapter.this) != null) {
                            getListener(StickerAdapter.this).onItemSelected(getCategory(StickerAdapter.this), resourceItem);
                        }
                    } else {
                        NavigationHelper.navigateToColorList();
                    }
                }

                // Plays after any branch. On the ad path it plays before the ad result arrives.
                AppHelper.playClickSound();
            }
        });

        return rv;
    }


    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        public final ImageView coverImage;
        public final ImageView vipLock;
        public final ImageView adLock;
        /**
         * Not final, and its drawable is reassigned on every bind based on the name.
         */
        public View background;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            background = itemView.findViewById(R.id.corver_bg);
            coverImage = itemView.findViewById(R.id.flame_cover_iv);
            adLock = itemView.findViewById(R.id.iv_ad_lock);
            vipLock = itemView.findViewById(R.id.iv_vip_lock);
        }

        public void bind(DecalItem item) {

            BeautifyResourceManager.getInstance().loadImageInto(coverImage, item.getMinPath());
            // The VIP lock marks share-reward stickers (type 6) before the reward; it is reset here
            // for recycled rows.
            vipLock.setVisibility(View.GONE);
            if (item.getUnlockType() == 6 && !ShareRewardState.getInstance().hasGotReward()) {
                vipLock.setVisibility(View.VISIBLE);
            }

            // The ad lock shows only for type 1 stickers not yet unlocked; every other case hides
            // it.
            boolean unlocked = AudioSettings.getInstance().isUnlocked(item);
            if (item.getUnlockType() == 1 && !unlocked) {
                adLock.setVisibility(View.VISIBLE);
            } else {
                adLock.setVisibility(View.GONE);
            }
            // "bg1" is checked before "bg2", so a name containing both gets sticker_bg1. For
            // example, "star_bg2" gets sticker_bg2, and an empty name gets sticker_bg3.
            if (!TextUtils.isEmpty(item.getName()) && item.getName().contains("bg1")) {
                background.setBackgroundResource(R.drawable.sticker_bg1);
            } else if (!TextUtils.isEmpty(item.getName()) && item.getName().contains("bg2")) {
                background.setBackgroundResource(R.drawable.sticker_bg2);
            } else {
                background.setBackgroundResource(R.drawable.sticker_bg3);
            }

        }
    }

}
