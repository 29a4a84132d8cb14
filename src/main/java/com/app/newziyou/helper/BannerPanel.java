/*
 * Builds a vertical list of banner images, each linked to a web page or a deep link. Callers fill
 * the panel with addItem, then call createView, which inflates the panel layout and attaches an
 * Adapter over the panel's own items list. The list is shared, not copied. Each row shows only its
 * icon. A tap logs an analytics event with the item's title, then opens the item's url either in a
 * browser or as a deep link, depending on its text.
 */
package com.app.newziyou.helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import navigation.Navigator;
import app.util2.AppHelper;
import app.util2.ClickThrottle;

import com.app.newziyou.R;
import com.model.base.BaseApp;

import java.util.ArrayList;

import analytics.Analytics;

public class BannerPanel {

    /**
     * The title is never displayed; it is only sent as the analytics value when the banner is
     * tapped.
     */
    public static class BannerItem {
        public String title;
        public int iconResId;
        public String url;

        public BannerItem(String title, int iconResId, String url) {
            this.title = title;
            this.iconResId = iconResId;
            this.url = url;
        }
    }

    public ArrayList<BannerItem> items = new ArrayList<>();

    /**
     * Returns the panel so that calls can be chained. The item is appended to the same list that
     * any adapter already created by createView shows.
     */
    public BannerPanel addItem(BannerItem item) {
        this.items.add(item);
        return this;
    }

    /**
     * Each call creates a new view and adapter over the same items list. The adapter is not kept,
     * so later changes to the panel cannot notify it.
     */
    public View createView(Context context) {
        View view = View.inflate(context, R.layout.zx01367549983, null);
        RecyclerView rv = view.findViewById(R.id.daoliang_rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        rv.setLayoutManager(layoutManager);
        Adapter adapter = new Adapter(items);
        rv.setAdapter(adapter);
        return view;
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    public static class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public static class ItemViewHolder extends RecyclerView.ViewHolder {

            public final ImageView icon;

            public ItemViewHolder(@NonNull View itemView) {
                super(itemView);
                this.icon = itemView.findViewById(R.id.item_daoliang_iv);
            }

            public void bind(BannerItem item) {
                this.icon.setImageResource(item.iconResId);

            }
        }

        public final ArrayList<BannerItem> items;

        public Adapter(ArrayList<BannerItem> items) {
            this.items = items;
        }

        public static ArrayList getItems(Adapter adapter) {
            return adapter.items;
        }

        /**
         * The empty check prevents get(0) on an empty list, though RecyclerView does not bind
         * positions beyond getItemCount.
         */
        public final void bindItem(ItemViewHolder holder, int position) {
            if (items != null && !items.isEmpty()) {
                BannerItem item = items.get(position);
                holder.bind(item);
            }
        }

        @Override
        public int getItemCount() {
            return items != null ? items.size() : 0;
        }

        @Override
        public int getItemViewType(int position) {
            return 1;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only ever creates ItemViewHolder.
            ItemViewHolder holder0 = (ItemViewHolder) holder;
            bindItem(holder0, position);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(BaseApp.getActivity());
            View srcView = inflater.inflate(R.layout.zx0928360416, parent, false);
            ItemViewHolder holder = new ItemViewHolder(srcView);
            // The listener is attached once per holder and looks up the item when the tap happens,
            // so a recycled holder always opens its current item. A holder no longer in the
            // adapter has position -1 and fails the bounds check.
            srcView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickThrottle.isRapidClick()) return;
                    AppHelper.playClickSound();
                    int position = holder.getAdapterPosition();
                    if (Adapter.getItems(Adapter.this) != null
                            && position >= 0 && position < Adapter.getItems(Adapter.this).size()) {

                        BannerItem item = (BannerItem) Adapter.getItems(Adapter.this).get(position);
                        Analytics.logEvent("ADJump", item.title);
                        // A url containing "http" anywhere in it opens as a web page; any other
                        // url, such as an in-app scheme, goes to openDeepLink.
                        if (item.url.contains("http")) {
                            Navigator.openWebUrl(BaseApp.getActivity(), item.url);
                        } else {
                            Navigator.openDeepLink(BaseApp.getActivity(), item.url);
                        }
                    }
                }
            });
            return holder;
        }
    }
}
