/*
 * Shows a two-column staggered list of DressInfo items that the user can delete after a
 * confirmation dialog, and keeps the scroll position in the provider across hide and show. Each
 * onShow asks provider.load for the list, and the callback passes it to showItems. showItems
 * toggles the empty and loading views and, 200 ms later, rebuilds the RecyclerView with
 * setupRecyclerView and fills it through restoreState. onHide writes the layout manager's state
 * into provider.savedState, and restoreState applies it after the next refill, so the provider
 * carries the position between visits.
 */
package app.diy;

import android.os.Parcelable;
import android.view.View;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.app.newziyou.R;
import com.app.newziyou.adapter.CategoryAdapter;
import com.app.newziyou.databinding.FragmentMyWorkColorListBinding;
import com.app.newziyou.views.FreeColorLayoutManager;
import com.app.newziyou.view.RectItemDecoration;
import com.syvinex.bean.DressInfo;
import com.model.base.BaseApp;

import ads.ResultCallback;
import app.dialog.ConfirmDialog;
import app.lanrerel.FinalDressManager;
import app.util2.AppHelper;
import app.util2.ClickThrottle;
import app.util2.DensityUtil;
import model.DataProvider;

import java.util.ArrayList;
import java.util.List;

public class FreeColorFragment2 extends BindingPage<FragmentMyWorkColorListBinding> {
    /**
     * Kept across shows, unlike items, adapter and layoutManager, which setupRecyclerView replaces
     * each time.
     */
    public DataProvider provider;

    /**
     * Null until the first setupRecyclerView; replaced with a new list on every show, then filled
     * by restoreState.
     */
    public List<DressInfo> items;

    public CategoryAdapter adapter;
    public FreeColorLayoutManager layoutManager;
    /**
     * Kept so setupRecyclerView can remove the previous decoration before adding a new one.
     */
    private RectItemDecoration itemDecoration;

    public FreeColorFragment2(DataProvider provider) {
        this.provider = provider;
    }

    @Override
    public void onBind() {
        super.onBind();
        bindClicks();

    }

    @Override
    public void onShow() {
        super.onShow();
        provider.load(new ResultCallback<List<DressInfo>>() {
            @Override
            public void onResult(List<DressInfo> tabInfos) {
                // The load can finish after the page is unbound, so the result is dropped rather
                // than applied to views that are no longer bound.
                if (!isBound()) {
                    return;
                }
                showItems(tabInfos);
            }
        });
    }

    @Override
    public void onHide() {
        super.onHide();
        // 保存列表滚动位置
        if (layoutManager!=null){
            // layoutManager is null until the first delayed setup has run, so a page hidden before
            // that saves nothing and the provider keeps its earlier state.
            provider.savedState = layoutManager.onSaveInstanceState();
        }
    }

    public boolean restoreState(List<DressInfo> tabInfos, Parcelable savedState) {
        // Returns false before setupRecyclerView has created the adapter and layout manager;
        // showItems always calls setupRecyclerView first, so from there it returns true.
        if (adapter == null || layoutManager == null) {
            return false;
        }

        // The contents are replaced rather than appended, and notifyDataSetChanged redraws
        // everything because the list changed wholesale.
        items.clear();
        items.addAll(tabInfos);
        adapter.notifyDataSetChanged();

        // A null state, meaning nothing has been saved yet, leaves the layout manager at its
        // starting position.
        if (savedState != null) {
            layoutManager.onRestoreInstanceState(savedState);
        }
        return true;
    }

    public final void bindClicks() {
        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickThrottle.isRapidClick()) {
                    return;
                }
                AppHelper.playClickSound();
            }
        });

        binding.tvTitle.setText(BaseApp.app().getString(R.string.free_color_192));


    }

    public final void setupRecyclerView() {
        // Hides the loading image; showItems turned it on for a non-empty list, and restoreState's
        // success path checks it again.
        binding.loadingIv.setVisibility(View.GONE);
        // Builds a fresh list, adapter and layout manager on every call, so each show starts from
        // an empty adapter that restoreState then fills.
        items = new ArrayList<>();
        // The cast holds because items was just created as an ArrayList.
        adapter = new CategoryAdapter((ArrayList<DressInfo>) items);
        layoutManager = new FreeColorLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(adapter);

        int spacingPx = DensityUtil.dp2px(1.0F);
        // This method runs on every show against the same RecyclerView, and added decorations
        // accumulate, so the old one is removed first to keep a single spacing decoration.
        if (itemDecoration != null) {
            binding.recyclerView.removeItemDecoration(itemDecoration);
        }
        itemDecoration = new RectItemDecoration(spacingPx);
        binding.recyclerView.addItemDecoration(itemDecoration);
        binding.recyclerView.setLoadMoreEnabled(false);

        adapter.setListener(new CategoryAdapter.OnCategoryClickListener() {
            @Override
            public void onItemClick(int position) {

            }

            @Override
            public void onDeleteClick(int position) {
                // The position comes from the adapter and can be stale after a removal; the size
                // check avoids an IndexOutOfBoundsException.
                if (position < items.size()) {
                    DressInfo dressInfo = items.get(position);
                    confirmRemove(dressInfo);
                }
            }
        });
    }

    public final void showItems(List<DressInfo> list) {
        // A null or empty list shows ivBack and hides the loading image; otherwise the loading
        // image stays visible until the delayed setup succeeds.
        if (list == null || list.isEmpty()) {
            binding.ivBack.setVisibility(View.VISIBLE);
            binding.loadingIv.setVisibility(View.GONE);
        } else {
            binding.ivBack.setVisibility(View.GONE);
            binding.loadingIv.setVisibility(View.VISIBLE);
        }

        // Setup is deferred by 200 ms, so the runnable rechecks isBound and binding. list is
        // captured now, while provider.savedState is read only when the runnable runs, which
        // includes any state saved by an onHide in between.
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isBound()) return;
                if (binding == null) return;
                setupRecyclerView();
                boolean isSuccessful = restoreState(list, provider.savedState);
                if (isSuccessful) {
                    if (binding.loadingIv.getVisibility() == View.VISIBLE) {
                        binding.loadingIv.setVisibility(View.GONE);
                    }
                }
            }
        }, 200);


    }

    public void confirmRemove(DressInfo dressInfo) {
        AppHelper.playClickSound();
        ConfirmDialog.showDialog(BaseApp.getActivity(), R.string.free_color_46, R.mipmap.zx1084854608, new ResultCallback<Boolean>() {
            @Override
            public void onResult(Boolean confirm) {
                // When the dialog callback runs, the item is removed from the visible list only if
                // that list is non-empty, and ivBack appears once it empties. FinalDressManager
                // removal happens whenever dressInfo and adapter are non-null.
                if (dressInfo != null && adapter != null) {
                    if (items != null && !items.isEmpty()) {
                        // remove(Object) matches by equals and drops only the first equal
                        // DressInfo.
                        items.remove(dressInfo);
                        adapter.notifyDataSetChanged();
                        if (items.isEmpty()) {
                            binding.ivBack.setVisibility(View.VISIBLE);
                        }
                    }
                    FinalDressManager.getInstance().removeDressInfo(dressInfo);
                }
            }
        });
    }

}
