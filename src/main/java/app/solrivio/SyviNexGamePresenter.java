/*
 * Drives one dress-up level screen by linking the level state (levelState), a SceneView rendering
 * surface, and the stats, ad and navigation helpers. initGameView creates the SceneView and times
 * the load; showCoverPics then applies the first layers and reports success or failure. Step,
 * group and background callbacks each push a new picture list into the view and record progress in
 * levelState. When a dress-up ends, onDressFinish picks an ad placement and, 300 ms later,
 * handleStepResult leaves the screen and chooses where to navigate. onInitialize registers the
 * LiveData observers before building the view, and the release callbacks save progress.
 */
package app.solrivio;

import app.lanrerel.SyviNexManager;
import app.lanrerel.FinalDressManager;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import ads.ResultCallback;

import analytics.Analytics;

import com.app.newziyou.databinding.SyviNexPkBinding;
import com.model.base.BaseApp;
import com.cylalio.aebn.AllStepFinishEvent;
import com.syvinex.bean.BgInfo;
import com.syvinex.bean.BodyInfo;
import com.syvinex.bean.ElementItem;
import com.syvinex.bean.PkLevel;
import com.syvinex.bean.PicGroup;
import com.syvinex.bean.PicItem;
import com.syvinex.ui.viewmodel.SyviNexViewModel;

import app.util2.AppHelper;
import app.util2.NavigationHelper;

import syvinex.SyviNexAds;
import syvinex.SyviNexStats;

import render.ImageSaver;
import render.SceneView;
import render.TouchListener;

import java.util.List;

public class SyviNexGamePresenter extends BaseLevelPage {

    /**
     * Rendering surface created in initGameView; null until then, which is why most callbacks
     * check it before use.
     */
    public SceneView gameView;
    /**
     * Wall-clock start of loading in milliseconds, set in initGameView and used by showCoverPics
     * to compute the load cost.
     */
    public long startTime;

    public SyviNexGamePresenter(LifecycleOwner lifecycleOwner, SyviNexViewModel levelState) {
        super(lifecycleOwner, levelState);
    }

    /**
     * Runs after the short delay posted by onDressFinish. It always closes the current activity
     * first, then may open another screen depending on the flags.
     */
    private void handleStepResult(boolean hasAd, boolean success, boolean noAd, boolean isLevelCompleted, final boolean isStepCompletion, boolean isFinalStep) {
        if (!isBound()) {
            return;
        }

        NavigationHelper.navigateUpActivity();

        // Only a preview session whose current step id is the all-steps-finished marker broadcasts
        // the finish event.
        if (levelState.isPreview && "ALL_STEP_FINSH".equals(levelState.currentStepId)) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new AllStepFinishEvent());
        }

        BodyInfo info = levelState.currentItem();
        if (info == null) {
            return;
        }
        // Local levels with an ad flag go to exactly one of three screens: body preview on
        // success, the pass-level screen when ads are not skipped and the level is completed,
        // otherwise the model PK screen.
        if (levelState.isLocal && hasAd) {
            if (success) {
                NavigationHelper.navigateToBodyPreview(levelState.projectId, levelState.itemIndex, null, -1, false, true, success, levelState.isPreview);
            } else if (!noAd && isLevelCompleted && !isStepCompletion) {
                PkLevel levelInfo = levelState.levelInfo;
                NavigationHelper.navigateToPassLevel(null, levelInfo.passLevelRewardCoins, levelInfo.levelId, levelState.projectId, levelState.itemIndex, info);
            } else {
                NavigationHelper.navigateToSyviNexModelPk(null, info, levelState.itemIndex, isFinalStep);
            }
            return;
        }

        // Non-local items open the next body only while itemIndex is below 6. For example, index 5
        // opens item 6, but index 6 opens nothing.
        if (levelState.itemIndex < 6) {
            if (hasAd) {
                String bodyId = info.bodyId;
                NavigationHelper.navigateToBodyDefault(bodyId, levelState.itemIndex + 1);
            }
        }
    }

    @Override
    public void showCoverPics(final List<PicItem> pList) {
        // Elapsed load time, narrowed to int; with startTime 1000 and a current time of 3500 the
        // cost is 2500 ms.
        int costs = (int) (System.currentTimeMillis() - startTime);
        // A null or empty picture list counts as a failed load and only reports the failure in the
        // else branch.
        if (isBound() && pList != null && !pList.isEmpty()) {
            gameView.updateLayers(pList);
            // When the restored step id is the all-dress-up-finished marker, the level is finished
            // straight away instead of collapsing the bottom panel.
            if ("ALL_DRESS_UP_STEPFINHS".equals(levelState.currentStepId)) {
                finishAllSteps();
            } else if (bottomPanelPresenter != null) {
                bottomPanelPresenter.onShowHidePaneChanged(false, false);
            }

            if (levelState.isLocal && !TextUtils.isEmpty(levelState.getFilterName())) {
                gameView.setFilterName(levelState.getFilterName());
            }

            // Setting loadingLive fires the observer from observeLiveData, which refreshes the
            // preview, extra panel and status visibility.
            levelState.loadingLive.setValue(true);

            // Stats are keyed by levelId for local levels that have levelInfo, otherwise by
            // itemIndex with the local flag; the same rule is repeated below.
            if (levelState.isLocal && levelState.levelInfo != null) {
                SyviNexStats.reportLoadOver(levelState.levelInfo.levelId, costs, true);
            } else {
                SyviNexStats.reportLoadOver(levelState.itemIndex, costs, levelState.isLocal);
            }

            // A step id of "0" means the level is starting fresh, so start is reported; any other
            // id is reported as a continuation.
            if ("0".equals(levelState.currentStepId)) {
                if (levelState.isLocal && levelState.levelInfo != null) {
                    SyviNexStats.reportStart(levelState.levelInfo.levelId, true);
                } else {
                    SyviNexStats.reportStart(levelState.itemIndex, levelState.isLocal);
                }
            } else  {
                if (levelState.isLocal && levelState.levelInfo != null) {
                    SyviNexStats.reportContinue(levelState.levelInfo.levelId, true);
                } else {
                    SyviNexStats.reportContinue(levelState.itemIndex, levelState.isLocal);
                }
            }

            if (headerPresenter != null) {
                headerPresenter.hide();
            }

            onLayersLoaded();

            extraPanel.autoOpenIfNeeded();
        } else {
            if (levelState.isLocal && levelState.levelInfo != null) {
                SyviNexStats.reportLoadFail(levelState.levelInfo.levelId, costs, true);
            } else {
                SyviNexStats.reportLoadFail(levelState.itemIndex, costs, levelState.isLocal);
            }
        }
    }

    @Override
    public void onStepSelected(final int groupIndex, final ElementItem item) {
        if (!isBound() || gameView == null) {
            return;
        }

        // An item without groups only takes effect when its cover is "None". In that case the
        // step's pictures are cleared by passing a null list, and the step is still marked
        // finished.
        if (item.groups == null || item.groups.isEmpty()) {
            if ("None".equals(item.coverPicName)) {
                List<PicItem> pList = levelState.setStepPics(item.stepId, item.coverPicName, item.name, null);
                gameView.updateLayers(pList);
                levelState.finishStep(item.stepId, item.coverPicName);
                SyviNexManager.getInstance().setStepCount(item.stepId, groupIndex);
            }
            return;
        }

        // Paint items (isForPaint == 1) with at least two groups use the second group's pictures,
        // so three groups with isForPaint 1 give groups[1].pics.
        final boolean hasLeftPart = item.isForPaint == 1;
        List<PicItem> pList = item.groups.get(0).pics;
        if (hasLeftPart && item.groups.size() > 1) {
            pList = item.groups.get(1).pics;
        }
        // setStepPics returns the list the view should draw, which replaces the raw group
        // pictures.
        pList = levelState.setStepPics(item.stepId, item.coverPicName, item.name, pList);
        gameView.updateLayers(pList);
        levelState.finishStep(item.stepId, item.name);
        SyviNexManager.getInstance().setStepCount(item.stepId, groupIndex);

        // With several groups, the filtered list is shown with only its first entry flagged as
        // chosen, so one group always appears selected. A single group hides the extra-data row
        // instead.
        if (item.groups.size() > 1) {
            List<PicGroup> list = filterGroups(hasLeftPart, item.groups);
            if (list != null && !list.isEmpty()) {
                for(int i = 0; i < list.size(); i++) {
                    PicGroup cInfo = list.get(i);
                    cInfo.hadChoose = (i == 0);
                }
            }
            showGroupList(groupIndex, hasLeftPart, list);
        } else {
            ((SyviNexPkBinding) binding).consMoreData.setVisibility(View.GONE);
        }
    }

    @Override
    public void onGroupSelected(final PicGroup item) {
        if (!isBound() || gameView == null) {
            return;
        }

        // Unlike onGroupChosen, this passes no pictures and resets the step flag rather than
        // finishing the step.
        List<PicItem> pList = levelState.setStepPics(item.stepId, item.coverPicName, item.name, null);
        gameView.updateLayers(pList);
        levelState.resetStepFlag(item.stepId);
    }

    @Override
    public void onPicSelected(final BgInfo info) {
        if (info == null || gameView == null) {
            return;
        }

        ((SyviNexPkBinding) binding).ivTopBg.setVisibility(View.GONE);
        // The chosen background is stored before loadingLive fires, so observers see the new
        // selection.
        levelState.chosenItem = info;
        levelState.loadingLive.setValue(true);
        gameView.setFilterName(info.bgPath);
    }

    @Override
    public void onGroupChosen(final PicGroup item) {
        if (!isBound() || gameView == null || item == null) {
            return;
        }
        // Applies the group's own pictures and marks the step finished under the group's name.
        List<PicItem> list = levelState.setStepPics(item.stepId, item.coverPicName, item.name, item.pics);
        gameView.updateLayers(list);
        levelState.finishStep(item.stepId, item.name);
    }

    @Override
    public void onVisibilityChanged(final boolean show) {
        if (gameView != null) {
            // Passes the visibility flag through as the blend setting.
            gameView.setBlend(show);
        }
    }

    /**
     * Captures the step, persists dress info, and for non-local projects also saves step progress
     * under the project id.
     */
    @Override
    public void onGroupsReady() {
        onNextStep();

        FinalDressManager.getInstance().saveDressInfos();

        if (!levelState.isLocal) {
            SyviNexManager.getInstance().saveStepInfo(levelState.projectId);
        }
    }

    @Override
    public void onNextStep() {
        // A capture is requested only for non-local sessions; both timing marks run in either
        // case.
        if (gameView != null && !levelState.isLocal) {
            gameView.requestCapture();
        }
        levelState.markStartTime();
        levelState.markEndTime();
    }

    @Override
    public void onLevelCompleted() {
        // Called when the level is completed; it sets the view's filter value to 0.5.
        gameView.setFilterValue(0.5f);
    }

    @Override
    public void onBottomPanelAction() {
        if (isBound() && gameView != null) {
            gameView.getBaseGLViewHelper().snapToBaseScale();
        }
    }

    public final void initGameView() {
        // Start of the load timer that showCoverPics reads.
        startTime = System.currentTimeMillis();

        if (levelState.isLocal && levelState.levelInfo != null) {
            SyviNexStats.reportLoadStart(levelState.levelInfo.levelId, true);
        } else {
            SyviNexStats.reportLoadStart(levelState.itemIndex, levelState.isLocal);
        }

        ImageSaver imageSaver = new ImageSaver(levelState.projectId, levelState.sessionId, levelState.picList);
        gameView = new SceneView(BaseApp.getActivity(), imageSaver, new TouchListener() {
            @Override
            public void onDrag(float dx, float dy) {

            }

            @Override
            public void onRelease() {
                // The release callback is ignored once unbound. Otherwise it sets loadDone, which
                // later gates saveLevel in onRelease2 and updatePlayTime in onPause, then
                // initialises steps and loads data.
                if (isBound()) {
                    levelState.loadDone = true;
                    levelState.updatePlayTime();
                    levelState.initSteps();
                    levelState.loadData();

                    resultPresenter.start();
                }
            }
        });
        ((SyviNexPkBinding) binding).glParent.addView(gameView, 0, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        resultPresenter.onViewAttached();
    }

    /**
     * Must run before initGameView (as onInitialize does) so the first loadingLive change is
     * observed.
     */
    public final void observeLiveData() {
        final Observer<Boolean> observer = new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean newValue) {
                if (!isBound()) {
                    return;
                }

                if (previewLoader != null) {
                    previewLoader.refresh();
                }

                if (extraPanel != null) {
                    extraPanel.updateVisibility();
                }
                if (statusPresenter != null) {
                    statusPresenter.refreshVisibility();
                }
            }
        };
        levelState.loadingLive.observe(lifecycleOwner, observer);

        final Observer<Boolean> obs2 = new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean newValue) {
                if (!isBound()) {
                    return;
                }

                ((SyviNexPkBinding) binding).backIv.setVisibility(newValue ? View.GONE : View.VISIBLE);

                if (previewLoader != null) {
                    previewLoader.refresh();
                }
            }
        };
        levelState.lockLive.observe(lifecycleOwner, obs2);
    }

    /**
     * Exports the current scene and then saves the current step; it does nothing if unbound or
     * before the view exists.
     */
    public void restartGame() {
        if (isBound() && gameView != null) {
            gameView.requestExport();
            levelState.saveCurrentStep();
        }
    }

    @Override
    public void onInitialize() {
        super.onInitialize();

        observeLiveData();
        initGameView();

        Analytics.logEvent("syvinexGame");
    }

    @Override
    public void onRelease() {
        // Capture and save happen before the base class releases.
        onGroupsReady();
        super.onRelease();
    }

    @Override
    public void onRelease2() {
        // Reaching the background step or the all-steps-finished marker counts the model as
        // finished for this project.
        if ("STEP_CHANGE_BG".equals(levelState.currentStepId)
                || "ALL_STEP_FINSH".equals(levelState.currentStepId)) {
            SyviNexManager.getInstance().markModelFinished(levelState.projectId);
        }

        if (levelState.loadDone) {
            levelState.saveLevel();
        }
        SyviNexManager.getInstance().saveDownloadedFiles();
        super.onRelease2();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Play time is only accumulated after the scene has finished loading.
        if (levelState.loadDone) {
            levelState.updatePlayTime();
        }
    }

    @Override
    public void onItemsUpdated(List<PicItem> items) {
        if (gameView != null) {
            gameView.setLayerB(items);
        }
    }

    @Override
    public void onBottomToggled(boolean hide) {
        if (!isBound() || gameView == null) {
            return;
        }

        // Hiding the bottom panel zooms in; showing it zooms out.
        if (hide) {
            gameView.getBaseGLViewHelper().zoomIn(null);
        } else {
            gameView.getBaseGLViewHelper().zoomOut(null);
        }
    }

    @Override
    public void onPanelState(final boolean hide, final boolean goFront) {
        if (!isBound() || gameView == null) {
            return;
        }

        // The follow-up work waits until the scale animation reports back, and it is skipped if
        // the presenter was unbound in the meantime.
        gameView.getBaseGLViewHelper().animateToBaseScale(new ResultCallback<Float>() {
            @Override
            public void onResult(Float result) {
                if (!isBound()) {
                    return;
                }
                if (goFront) {
                    restartGame();
                }
                if (!hide && bottomPanelPresenter != null) {
                    bottomPanelPresenter.isShown = true;
                }
            }
        });
    }

    @Override
    public void onDressFinish(boolean hasAd, final boolean success, final boolean isLastStep) {
        AppHelper.playClickSound();
        onNextStep();

        if (levelState == null) {
            NavigationHelper.navigateUpActivity();
            return;
        }

        // A local level can continue to the next screen; non-local sessions save dress info right
        // away.
        boolean canGoNext = levelState.isLocal;
        boolean noAd = levelState.isSkipEnabled;
        boolean isLevelCompleted = levelState.isLevelCompleted();
        boolean isFinalStep = levelState.isReplayable;
        boolean isStepCompletion = levelState.isLastStep;
        if (!canGoNext) {
            FinalDressManager.getInstance().saveDressInfos();
        }
        // Pick the ad placement from how the player leaves the level.
        if (!canGoNext || (!hasAd && !success) || (!noAd && isLevelCompleted && !isFinalStep)) {
            if (canGoNext && !success && hasAd) {
                if (!isLastStep && !isStepCompletion && !isFinalStep) {
                    SyviNexAds.showAd(!hasAd ? "syvinexBack" : "nextlevel");
                }
            } else {
                String tag;
                if (!hasAd) {
                    tag = "syvinexBack";
                } else {
                    tag = success ? "replay" : "nextlevel";
                }
                SyviNexAds.showAd(tag);
            }
        }
        // The 300 ms delay lets the ad call and click sound start before the screen is left.
        getHandler().postDelayed(() -> handleStepResult(hasAd, success, noAd, isLevelCompleted, isFinalStep, isLastStep), 300);
    }

    @Override
    public void onStepClosed() {
        if (gameView != null) {
            // Registers a one-shot result listener that forwards the PK result to the step
            // controller if still bound.
            gameView.setOnResult(new ResultCallback<Boolean>() {
                @Override
                public void onResult(Boolean result) {
                    if (!isBound()) {
                        return;
                    }
                    if (stepController != null) {
                        stepController.onPkFinished(result);
                    }
                }
            });
        }
    }

    @Override
    public void onStepReplay() {
        if (gameView != null) {
            // Turns off the front display when a step is replayed.
            gameView.disableShowFront();
        }
    }

    @Override
    public void onStatusRetry() {
        if (!isBound() || gameView == null) {
            return;
        }

        // On retry from the status view, mirroring is turned off.
        gameView.disableMirror();
    }

    @Override
    public void onStepSkip() {
        if (!isBound() || gameView == null) {
            return;
        }

        // Skipping a step resets the view's transition.
        gameView.resetTransition();
    }
}
