/*
 * Shows a grid of cover pictures, lets the user pick one and, for paint covers, delete it. The
 * selection lives in each PicGroup's hadChoose flag. selectItem clears the old flag, sets the new
 * one and refreshes only those two rows, and bind reads the flag to show the selected mark and
 * delete icon. Clicks pass through a throttle. A cover with unLockType 1 that FinalDressManager
 * does not report as unlocked must first succeed in SyviNexAds.unlockDress. The owner hears about
 * selections and confirmed deletions through OnCoverActionListener, tagged with tag and mode.
 */
package com.syvinex.ui.adapter;

import app.lanrerel.FinalDressManager;
import app.lanrerel.PkLevelManager;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.newziyou.R;
import com.model.base.BaseApp;
import com.syvinex.bean.PicGroup;
import com.syvinex.bean.PkScene;

import app.util2.AppHelper;
import app.util2.ClickThrottle;
import app.util2.DensityUtil;
import app.util2.ImageLoader;

import app.dialog.SyviNexDialog;

import syvinex.SyviNexAds;

import ads.ResultCallback;

import java.util.List;

public class CoverAdapter extends RecyclerView.Adapter<CoverAdapter.ItemViewHolder> {
    public OnCoverActionListener listener;
    public List<PicGroup> items;
    public String tag;

    /**
     * editable is passed to PkLevelManager.matchesSceneName in bind and must also be true on its
     * own for the like icon to show.
     */
    public boolean editable, allowDelete;
    public PkScene currentScene;

    public CoverAdapter(String tag, boolean editable, boolean allowDelete, PkScene currentScene,
                        List<PicGroup> list) {
        this.items = list;
        this.tag = tag;
        this.editable = editable;
        this.allowDelete = allowDelete;
        this.currentScene = currentScene;
    }


    public final void bindItem(ItemViewHolder holder, int position) {
        if (items != null && !items.isEmpty())
            holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    /**
     * Walks the whole list once, clearing every set hadChoose flag and setting the one at
     * position, so only that item stays chosen. pre keeps the index of a previously set flag (the
     * last one if several were set) so that row is redrawn too. Example: choosing row 4 while row
     * 1 was selected clears 1, sets 4 and notifies rows 1 and 4. Choosing the row that is already
     * selected clears and resets it and notifies it twice.
     */
    public void selectItem(int position) {
        int pre = -1;
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).hadChoose) {
                    items.get(i).hadChoose = false;
                    pre = i;
                }
                if (i == position) {
                    items.get(i).hadChoose = true;
                }
            }
        }
        if (pre != -1) {
            notifyItemChanged(pre);
        }

        notifyItemChanged(position);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(BaseApp.getActivity())
                .inflate(R.layout.zx840167813, parent, false);
        ItemViewHolder holder = new ItemViewHolder(view);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickThrottle.isRapidClick()) {
                    return;
                }

                // The position is read at click time, not captured at creation, because the holder
                // is reused for other rows. The range check drops clicks on a row with no adapter
                // position (RecyclerView reports -1) or past the list's end.
                int position = holder.getAdapterPosition();
                if (items != null && position >= 0 && position < items.size()) {
                    PicGroup item = items.get(position);
                    int unLockType = item.unLockType;
                    // Locked covers have to be unlocked before they can be selected
                    if (unLockType == 1
                            && !FinalDressManager.getInstance().isDressUnlocked(item.coverPicName)) {
                        // The row is selected only when the callback reports true and a listener
                        // is set. Here onSelect runs before selectItem, the reverse of the
                        // unlocked branch. No click sound plays on this path, because the method
                        // returns before reaching it.
                        SyviNexAds.unlockDress(item.coverPicName, new ResultCallback<Boolean>() {
                            @Override
                            public void onResult(Boolean top) {
                                if (top) {
                                    if (listener != null) {
                                        listener.onSelect(tag, item);
                                        selectItem(position);
                                    }
                                }
                            }
                        });
                        return;
                    } else {
                        selectItem(position);

                        if (listener != null) {
                            listener.onSelect(tag, item);
                        }
                    }

                }
                AppHelper.playClickSound();
            }
        });

        // The delete icon is read through the holder and is visible only on the selected item with
        // isForPaint 1, so a delete click acts on the current selection.
        holder.getDeleteIcon(holder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickThrottle.isRapidClick()) {
                    return;
                }
                AppHelper.playClickSound();

                final int position = holder.getAdapterPosition();
                if (items != null && position >= 0 && position < items.size()) {
                    PicGroup item = items.get(position);

                    deleteItem(item, position, mode);
                }
            }
        });
        return holder;
    }

    /**
     * Set only by setData. The delete handler reads it at click time, so onDelete reports the mode
     * current when the icon is tapped, not when the holder was created.
     */
    public int mode;

    /**
     * Replaces the list, tag and mode together and redraws every row. The selection shown comes
     * from the hadChoose flags already on the new list's items.
     */
    public void setData(int mode, String tag, List<PicGroup> list) {
        this.items = list;
        this.tag = tag;
        this.mode = mode;
        notifyDataSetChanged();
    }

    public void setListener(OnCoverActionListener listener) {
        this.listener = listener;
    }

    /**
     * Asks for confirmation first. Boolean.TRUE.equals treats a null result as no. On a confirmed
     * result with a listener set, it removes the entry at the index captured when the dialog
     * opened, redraws everything and then reports onDelete. Without a listener, or if the list has
     * shrunk to that index or below, the data stays untouched.
     */
    public void deleteItem(PicGroup picGroup, int position, int mode) {
        if (picGroup == null) {
            return;
        }

        SyviNexDialog.showDialog(false, new ResultCallback<Boolean>() {
            @Override
            public void onResult(Boolean flag) {
                if (Boolean.TRUE.equals(flag) && listener != null
                        && items != null && items.size() > position) {
                    items.remove(position);
                    notifyDataSetChanged();
                    listener.onDelete(tag, picGroup, mode);
                }
            }
        });

    }

    public interface OnCoverActionListener {
        void onDelete(String tag, PicGroup item, int mode);

        void onSelect(String tag, PicGroup item);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView coverImage, adIcon, deleteIcon, likeIcon;
        public View defaultMark, selectedMark;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.cover_iv);
            defaultMark = itemView.findViewById(R.id.corver_default_iv);
            selectedMark = itemView.findViewById(R.id.corver_selected_iv);

            adIcon = itemView.findViewById(R.id.iv_ad);
            deleteIcon = itemView.findViewById(R.id.iv_delete);
            likeIcon = itemView.findViewById(R.id.iv_like);
        }


        /**
         * Each view's visibility is set in both branches because reused holders would otherwise
         * keep the previous row's state. The ad icon uses the same lock test as the click handler,
         * so it marks exactly the covers whose click goes through unlockDress. The cover is loaded
         * at 58 dp square.
         */
        public void bind(PicGroup data) {
            int unLockType = data.unLockType;
            if (unLockType == 1
                    && !FinalDressManager.getInstance().isDressUnlocked(data.coverPicName)) {
                adIcon.setVisibility(View.VISIBLE);
            } else {
                adIcon.setVisibility(View.GONE);
            }

            if (PkLevelManager.getInstance().matchesSceneName(data.coverPicName, editable,
                    currentScene) && editable) {
                likeIcon.setVisibility(View.VISIBLE);
            } else {
                likeIcon.setVisibility(View.GONE);
            }

            ImageLoader.loadImageFlagged(data.coverPicName, coverImage, DensityUtil.dpToPx(58),
                    DensityUtil.dpToPx(58), true);
            selectedMark.setVisibility(data.hadChoose ? View.VISIBLE : View.GONE);


            if (data.isForPaint == 1) {
                deleteIcon.setVisibility(data.hadChoose ? View.VISIBLE : View.GONE);
            } else {
                deleteIcon.setVisibility(View.GONE);
            }
        }

        public ImageView getDeleteIcon(ItemViewHolder holder) {
            return holder.deleteIcon;
        }
    }
}
