/*
 * Runs the dress-up level screen. It builds a set of presenters over one shared view binding and
 * one view model, and turns their callbacks into abstract hooks that a subclass implements. A
 * status callback calls loadElements, which fetches the current step's elements, adds a leading
 * "None" entry for some steps, lets the group list sort them, and then applyStepList restores a
 * saved choice or picks the first entry. When the last step completes, the PK controller loads
 * opponents, and its ready callback shows the end panel. Most asynchronous callbacks check
 * isAttached first, and onRelease undoes the EventBus registration and releases each presenter.
 */
package app.solrivio;

import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import com.app.newziyou.R;
import com.app.newziyou.databinding.SyviNexPkBinding;
import com.syvinex.bean.BgInfo;
import com.syvinex.bean.SyviNexStep;
import com.syvinex.bean.ElementItem;
import com.syvinex.bean.PicGroup;
import com.syvinex.bean.PicItem;
import com.syvinex.ui.viewmodel.SyviNexViewModel;

import app.asset.AudioSettings;
import app.dialog.SyviNexDialog;
import app.lanrerel.SyviNexManager;
import app.gift.BaseBindingFragment;
import app.util2.AppHelper;
import app.util2.ClickThrottle;

import ads.ResultCallback;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import wrapper.ModelWrapper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract  class BaseLevelPage extends BaseBindingFragment<SyviNexPkBinding> {
    public DressPanel dressPanel;
    
    public SyviNexViewModel levelState;
    public SyviNexPresenter statusPresenter;
    public StepInfoView previewLoader;
    public PkGameController stepController;
    public AutoHideTimer resultPresenter;
    public ProgressCounter headerPresenter;
    public PaintPanelPresenter groupListPresenter;
    public SlidePanel bottomPanelPresenter;
    public RewardBannerView extraPanel;
    /**
     * Stays false until the first cover event with at least one group shows its pictures. After
     * that, only events whose cover name equals the project id show pictures again; any other name
     * becomes a paint filter.
     */
    public boolean coverPicLoaded = false;
    public LifecycleOwner lifecycleOwner;
    
    public BaseLevelPage(LifecycleOwner lifecycleOwner, SyviNexViewModel levelState) {
        this.levelState = levelState;
        this.lifecycleOwner = lifecycleOwner;
    }

    /**
     * Visibility changes from the result timer are dropped once the page is detached, so the hook
     * never runs against a detached page.
     */
    private void dispatchVisibility(boolean visible) {
        if (!isAttached()) return;
        onVisibilityChanged(visible);
    }

    
    public final void initResultPresenter() {
        resultPresenter = new AutoHideTimer(getHandler(), binding);
        // Visibility changes from the timer reach the subclass only through dispatchVisibility and
        // its attachment check.
        resultPresenter.setCallback(visible -> dispatchVisibility(visible));
    }

    
    public final void initDressPanel() {
        dressPanel = new DressPanel(getHandler(), binding, levelState);
        // Every finish from the end panel (next, replay, home, reward unlock) reaches
        // onDressFinish with its three flags unchanged, unless the page is already detached.
        dressPanel.setFinishListener(new DressPanel.Listener() {
            @Override
            public void onDressFinished(boolean isClick, boolean isReplay, boolean isHideBtn) {
                if (!isAttached()) return;
                onDressFinish(isClick, isReplay, isHideBtn);
            }
        });
    }

    public void initExtraPanel() {
        extraPanel = new RewardBannerView(getHandler(), binding, levelState);
    }
    
    public final void initStepController() {
        stepController = new PkGameController(getHandler(), binding, levelState);
        stepController.setListener(new PkGameController.PkGameListener() {
            @Override
            public void onReady() {
                if (dressPanel != null){
                    if (levelState.isPreview) {
                        if (stepController != null)stepController.showConfetti();
                        if (AudioSettings.getInstance().isSoundEnabled()){
                            AppHelper.playSound(R.raw.pk_success);
                        }
                    }else {
                        onLevelCompleted();
                    }
                    dressPanel.showLevelView();
                }
            }

            @Override
            public void onResultShown() {
                onStepSkip();
            }

            @Override
            public void onRoundStarted() {
                onStepClosed();
            }

            @Override
            public void onReset() {
                onStepReplay();
            }

            @Override
            public void onOpponentsReady(List<PicItem> pics) {
                onItemsUpdated(pics);
            }

            @Override
            public void setControlsEnabled(boolean enabled) {
                // The controller's enable flag becomes the panel-visible argument, and the
                // expanded argument is always false here.
                onPanelState(enabled, false);
            }
        });
    }

    
    public final void initGroupList() {
        groupListPresenter = new PaintPanelPresenter(binding, levelState);
        // These five callbacks go straight to the hooks without an attachment check, unlike the
        // status presenter's callbacks.
        groupListPresenter.setListener(new PaintPanelPresenter.ColorListener() {
            @Override
            public void onPrepareSwitch() {
                onGroupsReady();
            }

            @Override
            public void onPaintSelected(PicGroup picItem) {
                onGroupSelected(picItem);
            }

            @Override
            public void onCoverChosen(BgInfo bgInfo) {
                onPicSelected(bgInfo);
            }

            @Override
            public void onGroupUpdated(PicGroup picItem) {
                onGroupChosen(picItem);
            }

            @Override
            public void onPaintItemChanged(int position, ElementItem item) {
                onStepSelected(position, item);
            }
        });
    }

    
    public final void initHeaderPresenter() {
        headerPresenter = new ProgressCounter(binding);
        // The counter starts as soon as it is built, during onInitialize.
        headerPresenter.start();
    }

    
    public final void initStatusPresenter() {
        statusPresenter = new SyviNexPresenter(getHandler(), binding, levelState);
        statusPresenter.setStepListener(new SyviNexPresenter.StepListener() {
            @Override
            public void onPrepareStep() {
                if (!isAttached()) return;
                onStatusRetry();
            }

            @Override
            public void setToolbarVisible(boolean isVisible) {
                if (!isAttached()) return;
                // The toolbar flag is passed as isClick, with replay and hide-button both false.
                onDressFinish(isVisible, false, false);
            }

            @Override
            public void onStepComplete() {
                if (!isAttached()) return;
                // The PK round closes the level: after the background step, or for a local level
                // once the outfit is finished.
                String stepId = levelState.currentStepId;
                boolean pkStep = "STEP_CHANGE_BG".equals(stepId) || (levelState.isLocal && "ALL_DRESS_UP_STEPFINHS".equals(stepId));
                if (stepController != null && pkStep) stepController.loadOpponents();
            }

            @Override
            public void refreshPanels(boolean isVisible, boolean isToolbar, boolean isAnimation) {
                // When isAnimation is true, the visible and toolbar flags are ignored and the
                // panel is only told that its hidden state changed.
                if (!isAttached()) return;
                if (bottomPanelPresenter != null){
                    if (isAnimation){
                        bottomPanelPresenter.notifyHideChanged(true);
                    }else {
                        bottomPanelPresenter.onShowHidePaneChanged(isVisible, isToolbar);
                    }
                }
            }

            @Override
            public void playHint() {
                if (!isAttached()) return;
                showBgList();
            }

            @Override
            public void resetStep() {
                if (!isAttached()) return;
                loadElements();
            }

            @Override
            public void onBackgroundChanged() {
                if (!isAttached()) return;
                if (bottomPanelPresenter != null) bottomPanelPresenter.notifyAutoHide();
            }

            @Override
            public void onFinish() {
                if (!isAttached()) return;
                onNextStep();
            }
        });
    }

    
    public final void initPreviewLoader() {
        previewLoader = new StepInfoView(binding, levelState);
    }

    /**
     * Cancels the result timer, requests the background list, and shows the pane and consBottom at
     * once. The list fills in later, only if the page is still attached when it arrives.
     */
    public void showBgList(){
        if (resultPresenter != null) resultPresenter.cancel();
        levelState.loadChooseList(new ResultCallback<List<BgInfo>>() {
            @Override
            public void onResult(List<BgInfo> value) {
                if (!isAttached()) return;
                if (groupListPresenter != null){
                    groupListPresenter.setupGroupList(value);
                }
            }
        });

        if (bottomPanelPresenter != null){
            bottomPanelPresenter.onShowHidePaneChanged(true, true);
        }

        binding.consBottom.setVisibility(View.VISIBLE);
    }

   
    /**
     * Has two paths. An offline level with a saved index (mode other than -1) restores that
     * choice. Any other case falls back to auto-selecting the first entry for steps 9 to 13.
     */
    public final void applyStepList(List<ElementItem> data) {
        int mode = this.levelState.mode;
        SyviNexViewModel state = this.levelState;
        // Example: mode 2 and a 5-item list restore item 2. If that item has 3 groups, group 1 is
        // marked chosen and the detail list shows groups 1 and 2. Clearing isOffline means the
        // restore runs only once. With 2 items or fewer, the fallback path runs and isOffline
        // stays true.
        if (state.isOffline && mode != -1) {
            List<PicGroup> groups;
            if (data != null && data.size() > mode) {
                state.isOffline = false;
                ElementItem item = data.get(mode);
                binding.rvSyviNexList.scrollToPosition(mode);
                groups = item.groups;
                // Restoring needs at least two groups, because the second group is the one chosen.
                // With fewer, only the loading flag is set.
                if (groups != null && groups.size() > 1) {
                    groups = item.groups;
                    PicGroup group = groups.get(1);
                    group.hadChoose = true;
                    if (groupListPresenter != null) {
                        groupListPresenter.selectPaint(mode);
                    }
                    
                    this.showGroupList(mode, true, filterGroups(true, groups));
                    this.onGroupChosen(group);
                    // Stores the restored index as the step's count. A later list for steps 9 to
                    // 13 then skips the auto-select, which only runs while the count is -1.
                    SyviNexManager.getInstance().setStepCount(levelState.currentStepId, mode);
                }

                this.levelState.loadingLive.setValue(true);
            } else {
                binding.rvSyviNexList.scrollToPosition(0);
                String stepId = this.levelState.currentStepId;
                // For steps 9 to 13, loadElements has already put "None" at index 0, so this
                // selects "None" when nothing is stored.
                if (("9".equals(stepId) || "10".equals(stepId) || "11".equals(stepId) || "12".equals(stepId) || "13".equals(stepId)) && SyviNexManager.getInstance().getStepCount(stepId) == -1 && data != null && !data.isEmpty()) {
                    this.onStepSelected(0, data.get(0));
                    this.levelState.loadingLive.setValue(true);
                }
            }
        } else {
            binding.rvSyviNexList.scrollToPosition(0);
            String stepId = this.levelState.currentStepId;
            if (("9".equals(stepId) || "10".equals(stepId) || "11".equals(stepId) || "12".equals(stepId) || "13".equals(stepId)) && SyviNexManager.getInstance().getStepCount(stepId) == -1 && data != null && !data.isEmpty()) {
                this.onStepSelected(0, data.get(0));
                this.levelState.loadingLive.setValue(true);
            }
        }

    }

    /**
     * Null or empty groups, a detached page, or a missing presenter leave the view untouched.
     * showMore only toggles the add-more icon.
     */
    public void showGroupList(int index, boolean showMore, List<PicGroup> groups) {
        if (!isAttached() || groups == null || groups.isEmpty() || groupListPresenter == null) return;

        binding.consMoreData.setVisibility(View.VISIBLE);
        binding.ivAddMore.setVisibility(showMore ? View.VISIBLE : View.GONE);
        groupListPresenter.updateDetailGroups(index, levelState.currentStepId, groups);
        
    }

    @Override
    public void onInitialize() {
        super.onInitialize();
        // Registration is needed for onCoverPicEvent to be delivered, and it is paired with the
        // unregister at the start of onRelease.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        
        // The bottom panel is built first, so it already exists when the status presenter and
        // controller callbacks look it up.
        initBottomPanel();
        initPreviewLoader();
        initGroupList();
        initResultPresenter();
        initHeaderPresenter();
        initBackButton();
        initStatusPresenter();
        initStepController();
        initDressPanel();
        initExtraPanel();
    }

    @Override
    public void onRelease() {
        // Unregisters before the presenters are released, so no cover event reaches a
        // half-released page.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        if (stepController != null) stepController.release();
        if (dressPanel != null) dressPanel.release();
        if (statusPresenter != null) statusPresenter.cancelAnimations();
        if (bottomPanelPresenter !=  null) bottomPanelPresenter.cancelAnimation();
        if (resultPresenter !=  null) resultPresenter.release();
        if (groupListPresenter != null) groupListPresenter.clearListener();
        super.onRelease();
    }

    /**
     * Delivered on the main thread. Events with no config or an empty cover name are ignored.
     */
    @Subscribe(
        threadMode = ThreadMode.MAIN
    )
    public void onCoverPicEvent(ModelWrapper wrapper) {
        if (!isAttached() || wrapper == null) return;
        ElementItem config = wrapper.config;
        if (config != null) {
            String coverPicName = config.coverPicName;
            if (!TextUtils.isEmpty(coverPicName)) {
                if (coverPicName.equals(this.levelState.projectId) || !this.coverPicLoaded) {
                    List<PicGroup> groups = wrapper.config.groups;
                    // An event with no groups returns before the flag is set, so a later event can
                    // still show the first cover pictures.
                    if (groups == null || groups.isEmpty()) return;
                    PicGroup firstGroup = groups.get(0);
                    this.showCoverPics(firstGroup.pics);
                    this.coverPicLoaded = true;
                    return;
                }

                if (groupListPresenter != null) groupListPresenter.setPaintFilter(coverPicName);
            }

        }
    }

    /**
     * Only steps "7" and "9" to "13" get a new list with "None" first, status 1 and the current
     * step id. All other steps get the same list object back. Example: [a, b] on step 9 becomes
     * [None, a, b].
     */
    public List<ElementItem> prependNoneStep(List<ElementItem> items) {
        String stepId = this.levelState.currentStepId;
        List<ElementItem> result = new ArrayList<>();
        if (!"7".equals(stepId) && !"9".equals(stepId) && !"10".equals(stepId) && !"11".equals(stepId)
                && !"12".equals(stepId) && !"13".equals(stepId)) {
            return items;
        }
        ElementItem noneItem = new ElementItem("None");
        noneItem.downloderStatus = 1;
        noneItem.stepId = stepId;
        result.add(noneItem);
        result.addAll(items);
        // On a local level, "None" starts chosen when no loaded item has hadChoose. The check
        // reads the input list, so "None" itself is not counted.
        if (this.levelState.isLocal && !this.hasChosenItem(items)) {
            noneItem.hadChoose = true;
        }

        return result;
    }

    /**
     * Always returns a new list, and an empty one for null or empty input. With skipFirst, [g0,
     * g1, g2] becomes [g1, g2].
     */
    public List<PicGroup> filterGroups(boolean skipFirst, List<PicGroup> groups) {
        List<PicGroup> result = new ArrayList<>();
        if (groups != null && !groups.isEmpty()) {
            if (skipFirst) {
                for(int index = 0; index < groups.size(); ++index) {
                    if (index != 0) {
                        result.add(groups.get(index));
                    }
                }
            } else {
                result.addAll(groups);
            }

            return result;
        } else {
            return result;
        }
    }

    /**
     * Each early return keeps the list already on screen. The order is prepend, sort, apply, so
     * the saved index in applyStepList counts "None" and follows the sorted order.
     */
    public void loadElements() {
        levelState.loadElements(new ResultCallback<SyviNexStep>() {
            @Override
            public void onResult(SyviNexStep value) {
                if (!isAttached()) return;
                if (value == null) return;
                List<ElementItem> elementItems = value.elementItems;
                if (elementItems == null) return;
                if (groupListPresenter == null) return;

                List<ElementItem> list = prependNoneStep(elementItems);
                groupListPresenter.sortPaints(levelState.currentStepId, list);
                applyStepList(list);
            }
        });
    }

    /**
     * Stops at the first item with hadChoose and returns true. A null list, an empty list, or one
     * with no chosen item gives false.
     */
    public boolean hasChosenItem(List<ElementItem> data) {
        if (data != null && !data.isEmpty()) {
            Iterator<ElementItem> iterator = data.iterator();

            boolean chosen;
            do {
                if (!iterator.hasNext()) {
                    return false;
                }

                ElementItem item = iterator.next();
                chosen = item.hadChoose;
            } while(!chosen);

            return true;
        } else {
            return false;
        }
    }

    
    /**
     * Rapid taps are ignored. On ALL_STEP_FINSH the page leaves at once; on any other step a
     * confirmation dialog runs first, and only a confirmed, still-attached page finishes.
     */
    public final void initBackButton() {
        binding.backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickThrottle.isRapidClick()) return;
                if ("ALL_STEP_FINSH".equals(levelState.currentStepId)) {
                    onDressFinish(false, false, false);
                } else {
                    SyviNexDialog.showDialog(true, confirmed -> {
                        if (!isAttached()) return;
                        if (confirmed) onDressFinish(false, false, false);
                    });
                }
            }
        });
    }

    /**
     * Hide requests, state changes and expand changes from the bottom panel go to their hooks
     * without an attachment check.
     */
    public void initBottomPanel() {
        bottomPanelPresenter = new SlidePanel(binding, levelState);
        bottomPanelPresenter.setListener(new SlidePanel.PanelListener() {
            @Override
            public void onHideRequested() {
                onBottomPanelAction();
            }

            @Override
            public void onStateChanged(boolean isVisible, boolean isExpanded) {
                onPanelState(isVisible, isExpanded);
            }

            @Override
            public void onExpandChanged(boolean isExpanded) {
                onBottomToggled(isExpanded);
            }
        });
    }

    /**
     * The saved step is the finished outfit: the panels go straight to the background choice.
     */
    public void finishAllSteps() {
        if (!isAttached()) return;
        // Hides the group-detail area before the background list is shown.
        binding.consMoreData.setVisibility(View.GONE);
        showBgList();
    }

    /**
     * The model's layers are on screen: the element list of the current step is loaded.
     */
    public void onLayersLoaded() {
        if (!isAttached()) return;
        // No element list is requested for ALL_DRESS_UP_STEPFINHS.
        if (!"ALL_DRESS_UP_STEPFINHS".equals(levelState.currentStepId)) loadElements();
    }

    /** Second release stage, after onRelease while the binding is still set. */
    public void onRelease2() {
    }

    @Override
    public void onViewDestroy() {
        // The subclass's second release stage runs before the base class destroys the view.
        onRelease2();
        super.onViewDestroy();
    }

    /**
     * Each hook below is called from one of the presenter listeners wired in the init methods
     * above, and the listener decides whether attachment is checked first.
     */
    public abstract void onDressFinish(boolean isClick, boolean isReplay, boolean isHideBtn);
    public abstract void onStepSelected(int position, ElementItem item);
    public abstract void onGroupChosen(PicGroup picItem);
    public abstract void onGroupSelected(PicGroup picItem);
    public abstract void onPicSelected(BgInfo bgInfo);
    public abstract void onStepSkip();
    public abstract void onVisibilityChanged(boolean isVisible);
    public abstract void onStepClosed();
    public abstract void onGroupsReady();
    public abstract void onNextStep();
    public abstract void onItemsUpdated(List<PicItem> pics);
    public abstract void onPanelState(boolean isVisible, boolean isExpanded);
    public abstract void onLevelCompleted();
    public abstract void onBottomPanelAction();
    public abstract void onStatusRetry();
    public abstract void onBottomToggled(boolean isVisible);
    public abstract void onStepReplay();
    public abstract void showCoverPics(List<PicItem> pics);
    
}
