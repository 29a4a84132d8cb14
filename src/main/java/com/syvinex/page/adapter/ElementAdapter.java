/*
 * Shows one category of dress elements in a RecyclerView. Each cell gets a lock badge (ad, coin
 * price or required level) and a selection mark. A click runs download-status and unlock checks
 * before reporting the choice through OnDressClickListener. Selection is held twice: in each
 * item's hadChoose flag, which refreshSelection rewrites, and in selectedIndex/selectedItem, which
 * clicks and selectPosition set. categoryIndex stays at its default 0 until setData computes it
 * from SyviNexManager.
 */
package com.syvinex.page.adapter;

import app.asset.FreeDiamondManager;
import app.dialog.LevelUnlockDialog;
import app.dialog.UnlockGoldDialog;
import app.lanrerel.SyviNexManager;
import app.lanrerel.FinalDressManager;
import app.lanrerel.PkLevelManager;
import app.util.ToastUtils;
import app.util2.AppHelper;
import app.util2.ClickThrottle;

import android.graphics.Color;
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
import com.syvinex.bean.PkScene;
import com.syvinex.bean.ElementItem;
import com.cylalio.weivs.ItemCoverView;

import syvinex.SyviNexAds;

import ads.ResultCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用的元素适配器
 */
public class ElementAdapter extends RecyclerView.Adapter<ElementAdapter.ItemViewHolder> {


    /**
     * The list passed in is used directly, not copied, and refreshSelection changes the hadChoose
     * flags of its elements in place.
     */
    public List<ElementItem> items;
    /**
     * Set on every click that passes the guards, before any unlock check, so it can name an item
     * whose unlock was later declined or failed.
     */
    public int selectedIndex;
    public ElementItem selectedItem;

    public String category;
    /**
     * Index of an extra cell that refreshSelection redraws unless it is -1; setData fills it from
     * SyviNexManager.getStepCount.
     */
    public int categoryIndex;
    /**
     * Passed to PkLevelManager.matchesSceneName when binding, to decide whether the like icon
     * shows.
     */
    public PkScene config;
    public boolean isFree;
    public boolean showLike;


    public ElementAdapter.OnDressClickListener listener;

    /**
     * Leaves categoryIndex at 0 and the listener null; call setData and setListener to fill them.
     */
    public ElementAdapter(boolean isShowLike, String category, boolean isFree, PkScene config, ArrayList<ElementItem> data) {
        this.items = data;
        this.category = category;
        this.showLike = isShowLike;
        this.isFree = isFree;
        this.config = config;
    }

    /**
     * An empty or null list binds nothing; otherwise position must be a valid index.
     */
    public final void bindItem(ItemViewHolder holder, int position) {
        if (items == null || items.isEmpty()) {
            return;
        }
        holder.bind(items.get(position), position);
    }

    /**
     * Linear scan that returns the first item whose coverPicName equals coverName, or -1 for an
     * empty name, null list or no match.
     */
    public int findPositionByCover(String coverName) {
        if (TextUtils.isEmpty(coverName) || items == null || items.isEmpty()) {
            return -1;
        }
        for (int i = 0; i < items.size(); i++) {
            if (coverName.equals(items.get(i).coverPicName)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Clears every hadChoose flag and sets it on position. Only the last cleared index is redrawn:
     * with flags at 2 and 5 and position 7, cells 5, categoryIndex and 7 are redrawn, and cell 2
     * is not. An out-of-range position sets no flag but is still passed to notifyItemChanged.
     */
    public void refreshSelection(int position) {
        int oldIndex = -1;
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).hadChoose) {
                    items.get(i).hadChoose = false;
                    oldIndex = i;
                }
                if (i == position) {
                    items.get(i).hadChoose = true;
                }
            }
        }
        if (oldIndex != -1) {
            notifyItemChanged(oldIndex);
        }
        // The category cell is redrawn as well, because its mark in bind also depends on
        // SyviNexManager's chosen-step state.
        if (categoryIndex != -1) {
            notifyItemChanged(categoryIndex);
        }
        notifyItemChanged(position);
    }


    public ElementItem getSelectedItem() {
        return selectedItem;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * 获取数据列表
     */
    public List<ElementItem> getDataList() {
        return items;
    }

    public interface OnDressClickListener {
        /**
         * @param position 当前在分类中的index
         */
        void onDressSelected(String category, int position, ElementItem item);

        void onDressDownload(ElementItem item);
    }

    /**
     * Redraws only the first cell with this cover; an unknown name does nothing.
     */
    public void refreshCover(String coverPicName) {
        int pos = findPositionByCover(coverPicName);
        if (pos != -1) {
            notifyItemChanged(pos);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ElementAdapter.ItemViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @NonNull
    @Override
    public ElementAdapter.ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the context from BaseApp.getActivity() instead of the parent's context.
        View view = LayoutInflater.from(BaseApp.getActivity()).inflate(R.layout.zx0641797566, parent, false);
        ElementAdapter.ItemViewHolder holder = new ElementAdapter.ItemViewHolder(view);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickThrottle.isRapidClick()){
                    return;
                }
                AppHelper.playClickSound();
                // The position is read when the click happens, so it follows later inserts and
                // moves; -1 (no position) or a stale index is rejected below.
                int position = holder.getAdapterPosition();
                if (items == null || position < 0 || position >= items.size()) {
                    return;
                }
                ElementItem item = items.get(position);
                if (item == null) {
                    return;
                }
                selectedItem = item;
                selectedIndex = position;

                // The "None" entry skips download and unlock checks, and is selected only when a
                // listener is set.
                if ("None".equals(item.coverPicName)){
                    if (listener != null){
                        listener.onDressSelected(category,position,item);
                        refreshSelection(position);
                    }
                    return;
                }
                // 获取单价和等级信息
                int coins = 0;
                int requiredLevel = 0;
                // Price and level come from the first group only; without groups both stay 0.
                if (item.groups != null && !item.groups.isEmpty()) {
                    coins = item.groups.get(0).coinNum;
                    requiredLevel = item.groups.get(0).doneLevelNum;
                }

                // Status 2 asks the listener to download, redraws the cell and shows a toast.
                // Status 3 only shows a different toast. Status 0 shows a third toast, and any
                // other status goes on to the unlock checks.
                if (item.downloderStatus == 2 || item.downloderStatus == 3) {
                    if (item.downloderStatus == 2) {
                        if (listener != null) {
                            listener.onDressDownload(item);
                            notifyItemChanged(position);
                        }
                    }
                    if (item.downloderStatus == 3) {
                        ToastUtils.getInstance().show2(BaseApp.app(), BaseApp.app().getString(R.string.free_color_214));
                    } else {
                        ToastUtils.getInstance().show2(BaseApp.app(), BaseApp.app().getString(R.string.free_color_102));
                    }
                } else if (item.downloderStatus == 0) {
                    ToastUtils.getInstance().show2(BaseApp.app(), BaseApp.app().getString(R.string.free_color_191));
                } else {
                    boolean unlock = FinalDressManager.getInstance().isDressUnlocked(item.coverPicName);
                    if (item.unLockType == 1 && !unlock) {
                        // Type 1 that is still locked waits for the ad result; the item is
                        // selected only when the callback gets true and a listener exists.
                        SyviNexAds.unlockDress(item.coverPicName, "adgetdress", new ResultCallback<Boolean>() {
                            @Override
                            public void onResult(Boolean obj) {
                                if (obj) {
                                    if (listener != null) {
                                        listener.onDressSelected(category, position, item);
                                        refreshSelection(position);
                                    }
                                }
                            }
                        });
                        return;
                    }
                    // Type 3 always costs the first group's coins. Type 4 costs a fixed 50 when
                    // isStyle1 is false. Example: type 4, coinNum 30, isStyle1 false gives a price
                    // of 50. An item that is already unlocked falls through to selection.
                    if (item.unLockType == 3 || (item.unLockType == 4 && !PkLevelManager.getInstance().isStyle1())) {

                        if (!unlock) {
                            int price = item.unLockType == 4 ? 50 : coins;
                            showUnlockDialog(item, price, position);
                            return;
                        }
                    }
                    // Reached for type 4 only when isStyle1 is true, so a level dialog is shown
                    // instead of a price.
                    if (item.unLockType == 4 && !unlock) {
                        LevelUnlockDialog.showLevelUnlock(requiredLevel, item.coverPicName);
                        return;
                    }
                    // Unlike the "None" path, the selection mark is moved here even when no
                    // listener is set.
                    if (listener != null) {
                        listener.onDressSelected(category, position, item);
                    }
                    refreshSelection(position);
                }

            }
        });
        return holder;
    }

    /**
     * Changes only selectedIndex/selectedItem: no hadChoose flag and no redraw. An index past the
     * end updates selectedIndex but keeps the old selectedItem.
     */
    public void selectPosition(int clickPosition) {
        if (clickPosition < 0) {
            return;
        }
        selectedIndex = clickPosition;
        if (items != null && items.size() > clickPosition) {
            selectedItem = items.get(clickPosition);
        }

    }

    public void setData(String category, List<ElementItem> data) {
        this.items = data;
        this.category = category;

        categoryIndex = SyviNexManager.getInstance().getStepCount(category);
        // For categories "9" to "13" a missing step count (-1) becomes 0, so refreshSelection
        // still redraws cell 0. Other categories keep -1, and that redraw is skipped.
        if (("9".equals(category) || "10".equals(category) || "11".equals(category) || "12".equals(category) || "13".equals(category)) && categoryIndex == -1) {
            categoryIndex = 0;
        }
        notifyDataSetChanged();
    }

    public void setListener(OnDressClickListener listener) {
        this.listener = listener;
    }

    public final void showUnlockDialog(ElementItem item, int requiredCoins, int position) {
        // When the balance is too low, only the watch-ad-for-diamonds flow runs, and its result
        // leads to onCoinsChecked; the unlock dialog is not shown in that case.
        if (FreeDiamondManager.getInstance().getDiamonds() < requiredCoins) {
            FreeDiamondManager.getInstance().watchAdForDiamonds(success -> onCoinsChecked(position, success));
        } else {
            UnlockGoldDialog.showWithImage(requiredCoins, item.coverPicName,"getDress",success -> onUnlockResult(item, position, success));
        }
    }

    /**
     * The amount is ignored; the hadChoose mark still moves to position, with no listener call.
     */
    private void onCoinsChecked(int position, Integer amount) {
        refreshSelection(position);
    }

    private void onUnlockResult(ElementItem item, int position, Integer amount) {
        // Runs before the null check below, so the dress is marked unlocked whatever amount the
        // dialog returns.
        FinalDressManager.getInstance().unlockDress(item.coverPicName);
        if (amount == null || listener == null) {
            return;
        }
        listener.onDressSelected(category, position, item);
        refreshSelection(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Every cell uses the same layout, so a single view type is returned.
        return 1;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * Looks up each subview once per holder, so bind does not search the view tree again.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public ItemCoverView cover;
        public View selectedMark;
        public ImageView tagIcon;
        public ImageView adIcon;
        public TextView goldText;
        public TextView levelText;
        public ImageView likeIcon;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.cover_iv);
            selectedMark = itemView.findViewById(R.id.corver_selected_iv);
            tagIcon = itemView.findViewById(R.id.tag_iv);
            adIcon = itemView.findViewById(R.id.iv_ad);
            goldText = itemView.findViewById(R.id.tv_gold_get);
            levelText = itemView.findViewById(R.id.tv_level_unlock);
            likeIcon = itemView.findViewById(R.id.iv_like);
        }

        public void bind(ElementItem item, int position) {
            boolean resolveUnlock = FinalDressManager.getInstance().isDressUnlocked(item.coverPicName);

            int stepPrice = 0;
            int requiredLevel = 0;
            if (item.groups != null && !item.groups.isEmpty()) {
                stepPrice = item.groups.get(0).coinNum;
                requiredLevel = item.groups.get(0).doneLevelNum;
            }

            // Holders are recycled, so all three badges are hidden first and only the matching one
            // is shown again.
            adIcon.setVisibility(View.GONE);
            goldText.setVisibility(View.GONE);
            levelText.setVisibility(View.GONE);

            // The like icon needs both the scene match and showLike; matchesSceneName also
            // receives showLike itself.
            if (PkLevelManager.getInstance().matchesSceneName(item.coverPicName, showLike, config) && showLike) {
                likeIcon.setVisibility(View.VISIBLE);
            } else {
                likeIcon.setVisibility(View.GONE);
            }

            // These branches follow the same order as the click handler, so the badge a cell shows
            // matches what a click on it will do.
            if (item.unLockType == 1 && !resolveUnlock) {
                adIcon.setVisibility(View.VISIBLE);
            } else if (item.unLockType == 3 || (item.unLockType == 4 && !PkLevelManager.getInstance().isStyle1())) {
                if (!resolveUnlock) {
                    int gold = FreeDiamondManager.getInstance().getDiamonds();
                    goldText.setVisibility(View.VISIBLE);

                    int price = item.unLockType == 4 ? 50 : stepPrice;
                    // A balance below the price gets a grey style (#9C9C9C); otherwise orange
                    // (#EB7808). Example: 40 diamonds for a type 4 price of 50 shows grey.
                    if (gold < price) {
                        goldText.setBackgroundResource(R.mipmap.zx0480652938);
                        goldText.setTextColor(Color.parseColor("#9C9C9C"));
                    } else {
                        goldText.setBackgroundResource(R.mipmap.zx01333554805);
                        goldText.setTextColor(Color.parseColor("#EB7808"));
                    }
                    goldText.setText(""+price);
                }
            } else if (item.unLockType == 4 && !resolveUnlock) {
                levelText.setVisibility(View.VISIBLE);
                levelText.setText(BaseApp.app().getString(R.string.free_color_207,requiredLevel));
            }
            cover.setData(item);

            boolean stepChosen = SyviNexManager.getInstance().isStepChosen(item.stepId, position);
            // In like mode only the item's own flag shows the mark. Otherwise a step already
            // chosen in SyviNexManager also shows it.
            if (showLike){
                selectedMark.setVisibility(item.hadChoose ? View.VISIBLE : View.GONE);
            }else {
                selectedMark.setVisibility((stepChosen || item.hadChoose) ? View.VISIBLE : View.GONE);
            }
            // The tag icon shows only when isForPaint is exactly 1.
            if (item.isForPaint == 1) {
                tagIcon.setVisibility(View.VISIBLE);
            } else {
                tagIcon.setVisibility(View.GONE);
            }
        }
    }

}
