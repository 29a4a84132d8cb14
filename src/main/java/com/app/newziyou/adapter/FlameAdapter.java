/*
 * Shows a grid of frame decals, marks the row whose uid equals selectedUId, and draws ad and VIP
 * lock badges from AudioSettings and ShareRewardState. A tap on a free or already unlocked frame
 * hands the item to the ResultCallback. An unlock type 1 frame first plays a rewarded ad through
 * NavigationHelper, and handleUnlockResult records the unlock before notifying. An unlock type 6
 * frame unlocks at once if the share reward has been granted, and otherwise opens the colour list.
 */
package com.app.newziyou.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.newziyou.R;
import com.app.newziyou.aebn.DrawRecord;
import com.app.newziyou.aebn.DecalItem;
import com.model.base.BaseApp;

import app.asset.AudioSettings;
import app.asset.BeautifyResourceManager;
import app.asset.FlameWallpaperManager;
import app.asset.ShareRewardState;

import app.util.ToastUtils;

import app.util2.AppHelper;
import app.util2.ClickThrottle;
import app.util2.NavigationHelper;

import ads.ResultCallback;

import java.util.ArrayList;

public class FlameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final ArrayList<DecalItem> items;
    /**
     * Only read in the constructor, to pick the initial selection.
     */
    public DrawRecord frameConfig;

    public ResultCallback<DecalItem> listener;
    /**
     * Compared with each item's uid at bind. setSelectedUId does not notify, so callers must
     * refresh the rows themselves.
     */
    public String selectedUId;


    public FlameAdapter(ArrayList<DecalItem> items, DrawRecord frame) {
        this.items = items;
        this.frameConfig = frame;
        if (frame != null) {
            // With a frame, the initial selection is the stored path for its ColorDrawId. Without
            // one, it is the manager's "none" id.
            selectedUId = AudioSettings.getInstance().getColorDrawPath(frame.ColorDrawId);
        } else {
            selectedUId = FlameWallpaperManager.getInstance().getNoneId();
        }
    }

    /**
     * Static so the ad callback can call it. Result codes other than 1 and 2 do nothing. On 1 the
     * uid is marked unlocked before the listener runs, so a later bind hides the ad lock.
     */
    public static void handleUnlockResult(DecalItem item, ResultCallback<DecalItem> listener, int result) {
        // 2: the ad failed, 1: the reward was granted
        if (result == 2) {
            ToastUtils.getInstance().show2(BaseApp.app(), BaseApp.app().getString(R.string.free_color_124));
        } else if (result == 1) {
            AudioSettings.getInstance().markUnlocked(item.getUId());
            if (listener != null) {
                listener.onResult(item);
            }
        }
    }

    public void requestUnlock(DecalItem item, String adType, String adTag, ResultCallback<DecalItem> listener) {
        // The result arrives later through the lambda. The listener handed over is the one current
        // at tap time.
        NavigationHelper.requestRewardAd(BaseApp.getActivity(), adType, adTag, ad -> {
            handleUnlockResult(item, listener, ad);
        });
    }

    public static ArrayList<DecalItem> getItems(FlameAdapter adapter) {
        return adapter.items;
    }

    public static ResultCallback<DecalItem> getListener(FlameAdapter adapter) {
        return adapter.listener;
    }

    public final void bindItem(ItemViewHolder holder, int position) {
        // An empty list binds nothing.
        if (items != null && !items.isEmpty()) {
            holder.bind(items.get(position), selectedUId);
        }
    }


    public void setListener(ResultCallback<DecalItem> listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    public void setSelectedUId(String selectedUId) {
        this.selectedUId = selectedUId;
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
                // A throttled tap returns before the click sound plays.
                if (ClickThrottle.isRapidClick()) return;
                AppHelper.playClickSound();
                int position = rv.getAdapterPosition();
                // getAdapterPosition gives -1 while the row's position is pending, and the bounds
                // check drops such taps.
                if (getItems(FlameAdapter.this) == null || position < 0 || position >= getItems(FlameAdapter.this).size())
                    return;
                DecalItem item = getItems(FlameAdapter.this).get(position);
                // The click path checks the unlock by uid, while bind checks it with
                // isUnlocked(item).
                boolean unlocked = AudioSettings.getInstance().isUnlockedById(item.getUId());
                // unlock type 0 is free, 1 is unlocked by a rewarded ad, 6 by the share reward
                if (unlocked || item.getUnlockType() == 0) {
                    if (getListener(FlameAdapter.this) != null) {
                        getListener(FlameAdapter.this).onResult(item);
                    }
                } else if (item.getUnlockType() == 1) {
                    // The ad tag uses the one-based position: the third frame sends "frame3".
                    requestUnlock(item, "frameAd", "frame" + (position + 1), getListener(FlameAdapter.this));
                } else if (item.getUnlockType() == 6) {
                    if (ShareRewardState.getInstance().hasGotReward()) {
                        // The share reward is already granted, so the frame is marked unlocked
                        // before it is selected.
                        AudioSettings.getInstance().markUnlocked(item.getUId());
                        if (getListener(FlameAdapter.this) != null) {
                            getListener(FlameAdapter.this).onResult(item);
                        }
                    } else {
                        NavigationHelper.navigateToColorList();
                    }
                }
            }
        });
        return rv;
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        public ImageView coverImage;
        public View selectedIcon;
        public ImageView adLock;
        public ImageView vipLock;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);

            coverImage = itemView.findViewById(R.id.flame_cover_iv);
            selectedIcon = itemView.findViewById(R.id.flame_selected_iv);
            vipLock = itemView.findViewById(R.id.iv_vip_lock);
            adLock = itemView.findViewById(R.id.iv_ad_lock);
        }

        /**
         * The VIP lock is hidden first and shown again only for type 6 without the share reward,
         * so recycled rows never keep a stale badge.
         */
        public void bind(DecalItem item, String selectedId) {

            boolean unlocked = AudioSettings.getInstance().isUnlocked(item);
            if (item.getUnlockType() == 1 && !unlocked) {
                adLock.setVisibility(View.VISIBLE);
            } else {
                adLock.setVisibility(View.GONE);
            }

            BeautifyResourceManager.getInstance().loadImageInto(coverImage, item.getMinPath());
            // Exactly one row shows the selected icon when selectedId matches one uid.
            if (item.getUId().equals(selectedId)) {
                selectedIcon.setVisibility(View.VISIBLE);
            } else {
                selectedIcon.setVisibility(View.GONE);
            }
            vipLock.setVisibility(View.GONE);

            boolean b = ShareRewardState.getInstance().hasGotReward();

            if (item.getUnlockType() == 6 && !b) {
                vipLock.setVisibility(View.VISIBLE);
            }
        }


    }

}
