/*
 * Shows a list of album groups, one row layout each, and reports row taps to an optional listener.
 * Each tap is first checked against the shared click throttle, then passed to the listener with
 * the row's position and group, then followed by the click sound. The holder fills in the cover,
 * the title, a figure computed from the group id and the material count. It then picks a price,
 * lock or unlock display from the purchase, unlock and share-reward singletons.
 */
package com.app.newziyou.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.newziyou.R;
import com.model.base.BaseApp;
import com.sabe.tada.entity.LanleZoGroup;

import app.util2.Downloader;
import app.util2.ClickThrottle;
import app.util2.AppHelper;
import app.util2.ImageLoader;

import java.util.List;

import app.asset.AudioSettings;
import app.asset.PurchaseManager;
import app.asset.ShareRewardState;

import app.lanlezo.LanleZoManager;

public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.AlbumViewHolder> {

    /**
     * Null is allowed and shows as an empty list.
     */
    public List<LanleZoGroup> albums;
    public OnAlbumClickListener listener;

    public AlbumAdapter(List<LanleZoGroup> albums) {
        this.albums = albums;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same layout, so onCreateViewHolder ignores the view type.
        return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull AlbumViewHolder holder, @SuppressLint("RecyclerView") int position) {
        LanleZoGroup group = albums.get(position);
        // A new listener is attached on every bind, so a recycled holder replaces the one left by
        // its earlier album.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A throttled tap returns before both the listener and the sound.
                if (ClickThrottle.isRapidClick()) return;
                if (listener != null) {
                    listener.onItemClick(position, group);
                }
                AppHelper.playClickSound();
            }
        });
        holder.bind(group);
    }

    @Override
    public AlbumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(BaseApp.app()).inflate(R.layout.zx1054557113, parent, false);
        return new AlbumViewHolder(view);
    }

    public void setListener(OnAlbumClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of throwing.
        return albums == null ? 0 : albums.size();
    }

    public interface OnAlbumClickListener {
        void onItemClick(int position, LanleZoGroup group);
    }

    public static class AlbumViewHolder extends RecyclerView.ViewHolder {

        public final ImageView cover;
        public final TextView titleTv;
        public final TextView contentTv;
        public final TextView countTv;
        public final TextView priceTv;
        public final ImageView unlockIv;
        public final ImageView lockIv;

        public AlbumViewHolder(@NonNull View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.album_cover_iv);
            titleTv = itemView.findViewById(R.id.album_title_tv);
            contentTv = itemView.findViewById(R.id.album_content_tv);
            countTv = itemView.findViewById(R.id.album_count_tv);
            priceTv = itemView.findViewById(R.id.album_price_tv);
            unlockIv = itemView.findViewById(R.id.iv_unlock);
            lockIv = itemView.findViewById(R.id.iv_lock);
        }

        public void bind(LanleZoGroup group) {
            // The stored image value goes through the downloader's resolver before loading, so the
            // loader receives the resolved address.
            String resolved = Downloader.resolveUrl(group.groupMaterialImg);
            ImageLoader.loadImage(cover, resolved);

            String groupName = LanleZoManager.getInstance().getGroupName(group);
            titleTv.setText(groupName);

            // display figure derived from the group id
            int id = group.id;
            int tag = 10;
            // An id ending in zero uses factor 1 and any other id uses its last digit. For
            // example, id 23 gives factor 3 and 69, while id 40 gives 40.
            int factor = (id % tag == 0) ? 1 : (id % tag);
            int nums = id * factor;
            // Products above 1000 keep only their last three digits: id 457 gives 3199, which
            // becomes 199 and is shown as 19.9.
            if (nums > 1000) nums = nums % 1000;
            float shown = nums / 10.0f;

            // The figure is followed by "k" and a string resource, so id 23 shows as "6.9k " and
            // then that text.
            contentTv.setText(shown + "k " + BaseApp.app().getString(R.string.free_color_134));

            if (group.materialInfoDOList != null) {
                // The size is joined to a string first because TextView.setText(int) would treat a
                // bare int as a resource id.
                countTv.setText("" + group.materialInfoDOList.size());
            } else {
                countTv.setText("0");
            }

            String key = PurchaseManager.getInstance().albumKeyForId(group.id);
            boolean isEvent = ShareRewardState.getInstance().isShareEvent(group.id);
            boolean isLoading = PurchaseManager.getInstance().isPriceLoading(key);
            // All three views and the unlock image are reset first, since a recycled holder would
            // otherwise keep the previous album's lock, price or reward icon.
            priceTv.setVisibility(View.GONE);
            lockIv.setVisibility(View.GONE);
            unlockIv.setVisibility(View.GONE);
            unlockIv.setImageResource(R.mipmap.zx624838919);
            // A priced album whose price has finished loading shows either the price with a lock
            // or the unlock icon. While its price is loading, or when it has no key, it falls
            // through to the share-event check. If neither applies, nothing is shown.
            if (!TextUtils.isEmpty(key) && !isLoading) {
                boolean isUn = AudioSettings.getInstance().isUnlocked(key);
                if (!isUn) {
                    priceTv.setVisibility(View.VISIBLE);
                    lockIv.setVisibility(View.VISIBLE);
                    String str = PurchaseManager.getInstance().getPriceText(key);
                    priceTv.setText(str);
                } else {
                    unlockIv.setVisibility(View.VISIBLE);
                }
            } else if (isEvent) {
                unlockIv.setVisibility(View.VISIBLE);
                boolean isReward = ShareRewardState.getInstance().hasGotReward();
                // The share-event icon changes depending on whether the share reward has already
                // been collected.
                if (isReward) {
                    unlockIv.setImageResource(R.mipmap.zx01356975721);
                } else {
                    unlockIv.setImageResource(R.mipmap.zx1002307042);
                }
            }
        }
    }
}
