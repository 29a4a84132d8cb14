package com.app.newziyou.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.newziyou.R;
import com.app.newziyou.bean.Sticker;
import com.model.base.BaseApp;

import app.asset.AudioSettings;
import app.asset.BeautifyResourceManager;
import app.asset.ShareRewardState;

import app.util.ToastUtils;

import app.util2.ClickThrottle;
import app.util2.AppHelper;
import app.util2.NavigationHelper;

import java.util.ArrayList;

import ads.ResultCallback;

/**
 * Grid of stickers. Locked stickers open through a rewarded ad (unlock type 1) or the share reward
 * (unlock type 6), and unlocked ones go straight to selectListener.
 */
public class StickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public ArrayList<Sticker> stickers;
    public ResultCallback<Sticker> selectListener;

    /**
     * Requests a rewarded ad. Result type 1 records the sticker as unlocked and passes it to
     * listener, type 2 shows a toast, and any other type does nothing.
     */
    public void showUnlockAd(Sticker sticker, String refer, String id, ResultCallback<Sticker> listener) {
        Activity activity = BaseApp.getActivity();
        NavigationHelper.requestRewardAd(activity, refer, id, type -> {
            if (type == 2) {
                ToastUtils.getInstance().showToast(BaseApp.app(), BaseApp.app().getString(R.string.free_color_124));
            } else if (type == 1) {
                AudioSettings.getInstance().unlockSticker(sticker.getUId());
                if (listener != null) listener.onResult(sticker);
            }
        });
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

    public final void bindItem(ItemViewHolder holder, int position) {
        // Returns without binding when the list is null or empty, so the holder keeps whatever it
        // showed before.
        if (stickers == null || stickers.isEmpty()) return;
        holder.bind(stickers.get(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(BaseApp.getActivity()).inflate(R.layout.zx1559823535, parent, false);
        ItemViewHolder holder = new ItemViewHolder(view);
        // The listener is set once per holder, so the sticker is looked up at click time instead
        // of being captured at bind.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickThrottle.isRapidClick()) return;
                AppHelper.playClickSound();
                // Read at click time so inserts or removals since binding don't shift the target.
                // It is negative while the holder has no position, and the next check rejects
                // that.
                int pos = holder.getAdapterPosition();
                if (stickers == null || pos < 0 || pos >= stickers.size()) return;
                Sticker sticker = stickers.get(pos);
                boolean unlocked = AudioSettings.getInstance().isStickerUnlocked(sticker);
                if (unlocked) {
                    if (selectListener != null) selectListener.onResult(sticker);
                } else {
                    // unlock type 1: watch an ad; unlock type 6: needs the reward state
                    if (sticker.getUnlockType() == 1) {
                        // The ad id is 1-based, so position 0 gives "sticker4_1". The listener
                        // passed is whichever one is set at click time.
                        showUnlockAd(sticker, "stickerAd", "sticker4_" + (pos + 1), selectListener);
                    } else if (sticker.getUnlockType() == 6) {
                        // If the reward was already granted, the sticker unlocks without an ad;
                        // otherwise the user is sent to the color list. Locked stickers of any
                        // other unlock type do nothing.
                        boolean isReward = ShareRewardState.getInstance().hasGotReward();
                        if (isReward) {
                            AudioSettings.getInstance().unlockSticker(sticker.getUId());
                            if (selectListener != null) selectListener.onResult(sticker);
                        } else {
                            NavigationHelper.navigateToColorList();
                        }
                    }
                }
            }
        });
        return holder;
    }

    @Override
    public int getItemCount() {
        return stickers != null ? stickers.size() : 0;
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        public ImageView cover, vipLockIv, adLockIv;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.flame_cover_iv);
            vipLockIv = itemView.findViewById(R.id.iv_vip_lock);
            adLockIv = itemView.findViewById(R.id.iv_ad_lock);
        }

        public void bind(Sticker sticker) {
            boolean unlocked = AudioSettings.getInstance().isStickerUnlocked(sticker);
            // Both lock icons are set on every bind because holders are reused; skipping a branch
            // would leave a previous sticker's icon showing.
            if (sticker.getUnlockType() == 1) {
                if (!unlocked) {
                    adLockIv.setVisibility(View.VISIBLE);
                } else {
                    adLockIv.setVisibility(View.GONE);
                }
            } else {
                adLockIv.setVisibility(View.GONE);
            }
            BeautifyResourceManager.getInstance().loadImageInto(cover, sticker.getMinPath());
            vipLockIv.setVisibility(View.GONE);
            boolean isReward = ShareRewardState.getInstance().hasGotReward();
            if (sticker.getUnlockType() == 6 && !isReward) {
                vipLockIv.setVisibility(View.VISIBLE);
            }
        }
    }
}
