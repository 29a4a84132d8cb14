/*
 * Lists a user's saved drawing records for one material, with an extra "create" cell always at
 * position 0. Cell n > 0 shows items[n - 1], so the adapter index is one ahead of the list index.
 * Taps on the create cell, a cover, or its delete icon go to the CoverActionListener as onAdd,
 * onEdit, or onDelete. The items list is the caller's own reference, so the caller must change it
 * and notify the adapter itself.
 */
package com.app.newziyou.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util2.AppHelper;
import app.util2.ClickThrottle;

import com.app.newziyou.R;
import com.app.newziyou.aebn.DrawRecord;
import com.app.newziyou.bean.ColorRecordGroup;
import com.app.newziyou.databinding.Zx0393855616Binding;
import com.app.newziyou.views.DressItemView;
import com.model.base.BaseApp;
import com.sabe.tada.aebn.MaterialEntity;

import java.util.ArrayList;

public class CoverListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface CoverActionListener {
        void onAdd(int position, int total);

        void onEdit(MaterialEntity host, DrawRecord item);

        void onDelete(MaterialEntity host, DrawRecord item);
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public final DressItemView coverView;
        public final View createBg;
        public final ImageView deleteIcon;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            this.coverView = itemView.findViewById(R.id.cover_iv);
            this.createBg = itemView.findViewById(R.id.create_bg);
            this.deleteIcon = itemView.findViewById(R.id.iv_delete);
        }

        /**
         * bindItem passes the record count as position and 1000 as total. The listener gets the
         * host and record captured at bind time; the adapter position is not looked up again at
         * click time.
         */
        public void bindCover(MaterialEntity host, DrawRecord item, int position, int total, CoverActionListener listener) {
            deleteIcon.setVisibility(View.VISIBLE);
            coverView.setVisibility(View.VISIBLE);
            coverView.bindWithFlags(host, item, null, null, false, true);
            coverView.hideFlame();
            coverView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickThrottle.isRapidClick()) return;
                    if (listener != null) {
                        listener.onEdit(host, item);
                    }
                    AppHelper.playClickSound();
                }
            });

            deleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickThrottle.isRapidClick()) return;
                    if (listener != null) {
                        listener.onDelete(host, item);
                    }
                    AppHelper.playClickSound();
                }
            });
        }

        /**
         * Hides the cover and the delete icon, leaving only the create background tappable. onAdd
         * receives the two values exactly as bindItem passed them.
         */
        public void bindAddItem(int position, int total, CoverActionListener listener) {
            coverView.setVisibility(View.GONE);
            createBg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickThrottle.isRapidClick()) return;
                    if (listener != null) {
                        listener.onAdd(position, total);
                    }
                    AppHelper.playClickSound();
                }
            });

            deleteIcon.setVisibility(View.GONE);
        }
    }

    public final ArrayList<DrawRecord> items;
    public CoverActionListener listener;
    public MaterialEntity host;
    public ColorRecordGroup provider;

    public CoverListAdapter(ArrayList<DrawRecord> items, MaterialEntity host, ColorRecordGroup provider) {
        this.items = items;
        this.host = host;
        this.provider = provider;
    }

    /**
     * total equals items.size(). For example, with 3 records getItemCount is 4 and total is 3.
     * Position 0 binds the add cell with onAdd(3, 1000), and position 2 binds items[1].
     */
    public final void bindItem(ItemViewHolder holder, int position) {
        int total = getItemCount() - 1;
        if (position == 0) {
            holder.bindAddItem(total, 1000, listener);
        } else {
            // Guards only the empty case; a non-empty list must not shrink without notifying, or
            // items.get(position - 1) can go out of range.
            if (!items.isEmpty()) {
                DrawRecord item = items.get(position - 1);
                holder.bindCover(host, item, total, 1000, listener);
            }
        }
    }

    public void setListener(CoverActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Counts the create cell too, so a null or empty list still shows one cell.
        return items != null ? items.size() + 1 : 1; //+1 create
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
        Zx0393855616Binding ui = Zx0393855616Binding.inflate(inflater);
        return new ItemViewHolder(ui.getRoot());
    }
}
