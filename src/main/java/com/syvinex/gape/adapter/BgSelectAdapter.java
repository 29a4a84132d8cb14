/*
 * Shows a list of background entries in a RecyclerView and tracks which one is chosen through each
 * entry's hadChoose flag. Binding shows an ad badge on entries whose unLockType is 1 and that
 * FinalDressManager does not yet report as unlocked, marks the chosen entry, and loads the image
 * from bgPath. Tapping a locked entry first runs SyviNexAds.unlockDress, and only on a true result
 * does it tell the listener and move the selection. Tapping any other entry does both at once. The
 * list and listener are shared mutable fields, read at click time rather than captured at bind
 * time.
 */
package com.syvinex.gape.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.lanrerel.FinalDressManager;
import app.util2.AppHelper;
import app.util2.ClickThrottle;
import app.util2.DensityUtil;
import app.util2.ImageLoader;

import com.app.newziyou.R;
import com.model.base.BaseApp;
import com.syvinex.bean.BgInfo;

import syvinex.SyviNexAds;

import java.util.List;

import transform.DefaultTransition;

import ads.ResultCallback;

public class BgSelectAdapter extends RecyclerView.Adapter<BgSelectAdapter.ItemViewHolder> {

    public List<BgInfo> items;
    public OnItemChosenListener listener;

    public BgSelectAdapter(List<BgInfo> bgs) {
        this.items = bgs;
    }

    /**
     * Skips binding when the list is null or empty, so in that case a holder keeps its previous
     * views; otherwise pos must be a valid index.
     */
    public final void bindItem(BgSelectAdapter.ItemViewHolder holder, int pos) {
        if(this.items == null || this.items.isEmpty()) {
            return;
        }
        final BgInfo item = this.items.get(pos);
        holder.bind(item);
    }

    @Override
    public void onBindViewHolder(@NonNull BgSelectAdapter.ItemViewHolder holder, int position) {
        bindItem(holder, position);
    }

    /**
     * Clears every flagged entry and flags the entry at pos in one pass, then redraws only the
     * rows that changed. Example: entry 2 flagged and pos 5 gives entry 2 cleared, entry 5 set,
     * and rows 2 and 5 redrawn.
     */
    public void selectItem(int pos) {
        /**
         *   选择了一个id后，仅修改该id的状态
         */
        int oldSelect = -1;
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).hadChoose) {
                    items.get(i).hadChoose = false;
                    oldSelect = i;
                }
                if (i == pos) {
                    items.get(i).hadChoose = true;
                }
            }
        }
        if(oldSelect != -1) {
            notifyItemChanged(oldSelect);
        }
        notifyItemChanged(pos);
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with BaseApp's activity as the context, not the parent's.
        final View v = LayoutInflater.from(BaseApp.getActivity()).inflate(R.layout.zx01701014494, parent, false);
        ItemViewHolder holder = new ItemViewHolder(v);
        // The handler is attached once per created holder and reads the position when clicked, so
        // it follows the holder as it is rebound to other rows.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickThrottle.isRapidClick()) {
                    return;
                }
                // getAdapterPosition returns -1 while the holder has no position; such clicks, and
                // clicks beyond a shrunk list, only play the sound.
                int position = holder.getAdapterPosition();
                if(items == null || position < 0 || position >= items.size()) {
                    AppHelper.playClickSound();
                    return;
                }

                final BgInfo item = items.get(position);
                // Uses the same lock test as bind, so exactly the rows showing the ad badge take
                // the ad path.
                if (item.unLockType == 1 && !FinalDressManager.getInstance().isDressUnlocked(item.bgPath)) {
                    SyviNexAds.unlockDress(item.bgPath, new ResultCallback<Boolean>() {
                        @Override
                        public void onResult(Boolean result) {
                            // The listener call and the selection both depend on a listener being
                            // set, and the position used is the one captured at click time.
                            if (result && listener != null) {
                                listener.onItemChosen(item);
                                selectItem(position);
                            }
                        }
                    });
                    // Returns before the click sound, so the ad path plays none.
                    return;
                } else {
                    if (listener != null) {
                        listener.onItemChosen(item);
                    }
                    selectItem(position);
                }
                AppHelper.playClickSound();
            }
        });
        return holder;
    }

    public void setListener(OnItemChosenListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return this.items != null ? this.items.size() : 0;
    }

    public interface OnItemChosenListener {
        void onItemChosen(BgInfo bgInfo);
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public final ImageView cover;
        public View defaultIcon;
        public View selectedIcon;
        public final ImageView adIcon;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);

            this.cover = itemView.findViewById(R.id.cover_iv);
            this.defaultIcon = itemView.findViewById(R.id.corver_default_iv);
            this.selectedIcon = itemView.findViewById(R.id.corver_selected_iv);
            this.adIcon = itemView.findViewById(R.id.iv_ad);
        }

        /**
         * Recomputes the badge and selection state on every bind, since a recycled holder keeps
         * the visibility from its previous row.
         */
        public void bind(BgInfo bgInfo) {
            /**
             * 显示ad广告图标
             */
            if (bgInfo.unLockType == 1 && !FinalDressManager.getInstance().isDressUnlocked(bgInfo.bgPath)) {
                adIcon.setVisibility(View.VISIBLE);
            } else {
                adIcon.setVisibility(View.GONE);
            }

            this.selectedIcon.setVisibility(bgInfo.hadChoose ? View.VISIBLE : View.GONE);

            // Requests the image at 84 by 120 dp converted to pixels.
            ImageLoader.loadImageVariant(this.cover, bgInfo.bgPath, DensityUtil.dpToPx(84.0F), DensityUtil.dpToPx(120.0F), new DefaultTransition());
        }

    }
}
