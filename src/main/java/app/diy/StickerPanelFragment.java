/*
 * Base panel for picking stickers and frames; subclasses receive each choice through
 * onStickerSelected and onFrameSelected. Four tab buttons each load a list through a loader
 * singleton into one shared stickerList, which feeds a StickerAdapter on grid u. Frames come from
 * FlameWallpaperManager into frameList and a FlameAdapter on grid h, and the chosen frame is saved
 * per template in AudioSettings. onBind builds the grids and the sticker adapter, so bindItems
 * must come after it. The loaders deliver through callbacks that return early once the view is
 * unbound.
 */
package app.diy;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.app.newziyou.R;
import com.app.newziyou.adapter.FlameAdapter;
import com.app.newziyou.adapter.StickerAdapter;
import com.app.newziyou.aebn.DrawRecord;
import com.app.newziyou.aebn.DecalItem;
import com.app.newziyou.databinding.DiyColorBinding;
import com.app.newziyou.view.RectItemDecoration;
import com.sabe.tada.aebn.MaterialEntity;
import com.model.base.BaseApp;

import ads.ResultCallback;
import analytics.Analytics;
import app.asset.AudioSettings;
import app.asset.BasicListLoader;
import app.asset.FilteredListLoader;
import app.asset.FlameWallpaperManager;
import app.util2.AppHelper;
import app.util2.ClickThrottle;
import app.util2.DensityUtil;

import java.util.ArrayList;

public abstract class StickerPanelFragment extends BaseViewPresenter<DiyColorBinding> {
    /**
     * Shared by all four tabs: each apply method clears and refills this same list, so it holds
     * only the tab loaded last.
     */
    public ArrayList<DecalItem> stickerList;
    public ArrayList<DecalItem> frameList;
    public StickerAdapter stickerAdapter;
    public FlameAdapter frameAdapter;
    /**
     * Pixel paddings set in initViews: a selected tab button gets 12 dp horizontally and 3 dp
     * vertically, the others 10 dp and 6 dp.
     */
    public int selectedPaddingH, unselectedPaddingH;
    public int unselectedPaddingV, selectedPaddingV;
    /**
     * The frame last chosen for the current template, read from and saved to AudioSettings under
     * the template's ColorDrawId.
     */
    public DecalItem selectedFrame;
    /**
     * Ranges from 0 to 3, matching buttons l, j, i and r.
     */
    public int selectedTab = 0;

    public void bindItems(MaterialEntity category, DrawRecord template, int from) {
        // Tab one is loaded by default, which also installs the sticker selection listener; which
        // grid is visible is not changed here.
        loadTabOne();
        loadFrames(category, template);
    }

    public void selectTab(int index, boolean isSaved) {
        if (!isBound()) return;
        // when restoring, keep the previously selected tab if there is one
        if(isSaved) {
            if (selectedTab != 0) {
                index = selectedTab;
            }
        }
        // For example, selectTab(0, true) after tab 2 was chosen keeps 2, while selectTab(0,
        // false) switches to 0.
        selectedTab = index;
        // Each button gets its selected image, background and padding when its index matches and
        // the unselected set otherwise; the paddings stay 0 until initViews has run.
        binding.l.setImageResource(index == 0 ? R.mipmap.zx989662598 : R.mipmap.zx0859226444);
        binding.l.setBackgroundResource(index == 0 ? R.mipmap.zx1230945009 : R.mipmap.zx090354004);
        binding.l.setPadding(index == 0 ? selectedPaddingH : unselectedPaddingH, index == 0 ? selectedPaddingV : unselectedPaddingV,
                index == 0 ? selectedPaddingH : unselectedPaddingH, index == 0 ? selectedPaddingV : unselectedPaddingV);
        binding.j.setImageResource(index == 1 ? R.mipmap.zx01549802926 : R.mipmap.zx896275328);
        binding.j.setBackgroundResource(index == 1 ? R.mipmap.zx1230945009 : R.mipmap.zx090354004);
        binding.j.setPadding(index == 1 ? selectedPaddingH : unselectedPaddingH, index == 1 ? selectedPaddingV : unselectedPaddingV,
                index == 1 ? selectedPaddingH : unselectedPaddingH, index == 1 ? selectedPaddingV : unselectedPaddingV);
        binding.i.setImageResource(index == 2 ? R.mipmap.zx1333852719 : R.mipmap.zx0515036323);
        binding.i.setBackgroundResource(index == 2 ? R.mipmap.zx1230945009 : R.mipmap.zx090354004);
        binding.i.setPadding(index == 2 ? selectedPaddingH : unselectedPaddingH, index == 2 ? selectedPaddingV : unselectedPaddingV,
                index == 2 ? selectedPaddingH : unselectedPaddingH, index == 2 ? selectedPaddingV : unselectedPaddingV);
        binding.r.setImageResource(index == 3 ? R.mipmap.zx1800146325 : R.mipmap.zx048742717);
        binding.r.setBackgroundResource(index == 3 ? R.mipmap.zx1230945009 : R.mipmap.zx090354004);
        binding.r.setPadding(index == 3 ? selectedPaddingH : unselectedPaddingH, index == 3 ? selectedPaddingV : unselectedPaddingV,
                index == 3 ? selectedPaddingH : unselectedPaddingH, index == 3 ? selectedPaddingV : unselectedPaddingV);

    }

    @Override
    public void onBind() {
        super.onBind();
        initViews();
    }

    public final void initViews() {
        selectedPaddingH = DensityUtil.dpToPx(12);
        unselectedPaddingH = DensityUtil.dpToPx(10);
        unselectedPaddingV = DensityUtil.dpToPx(6);
        selectedPaddingV = DensityUtil.dpToPx(3);
        binding.l.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ClickThrottle.isRapidClick()) return;
                // Recreates the shared list if it is null, because the apply methods call clear()
                // on it; updateItems then hands the new instance to the adapter.
                if (stickerList == null) {
                    stickerList = new ArrayList<>();
                }
                // Load, highlight, then show the panel; the load result may arrive after the tab
                // is already shown.
                loadTabOne();
                selectTab(0, false);
                showPanelForTab(0);
                AppHelper.playClickSound();
            }
        });
        binding.j.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ClickThrottle.isRapidClick()) return;
                if (stickerList == null) {
                    stickerList = new ArrayList<>();
                }
                loadTabTwo();
                selectTab(1, false);
                showPanelForTab(1);
                AppHelper.playClickSound();
            }
        });
        binding.i.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ClickThrottle.isRapidClick()) return;
                if (stickerList == null) {
                    stickerList = new ArrayList<>();
                }
                loadTabThree();
                selectTab(2, false);
                showPanelForTab(2);
                AppHelper.playClickSound();
            }
        });
        binding.r.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ClickThrottle.isRapidClick()) return;
                if (stickerList == null) {
                    stickerList = new ArrayList<>();
                }
                loadTabFour();
                selectTab(3, false);
                // Tab four calls showStickerPanel, which sets the same visibility as
                // showPanelForTab.
                showStickerPanel();
                AppHelper.playClickSound();
            }
        });
        // Both grids use four columns with 5 dp item spacing; h holds frames and u holds stickers.
        GridLayoutManager layoutManager = new GridLayoutManager(BaseApp.app(), 4, GridLayoutManager.VERTICAL, false);
        binding.h.setLayoutManager(layoutManager);
        binding.h.addItemDecoration(new RectItemDecoration(DensityUtil.dpToPx(5), DensityUtil.dpToPx(5)));
        GridLayoutManager layoutManagerHor = new GridLayoutManager(BaseApp.app(), 4, GridLayoutManager.VERTICAL, false);
        binding.u.setLayoutManager(layoutManagerHor);
        binding.u.addItemDecoration(new RectItemDecoration(DensityUtil.dpToPx(5), DensityUtil.dpToPx(5)));
        initStickerAdapter();
    }

    public final void initStickerAdapter() {
        stickerList = new ArrayList<>();
        // The adapter starts with the shared list and tab number 1.
        stickerAdapter = new StickerAdapter(1, stickerList);
        binding.u.setAdapter(stickerAdapter);
    }

    public final void loadFrames(MaterialEntity category, DrawRecord template) {
        // Without both a category and a template, frameList, frameAdapter and selectedFrame keep
        // their previous values.
        if (category == null || template == null) return;
        selectedFrame = AudioSettings.getInstance().findFrame(template.ColorDrawId);
        // A fresh list on each call, so applyFrameList appends only to the list of this load.
        frameList = new ArrayList<>();
        frameAdapter = new FlameAdapter(frameList, template);
        frameAdapter.setListener(new ResultCallback<DecalItem>() {
            @Override
            public void onResult(DecalItem result) {
                onFrameClicked(template, result);
            }
        });
        binding.h.setAdapter(frameAdapter);
        ResultCallback<ArrayList<DecalItem>> callback = frames -> applyFrameList(frames);
        // Wallpaper categories are read through loadWallpapers and the others through
        // fetchWallpapers; both deliver to applyFrameList.
        if (AppHelper.isWallpaper(category)) {
            FlameWallpaperManager.getInstance().loadWallpapers(callback);
        } else {
            FlameWallpaperManager.getInstance().fetchWallpapers(callback);
        }
    }

    private void applyFrameList(ArrayList<DecalItem> data) {
        if (!isBound() || data == null) return;
        // Null and hidden entries are dropped, and the rest keep their order.
        for (DecalItem item : data) {
            if (item != null) {
                if (!item.isHid()) {
                    frameList.add(item);
                }
            }
        }
        frameAdapter.notifyDataSetChanged();
    }

    public final void loadTabOne() {
        // Only this loader installs the selection listener; the other tabs reuse whatever listener
        // is already on the adapter.
        stickerAdapter.setListener(new StickerAdapter.OnStickerSelectListener() {
            @Override
            public void onItemSelected(int pos, DecalItem object) {
                // Locked items never reach onStickerClicked, but the whole adapter is redrawn
                // either way.
                if (AudioSettings.getInstance().isUnlocked(object)) {
                    onStickerClicked(pos, object);
                }
                if (stickerAdapter != null) {
                    stickerAdapter.notifyDataSetChanged();
                }
            }
        });
        FilteredListLoader.getInstance().loadItems(items -> applyStickerListOne(items));
    }

    public final void loadTabThree() {
        FilteredListLoader.getInstance().loadNewItems(items -> applyStickerListThree(items));
    }

    public final void loadTabTwo() {
        FilteredListLoader.getInstance().loadPopularItems(items -> applyStickerListTwo(items));
    }

    private void applyStickerListOne(ArrayList<DecalItem> data) {
        if (!isBound() || data == null) return;
        stickerList.clear();
        // Null and hidden items are skipped, yet every non-null item, hidden or not, has its
        // loading flag reset.
        for (DecalItem item : data) {
            // Check for null items
            if (item != null) {
                if (!item.isHid()) {
                    stickerList.add(item);
                }
            }
            if (item != null && item.isLoading()) {
                item.setLoading(false);
            }
        }
        if (stickerAdapter != null) {
            // The number passed with the list is the tab: 1 here, and 2, 3 and 4 in the other
            // apply methods.
            stickerAdapter.updateItems(1, stickerList);
        }
    }

    private void applyStickerListTwo(ArrayList<DecalItem> data) {
        if (!isBound() || data == null) return;
        stickerList.clear();
        for (DecalItem item : data) {
            // Check for null items
            if (item != null) {
                if (!item.isHid()) {
                    stickerList.add(item);
                }
            }
            if (item != null && item.isLoading()) {
                item.setLoading(false);
            }
        }
        if (stickerAdapter != null) {
            stickerAdapter.updateItems(2, stickerList);
        }
    }

    private void applyStickerListThree(ArrayList<DecalItem> data) {
        // Unlike the other apply methods, the list is cleared before the bound and null checks, so
        // a late or null result still empties it.
        stickerList.clear();
        if (!isBound() || data == null) return;
        for (DecalItem item : data) {
            // Check for null items
            if (item != null) {
                if (!item.isHid()) {
                    stickerList.add(item);
                }
            }
            if (item != null && item.isLoading()) {
                item.setLoading(false);
            }
        }
        if (stickerAdapter != null) {
            stickerAdapter.updateItems(3, stickerList);
        }
    }

    public final void loadTabFour() {
        BasicListLoader.getInstance().loadItems(items -> applyStickerListFour(items));
    }

    private void applyStickerListFour(ArrayList<DecalItem> data) {
        if (!isBound() || data == null) return;
        stickerList.clear();
        for (DecalItem item : data) {
            // Check for null items
            if (item != null) {
                if (!item.isHid()) {
                    stickerList.add(item);
                }
            }
            if (item != null && item.isLoading()) {
                item.setLoading(false);
            }
        }
        if (stickerAdapter != null) {
            stickerAdapter.updateItems(4, stickerList);
        }
    }

    public void onStickerClicked(int index, DecalItem sticker) {
        // Position in the shared list, or -1 if the sticker is absent; the logged suffix is this
        // plus one.
        int realPos = stickerList.indexOf(sticker);
        String logStr = "";
        // Index 4 with realPos 2 logs "zy_sticker_click_4_3"; index 2 with realPos 0 logs
        // "sticker2_1".
        if (index == 4)
            logStr = "zy_sticker_click_4_" + (realPos + 1);
        else {
            logStr = "sticker" + index + "_" + (realPos + 1);
        }
        Analytics.logEvent("diySticker", "sticker", logStr);
        // A sticker missing from the list is still logged, with suffix 0, but is not selected.
        if (realPos >= 0) {
            stickerAdapter.notifyItemChanged(realPos);
            onStickerSelected(sticker);
        }
    }

    public void onFrameClicked(DrawRecord template, DecalItem object) {
        // Only frames in the current list are acted on; realPos 2 logs "frame3".
        int realPos = frameList.indexOf(object);
        if (realPos >= 0) {
            String statisKey = "frame" + (realPos + 1);
            Analytics.logEvent("diyFrame", "frame", statisKey);
            frameAdapter.setSelectedUId(object.getUId());
            frameAdapter.notifyItemChanged(realPos);
            // This refreshes the row of the previous selection, so it must run before
            // selectedFrame is reassigned.
            frameAdapter.notifyItemChanged(frameList.indexOf(selectedFrame));
            selectedFrame = object;
            // Saved under the template's ColorDrawId, the key loadFrames reads to restore the
            // choice.
            AudioSettings.getInstance().saveSelectedFrame(template.ColorDrawId, selectedFrame.getUId());
            frameAdapter.setSelectedUId(selectedFrame.getUId());
            onFrameSelected(object);
        }
    }

    /**
     * The index is ignored: every tab shows the sticker grid and hides the frame grid.
     */
    public void showPanelForTab(int index) {
        binding.u.setVisibility(View.VISIBLE);
        binding.h.setVisibility(View.GONE);
    }

    public void showStickerPanel() {
        binding.u.setVisibility(View.VISIBLE);
        binding.h.setVisibility(View.GONE);
    }

    public abstract void onStickerSelected(DecalItem entity);

    public abstract void onFrameSelected(DecalItem entity);

    public void showFramePanel() {
        binding.u.setVisibility(View.GONE);
        binding.h.setVisibility(View.VISIBLE);
    }

    /**
     * Hides both grids; showPanelForTab, showStickerPanel or showFramePanel makes one visible
     * again.
     */
    public void hideStickerPanel() {
        binding.u.setVisibility(View.GONE);
        binding.h.setVisibility(View.GONE);
    }

}
