/*
 * Holds the state of one dress-up session on a model: the picture groups per step, the ordered
 * steps split into named groups, the current step and group, and the PK level data for local play.
 * loadData fetches the model through SyviNexManager, whose two callbacks fill the group maps
 * through applyGroups and the step lists through loadSteps. After that, moveStep and finishStep
 * walk and mark steps, and setStepPics rebuilds the worn layer list while keeping steps 4, 5 and 6
 * apart. Past the real steps, currentStepId passes through three string pseudo steps, and the
 * lock, free and report checks compare against them. saveLevel, exitLevel and the play-time
 * methods store the reached step, report the finished look at most once per instance and track
 * time.
 */
package com.syvinex.ui.viewmodel;

import app.lanrerel.SyviNexManager;
import app.lanrerel.FinalDressManager;
import app.util.ThreadPoolHelper;

import analytics.Analytics;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.syvinex.bean.BgInfo;
import com.syvinex.bean.BodyInfo;
import com.syvinex.bean.SyviNexStep;
import com.syvinex.bean.ElementItem;
import com.syvinex.bean.DressInfo;
import com.syvinex.bean.PicGroup;
import com.syvinex.bean.PicItem;
import com.syvinex.bean.ProcessInfo;
import com.syvinex.bean.PkLevel;
import com.syvinex.bean.PkScene;
import com.syvinex.model.SyviNexInfo;

import app.lanrerel.PkLevelManager;
import app.util.SpUtils;

import syvinex.SyviNexPaths;

import imagedownload.ImageDownloader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import ads.ResultCallback;

/**
 * Its fields are public and mutable, so any holder of the instance can change the maps and step
 * flags that the methods below rely on.
 */
public class SyviNexViewModel extends ViewModel {
    public String projectId;
    public int itemIndex;
    public int mode;
    public boolean isOffline;
    public boolean isLocal;
    public boolean isStrict;
    public boolean isPreview;
    public String sessionId;
    /**
     * Model groups keyed by step id, as loaded by applyGroups; loadAllPics falls back on the first
     * group of each of these entries.
     */
    public HashMap<String, List<PicGroup>> originalGroups;
    /**
     * Groups currently worn, keyed by step id; updatePics edits them in place, and filterMutexPics
     * can set a step's entry to null.
     */
    public HashMap<String, List<PicGroup>> currentGroups;
    /**
     * Step lists keyed by ProcessInfo name; the first step of each list counts as a group head for
     * isStepFree.
     */
    public HashMap<String, List<ProcessInfo.Step>> stepsByGroup;
    /**
     * Background picked; once it is set, isStepFinished reports the ALL_DRESS_UP_STEPFINHS pseudo
     * step as finished.
     */
    public BgInfo chosenItem;
    /**
     * All steps of all groups, in loadSteps order; moveStep walks this list by index.
     */
    public List<ProcessInfo.Step> steps;
    /**
     * Holds either a real step id or one of the three pseudo ids below; "0" is what getSavedStep
     * returns for local online play.
     */
    public String currentStepId = "0";
    public String currentGroupName = "Head";
    /**
     * Pseudo step ids that moveStep sets after the last real step, in the order of these three
     * fields; the methods compare against the same literals rather than these fields.
     */
    public final String allSyviNexStepFinishKey = "ALL_DRESS_UP_STEPFINHS";
    public final String stepChangeBgKey = "STEP_CHANGE_BG";
    public final String allStepFinishKey = "ALL_STEP_FINSH";
    public MutableLiveData<Boolean> loadingLive = new MutableLiveData<>(false);
    /**
     * While true, isStepUnlocked, isStepFree and isCurrentStepFree all return false.
     */
    public MutableLiveData<Boolean> lockLive = new MutableLiveData<Boolean>(false);
    /**
     * Version passed to the latest finishStep.
     */
    public String lastVersion;
    /**
     * Set by updateGroupOf: true only when the step moved to lies in a group other than
     * currentGroupName.
     */
    public boolean groupFound = false;
    public boolean loadDone = false;
    /**
     * Guards reportStart so that addDressInfo runs at most once for this instance.
     */
    public boolean sentOnce = false;
    /**
     * Zero means unmarked; getElapsedSeconds then returns 0, and updatePlayTime sets it on its
     * first call.
     */
    public long startTime;
    public long endTime;

    /**
     * Each instance gets a fresh random sessionId, which names the DressInfo built by buildRequest
     * and getResultImage.
     */
    public SyviNexViewModel(String projectId, int itemIndex, int mode, boolean isOffline, boolean isLocal, boolean isStrict, boolean isPreview) {
        this.projectId = projectId;
        this.itemIndex = itemIndex;
        this.mode = mode;
        this.isOffline = isOffline;
        this.isLocal = isLocal;
        this.isStrict = isStrict;
        this.isPreview = isPreview;
        sessionId = UUID.randomUUID().toString();
        originalGroups = new HashMap<>();
        currentGroups = new HashMap<>();
        steps = new ArrayList<>();
        stepsByGroup = new HashMap<>();
        picList = new SyviNexInfo(projectId);
        // A PK (local) level plays the level PkLevelManager has chosen, against its scene.
        if (isLocal) {
            levelInfo = PkLevelManager.getInstance().getLevel(true);
            scene = PkLevelManager.getInstance().getSceneForLevel(true);
        }
    }

    /** The PK level being played (local levels only), or null. */
    public PkLevel levelInfo;
    /** The scene of the PK level; dress pieces whose names it lists earn likes. */
    public PkScene scene;
    /** The look being dressed: the layer pictures last put on the model. */
    public SyviNexInfo picList;
    /** Set when the pass-level reward paid more than 10 coins. */
    public boolean isBigWin;
    /** Leaving through "next" skips the pass reward. */
    public boolean isSkipEnabled;
    /** The level may only be replayed, not passed. */
    public boolean isReplayable;
    /** The last step of the last level was played. */
    public boolean isLastStep;
    /** Milliseconds played in this level, summed by updatePlayTime. */
    public long playTime;

    /** Public stand-in for ViewModel.clear (package-private): drops the level's loaded data. */
    public void clear() {
        // loadSteps only appends, so these lists must be emptied before steps are loaded again.
        originalGroups.clear();
        currentGroups.clear();
        stepsByGroup.clear();
        steps.clear();
        onCleared();
    }

    /** Loads the finished-step record of this model (read by getCurrentSteps). */
    public void initSteps() {
        if (TextUtils.isEmpty(projectId)) return;
        SyviNexManager.getInstance().loadStepInfo(projectId);
    }

    /** Adds the time since the last mark to playTime; the first call only sets the mark. */
    public void updatePlayTime() {
        long now = System.currentTimeMillis();
        // Only spans after a previous mark count, and a clock that went backwards adds nothing.
        // Example: marks at 1000 and 4000 ms add 3000 to playTime.
        if (endTime != 0 && now > endTime) playTime += now - endTime;
        if (startTime == 0) startTime = now;
        endTime = now;
    }

    /** Saves the step reached, reports the finished look and links the progress picture. */
    public void saveLevel() {
        // The step is stored first. reportStart then sends the look if buildRequest accepts the
        // current step, and restoreRecord links the progress picture (skipped for local levels).
        saveCurrentStep();
        reportStart();
        restoreRecord();
    }

    /** Background (floor) picture of a local level: the one chosen in preview, or null. */
    public String getFilterName() {
        return PkLevelManager.getInstance().getLocalBgPath();
    }

    /** Number of chosen dress pieces the level's scene likes. */
    public int countLikes() {
        int likes = 0;
        // Counts groups, not pictures: each PicGroup of each step whose cover name the manager
        // matches against the scene adds one.
        for (List<PicGroup> groups : currentGroups.values()) {
            if (groups == null) continue;
            for (PicGroup group : groups) {
                if (group != null && PkLevelManager.getInstance().matchesSceneName(group.coverPicName, isLocal, scene)) likes++;
            }
        }
        return likes;
    }

    /** True when the look wins the PK: no level to pass, or enough liked pieces. */
    public boolean isPkWin() {
        // Example: with passLevelLikeNumber 3, three or more liked groups win. With no levelInfo,
        // such as on a non-local model, the check is always true.
        return levelInfo == null || countLikes() >= levelInfo.passLevelLikeNumber;
    }

    /** Same as isPkWin; asked when the outfit is finished. */
    public boolean isPkMode() {
        return isPkWin();
    }

    /** A local level that was passed. */
    public boolean isLevelMode() {
        return isLocal && levelInfo != null && isPkWin();
    }

    /** All steps are done and the PK was won. */
    public boolean isLevelCompleted() {
        return "ALL_STEP_FINSH".equals(currentStepId) && isPkWin();
    }

    /** Ends a PK round: the play time is brought up to date and the reward flag cleared. */
    public void resetRound() {
        isBigWin = false;
        updatePlayTime();
    }

    /** Leaves a local level from its result view: its step and dress are forgotten. */
    public void exitLevel() {
        saveCurrentStep();
        // Non-local models keep both the step saved just above and their dress data.
        if (isLocal) SyviNexManager.getInstance().clearModelData(projectId, true);
    }

    /** The picture the game view saved for this session (files/&lt;projectId&gt;/&lt;sessionId&gt;.png). */
    public DressInfo getResultImage() {
        return new DressInfo(projectId, sessionId);
    }

    /** The PK hint opens by itself once per install. */
    public boolean shouldShowHint() {
        // Reads false when the key was never written, so the hint shows until markHintShown runs.
        return !SpUtils.getInstance().getBoolean2("pkHintShown", false);
    }

    public void markHintShown() {
        SpUtils.getInstance().putBoolean2("pkHintShown", true);
    }

    public void markStartTime() {
        // Overwrites any mark set earlier by updatePlayTime, so getElapsedSeconds counts from this
        // call.
        startTime = System.currentTimeMillis();
    }

    public void markEndTime() {
        // Moves the mark that updatePlayTime measures from, so time before this call is not added
        // to playTime.
        this.endTime = System.currentTimeMillis();
    }

    public String getSavedStep() {
        // Local online play always restarts at "0". Otherwise this returns the step the manager
        // stored for the model, which may be a pseudo id such as ALL_STEP_FINSH.
        if (TextUtils.isEmpty(projectId)) return null;
        if (isLocal && !isOffline) return "0";
        return SyviNexManager.getInstance().getModelStep(projectId, isLocal);
    }

    public void loadAllPics(ResultCallback<List<PicItem>> callback) {
        // Shallow snapshots of the maps, taken on the calling thread; the worker reads these,
        // although the PicGroup lists inside are the same objects.
        final HashMap<String, List<PicGroup>> currentCopy = currentGroups == null ? null : new HashMap<>(currentGroups);
        final HashMap<String, List<PicGroup>> originalCopy = originalGroups == null ? null : new HashMap<>(originalGroups);
        // The callback is invoked from inside the submitted Runnable, not on the thread that
        // called loadAllPics.
        ThreadPoolHelper.getInstance().executeNormal(new Runnable() {
            @Override
            public void run() {
                List<PicItem> allPics = new ArrayList<>();
                // With no project id or no worn groups, the callback gets an empty list.
                if (!TextUtils.isEmpty(projectId) && currentCopy != null && !currentCopy.isEmpty()) {
                    List<String> elementIds = new ArrayList<>();

                    for (String groupId : currentCopy.keySet()) {
                        List<PicGroup> groups = currentCopy.get(groupId);
                        if (groups == null || groups.isEmpty()) continue;
                        // Groups keyed "-1" and "-2" are left out and are also not marked as
                        // handled, so the second loop can add the first original group under those
                        // keys.
                        if ("-1".equals(groupId) || "-2".equals(groupId)) continue;
                        elementIds.add(groupId);

                        // Each worn step is replaced by a random element of that step. A step
                        // whose draw comes back empty adds nothing here, yet it stays in
                        // elementIds, so the second loop skips it too.
                        SyviNexStep elementGroup = SyviNexManager.getInstance().getElementList(projectId, groupId, isLocal);
                        List<PicItem> randomPics = pickRandomPics(elementGroup);
                        if (randomPics == null || randomPics.isEmpty()) continue;
                        allPics.addAll(randomPics);
                    }

                    // A worn step 4 keeps steps 5 and 6 out, matching the exclusion that
                    // finishStep applies.
                    boolean hasElementMode = elementIds.contains("4");
                    Set<String> allGroupIds = originalCopy.keySet();

                    // Fill the remaining steps with the first group of the original model
                    for (String groupId : allGroupIds) {
                        if (elementIds.contains(groupId)) continue;
                        if (hasElementMode && ("5".equals(groupId) || "6".equals(groupId))) continue;

                        List<PicGroup> groups = originalCopy.get(groupId);
                        if (groups == null || groups.isEmpty()) continue;

                        // Only the first picture group of each remaining original step is used.
                        List<PicItem> pics = groups.get(0).pics;
                        if (pics == null) continue;

                        allPics.addAll(pics);
                    }

                    if (callback != null) callback.onResult(allPics);
                    return;
                }

                if (callback != null) callback.onResult(allPics);
            }
        });
    }

    /**
     * Makes as many draws as there are items, with repeats possible. It stops at the first drawn
     * item that is not for painting, has its cover downloaded and has groups, and returns the
     * pictures of that item's first group. Example: 3 items drawing indices 2, 2, 0 test item 2
     * twice before item 0, and if none of the draws passes, an empty list comes back.
     */
    public List<PicItem> pickRandomPics(SyviNexStep elementGroup) {
        List<PicItem> pics = new ArrayList<>();
        if (elementGroup == null) return pics;

        List<ElementItem> items = elementGroup.elementItems;
        if (items == null || items.isEmpty()) return pics;

        int itemCount = items.size();
        Random random = new Random();

        for (int i = 0; i < itemCount; i++) {
            int idx = random.nextInt(itemCount);
            ElementItem item = items.get(idx);

            if (item.isForPaint != 0) continue;
            if (!SyviNexManager.getInstance().hasDownloadedFile(item.coverPicName)) continue;
            if (item.groups == null || item.groups.isEmpty()) continue;

            pics.addAll(item.groups.get(0).pics);
            break;
        }

        return pics;
    }

    /**
     * True only for "6" when step 6 is finished and steps 5 and 4 are not. Example: with 6 and 5
     * both finished, this gives false.
     */
    public boolean isSixUnlocked(String stepId) {
        if (!"6".equals(stepId)) return false;

        boolean finishedSix = isStepFinished(stepId);
        boolean finishedFive = isStepFinished("5");
        boolean finishedFour = isStepFinished("4");

        if (finishedFour) return false;
        return finishedSix && !finishedFive;
    }

    public void loadData() {
        String savedStep = getSavedStep();

        if (isLocal) {
            // Local levels start with no element chosen.
            SyviNexManager.getInstance().resetElementChoose(projectId, isLocal);
        }

        // A model left at ALL_STEP_FINSH or STEP_CHANGE_BG has its stored data cleared, so the
        // look starts over. Local online play never gets here, because getSavedStep returns "0"
        // for it.
        if (!TextUtils.isEmpty(savedStep)
                && ("ALL_STEP_FINSH".equals(savedStep) || "STEP_CHANGE_BG".equals(savedStep))) {
            SyviNexManager.getInstance().clearModelData(projectId, isLocal);
        }

        // Two callbacks: the picture model goes to applyGroups and the process list goes to
        // loadSteps.
        SyviNexManager.getInstance().loadModel(projectId, isLocal, isOffline,
                new ResultCallback<HashMap<String, List<PicGroup>>>() {
                    @Override
                    public void onResult(HashMap<String, List<PicGroup>> result) {
                        applyGroups(result);
                    }
                },
                new ResultCallback<List<ProcessInfo>>() {
                    @Override
                    public void onResult(List<ProcessInfo> result) {
                        // Local online play starts with every step unfinished.
                        if (isLocal && !isOffline) {
                            loadSteps(resetStepFlags(result));
                        } else {
                            loadSteps(result);
                        }
                    }
                });
    }

    public final void applyGroups(HashMap<String, List<PicGroup>> model) {
        // A null or empty model leaves both maps untouched.
        if (model == null || model.isEmpty() || TextUtils.isEmpty(projectId)) return;

        // Both maps receive the same list objects, so in-place edits of a PicGroup, such as those
        // made by updatePics, also show through originalGroups.
        originalGroups.clear();
        originalGroups.putAll(model);
        currentGroups.clear();
        currentGroups.putAll(model);

        List<PicItem> allPics = new ArrayList<>();
        for (String groupId : model.keySet()) {
            List<PicGroup> groups = model.get(groupId);
            if (groups != null) {
                for (PicGroup group : groups) {
                    List<PicItem> pics = collectPics(group);
                    if (!pics.isEmpty()) allPics.addAll(pics);
                }
            }
        }

        // Adds the stored step 5 and 6 pictures when no step-4 picture is present, so their covers
        // are downloaded too.
        mergeExtraPics(allPics);
        ImageDownloader.getInstance().downloadCover(projectId, allPics, isLocal);
    }

    public final void loadSteps(List<ProcessInfo> processList) {
        if (steps == null) return;
        if (processList == null || processList.isEmpty()) return;

        // Appends to steps and stepsByGroup without clearing them; clear() is what empties them.
        String saved = getSavedStep();
        for (int i = 0; i < processList.size(); i++) {
            ProcessInfo info = processList.get(i);
            steps.addAll(info.steps);
            stepsByGroup.put(info.name, info.steps);

            // With no saved step, the first step of the first process becomes current, together
            // with its group.
            if (TextUtils.isEmpty(saved) && i == 0) {
                currentStepId = steps.get(0).id;
                currentGroupName = info.name;
            } else if (!TextUtils.isEmpty(saved)) {
                if (!saved.equals(currentStepId)) {
                    currentStepId = saved;
                }
                if (containsStepId(info.steps, saved)) {
                    currentGroupName = info.name;
                }
            }
        }
    }

    public boolean containsStepId(List<ProcessInfo.Step> list, String stepId) {
        if (list == null || list.isEmpty()) return false;
        for (ProcessInfo.Step item : list) {
            // Compares ids with equals called on stepId, so stepId must not be null.
            if (stepId.equals(item.id)) return true;
        }
        return false;
    }

    /**
     * Only the first step with the id is flagged. An id with no step, such as a pseudo step,
     * changes no flag but still sets lastVersion.
     */
    public void finishStep(String stepId, String version) {
        if (steps == null || TextUtils.isEmpty(stepId)) return;

        // Step 4 excludes steps 5 and 6
        if ("4".equals(stepId)) {
            clearFinishFlag("5");
            clearFinishFlag("6");
        } else if ("5".equals(stepId)) {
            clearFinishFlag("4");
        } else if ("6".equals(stepId)) {
            clearFinishFlag("4");
        }

        for (ProcessInfo.Step item : steps) {
            if (item == null) continue;
            if (stepId.equals(item.id)) {
                item.hadFinshStep = true;
                break;
            }
        }

        lastVersion = version;
    }

    /**
     * Returns the step moved to, or null when the move lands on a pseudo step or would go before
     * the first step; updateGroupOf keeps currentGroupName in line with the move.
     */
    public ProcessInfo.Step moveStep(boolean forward) {
        if (TextUtils.isEmpty(currentStepId)) return null;
        if (steps == null || steps.isEmpty()) return null;

        int index = -1;
        for (int i = 0; i < steps.size(); i++) {
            if (steps.get(i) != null && currentStepId.equals(steps.get(i).id)) {
                index = i;
                break;
            }
        }

        // An id that is not a real step, such as a pseudo step, sits after the last real step.
        if (index == -1 && !TextUtils.isEmpty(currentStepId)) {
            // Example with 10 steps: moving forward from a pseudo id gives index 9, then 10, which
            // enters the pseudo chain; moving backward gives 10, then 9, the last real step.
            index = forward ? steps.size() - 1 : steps.size();
        }

        ProcessInfo.Step next;
        if (forward) {
            index++;
            if (index >= steps.size()) {
                // Past the last step: advance through the final pseudo steps
                if (!TextUtils.isEmpty(currentStepId)) {
                    if ("ALL_DRESS_UP_STEPFINHS".equals(currentStepId)) {
                        currentStepId = "STEP_CHANGE_BG";
                    } else if (currentStepId.equals("STEP_CHANGE_BG")) {
                        currentStepId = "ALL_STEP_FINSH";
                    } else {
                        // Any other id, including the last real step and ALL_STEP_FINSH itself,
                        // leads to ALL_DRESS_UP_STEPFINHS, so a further forward move from the end
                        // starts the chain again.
                        currentStepId = "ALL_DRESS_UP_STEPFINHS";
                    }
                } else {
                    currentStepId = "ALL_DRESS_UP_STEPFINHS";
                }
                // currentGroupName is not changed for pseudo steps.
                return null;
            }
            next = steps.get(index);
        } else {
            index--;
            // Before the first step, nothing changes and null comes back.
            if (index < 0) return null;
            next = steps.get(index);
        }

        if (next != null) {
            currentStepId = next.id;
            updateGroupOf(next);
        }
        return next;
    }

    /**
     * Rules, in order: the lock denies everything; local steps 9 to 13 are always open; steps 4
     * and 7 are always open; 5 is open after 4 is finished or once it is itself finished; 6 is
     * open after 4, or when both 6 and 5 are finished; ALL_DRESS_UP_STEPFINHS and every other step
     * need their own finished flag. Example: with 4 unfinished and 5 finished, step 6 stays locked
     * until it is itself finished.
     */
    public boolean isStepUnlocked(String stepId) {
        boolean finishedCurrent = isStepFinished(stepId);
        boolean finishedFour = isStepFinished("4");
        boolean finishedFive = isStepFinished("5");
        boolean isLocked = Boolean.TRUE.equals(lockLive.getValue());

        if (isLocked) return false;

        if (isLocal
                && ("9".equals(stepId)
                || "10".equals(stepId)
                || "11".equals(stepId)
                || "12".equals(stepId)
                || "13".equals(stepId))) {
            return true;
        }

        if ("ALL_DRESS_UP_STEPFINHS".equals(stepId)) return finishedCurrent;
        if ("4".equals(stepId)) return true;

        if ("5".equals(stepId)) {
            if (finishedFour) return true;
            return finishedCurrent;
        }

        if ("6".equals(stepId)) {
            if (finishedFour) return true;
            return finishedCurrent && finishedFive;
        }

        if ("7".equals(stepId)) return true;
        return finishedCurrent;
    }

    /**
     * Free means neither a group head nor any of the three pseudo steps, and only while unlocked;
     * isCurrentStepFree below skips the group-head test.
     */
    public boolean isStepFree(String stepId) {
        if (Boolean.TRUE.equals(lockLive.getValue())) return false;

        boolean isHead = isGroupHead(stepId);
        boolean isStepChangeBg = "STEP_CHANGE_BG".equals(stepId);
        boolean isStepAllFinish = "ALL_STEP_FINSH".equals(stepId);
        boolean isDressFinish = "ALL_DRESS_UP_STEPFINHS".equals(stepId);

        return !isHead && !isStepChangeBg && !isStepAllFinish && !isDressFinish;
    }

    public boolean isCurrentStepFree() {
        // An empty current step counts as not free.
        if (TextUtils.isEmpty(currentStepId)) return false;
        if (Boolean.TRUE.equals(lockLive.getValue())) return false;

        boolean isStepChangeBg = "STEP_CHANGE_BG".equals(currentStepId);
        boolean isStepAllFinish = "ALL_STEP_FINSH".equals(currentStepId);
        boolean isDressFinish = "ALL_DRESS_UP_STEPFINHS".equals(currentStepId);

        return !isStepChangeBg && !isStepAllFinish && !isDressFinish;
    }

    /**
     * Uses the first step with the id. Unknown ids read false, except ALL_DRESS_UP_STEPFINHS,
     * which reads true once a background is chosen. With no steps loaded, every id reads false,
     * even that one.
     */
    public boolean isStepFinished(String stepId) {
        if (steps == null || steps.isEmpty() || TextUtils.isEmpty(stepId)) return false;

        boolean finished = false;
        for (ProcessInfo.Step item : steps) {
            if (TextUtils.isEmpty(stepId) || item == null || !stepId.equals(item.id)) continue;
            finished = item.hadFinshStep;
            break;
        }

        if ("ALL_DRESS_UP_STEPFINHS".equals(stepId) && chosenItem != null) {
            finished = true;
        }
        return finished;
    }

    /**
     * A head is the first step of any stepsByGroup list; the order of the groups does not matter,
     * because only membership is asked.
     */
    public boolean isGroupHead(String stepId) {
        if (TextUtils.isEmpty(stepId)) return false;
        if (stepsByGroup == null || stepsByGroup.isEmpty()) return false;

        boolean found = false;
        for (String name : stepsByGroup.keySet()) {
            List<ProcessInfo.Step> groupSteps = stepsByGroup.get(name);
            if (groupSteps == null || groupSteps.isEmpty()) continue;
            ProcessInfo.Step head = groupSteps.get(0);
            if (stepId.equals(head.id)) {
                found = true;
                break;
            }
        }
        return found;
    }

    /**
     * Stores currentStepId as it is, pseudo ids included; getSavedStep and loadData read this back
     * later.
     */
    public void saveCurrentStep() {
        if (TextUtils.isEmpty(projectId)) return;
        SyviNexManager.getInstance().saveModelStep(projectId, currentStepId, isLocal);
    }

    /**
     * Finds the step with List.contains, so by the Step's equals. groupFound is reset first, and
     * it stays false when the step's group is already current or no group holds the step.
     */
    public void updateGroupOf(ProcessInfo.Step step) {
        if (step == null) return;
        if (stepsByGroup == null || stepsByGroup.isEmpty()) return;

        groupFound = false;
        for (String name : stepsByGroup.keySet()) {
            List<ProcessInfo.Step> groupSteps = stepsByGroup.get(name);
            if (groupSteps == null || groupSteps.isEmpty()) continue;
            if (!groupSteps.contains(step)) continue;
            if (name.equals(currentGroupName)) continue;
            currentGroupName = name;
            groupFound = true;
            return;
        }
    }

    /**
     * Fetches the background list on the pool, then hands delivery to Analytics.post. Each item's
     * hadChoose is reset before the callback, and a null list means the callback is not called at
     * all.
     */
    public void loadChooseList(ResultCallback<List<BgInfo>> callback) {
        ThreadPoolHelper.getInstance().executeNormal(new Runnable() {
            @Override
            public void run() {
                List<BgInfo> result = SyviNexManager.getInstance().getBgList();
                Analytics.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null && result != null) {
                            for (BgInfo item : result) {
                                item.hadChoose = false;
                            }
                            callback.onResult(result);
                        }
                    }
                });
            }
        });
    }

    public void reportStart() {
        DressInfo info = buildRequest();
        // A refused request (null) leaves sentOnce false, so a later call at an accepted step can
        // still send.
        if (info == null || sentOnce) return;

        FinalDressManager.getInstance().addDressInfo(info);
        sentOnce = true;
    }

    /**
     * Local levels report only at ALL_STEP_FINSH or ALL_DRESS_UP_STEPFINHS, and previews only at
     * ALL_STEP_FINSH or STEP_CHANGE_BG. A local preview must pass both tests, which leaves only
     * ALL_STEP_FINSH. Other models report at any step. Example: a local level at step "5" gets
     * null.
     */
    public DressInfo buildRequest() {
        if (TextUtils.isEmpty(projectId) || TextUtils.isEmpty(sessionId)) return null;

        if (isLocal && !"ALL_STEP_FINSH".equals(currentStepId) && !"ALL_DRESS_UP_STEPFINHS".equals(currentStepId)) {
            return null;
        }

        if (isPreview && !"ALL_STEP_FINSH".equals(currentStepId) && !"STEP_CHANGE_BG".equals(currentStepId)) {
            return null;
        }

        return new DressInfo(projectId, sessionId);
    }

    /**
     * Runs only for non-local models: the progress picture path becomes the model's body path and
     * the model info is saved; an empty path changes nothing.
     */
    public void restoreRecord() {
        if (TextUtils.isEmpty(projectId) || isLocal) return;

        String progressPath = SyviNexPaths.getProgressPath(projectId);
        if (TextUtils.isEmpty(progressPath)) return;

        SyviNexManager.getInstance().setBodyPath(projectId, progressPath);
        SyviNexManager.getInstance().saveSyviNexInfo(projectId);
    }

    /**
     * Tags each new picture with its step first, because filterMutexPics and mergeExtraPics tell
     * pictures apart by stepId.
     */
    public List<PicItem> setStepPics(String stepId, String coverPic, String elementId, List<PicItem> pics) {
        if (TextUtils.isEmpty(stepId)) return null;

        if (pics != null) {
            for (PicItem item : pics) {
                item.stepId = stepId;
            }
        }

        return updatePics(stepId, coverPic, elementId, pics);
    }

    /**
     * Rewrites the step's groups and returns every worn picture, after exclusions; that list also
     * becomes picList.pics and is pushed to the manager. A step whose entry is empty or null gets
     * one new PicGroup. A step that has groups gets every one of its PicGroups overwritten with
     * the same pictures, cover and name. A step id that is not among the keys changes no group,
     * and its pictures do not enter the result.
     */
    public List<PicItem> updatePics(String stepId, String coverPic, String elementId, List<PicItem> pics) {
        List<PicItem> result = new ArrayList<>();

        // With no groups loaded, nothing is stored and an empty list is returned.
        if (currentGroups == null || currentGroups.isEmpty()) return result;

        for (String groupId : currentGroups.keySet()) {
            List<PicGroup> group = currentGroups.get(groupId);

            if (group == null || group.isEmpty()) {
                if (stepId.equals(groupId)) {
                    List<PicGroup> newGroups = new ArrayList<>();
                    PicGroup item = new PicGroup();
                    item.stepId = stepId;
                    item.pics = pics;
                    item.name = elementId;
                    item.coverPicName = coverPic;
                    newGroups.add(item);
                    // The key already exists, so this put replaces a value and adds no key to the
                    // map being walked.
                    currentGroups.put(stepId, newGroups);

                    if (pics != null) {
                        result.addAll(pics);
                    }
                }
                continue;
            }

            for (PicGroup item : group) {
                if (stepId.equals(groupId)) {
                    item.pics = pics;
                    item.coverPicName = coverPic;
                    item.name = elementId;
                }

                List<PicItem> temp = item.pics;
                if (temp != null && !temp.isEmpty()) {
                    result.addAll(temp);
                }
            }
        }

        result = filterMutexPics(currentGroups, result, pics);
        picList.pics = result;
        SyviNexManager.getInstance().setSyviNexGroups(projectId, isLocal, currentGroups);
        return result;
    }

    /**
     * mutexStepIds holds comma-separated step ids. Each merged picture of a listed step is
     * removed, and that step's map entry is set to null. Example: a new picture with "5,6" drops
     * the pictures of steps 5 and 6 and nulls both entries.
     */
    public List<PicItem> filterMutexPics(HashMap<String, List<PicGroup>> map,
                                         List<PicItem> mergedPics,
                                         List<PicItem> newPics) {
        // An empty merged list or a null map yields a fresh empty list, skipping the step 5 and 6
        // merge.
        if (mergedPics == null || mergedPics.isEmpty()) return new ArrayList<>();
        if (map == null) return new ArrayList<>();
        if (newPics == null || newPics.isEmpty()) return mergeExtraPics(mergedPics);

        List<String> mutexList = new ArrayList<>();
        for (PicItem item : newPics) {
            if (!TextUtils.isEmpty(item.mutexStepIds)) {
                mutexList.addAll(Arrays.asList(item.mutexStepIds.split(",")));
            }
        }

        // Drop pics of steps excluded by the new pics and clear those steps
        if (!mutexList.isEmpty()) {
            Iterator<PicItem> iterator = mergedPics.iterator();
            while (iterator.hasNext()) {
                PicItem item = iterator.next();
                if (mutexList.contains(item.stepId)) {
                    iterator.remove();
                    map.put(item.stepId, null);
                }
            }
        }

        return mergeExtraPics(mergedPics);
    }

    /**
     * Unflags only the first step with the id.
     */
    public void resetStepFlag(String stepId) {
        if (steps == null || TextUtils.isEmpty(stepId)) return;

        for (ProcessInfo.Step item : steps) {
            if (item == null) continue;
            if (stepId.equals(item.id)) {
                item.hadFinshStep = false;
                break;
            }
        }
    }

    /**
     * The returned list is new, but its ProcessInfo and Step objects are the ones passed in, so
     * their flags are cleared in place.
     */
    public List<ProcessInfo> resetStepFlags(List<ProcessInfo> processList) {
        List<ProcessInfo> result = new ArrayList<>(processList);

        for (ProcessInfo info : result) {
            List<ProcessInfo.Step> stepList = info.steps;
            for (ProcessInfo.Step item : stepList) {
                item.hadFinshStep = false;
            }
        }

        return result;
    }

    /**
     * Unflags the first step with the id; finishStep uses this for the 4/5/6 exclusion.
     */
    public void clearFinishFlag(String stepId) {
        if (steps == null || steps.isEmpty() || TextUtils.isEmpty(stepId)) return;

        for (ProcessInfo.Step item : steps) {
            if (!stepId.equals(item.id)) continue;
            item.hadFinshStep = false;
            break;
        }
    }

    /**
     * Queues a download for every element of the current step except those whose downloderStatus
     * is 1 or 3. It then passes the group to the callback at once, on the calling thread, without
     * waiting for the downloads; a null group still reaches the callback.
     */
    public void loadElements(ResultCallback<SyviNexStep> callback) {
        if (TextUtils.isEmpty(currentStepId)) {
            if (callback != null) callback.onResult(null);
            return;
        }

        SyviNexStep group = SyviNexManager.getInstance().getElementList(projectId, currentStepId, isLocal);
        if (group != null) {
            List<ElementItem> items = group.elementItems;
            if (items != null) {
                for (ElementItem item : items) {
                    if (item.downloderStatus == 1 || item.downloderStatus == 3) continue;
                    ImageDownloader.getInstance().submit(projectId, item, isLocal);
                }
            }
        }

        if (callback != null) callback.onResult(group);
    }

    /**
     * Returns the live list from stepsByGroup, not a copy. For non-local models, each step's flag
     * is rewritten from the keys of the manager's stepInfo, which initSteps loads; local models
     * and a null stepInfo keep the in-memory flags.
     */
    public List<ProcessInfo.Step> getCurrentSteps() {
        List<ProcessInfo.Step> result = new ArrayList<>();

        if (TextUtils.isEmpty(currentGroupName)) return result;
        if (stepsByGroup == null || !stepsByGroup.containsKey(currentGroupName)) return result;

        result = stepsByGroup.get(currentGroupName);
        if (SyviNexManager.getInstance().stepInfo == null) return result;

        List<String> finished = new ArrayList<>(SyviNexManager.getInstance().stepInfo.keySet());
        if (result == null || result.isEmpty()) return result;
        if (isLocal) return result;

        for (ProcessInfo.Step item : result) {
            item.hadFinshStep = finished.contains(item.id);
        }

        return result;
    }

    /**
     * Returns the list it was given, grown in place; a null or empty input returns a fresh empty
     * list. Example: pictures of steps 1 and 5 gain only the stored step-6 pictures, while any
     * step-4 picture leaves the list as it is.
     */
    public List<PicItem> mergeExtraPics(List<PicItem> pics) {
        if (pics == null || pics.isEmpty()) return new ArrayList<>();

        boolean hasFour = false;
        boolean hasSix = false;
        boolean hasFive = false;

        for (PicItem item : pics) {
            if (item == null || TextUtils.isEmpty(item.stepId)) continue;

            switch (item.stepId) {
                case "4":
                    hasFour = true;
                    break;
                case "6":
                    hasSix = true;
                    break;
                case "5":
                    hasFive = true;
                    break;
            }
        }

        // Without step 4, add the stored pics of the missing steps 6 and 5
        if (!hasFour) {
            if (!hasSix) {
                List<PicItem> line =
                        SyviNexManager.getInstance().getPics(projectId, "6");
                if (line != null) pics.addAll(line);
            }
            if (!hasFive) {
                List<PicItem> line =
                        SyviNexManager.getInstance().getPics(projectId, "5");
                if (line != null) pics.addAll(line);
            }
        }

        return pics;
    }

    /**
     * Copies the group's pictures into a new list, so callers may add to the result without
     * touching the group.
     */
    public final List<PicItem> collectPics(PicGroup group) {
        List<PicItem> result = new ArrayList<>();
        if (group == null || group.pics == null || group.pics.isEmpty()) return result;
        result.addAll(group.pics);
        return result;
    }

    /**
     * Whole seconds since startTime, rounded down. Example: 65,400 ms gives 65.
     */
    public int getElapsedSeconds() {
        if (startTime == 0) return 0;
        long elapsed = System.currentTimeMillis() - startTime;
        return (int) elapsed / 1000;
    }

    /**
     * itemIndex selects from the manager's body list; a list that is null or too short gives null.
     */
    public BodyInfo currentItem() {
        List<BodyInfo> list = SyviNexManager.getInstance().getBodyList();
        if (list == null || list.size() <= itemIndex) return null;
        return list.get(itemIndex);
    }
}
