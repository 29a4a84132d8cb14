/*
 * Shows a list of MilestoneReward entries, each drawn by a RewardItemView. The style passed to
 * every row is the love star count read from MileStoneManager once in the constructor. Rows keep
 * that value until a new adapter is built.
 */
package com.syvinex.ui.adapter;

import app.lanrerel.MileStoneManager;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.newziyou.R;
import com.model.base.BaseApp;
import com.syvinex.bean.MilestoneReward;
import com.cylalio.weivs.RewardItemView;

import java.util.List;

public class DressAdapter extends RecyclerView.Adapter<DressAdapter.ItemViewHolder> {
    public int dressStyle;
    public List<MilestoneReward> items;

    public DressAdapter(List<MilestoneReward> items) {
        this.items = items;
        dressStyle = MileStoneManager.getInstance().getLoveStarCount();
    }



    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        // The size check skips a bind whose position is past the end of the list. Such a row keeps
        // whatever it last showed.
        if (items != null && items.size() > position) {
            holder.bind(items.get(position), dressStyle);
        }
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(BaseApp.getActivity())
                .inflate(R.layout.zx01287975829, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public int getItemCount() {
        if (items == null) return 0;
        return items.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder{
        public RewardItemView dressView;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            dressView = itemView.findViewById(R.id.dress_main);
        }

        /**
         * All drawing is delegated to RewardItemView.bindData, with the reward and the
         * adapter-wide style.
         */
        public void bind(MilestoneReward data, int style) {
            dressView.bindData(data, style);
        }
    }
}
