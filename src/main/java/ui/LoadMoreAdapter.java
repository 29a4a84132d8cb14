package ui;

import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.app.newziyou.R;
import com.app.newziyou.aebn.DrawRecord;
import com.app.newziyou.views.Gamiesabrevoclianbmuhte;
import com.sabe.tada.aebn.MaterialEntity;

import java.util.ArrayList;

import analytics.Analytics;
import app.util2.AppHelper;
import app.util2.ClickThrottle;
import app.util2.NavigationHelper;
import me.jingbin.library.ByRecyclerView;

/**
 * A two-column grid of the user's coloured works (saved colour records) on a RecyclerView, each
 * shown by a work card with its progress image. Tapping a card logs the event tag (key: page,
 * value: source) and continues that colouring through NavigationHelper.navigateToColor. The
 * grid's scroll state is taken with saveState and put back by restoreState.
 */
public class LoadMoreAdapter {
    public final String tag;
    public final String page;
    public final String source;
    public RecyclerView recyclerView;
    public StaggeredGridLayoutManager layoutManager;
    public final WorkAdapter adapter = new WorkAdapter();
    public final ArrayList<DrawRecord> items = new ArrayList<>();

    public LoadMoreAdapter(String tag, String page, String source) {
        this.tag = tag;
        this.page = page;
        this.source = source;
    }

    /** Puts the grid layout and the card adapter on the list. */
    public void attachTo(RecyclerView view) {
        recyclerView = view;
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    /** A null listener turns load-more off (all works are shown at once). */
    public void setOnLoadMoreListener(ByRecyclerView.OnLoadMoreListener listener) {
        if (recyclerView instanceof ByRecyclerView) {
            ByRecyclerView list = (ByRecyclerView) recyclerView;
            list.setLoadMoreEnabled(listener != null);
            list.setOnLoadMoreListener(listener);
        }
    }

    /**
     * Shows these works and puts the scroll state back (a null state keeps the top). Returns false
     * while the adapter is not attached.
     */
    public boolean restoreState(ArrayList list, Parcelable state) {
        if (recyclerView == null) {
            return false;
        }
        items.clear();
        if (list != null) {
            for (Object item : list) {
                if (item instanceof DrawRecord) {
                    items.add((DrawRecord) item);
                }
            }
        }
        adapter.notifyDataSetChanged();
        if (state != null) {
            layoutManager.onRestoreInstanceState(state);
        }
        return true;
    }

    /** Stops a running fling, so the state saved next is where the list comes to rest. */
    public void flush() {
        if (recyclerView != null) {
            recyclerView.stopScroll();
        }
    }

    public Parcelable saveState() {
        return layoutManager == null ? null : layoutManager.onSaveInstanceState();
    }

    public void onItemClick(int position) {
        if (position < 0 || position >= items.size()) return;
        if (ClickThrottle.isRapidClick()) return;
        AppHelper.playClickSound();
        DrawRecord record = items.get(position);
        Analytics.logEvent(tag, page, source);
        NavigationHelper.navigateToColor(record.materialEntity);
    }

    /** The work cards. */
    public class WorkAdapter extends RecyclerView.Adapter<WorkHolder> {
        @NonNull
        @Override
        public WorkHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_work_color_item, parent, false);
            return new WorkHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull WorkHolder holder, int position) {
            DrawRecord record = items.get(position);
            MaterialEntity picture = record.materialEntity;
            holder.card.setData(picture, record, null, null, true);
            holder.itemView.setOnClickListener(v -> onItemClick(holder.getAdapterPosition()));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    public static class WorkHolder extends RecyclerView.ViewHolder {
        public final Gamiesabrevoclianbmuhte card;

        public WorkHolder(@NonNull View itemView) {
            super(itemView);
            card = itemView.findViewById(R.id.work_card);
        }
    }
}
