/*
 * Shows the category tabs from a LibraryListModel. onResume loads the category groups and hands
 * them to a CategoryTabMediator after a short delay. onPause stores the selected tab back on the
 * model, so the next load reopens it. A PayEvent on the EventBus makes the mediator refresh, and
 * the EventBus registration made in onBind is undone in onUnbind.
 */
package app.diy;

import com.app.newziyou.databinding.FragmentListLibrayBinding;
import com.sabe.tada.entity.LanleZoGroup;

import app.util2.ReviewPrompt;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ads.ResultCallback;
import model.LibraryListModel;
import org.greenrobot.eventbus.EventBus;
import event.PayEvent;
import ui.CategoryTabMediator;

public class StickerHomeFragment extends BaseViewPresenter<FragmentListLibrayBinding> {
    public LibraryListModel repository;
    public CategoryTabMediator stickerLoader;

    public StickerHomeFragment(LibraryListModel repository) {
        this.repository = repository;
    }

    @Override
    public void onBind() {
        super.onBind();
        EventBus.getDefault().register(this);
        stickerLoader = new CategoryTabMediator();
        stickerLoader.bind(binding.b);
        getHandler().postDelayed(new Runnable() {
            @Override public void run() {
                // The review prompt runs 300 ms after binding, and only if the view is still bound
                // by then.
                if(!isBound()) return;
                ReviewPrompt.showReviewIfNeeded();
            }
        },300);
    }

    @Override
    public void onUnbind() {
        super.onUnbind();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        repository.loadCategoryGroups(new ResultCallback<ArrayList<LanleZoGroup>>() {
            @Override
            public void onResult(final ArrayList<LanleZoGroup> items) {
                // A null or empty result leaves the tabs already shown untouched.
                if (items == null || items.isEmpty())
                    return;
                if (!isBound()) return;
                getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again inside the runnable because the view can unbind during the
                        // 200 ms delay.
                        if (!isBound()) return;
                        stickerLoader.setItems(items, repository.selectedPosition);
                    }
                }, 200L);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        if (stickerLoader != null) {
            // The position is saved only once onBind has created the mediator.
            repository.selectedPosition = stickerLoader.getSelectedPosition();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStickerRefresh(PayEvent event) {
        if (stickerLoader != null) {
            stickerLoader.refresh();
        }
    }
}
