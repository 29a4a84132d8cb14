package ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.app.newziyou.adapter.HomeAdapter;
import com.sabe.tada.aebn.MaterialEntity;

import java.util.ArrayList;
import java.util.List;

import analytics.Analytics;
import app.util2.NavigationHelper;
import me.jingbin.library.ByRecyclerView;

/**
 * A two-column grid of picture cards (HomeAdapter) on a RecyclerView, with load-more when it is
 * a ByRecyclerView. Tapping a card logs the event tag with the list's source and opens the
 * picture through NavigationHelper.openColorWithUnlock (which asks for an unlock first where
 * needed). The scroll position is read with getScrollPosition and restored by submitList.
 */
public class UnlockListAdapter {
    public final String tag;
    public final String source;
    public RecyclerView recyclerView;
    public HomeAdapter adapter;
    public final ArrayList<MaterialEntity> items = new ArrayList<>();
    public ByRecyclerView.OnLoadMoreListener loadMoreListener;
    public boolean loading;
    public int scrollPosition;

    public UnlockListAdapter(String tag, String source) {
        this.tag = tag;
        this.source = source;
    }

    public void attachTo(View view) {
        recyclerView = (RecyclerView) view;
    }

    /** Sets the grid layout and the card adapter on the attached list. */
    public void setup() {
        adapter = new HomeAdapter(items);
        adapter.setListener(position -> {
            if (position < 0 || position >= items.size()) return;
            MaterialEntity picture = items.get(position);
            Analytics.logEvent(tag, source);
            NavigationHelper.openColorWithUnlock(picture, null, items.size());
        });
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(adapter);
    }

    /**
     * A null listener turns load-more off. While a load runs, isLoading is true; appendData ends
     * it.
     */
    public void setOnLoadMoreListener(ByRecyclerView.OnLoadMoreListener listener) {
        loadMoreListener = listener;
        if (recyclerView instanceof ByRecyclerView) {
            ByRecyclerView list = (ByRecyclerView) recyclerView;
            list.setLoadMoreEnabled(listener != null);
            list.setOnLoadMoreListener(listener == null ? null : () -> {
                loading = true;
                listener.onLoadMore();
            });
        }
    }

    /**
     * Shows these items and scrolls to the given position. Returns true when there is something
     * to show (the list is loaded), false for a null or empty list.
     */
    public boolean submitList(ArrayList<MaterialEntity> list, int position) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        adapter.notifyDataSetChanged();
        if (position > 0 && position < items.size()) {
            recyclerView.scrollToPosition(position);
        }
        return !items.isEmpty();
    }

    /** Adds a loaded page at the end; an empty or null page ends load-more. */
    public void appendData(List<MaterialEntity> page) {
        loading = false;
        ByRecyclerView list = recyclerView instanceof ByRecyclerView ? (ByRecyclerView) recyclerView : null;
        if (page == null || page.isEmpty()) {
            if (list != null) list.loadMoreEnd();
            return;
        }
        int start = items.size();
        items.addAll(page);
        adapter.notifyItemRangeInserted(start, page.size());
        if (list != null) list.loadMoreComplete();
    }

    public void replaceData(ArrayList<MaterialEntity> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        adapter.notifyDataSetChanged();
    }

    /** Redraws all cards, e.g. after an unlock changed their lock badges. */
    public void refresh() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /** A card's coloured cover changed; the cards are drawn again from the saved colourings. */
    public void updateCover(String cover) {
        refresh();
    }

    public boolean isLoading() {
        return loading;
    }

    /** Remembers the first visible position. */
    public void pause() {
        scrollPosition = readFirstVisible();
    }

    /** A load that has not answered yet is no longer waited for. */
    public void stop() {
        loading = false;
    }

    /** Drops the load-more listener. */
    public void release() {
        loadMoreListener = null;
        if (recyclerView instanceof ByRecyclerView) {
            ((ByRecyclerView) recyclerView).setOnLoadMoreListener(null);
        }
    }

    /** Takes the adapter off the list. */
    public void destroy() {
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
        }
    }

    public int getScrollPosition() {
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            scrollPosition = readFirstVisible();
        }
        return scrollPosition;
    }

    public int readFirstVisible() {
        if (recyclerView == null || !(recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager)) {
            return scrollPosition;
        }
        int[] first = ((StaggeredGridLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPositions(null);
        int min = -1;
        for (int p : first) {
            if (p >= 0 && (min < 0 || p < min)) min = p;
        }
        return min < 0 ? 0 : min;
    }
}
