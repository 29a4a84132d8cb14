/*
 * Shows a list of seal icons in which at most one item is marked chosen, through each bean's
 * hadChoosed flag. Binding shows or hides the chosen background and tick from that flag and loads
 * the small icon. A tap runs selectItem. selectItem clears every other flag, sets the tapped one,
 * refreshes the old and new cells, and passes the chosen bean to the ResultCallback. The flags
 * live in the beans, so the selection stays with the data when cells are recycled or the list is
 * rebound.
 */
package com.app.newziyou.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util2.AppHelper;
import app.util2.ClickThrottle;
import app.util2.ImageLoader;

import com.app.newziyou.R;
import com.app.newziyou.bean.SealItemBean;
import com.model.base.BaseApp;

import java.util.ArrayList;
import java.util.List;

import ads.ResultCallback;

public class SealListAdapter extends RecyclerView.Adapter<SealListAdapter.ViewHolder> {

    /**
     * The constructor replaces this default with the caller's list. setItems then clears and
     * refills that same list, so the caller's list must be modifiable and is changed in place.
     */
    public List<SealItemBean> items = new ArrayList<>();
    public ResultCallback<SealItemBean> listener;

    public SealListAdapter(List<SealItemBean> items) {
        this.items = items;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        if (items != null && items.size() > position) {
            holder.bind(items.get(position));
        }
        // The listener captures the position passed to this bind. A cell whose position changes
        // without a rebind would select the old index.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickThrottle.isRapidClick()) return;
                AppHelper.playClickSound();
                selectItem(position);
            }
        });
    }

    @NonNull
    @Override
    public SealListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = BaseApp.getActivity();
        View view = LayoutInflater.from(context).inflate(R.layout.zx0290021053, parent, false);
        return new ViewHolder(view);
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        public final View background;
        public final ImageView chooseIcon;
        public final ImageView resourceIcon;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.background = itemView.findViewById(R.id.com_bg2);
            this.chooseIcon = itemView.findViewById(R.id.iv_choose_status);
            this.resourceIcon = itemView.findViewById(R.id.iv_resource);
        }

        public void bind(SealItemBean item) {
            if (item.hadChoosed == true) {
                background.setVisibility(View.VISIBLE);
                chooseIcon.setVisibility(View.VISIBLE);
            } else {
                background.setVisibility(View.GONE);
                chooseIcon.setVisibility(View.GONE);
            }

            ImageLoader.loadImageDefault(resourceIcon, item.sealSmallIconePath);
        }
    }

    public void setListener(ResultCallback<SealItemBean> listener) {
        this.listener = listener;
    }

    /**
     * Example: with item 1 chosen, a tap on 3 makes the loop record 1 as the previous choice, set
     * 3, and clear the rest. Cells 1 and 3 are refreshed and the listener gets item 3. If several
     * flags were set, only the last one's cell is refreshed. Tapping the chosen item refreshes it
     * twice and still calls the listener.
     */
    public void selectItem(int position) {
        if (items != null && !items.isEmpty() && items.size() > position) {
            int selectedPrevious = -1;
            for (int i = 0; i < items.size(); i++) {
                SealItemBean flowerBean = items.get(i);
                if (flowerBean.hadChoosed) {
                    selectedPrevious = i;
                }

                if (i == position) {
                    flowerBean.hadChoosed = true;
                } else {
                    flowerBean.hadChoosed = false;
                }
            }
            if (selectedPrevious != -1) {
                notifyItemChanged(selectedPrevious);
            }
            notifyItemChanged(position);

            SealItemBean selectedItem = items.get(position);
            if (listener != null) {
                listener.onResult(selectedItem);
            }
        }
    }

    /**
     * The argument is copied into the current list, so a list that is itself this.items would be
     * emptied by clear before the copy.
     */
    public void setItems(List<SealItemBean> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // items must be non-null here, unlike in onBindViewHolder and selectItem, which check for
        // null.
        return items.size();
    }
}
