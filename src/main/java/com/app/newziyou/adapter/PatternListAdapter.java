/*
 * Shows the available patterns as a list of icons and marks the one ColorPickerManager reports as
 * selected. Each cell compares its pattern's name with the selected pattern's name, then picks the
 * selected or normal background and icon. The match is also stored in the item view's selected
 * flag. A tap on an unselected cell reports its position and pattern to the OnSelectListener. The
 * adapter does not change the selection itself, so the caller must update ColorPickerManager and
 * rebind for the highlight to move.
 */
package com.app.newziyou.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.asset.ColorPickerManager;
import app.util2.AppHelper;
import app.util2.ClickThrottle;

import com.app.newziyou.R;
import com.app.newziyou.bean.PatternBean;
import com.app.newziyou.databinding.Zx01361667431Binding;
import com.model.base.BaseApp;

import java.util.ArrayList;

public class PatternListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnSelectListener {
        void onSelect(int position, PatternBean item);
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public final ImageView selectedBg;
        public final ImageView normalBg;
        public final ImageView iconView;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            this.selectedBg = itemView.findViewById(R.id.shape_item_select_bg);
            this.normalBg = itemView.findViewById(R.id.shape_item_select_bg2);
            this.iconView = itemView.findViewById(R.id.shape_item_iv);
        }

        public void bind(int position, PatternBean item, OnSelectListener listener) {
            // Patterns are matched by name, so two patterns with the same name would both show as
            // selected. getSelectedPattern must not return null here.
            boolean selected = ColorPickerManager.getInstance().getSelectedPattern().name.equals(item.name);
            if (selected) {
                normalBg.setVisibility(View.INVISIBLE);
                selectedBg.setVisibility(View.VISIBLE);
                iconView.setImageResource(item.iconSelectRID);
            } else {
                normalBg.setVisibility(View.VISIBLE);
                selectedBg.setVisibility(View.INVISIBLE);
                iconView.setImageResource(item.iconNormalRID);
            }

            // The selected flag and the tag carry the bind-time state to the click handler, which
            // reads both from the view instead of from the captured item.
            itemView.setSelected(selected);
            itemView.setTag(item);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickThrottle.isRapidClick()) return;
                    // A tap on the already-selected cell only plays the sound. The listener is
                    // called without a null check, so setListener must run before any unselected
                    // cell can be tapped.
                    if (!v.isSelected()) {
                        listener.onSelect(position, (PatternBean) v.getTag());
                    }

                    AppHelper.playClickSound();
                }
            });
        }
    }

    public ArrayList<PatternBean> items;
    public OnSelectListener listener;

    public PatternListAdapter(ArrayList<PatternBean> items) {
        this.items = items;
    }

    /**
     * The listener is read at bind time, so setListener only affects cells bound afterwards.
     */
    public final void bindItem(ItemViewHolder holder, int position) {
        PatternBean item = items.get(position);
        holder.bind(position, item, listener);

    }

    public void setListener(OnSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder holder0 = (ItemViewHolder) holder;
            bindItem(holder0, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(BaseApp.getActivity());
        // Inflated without a parent, so the root's layout params are not taken from this layout's
        // parent.
        Zx01361667431Binding ui = Zx01361667431Binding.inflate(inflater);
        return new ItemViewHolder(ui.getRoot());
    }
}
