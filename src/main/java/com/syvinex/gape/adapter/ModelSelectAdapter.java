/*
 * Shows body models in a RecyclerView, marks the chosen one through each entry's choosed flag, and
 * puts locked models behind one of two unlock paths. A row is free when it is at position 0 or
 * PkLevelManager reports its bodyId unlocked; tapping a free row selects it and tells the listener
 * right away. For a locked row, style 2 spends 100 diamonds through a dialog, and the other style
 * runs an ad through SyviNexAds. Each path marks the model unlocked in PkLevelManager before
 * notifying the listener and selecting. Binding repeats the same decision to show no marker, a
 * diamond price, or an ad badge.
 */
package com.syvinex.gape.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.asset.FreeDiamondManager;
import app.dialog.UnlockGoldDialog;
import app.lanrerel.PkLevelManager;
import app.util2.AppHelper;
import app.util2.ClickThrottle;
import app.util2.DensityUtil;

import com.app.newziyou.R;
import com.app.newziyou.views.Gamimetiledomsserde;
import com.model.base.BaseApp;
import com.syvinex.bean.BodyInfo;

import syvinex.SyviNexAds;

import java.util.List;

import ads.ResultCallback;

public class ModelSelectAdapter extends RecyclerView.Adapter<ModelSelectAdapter.ItemViewHolder> {

    public List<BodyInfo> items;

    public OnCoinTileClickListener listener;

    public ModelSelectAdapter(List<BodyInfo> bgs){
        items = bgs;
    }

    /**
     * Plays the click sound right after the throttle check, before the position is validated, so
     * even stale clicks make a sound.
     */
    private void onItemClick(final ItemViewHolder holder, View v) {
        if (ClickThrottle.isRapidClick()) {
            return;
        }
        AppHelper.playClickSound();
        int position = holder.getAdapterPosition();

        if (items == null || position < 0 || position >= items.size()) {
            return;
        }

        final BodyInfo bodysInfo = items.get(position);
        if (bodysInfo == null) {
            return;
        }

        boolean unlock = PkLevelManager.getInstance().isModelUnlocked(bodysInfo.bodyId);
        // Position 0 is treated as unlocked whatever PkLevelManager reports for its bodyId.
        boolean isDefaultId = position == 0;
        if (isDefaultId || unlock) {
            selectItem(position);

            if (listener != null) {
                listener.onCoinTileClicked(position, bodysInfo);
            }
        } else {
            if (PkLevelManager.getInstance().isStyle2()) {
                // 走钻石逻辑
                final int finalPosition = position;
                openBody(bodysInfo, finalPosition);

            } else {
                // style1 广告
                final int finalPosition = position;
                // On a true result with a listener set, the model is unlocked first, so the full
                // redraw from selectItem already hides its ad badge.
                SyviNexAds.unlockDress(bodysInfo.bodyId, "adgetmodel", new ResultCallback<Boolean>() {
                    @Override
                    public void onResult(Boolean result) {
                        if (result && listener != null) {
                            PkLevelManager.getInstance().unlockModel(bodysInfo.bodyId);

                            listener.onCoinTileClicked(finalPosition, bodysInfo);
                            selectItem(finalPosition);
                        }
                    }
                });

            }
        }
    }

    /**
     * The cost is 100 diamonds. Below that balance it only calls watchAdForDiamonds with no
     * callback and neither unlocks nor selects anything, so the user has to tap again.
     */
    public final void openBody(BodyInfo info, final int position) {
        if (FreeDiamondManager.getInstance().getDiamonds() < 100) {// 金币不足 放广告
            FreeDiamondManager.getInstance().watchAdForDiamonds(null);
        } else {
            String path = info.bodyPath;
            if ((!path.contains(BaseApp.app().getPackageName()) || !info.showOrigin) && !path.contains("file:///android_asset/")) {
                path = "file:///android_asset/" + path;
            }


            // The tag uses a 1-based index, so position 0 gives "coingetmodel_1".
            UnlockGoldDialog.showWithImageFlag(100, path, true, "coingetmodel_" + (position + 1),
                    type -> onCoinResult(info, position, type));
        }

    }

    /**
     * Marks the model unlocked on every dialog callback, even with a null type; the listener call
     * and the selection run only for a non-null type with a listener set.
     */
    private void onCoinResult(BodyInfo info, int position, Integer type) {
        PkLevelManager.getInstance().unlockModel(info.bodyId);
        if (type != null) {
            if (listener != null) {
                listener.onCoinTileClicked(position, info);
                selectItem(position);
            }
        }

    }

    /**
     * A null or empty list leaves the holder untouched; otherwise pos must be a valid index.
     */
    public final void bindItem(ItemViewHolder holder, int pos) {
        if(this.items == null || this.items.isEmpty()) {
            return;
        }
        final BodyInfo item = this.items.get(pos);
        holder.bind(item, pos);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public int getItemCount() {
        return this.items != null ? this.items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View v = LayoutInflater.from(BaseApp.getActivity()).inflate(R.layout.zx1194412780, parent, false);
        ItemViewHolder holder = new ItemViewHolder(v);
        v.setOnClickListener(view -> onItemClick(holder, view));
        return holder;
    }

    /**
     * Rewrites choosed on every entry, so one row is flagged, or none if position is out of range.
     * It then redraws the whole list, which also refreshes every diamond price colour.
     */
    public void selectItem(int position) {
        if (items != null && !items.isEmpty()) {
            for (int i = 0; i < items.size(); i++) {
                items.get(i).choosed = position == i;
            }
            notifyDataSetChanged();
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

    	public Gamimetiledomsserde cover;
        public View selectedIcon;
        public ImageView adIcon;

        public TextView goldText;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);

            this.cover = itemView.findViewById(R.id.cover_iv);
            this.selectedIcon = itemView.findViewById(R.id.corver_selected_iv);
            this.adIcon = itemView.findViewById(R.id.iv_ad);
            this.goldText = itemView.findViewById(R.id.tv_gold_get);

        }

        /**
         * pos is the bound adapter position, so the free-row rule at index 0 matches the one
         * onItemClick applies.
         */
        public void bind(BodyInfo bodyInfo, int pos) {


            boolean unlock = PkLevelManager.getInstance().isModelUnlocked(bodyInfo.bodyId);
            if (pos == 0 || unlock) {
                adIcon.setVisibility(View.GONE);
                goldText.setVisibility(View.GONE);
            } else if (PkLevelManager.getInstance().isStyle2()) {
                goldText.setVisibility(View.VISIBLE);

                final int diamonds = FreeDiamondManager.getInstance().getDiamonds();
                goldText.setVisibility(View.VISIBLE);
                // The colour and background show whether the balance read at bind time covers the
                // 100-diamond cost.
                if (diamonds < 100) {
                    goldText.setBackgroundResource(R.mipmap.zx0480652938);
                    goldText.setTextColor(Color.parseColor("#9C9C9C"));
                } else {
                    goldText.setBackgroundResource(R.mipmap.zx01333554805);
                    goldText.setTextColor(Color.parseColor("#EB7808"));
                }

                goldText.setText(100 + "");
            } else {
                adIcon.setVisibility(View.VISIBLE);
            }

            selectedIcon.setVisibility(bodyInfo.choosed ? View.VISIBLE : View.GONE);

            // Passes an 84 by 84 dp square converted to pixels.
            cover.setData(bodyInfo, DensityUtil.dpToPx(84.0F), DensityUtil.dpToPx(84.0F));
        }

    }


    /**
     * Called with the adapter position and the entry once a row is chosen or unlocked.
     */
    public interface OnCoinTileClickListener {
        void onCoinTileClicked(int position, BodyInfo bodyInfo);
    }

    public void setListener(OnCoinTileClickListener listener) {
        this.listener = listener;
    }
}
