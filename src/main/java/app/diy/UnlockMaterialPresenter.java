/*
 * Fills a paged list of materials for one type. onResume requests data after 200 ms, and the
 * callback calls refreshList, which builds the UnlockListAdapter on first use and submits the
 * model's items with the saved scroll position. Load-more appends pages, and EventBus events
 * refresh rows, change a cover or replace the data. onPause saves the scroll position, and
 * onUnbind unregisters and releases the adapter, so the next bind builds a fresh one.
 */
package app.diy;

import android.view.View;

import com.app.newziyou.databinding.Zx0824500529Binding;
import com.sabe.tada.aebn.MaterialEntity;

import ads.ResultCallback;
import analytics.Analytics;
import app.util2.ReviewPrompt;
import event.ItemCoverChangeEvent;
import event.ListRefreshEvent;
import event.MaterialSelectEvent;
import event.UnlockRequestEvent;
import model.UnlockMaterialModel;
import ui.UnlockListAdapter;

import java.util.ArrayList;
import java.util.List;

import me.jingbin.library.ByRecyclerView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;

public class UnlockMaterialPresenter extends BaseViewPresenter<Zx0824500529Binding> {

    public UnlockMaterialModel dataSource;
    public UnlockListAdapter unlockList;

    public UnlockMaterialPresenter(UnlockMaterialModel model) {
        this.dataSource = model;
    }

    @Override
    public void onBind() {
        super.onBind();
        EventBus.getDefault().register(this);

        // Skipped if the screen was unbound during the 300 ms wait.
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isBound()) return;
                ReviewPrompt.showReviewIfNeeded();
            }
        }, 300);
    }

    @Override
    public void onUnbind() {
        // Both steps run inside onUnbind, before the base class clears binding.
        super.onUnbind();
        EventBus.getDefault().unregister(this);
        if (unlockList != null) {
            unlockList.release();
            unlockList = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Delay data request
        getHandler().postDelayed(() -> requestData(), 200);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (unlockList != null) {
            unlockList.pause();
            // Saved into the model so the next refreshList restores it through submitList.
            dataSource.scrollPosition = unlockList.getScrollPosition();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (unlockList != null) {
            unlockList.stop();
        }
    }

    private void requestData() {
        if (!isBound() || dataSource == null) return;
        dataSource.loadData(dataSource.typeId, list -> onDataLoaded(list));
    }

    /**
     * refreshList reads the items from dataSource.getItems() rather than from this argument.
     */
    private void onDataLoaded(List<MaterialEntity> list) {
        refreshList();
    }

    public void refreshList() {
        if (!isBound()) return;

        initUnlockList();
        ArrayList<MaterialEntity> items = dataSource.getItems();
        // When submitList returns true, b is hidden if it is visible.
        boolean reachedEnd = unlockList.submitList(items, dataSource.scrollPosition);
        if (reachedEnd && binding.b.getVisibility() == View.VISIBLE) {
            binding.b.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListRefresh(ListRefreshEvent event) {
        // Skips the refresh while the adapter reports loading, and unlike the other handlers it
        // has no bound check.
        if (unlockList != null && !unlockList.isLoading()) {
            unlockList.refresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onItemCoverChange(ItemCoverChangeEvent event) {
        if (!isBound() || unlockList == null || event == null) return;
        unlockList.updateCover(event.cover);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnlockRequest(UnlockRequestEvent event) {
        if (!isBound() || unlockList == null) return;
        unlockList.refresh();
    }

    public final void initUnlockList() {
        if (unlockList == null) {
            // Built once per bind; onUnbind releases it and sets it to null, so the next refresh
            // builds a new one.
            unlockList = new UnlockListAdapter("unlock_materia", dataSource.source);
            unlockList.attachTo(binding.c);
            unlockList.setup();
            unlockList.setOnLoadMoreListener(new ByRecyclerView.OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    dataSource.loadData(dataSource.typeId, new ResultCallback<List<MaterialEntity>>() {
                        @Override
                        public void onResult(List<MaterialEntity> items) {
                            // Checked twice, once when the page arrives and again inside the
                            // UI-thread runnable, because an unbind can happen between the two.
                            if (!isBound() || unlockList == null) return;
                            Analytics.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (!isBound() || unlockList == null) return;
                                    unlockList.appendData(items);
                                }
                            });
                        }
                    });
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMaterialSelect(MaterialSelectEvent event) {
        if (!isBound() || unlockList == null) return;
        if (dataSource == null) return;

        // Only events for this model's typeId apply. Every action updates the model, but only
        // action 1 replaces the adapter's data with the model's items.
        if (event.typeId == dataSource.typeId) {
            dataSource.updateItem(event.action, event.value);
            if (event.action == 1) {
                unlockList.replaceData(dataSource.getItems());
            }
        }
    }
}
