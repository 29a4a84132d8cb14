/*
 * Shows the list from a TabInfoSource through a LoadMoreAdapter, keeping its state in
 * provider.savedState across hide and show. onShow reads the tabs right away to choose between the
 * back and loading images. 200 ms later it creates the adapter if needed and restores the list and
 * saved state into it. onHide flushes the adapter and writes its saved state back.
 */
package app.diy;

import android.view.View;

import com.app.newziyou.databinding.FragmentMyWorkColorListBinding;

import app.util2.AppHelper;
import app.util2.ClickThrottle;

import java.util.ArrayList;

import model.TabInfoSource;

import ui.LoadMoreAdapter;

public class UnlockMaterFragment extends BindingPage<FragmentMyWorkColorListBinding> {

    public TabInfoSource provider;

    public LoadMoreAdapter loadMoreAdapter;

    public UnlockMaterFragment(TabInfoSource provider) {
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
        ArrayList tabs = this.provider.getTabs();

        if(tabs==null||tabs.isEmpty()){
            binding.ivBack.setVisibility(View.VISIBLE);
            binding.loadingIv.setVisibility(View.GONE);
        }else {
            binding.ivBack.setVisibility(View.GONE);
            binding.loadingIv.setVisibility(View.VISIBLE);
        }

        // The deferred task rechecks isBound and binding, because the page can be unbound during
        // the 200 ms delay.
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isBound()) return;
                if (binding == null) return;

                initAdapter();
                boolean isSuccessful = loadMoreAdapter.restoreState(tabs, provider.savedState);
                if (isSuccessful) {
                    if (binding.loadingIv.getVisibility() == View.VISIBLE) {
                        binding.loadingIv.setVisibility(View.GONE);
                    }
                }
            }
        }, 200);
    }

    @Override
    public void onHide() {
        super.onHide();

        // Skipped when the page is hidden before the first delayed setup has created the adapter.
        if(loadMoreAdapter!=null){
            this.loadMoreAdapter.flush();
            this.provider.savedState = this.loadMoreAdapter.saveState();
        }
    }

    public final void initAdapter() {
        binding.loadingIv.setVisibility(View.GONE);
        // Created and attached once per fragment; later shows reuse it and only restore into it.
        if (loadMoreAdapter == null) {
            loadMoreAdapter = new LoadMoreAdapter("unlock_mater","woker","woker");
            loadMoreAdapter.attachTo(binding.recyclerView);
            loadMoreAdapter.setOnLoadMoreListener(null);
        }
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
    }


}
