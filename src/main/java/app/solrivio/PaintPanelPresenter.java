/*
 * Drives two lists that share one binding: rvSyviNexList shows a five-column grid of ElementItem
 * rows, and rvMoreData shows a one-column list of PicGroup details. Both are built empty in the
 * constructor through setupAdapters. Taps, downloads and deletions in those adapters become calls
 * on a ColorListener, which is set later with setListener; until it is set, those calls are
 * skipped, but the view model's loading flag is still raised. setupGroupList lends rvSyviNexList
 * to a one-row horizontal BgInfo picker, and sortPaints gives it back to the grid. Applying a
 * group either opens the free-color screen at once or first shows DressColorDialog, depending on a
 * stored flag.
 */
package app.solrivio;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import app.asset.AudioSettings;
import app.dialog.DressColorDialog;
import app.lanrerel.SyviNexConfigManager;
import app.lanrerel.PkLevelManager;
import app.util.SpUtils;
import app.util2.AppHelper;
import app.util2.ClickThrottle;
import app.util2.DensityUtil;
import app.util2.NavigationHelper;
import imagedownload.ImageDownloader;

import com.app.newziyou.aebn.DrawRecord;
import com.app.newziyou.databinding.SyviNexPkBinding;
import com.app.newziyou.view.RectItemDecoration;
import com.model.base.BaseApp;
import com.sabe.tada.aebn.MaterialEntity;
import com.syvinex.bean.BgInfo;
import com.syvinex.bean.ElementItem;
import com.syvinex.bean.PicGroup;
import com.syvinex.ui.viewmodel.SyviNexViewModel;
import com.syvinex.gape.adapter.BgSelectAdapter;
import com.syvinex.ui.adapter.CoverAdapter;
import com.syvinex.page.adapter.ElementAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.ListIterator;

public class PaintPanelPresenter {
    /**
     * Supplies ids and flags to every adapter and navigation call; the constructor needs both
     * binding and state non-null because setupAdapters reads them straight away.
     */
    public SyviNexViewModel state;
    public SyviNexPkBinding binding;
    public ColorListener listener;
    /**
     * 换装分类
     */
    public BgSelectAdapter groupAdapter;
    /**
     * Null until setupGroupList first runs; kept so that a later setupGroupList call, or
     * sortPaints restoring the grid, can remove exactly this decoration.
     */
    private RectItemDecoration groupDecoration;
    /**
     * 穿戴栏
     */
    public ElementAdapter paintAdapter;
    /**
     * 换装详情
     */
    public CoverAdapter detailAdapter;

    /**
     * Fields are assigned before setupAdapters because the adapters are built from state's flags
     * and attach to binding's views.
     */
    public PaintPanelPresenter(SyviNexPkBinding binding, SyviNexViewModel state) {
        this.binding = binding;
        this.state = state;
        setupAdapters();
    }

    /**
     * Callback for the color dialog. The listener's onPrepareSwitch runs even when group or state
     * is null; only the navigation is skipped then. The confirmed value is not read here.
     */
    private void onColorConfirmed(PicGroup group, int position, Boolean confirmed) {
        if (binding == null) return;
        if (listener != null) {
            listener.onPrepareSwitch();
        }
        if (group == null || state == null) return;
        NavigationHelper.navigateToFreeColor(group.painElementId, state.projectId, state.currentStepId, state.itemIndex, position, state.isLocal, state.isPreview);
    }

    /**
     * Removes only the first group in the row at position whose coverPicName equals the given one;
     * for example, [A, B, A] minus A gives [B, A]. If position is past the end, the data is left
     * alone, but the row is still redrawn.
     */
    public final void removeGroup(PicGroup group, int position) {
        if (paintAdapter == null) return;
        final List<ElementItem> dataList = paintAdapter.getDataList();
        if (dataList != null && dataList.size() > position) {
            final ElementItem dataItem = dataList.get(position);
            if (dataItem != null) {
                if (dataItem.groups != null && !dataItem.groups.isEmpty()) {
                    ListIterator<PicGroup> iterator = dataItem.groups.listIterator();
                    while (iterator.hasNext()) {
                        PicGroup next = iterator.next();
                        if (group.coverPicName.equals(next.coverPicName)) {
                            iterator.remove();
                            break;
                        }
                    }
                }
            }
        }
        paintAdapter.notifyItemChanged(position);
    }

    /**
     * 装修大类
     */
    public void setupGroupList(List<BgInfo> list) {
        // The list must not be empty, since get(0) throws otherwise; its first entry is marked
        // chosen and reported below.
        BgInfo bgInfo = list.get(0);
        bgInfo.hadChoose = true;
        // This replaces the layout manager and adapter that setupAdapters put on the same view.
        // The new decoration is added on top of setupAdapters' one, in place of an earlier call's.
        binding.rvSyviNexList.setLayoutManager(new GridLayoutManager(BaseApp.app(), 1, GridLayoutManager.HORIZONTAL, false));
        if (groupDecoration != null) {
            binding.rvSyviNexList.removeItemDecoration(groupDecoration);
        }
        groupDecoration = new RectItemDecoration(DensityUtil.dpToPx(5), 0);
        binding.rvSyviNexList.addItemDecoration(groupDecoration);
        groupAdapter = new BgSelectAdapter(list);
        binding.rvSyviNexList.setAdapter(groupAdapter);
        // Later taps in the picker are forwarded to the current listener, so a listener swapped in
        // afterwards still gets them.
        groupAdapter.setListener(new BgSelectAdapter.OnItemChosenListener() {
            @Override
            public void onItemChosen(BgInfo bgInfo) {
                if (listener != null) {
                    listener.onCoverChosen(bgInfo);
                }
            }
        });
        // Reports the initial choice once, without any tap, so the listener has a background right
        // after setup.
        if (listener != null) {
            listener.onCoverChosen(bgInfo);
        }
    }

    /**
     * 设置穿戴栏与详情栏视图
     */
    public final void setupAdapters() {
        // 穿戴栏
        binding.rvSyviNexList.setLayoutManager(
                new GridLayoutManager(BaseApp.app(), 5, GridLayoutManager.VERTICAL, false));
        binding.rvSyviNexList.
                addItemDecoration(new RectItemDecoration(
                        DensityUtil.dpToPx(1), DensityUtil.dpToPx(0.5f)));
        // Starts with an empty list; rows arrive through sortPaints.
        paintAdapter = new ElementAdapter(state.isLocal, state.currentStepId, state.isStrict, state.scene, new ArrayList<>());
        binding.rvSyviNexList.setAdapter(paintAdapter);
        paintAdapter.setListener(new ElementAdapter.OnDressClickListener() {
            @Override
            public void onDressDownload(ElementItem dataItem) {
                if (dataItem != null) {
                    ImageDownloader.getInstance().submit(state.projectId, dataItem, state.isLocal);
                }
            }

            @Override
            public void onDressSelected(String category, int position, ElementItem dataItem) {
                if (binding == null) return;
                if (dataItem == null) return;
                // Only an item with isForPaint == 1 and exactly one group is applied directly. Its
                // group borrows the item's cover name if it has none. Every other case, including
                // zero or several groups, goes to onPaintItemChanged and raises loading.
                boolean itemMutex = dataItem.isForPaint == 1;
                if (itemMutex) {
                    List<PicGroup> groups = dataItem.groups;
                    if (groups != null && groups.size() == 1) {
                        PicGroup item1 = dataItem.groups.get(0);
                        if (TextUtils.isEmpty(item1.coverPicName)) {
                            item1.coverPicName = dataItem.coverPicName;
                        }
                        applyGroup(item1, position);
                        return;
                    }
                }
                if (listener != null) {
                    listener.onPaintItemChanged(position, dataItem);
                }
                state.loadingLive.setValue(true);
            }
        });

        // 换装详情栏
        binding.rvMoreData.setLayoutManager(
                new GridLayoutManager(BaseApp.app(), 1, GridLayoutManager.VERTICAL, false));
        binding.rvMoreData.addItemDecoration(
                new RectItemDecoration(0, DensityUtil.dpToPx(3)));
        detailAdapter = new CoverAdapter(state.currentStepId, state.isLocal, state.isStrict, state.scene, new ArrayList<>());
        binding.rvMoreData.setAdapter(detailAdapter);
        detailAdapter.setListener(new CoverAdapter.OnCoverActionListener() {
            @Override
            public void onDelete(String category, PicGroup group, int position) {
                // A group without an element id or cover name is ignored. Otherwise the steps run
                // in order: the listener is told, the group leaves its element row, then one
                // matching resource is dropped.
                if (group == null
                        || TextUtils.isEmpty(group.painElementId)
                        || TextUtils.isEmpty(group.coverPicName)) return;
                if (listener != null) {
                    listener.onPaintSelected(group);
                }
                removeGroup(group, position);
                // 同时移除对应的资源
                MaterialEntity syviNexInfo = SyviNexConfigManager.getInstance().getSyviNexInfo(group.painElementId);
                if (syviNexInfo == null) return;
                ArrayList<DrawRecord> resourceList = AudioSettings.getInstance().getResourceList(syviNexInfo);
                if (resourceList != null && !resourceList.isEmpty()) {
                    DrawRecord target = null;
                    // Stops at the first DrawRecord whose dressPathList contains the cover name,
                    // so at most one resource is removed even if several match.
                    for (DrawRecord resource : resourceList) {
                        if (resource == null) continue;
                        if (resource.dressPathList != null
                                && resource.dressPathList.contains(group.coverPicName)) {
                            target = resource;
                            break;
                        }
                    }
                    if (target != null) {
                        AudioSettings.getInstance().removeResource(target);
                    }
                }
            }

            @Override
            public void onSelect(String category, PicGroup group) {
                if (binding == null) return;
                if (group == null) return;
                if (listener != null) {
                    listener.onGroupUpdated(group);
                }
                state.loadingLive.setValue(true);
            }
        });
        // Unlike a row tap, this button needs at least one group rather than exactly one. It
        // applies the first group to the adapter's currently selected row.
        binding.ivAddMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickThrottle.isRapidClick()) return;
                AppHelper.playClickSound();
                if (paintAdapter == null) return;
                final ElementItem dataItem = paintAdapter.getSelectedItem();
                int position = paintAdapter.getSelectedIndex();
                if (dataItem == null) {
                    return;
                }
                boolean itemMutex = dataItem.isForPaint == 1;
                if (itemMutex) {
                    if (dataItem.groups == null || dataItem.groups.isEmpty()) return;
                    PicGroup item1 = dataItem.groups.get(0);
                    if (TextUtils.isEmpty(item1.coverPicName)) {
                        item1.coverPicName = dataItem.coverPicName;
                    }
                    applyGroup(item1, position);
                }
            }
        });
    }

    public void applyGroup(PicGroup group, int position) {
        // Reads the stored boolean "dressToColor" (false if absent). When true, the dialog is
        // skipped and the same steps as onColorConfirmed run here.
        final boolean canDressToColor = SpUtils.getInstance().getBoolean2("dressToColor", false);
        if (canDressToColor) {
            if (listener != null) {
                listener.onPrepareSwitch();
            }
            if (group == null || state == null) return;
            NavigationHelper.navigateToFreeColor(group.painElementId, state.projectId, state.currentStepId, state.itemIndex, position, state.isLocal, state.isPreview);
            return;
        }
        DressColorDialog.showDialog(group, confirmed -> {
            onColorConfirmed(group, position, confirmed);
        });
    }

    public void setPaintFilter(String category) {
        if (paintAdapter != null) {
            paintAdapter.refreshCover(category);
        }
    }

    /**
     * After this call the adapter callbacks skip their listener calls, but selection and detail
     * taps still set loading to true.
     */
    public void clearListener() {
        this.listener = null;
    }

    public void selectPaint(int position) {
        if (paintAdapter != null) {
            paintAdapter.selectPosition(position);
        }
    }

    public void setListener(ColorListener listener) {
        this.listener = listener;
    }

    /**
     * 更新多条详情窗口
     */
    public void updateDetailGroups(int category, String selectedCoverId, List<PicGroup> groups) {
        if (detailAdapter != null) {
            detailAdapter.setData(category, selectedCoverId, groups);
        }
    }

    /**
     * Sorts the caller's list in place, scoring 1000 for a cover named "None" and 100 for a scene
     * match, highest first. For example, None plus a match scores 1100, a match alone 100, neither
     * 0. Ties keep their order because Collections.sort is stable.
     */
    public void sortPaints(String stepId, List<ElementItem> paints) {
        if (paintAdapter == null) return;
        Collections.sort(paints, new Comparator<ElementItem>() {
            @Override
            public int compare(ElementItem o1, ElementItem o2) {
                int o1Cnt = 0;
                int o2Cnt = 0;
                if ("None".equals(o1.coverPicName)) o1Cnt += 1000;
                if ("None".equals(o2.coverPicName)) o2Cnt += 1000;
                boolean b1 = PkLevelManager.getInstance().matchesSceneName(o1.coverPicName, state.isLocal, state.scene);
                boolean b2 = PkLevelManager.getInstance().matchesSceneName(o2.coverPicName, state.isLocal, state.scene);
                if (b1) o1Cnt += 100;
                if (b2) o2Cnt += 100;
                if (o1Cnt == o2Cnt) return 0;
                return o1Cnt > o2Cnt ? -1 : 1;
            }
        });
        paintAdapter.setData(stepId, paints);
        // Back from the background choice, which took the same list over: the grid returns.
        if (binding.rvSyviNexList.getAdapter() != paintAdapter) {
            binding.rvSyviNexList.setLayoutManager(new GridLayoutManager(BaseApp.app(), 5, GridLayoutManager.VERTICAL, false));
            binding.rvSyviNexList.removeItemDecoration(groupDecoration);
            binding.rvSyviNexList.setAdapter(paintAdapter);
        }
    }

    /**
     * Receives adapter events. onPaintItemChanged is given the row position as its first argument.
     */
    public interface ColorListener {

        void onCoverChosen(BgInfo bgInfo);

        void onPaintItemChanged(int category, ElementItem dataItem);

        void onPaintSelected(PicGroup group);

        void onGroupUpdated(PicGroup group);

        void onPrepareSwitch();
    }
}
