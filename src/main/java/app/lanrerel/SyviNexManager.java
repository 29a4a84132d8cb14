/*
 * Keeps one shared instance that loads body lists, model templates and per-step element data from
 * encrypted assets or SpUtils storage and caches them in plain HashMaps keyed by model name. It
 * also decides which bodies are unlocked from the days since first launch and a remote config
 * flag. It merges saved group selections over template groups and writes selections, step counts,
 * per-step picture lists and downloaded-file markers back to SpUtils. The constructor must run
 * initData first, and that ends in updateUnlockStatus and getBodyList. loadModel must run for a
 * model, without newModel, before saveSyviNexInfo has anything to write. getModelInfo writes the
 * step 5 and 6 picture JSON that getPics later reads. None of the caches are synchronized; only
 * creating the instance is.
 */
package app.lanrerel;

import app.asset.AudioSettings;
import app.asset.EncryptedAssetLoader;
import app.util.JsonUtils;
import app.util.LanguageUtils;
import app.util.SpUtils;

import android.text.TextUtils;

import analytics.Analytics;
import ads.ResultCallback;
import com.app.newziyou.aebn.DrawRecord;
import com.sabe.tada.aebn.MaterialEntity;
import com.google.gson.reflect.TypeToken;
import com.model.base.BaseApp;
import com.syvinex.bean.BgInfo;
import com.syvinex.bean.BodyInfo;
import com.syvinex.bean.PicItem;
import com.syvinex.bean.SyviNexStep;
import com.syvinex.bean.ElementItem;
import com.syvinex.bean.ModelInfo;
import com.syvinex.bean.PicGroup;
import com.syvinex.bean.ProcessInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SyviNexManager {

    public final String baseUrl = "https://cdn.example/free_color/SyviNex/";
    /**
     * Holds the first launch time in epoch seconds, written through putLong2 by initData only when
     * nothing is stored yet.
     */
    public final String firstLaunchKey = "SP_UESR_FIRST_LUNCHER_DRESS_UP"; //首次启动时间
    /**
     * Key in the syviNexSpKey space whose value is the JSON form of downloadedFiles.
     */
    public final String downloadedFilesKey = "SP_UESR_ALL_DOWNLOER_FILES"; // 标记所有下载的文件记录
    //abc测试
    public String abcFlag = "-1";
    /**
     * Replaced in initData by the remote "firstEnterSyviNex" value; isAbcEnabled treats "1" or an
     * empty value as enabled.
     */
    public String firstEnterFlag = "1";
    //序列化所有body
    public final String bodyListKey = "body_list";
    /**
     * Asset used by getBodyList when storage holds no body list, and merged into a stored list
     * when the analytics switch is on.
     */
    public final String bodyListAsset = "json/body_list_v2.json";
    //解锁positions
    public final String unlockModelsKey = "SP_ALL_UNLOCK_DRESS_UP_MODELS";
    /**
     * SpUtils space that holds only the serialized body list under bodyListKey.
     */
    public final String bodyListSpKey = "sp_dress_up_body";
    /**
     * SpUtils space shared by the saved step, the group index JSON, the finish flags, the step
     * picture lists and the downloaded-file map.
     */
    public final String syviNexSpKey = "sp_dress_up";
    public final String modelsPath = "models/";
    /**
     * Key prefix for the saved group selection JSON of a model. readSyviNexInfo uses this same
     * text as a space name rather than as a key prefix.
     */
    public final String syviNexIndexPrefix = "SP_UESR_ALL_DRESS_UP_INFO_INDEX_";
    /**
     * Picture list keys are modelId + prefix + stepId, and step "6" uses dressDownPrefix instead:
     * model "m1" gives "m1dress_up_5" and "m1dress_down_6".
     */
    public final String syviNexPrefix = "dress_up_";
    public final String dressDownPrefix = "dress_down_";
    public final String bgAsset = "json/dress_up_bg.json";
    /**
     * Stored key is modelName + this suffix, holding the last saved step id.
     */
    public final String modelStepSuffix = "_modelStep";
    /**
     * Boolean key is this prefix + model id; markModelFinished sets it and isModelFinished reads
     * it.
     */
    public final String modelFinishPrefix = "model_dress_finsh+";
    /**
     * Loaded lazily by getUnlockedModels; stays null until first read.
     */
    public String unlockedModels;       //全部解锁的模型
    public List<BodyInfo> bodyList;
    public List<BgInfo> bgList;
    /**
     * Null until isFirstEnter loads it, so storage is read at most once per instance.
     */
    public Boolean firstEnter;          //是否是第一次进入装扮游戏
    public Long firstLaunchTime;
    /**
     * Inclusive count of calendar days since first launch, so it is 1 on the first-launch day; set
     * by computeDayCount.
     */
    public int dayCount;
    /**
     * Step id kept only in memory and used in place of the stored step when getModelStep or
     * saveModelStep get fromTemplate true.
     */
    public String modelStepOverride;
    //所有文件下载情况
    public Map<String, Integer> downloadedFiles;
    //模型模板
    public Map<String, ModelInfo> modelInfoCache;
    /**
     * Model name to a list of single-entry maps (stepId to step), one map appended for each step
     * loaded by getElementList.
     */
    public HashMap<String, List<HashMap<String, SyviNexStep>>> elementCache;
    /**
     * Same layout as elementCache, used when callers pass isDown true.
     */
    public HashMap<String, List<HashMap<String, SyviNexStep>>> downElementCache;
    //修饰项选择的状态
    public HashMap<String, HashMap<String, List<PicGroup>>> groupCache = new HashMap<>();
    //修饰项的步骤状态
    public HashMap<String, List<ProcessInfo>> processCache = new HashMap<>();
    /**
     * Step id to an integer per step for the current model only; loadStepInfo replaces it, and
     * setStepCount keeps key "4" apart from keys "5" and "6".
     */
    public HashMap<String, Integer> stepInfo;
    /**
     * Group map merged into new models when forceDefaultAppearance is set; replaced by
     * setSyviNexGroups with isDown true.
     */
    public HashMap<String, List<PicGroup>> defaultGroups = new HashMap<>();
    //步驟图片数据
    public HashMap<String, List<PicItem>> picsCache;
    /**
     * getPics stores here the list of every step other than "5", under the model id.
     */
    public HashMap<String, List<PicItem>> downPicsCache;
    /**
     * volatile so the double-checked locking in getInstance sees a fully built instance.
     */
    public static volatile SyviNexManager instance;

    public SyviNexManager() {
        initData();
    }

    /**
     * Double-checked locking: the second null test inside the lock stops two threads that both
     * passed the first test from each building an instance, and each build runs initData.
     */
    public static SyviNexManager getInstance() {
        if (instance == null) {
            synchronized (SyviNexManager.class) {
                if (instance == null) {
                    instance = new SyviNexManager();
                }
            }
        }
        return instance;
    }

    /**
     * Comparator that puts items allowed for the country before the others and returns 0 within
     * each group. Collections.sort is stable, so for a country other than "jp" or "in" every item
     * ties and the order is kept.
     */
    private int compareByCover(String country, ElementItem item1, ElementItem item2) {
        boolean allowed1 = isPaintFileAllowed(item1, country);
        boolean allowed2 = isPaintFileAllowed(item2, country);
        if (allowed1 && !allowed2) {
            return -1;
        }
        if (!allowed1 && allowed2) {
            return 1;
        }
        return 0;
    }

    /**
     * A value stored under the syviNexIndexPrefix space takes precedence. Otherwise the step JSON
     * is read from models/<model>/<step>.json.
     */
    public String getModelJson(String modelName, String stepId) {
        // Model "m1" and step "3" look up key "sp_m1_3.json" first; only when that is empty is
        // "models/m1/3.json" read from the assets.
        String data = readSyviNexInfo("sp_" + modelName + "_" + stepId + ".json");
        if (!TextUtils.isEmpty(data)) {
            return data;
        }
        String modelPath = modelsPath + modelName + "/" + stepId + ".json";
        return EncryptedAssetLoader.getInstance().loadAssetTextSafe(BaseApp.app(), modelPath);
    }

    /**
     * Returns null for an empty name. With fromTemplate the in-memory override is used, set to "0"
     * on first use; otherwise the stored step is returned, or "" when none was saved.
     */
    public String getModelStep(String modelName, boolean fromTemplate) {
        if (TextUtils.isEmpty(modelName)) {
            return null;
        }
        if (fromTemplate) {
            if (TextUtils.isEmpty(modelStepOverride)) {
                modelStepOverride = "0";
            }
            return modelStepOverride;
        }
        return SpUtils.getInstance().getStringInSpace(syviNexSpKey, modelName + modelStepSuffix, "");
    }

    public String getSyviNexInfoIndex(String modelName) {
        return SpUtils.getInstance().getStringInSpace(syviNexSpKey, syviNexIndexPrefix + modelName, "");
    }

    /**
     * Sets the flag that isModelFinished reads, which markShowOrigin uses to reveal the next body.
     */
    public void markModelFinished(String modelName) {
        if (TextUtils.isEmpty(modelName)) {
            return;
        }
        SpUtils.getInstance().putBooleanInSpace(syviNexSpKey, modelFinishPrefix + modelName, true);
    }

    /**
     * Writes stepId into every item, group and picture of the step in place, and mutexStepIds only
     * into the pictures. Null or empty group and picture lists are skipped without stopping the
     * walk.
     */
    public void fillStepIds(SyviNexStep element, String stepId, String mutexStepIds) {
        if (TextUtils.isEmpty(stepId) || element == null) {
            return;
        }
        List<ElementItem> list = element.elementItems;
        if (list == null || list.isEmpty()) {
            return;
        }
        Iterator<ElementItem> it = element.elementItems.iterator();
        while (it.hasNext()) {
            ElementItem next2 = it.next();
            next2.stepId = stepId;
            List<PicGroup> list2 = next2.groups;
            if (list2 != null && !list2.isEmpty()) {
                Iterator<PicGroup> it2 = next2.groups.iterator();
                while (it2.hasNext()) {
                    PicGroup next3 = it2.next();
                    next3.stepId = stepId;
                    List<PicItem> list3 = next3.pics;
                    if (list3 != null && !list3.isEmpty()) {
                        Iterator<PicItem> it3 = next3.pics.iterator();
                        while (it3.hasNext()) {
                            PicItem next4 = it3.next();
                            next4.stepId = stepId;
                            next4.mutexStepIds = mutexStepIds;
                        }
                    }
                }
            }
        }
    }

    /**
     * Copies the item's own stepId down to its groups and pictures; unlike fillStepIds it leaves
     * mutexStepIds untouched, and an item with no stepId is left as it is.
     */
    public void fillGroupStepIds(ElementItem elementItem) {
        if (elementItem == null || elementItem.groups == null || TextUtils.isEmpty(elementItem.stepId)) {
            return;
        }
        List<PicGroup> list = elementItem.groups;
        if (list == null || list.isEmpty()) {
            return;
        }
        Iterator<PicGroup> it = elementItem.groups.iterator();
        while (it.hasNext()) {
            PicGroup next = it.next();
            next.stepId = elementItem.stepId;
            List<PicItem> list2 = next.pics;
            if (list2 != null && !list2.isEmpty()) {
                Iterator<PicItem> it2 = next.pics.iterator();
                while (it2.hasNext()) {
                    PicItem next2 = it2.next();
                    next2.stepId = elementItem.stepId;
                }
            }
        }
    }

    /**
     * Builds or reuses the step-to-groups map and the process list of a model, reloads stepInfo
     * for the model, then calls both callbacks on the calling thread. newModel skips the group
     * cache and stored selections but not the process cache. It receives a fresh copy of the
     * processes with every step unfinished, while other callers receive the cached list itself, so
     * their changes persist.
     */
    public void loadModel(String modelName, boolean newModel, boolean forceDefaultAppearance, ResultCallback<HashMap<String, List<PicGroup>>> groupCallback, ResultCallback<List<ProcessInfo>> processCallback) {
        List<ProcessInfo> copyProcesses;
        ModelInfo templateInfo;
        List<ElementItem> elementItems;
        HashMap<String, List<PicGroup>> groupMap;
        HashMap<String, List<PicGroup>> savedGroups;
        HashMap<String, HashMap<String, List<PicGroup>>> map = groupCache;
        if (!newModel && map != null && map.containsKey(modelName)) {
            groupMap = groupCache.get(modelName);
        } else {
            groupMap = new HashMap<>();
            templateInfo = getModelInfo(modelName);
            // Groups are keyed by each body part's stepId; when two parts share a stepId, the
            // later part's groups replace the earlier ones.
            if (templateInfo != null && (elementItems = templateInfo.bodyParts) != null) {
                for (ElementItem elementItem : elementItems) {
                    fillGroupStepIds(elementItem);
                    groupMap.put(elementItem.stepId, elementItem.groups);
                }
            }
            // 如果不是新模型，则加载存档数据
            if (!newModel) {
                // Reads the JSON that saveSyviNexInfo wrote; cleared data is stored as "", which
                // counts as absent here.
                String indexJson = getSyviNexInfoIndex(modelName);
                if (!TextUtils.isEmpty(indexJson)) {
                    savedGroups = JsonUtils.getGson().fromJson(indexJson, new TypeToken<HashMap<String, List<PicGroup>>>() {
                    }.getType());
                } else {
                    savedGroups = null;
                }
                if (savedGroups != null) {
                    // Saved selections overwrite template entries step by step, and a saved step
                    // "4" also blanks steps "5" and "6".
                    mergeGroupMaps(groupMap, savedGroups);
                }
                // Only models that are not new are cached, which is what lets saveSyviNexInfo and
                // setSyviNexGroups act on them later.
                groupCache.put(modelName, groupMap);
            } else if (forceDefaultAppearance) {
                // 应用默认外观 (defaultGroups)
                HashMap<String, List<PicGroup>> defaultGroups = this.defaultGroups;
                if (defaultGroups != null) {
                    mergeGroupMaps(groupMap, defaultGroups);
                }
            }
        }
        // The process cache is used even when newModel is true; the copy taken below keeps the
        // cached list from being changed.
        if (processCache != null && processCache.containsKey(modelName)) {
            copyProcesses = processCache.get(modelName);
        } else {
            copyProcesses = new ArrayList<>();
            templateInfo = getModelInfo(modelName);
            if (templateInfo != null) {
                // Processes that are null or have no steps are dropped, so a template with only
                // empty processes caches an empty list.
                if (templateInfo.processes != null && !templateInfo.processes.isEmpty()) {
                    for (ProcessInfo single : templateInfo.processes) {
                        List<ProcessInfo.Step> list;
                        if (single != null && (list = single.steps) != null && !list.isEmpty()) {
                            copyProcesses.add(single);
                        }
                    }
                }
                // A model whose template can't be loaded is not cached, so the next call tries the
                // template again and passes an empty list meanwhile.
                processCache.put(modelName, copyProcesses);
            }
        }
        // Calls loadStepInfo on the shared instance rather than on this, so stepInfo already
        // belongs to this model when the callbacks run.
        getInstance().loadStepInfo(modelName);
        if (processCallback != null) {
            if (newModel) {
                processCallback.onResult(copyProcesses(copyProcesses));
            } else {
                processCallback.onResult(copyProcesses);
            }
        }
        if (groupCallback != null) {
            groupCallback.onResult(groupMap);
        }
    }

    /**
     * Compares the stored integer with targetSelection; a step with no entry, or no stepInfo at
     * all, counts as not chosen.
     */
    public boolean isStepChosen(String stepId, int targetSelection) {
        HashMap<String, Integer> stepMap = this.stepInfo;
        if (stepMap == null || !stepMap.containsKey(stepId)) {
            return false;
        }
        return stepInfo.get(stepId) == targetSelection;
    }

    /**
     * For each paint item, reads the color list linked to the first group's painElementId and adds
     * one built group per qualifying color after that first group. The step is changed in place,
     * and getElementList passes the cached step on every call.
     */
    public void applyPaintElements(SyviNexStep element) {
        MaterialEntity syviNexInfo;
        ArrayList<DrawRecord> targetColors;
        if (element == null || element.elementItems == null) {
            return;
        }
        List<ElementItem> items = element.elementItems;
        if (items == null || items.isEmpty()) {
            return;
        }

        Iterator<ElementItem> it = element.elementItems.iterator();
        while (it.hasNext()) {
            ElementItem elementItem = it.next();
            if (elementItem.isForPaint != 0) {
                List<PicGroup> groups = elementItem.groups;
                if (groups != null && !groups.isEmpty()) {
                    // Only the first group is the source; its painElementId chooses the config
                    // entry and it is passed to buildDress as the base.
                    PicGroup picGroup = elementItem.groups.get(0);
                    if (picGroup != null && !TextUtils.isEmpty(picGroup.painElementId)) {
                        syviNexInfo = SyviNexConfigManager.getInstance().getSyviNexInfo(picGroup.painElementId);
                        if (syviNexInfo == null) {
                            continue;
                        }

                        targetColors = AudioSettings.getInstance().getColorList(syviNexInfo);
                        if (targetColors == null || targetColors.isEmpty()) {
                            continue;
                        }
                        // Removes groups added by an earlier pass so that rebuilding does not
                        // stack duplicates; this runs only once an entry and a non-empty color
                        // list were found.
                        if (elementItem.groups.size() > 1) {
                            List<PicGroup> groups2 = elementItem.groups;
                            groups2.subList(1, groups2.size()).clear();
                        }
                        // Walks the colors from last to first, so added groups follow the reverse
                        // of the color list's order.
                        for (int i = targetColors.size() - 1; i >= 0; i--) {
                            DrawRecord targetColor = targetColors.get(i);
                            if (targetColor.dressPathList == null || targetColor.dressPathList.isEmpty()) {
                                continue;
                            }

                            // 若是 dress Up使用  且是目标颜色
                            if (!targetColor.addToSyviNex
                                    || !picGroup.painElementId.equals("" + syviNexInfo.id)) {
                                continue;
                            }

                            PicGroup newGroup = SyviNexConfigManager.getInstance()
                                    .buildDress(targetColor.dressPathList, picGroup, elementItem.coverPicName);
                            if (newGroup != null) {
                                // Marks the item as downloaded when at least one group was added;
                                // syncDownloadStatus reads the same field as its status.
                                elementItem.downloderStatus = 1;
                                elementItem.groups.add(newGroup);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * z selects the down cache. Clears hadChoose on every item of every step cached for the model,
     * and does nothing when the model has no entry.
     */
    public void resetElementChoose(String str, boolean z) {
        HashMap<String, List<HashMap<String, SyviNexStep>>> hashMap = z ? this.downElementCache : elementCache;
        if (hashMap == null || !hashMap.containsKey(str)) {
            return;
        }
        List<HashMap<String, SyviNexStep>> list = hashMap.get(str);
        if (list == null) {
            return;
        }
        Iterator<HashMap<String, SyviNexStep>> it = list.iterator();
        while (it.hasNext()) {
            HashMap<String, SyviNexStep> next = it.next();
            if (next != null) {
                Iterator<String> it2 = next.keySet().iterator();
                while (it2.hasNext()) {
                    SyviNexStep element = next.get(it2.next());
                    if (element != null) {
                        List<ElementItem> list2 = element.elementItems;
                        if (list2 != null) {
                            Iterator<ElementItem> it3 = list2.iterator();
                            while (it3.hasNext()) {
                                it3.next().hadChoose = false;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Expects both element caches to exist, as getElementList and syncDownloadStatus ensure.
     * Returns the step from the first map in the model's list that holds stepId, or null.
     */
    public SyviNexStep findElementList(String modelName, String stepId, boolean isDown) {
        List<HashMap<String, SyviNexStep>> elementMaps;
        SyviNexStep targetElement = null;
        if (isDown) {
            if (!downElementCache.containsKey(modelName) || downElementCache.get(modelName) == null) {
                return null;
            }
        } else if (!elementCache.containsKey(modelName) || elementCache.get(modelName) == null) {
            return null;
        }

        if (isDown) {
            elementMaps = downElementCache.get(modelName);
        } else {
            elementMaps = elementCache.get(modelName);
        }
        if (elementMaps == null || elementMaps.isEmpty()) {
            return targetElement;
        }
        for (HashMap<String, SyviNexStep> elementMap : elementMaps) {
            if (elementMap != null && elementMap.containsKey(stepId)) {
                targetElement = elementMap.get(stepId);
                break;
            }
        }
        return targetElement;
    }

    /**
     * Marks the first body and every body that follows a finished body. Flags are only ever set,
     * never cleared, so they build up on the cached list. Example: [a, b, c] with only a finished
     * marks a and b.
     */
    public List<BodyInfo> markShowOrigin(List<BodyInfo> bodyList) {
        if (bodyList != null && !bodyList.isEmpty()) {
            for (int i = 0; i < bodyList.size(); i++) {
                BodyInfo body = bodyList.get(i);
                if (body != null) {
                    if (i == 0) {
                        body.showOrigin = true;
                    }
                    if (isModelFinished(body.bodyId)) {
                        int nextIndex = i + 1;
                        if (nextIndex < bodyList.size()) {
                            BodyInfo nextBody = bodyList.get(nextIndex);
                            if (nextBody != null) {
                                nextBody.showOrigin = true;
                            }
                        }
                    }
                }
            }
        }
        return bodyList;
    }

    /**
     * An empty id is never finished; otherwise the flag from markModelFinished is read, with false
     * as default.
     */
    public boolean isModelFinished(String modelId) {
        if (TextUtils.isEmpty(modelId)) {
            return false;
        }
        return SpUtils.getInstance().getBooleanInSpace(syviNexSpKey, modelFinishPrefix + modelId, false);
    }

    /**
     * Clears the in-memory groups, processes, background and element choices and the step counts
     * of a model. It stores "" for its saved groups, step and step counts, which the readers treat
     * as absent. The finish flag and the cached templates and element lists are left as they are.
     */
    public void clearModelData(String modelName, boolean isDownElement) {
        if (TextUtils.isEmpty(modelName)) {
            return;
        }

        if (isDownElement) {
            // Down data has no per-model key, so the whole defaultGroups map is emptied.
            defaultGroups.clear();
        }

        if (groupCache != null && groupCache.containsKey(modelName)) {
            groupCache.put(modelName, null);
            groupCache.remove(modelName);
        }

        if (processCache != null && processCache.containsKey(modelName)) {
            processCache.put(modelName, null);
            processCache.remove(modelName);
        }

        resetChoose();
        resetElementChoose(modelName, isDownElement);
        SpUtils.getInstance().putStringInSpace(syviNexSpKey, syviNexIndexPrefix + modelName, "");
        SpUtils.getInstance().putStringInSpace(syviNexSpKey, modelName + modelStepSuffix, "");
        SpUtils.getInstance().putString2("StepInfo_" + modelName, "");
        if (stepInfo != null) {
            stepInfo.clear();
        }
    }

    /**
     * Only the country codes "jp" and "in", in any case, have allowed covers; any other country
     * gives false for every item. Membership is a text test of coverPicName against the
     * comma-joined name list.
     */
    public boolean isPaintFileAllowed(ElementItem elementItem, String country) {
        if (elementItem == null) {
            return false;
        }
        boolean isJpCountry = "jp".equalsIgnoreCase(country);
        boolean isInCountry = "in".equalsIgnoreCase(country);
        boolean isAllowed = false;
        if (isJpCountry) {
            // 仅允许指定文件
            isAllowed = "11ecy_bags.png,11ecy_dress1s.png,11ecy_erduos.png,11ecy_hair1s.png,11ecy_mouths.png,11ecy_wazi1s.png,11ecy_shoes.png,11ecy_yanzhuangs.png,"
                    .contains(elementItem.coverPicName);
        } else if (isInCountry) {
            // 仅允许指定文件
            isAllowed = "14yd_dress1s.png,14yd_erhuans.png,14yd_eyebrows.png,14yd_hair1s.png,14yd_mouths.png,14yd_shoes.png,14yd_shoulians.png,14yd_toushis.png,14yd_xianglians.png,14yd_yanzhuangs.png,"
                    .contains(elementItem.coverPicName);
        }
        return isAllowed;
    }

    /**
     * Clears only the choice flag of the cached backgrounds; it does not load the list when it is
     * null.
     */
    public void resetChoose() {
        if (bgList != null) {
            Iterator<BgInfo> it = bgList.iterator();
            while (it.hasNext()) {
                it.next().hadChoose = false;
            }
        }
    }

    /**
     * Copies each source entry over the target. When the source has step "4", target steps "5" and
     * "6" are first set to null, leaving keys with null values. Example: target {4:A,5:B,6:C} with
     * source {4:D} becomes {4:D,5:null,6:null}. The lists are shared with source, not copied.
     */
    public void mergeGroupMaps(HashMap<String, List<PicGroup>> target, HashMap<String, List<PicGroup>> source) {
        if (target == null || source == null) {
            return;
        }
        // 步骤4与步骤5、6互斥
        if (source.containsKey("4")) {
            target.put("5", null);
            target.put("6", null);
        }
        for (String key : source.keySet()) {
            target.put(key, source.get(key));
        }
    }

    /**
     * With isDown true the default groups are replaced outright. Otherwise a shallow copy replaces
     * the cached map, but only for a model already in groupCache and only when groups is
     * non-empty.
     */
    public void setSyviNexGroups(String modelName, boolean isDown, HashMap<String, List<PicGroup>> groups) {
        if (isDown) {
            defaultGroups.clear();
            defaultGroups.putAll(groups);
        } else if (groups != null && !groups.isEmpty() && groupCache != null && groupCache.containsKey(modelName)) {
            groupCache.put(modelName, new HashMap<>(groups));
        }
    }

    /**
     * This writes the same JSON that loadModel reads back through getSyviNexInfoIndex.
     */
    public void saveSyviNexInfo(String modelName) {
        HashMap<String, List<PicGroup>> groupMap;
        // 检查缓存中是否存在对应的模型数据，如果不存在则直接返回
        if ((groupCache == null || groupCache.isEmpty()) || !groupCache.containsKey(modelName)) {
            return;
        }
        // 从缓存中获取指定模型的组数据
        groupMap = groupCache.get(modelName);
        // 再次检查确保组数据存在（双重保险）
        if (groupMap == null) {
            return;
        }
        // 将获取到的组数据转换为JSON字符串格式
        String picGroupJson = JsonUtils.toJson2(groupMap);
        // Written under syviNexIndexPrefix + modelName, the key getSyviNexInfoIndex reads.
        SpUtils.getInstance().putStringInSpace(syviNexSpKey, syviNexIndexPrefix + modelName, picGroupJson);
    }

    /**
     * Changes only the in-memory map, with 1 as the value for every file; saveDownloadedFiles must
     * run for the mark to persist.
     */
    public void markFileDownloaded(String name) {
        if (TextUtils.isEmpty(name)) {
            return;
        }
        getDownloadedFiles().put(name, 1);
    }

    /**
     * Copies targetItem's download status onto the matching cached item of the chosen cache and
     * records the cover file when the status is 1. It returns quietly when the model, step or item
     * is not cached.
     */
    public void syncDownloadStatus(String modelName, String stepId, ElementItem targetItem, boolean isSyviNex) {
        SyviNexStep elementList;
        if (isSyviNex) {
            if (downElementCache == null || downElementCache.isEmpty()) {
                return;
            }
            if (!downElementCache.containsKey(modelName)) {
                return;
            }
        }

        if (!isSyviNex) {
            if (elementCache == null || elementCache.isEmpty()) {
                return;
            }
            if (!elementCache.containsKey(modelName)) {
                return;
            }
        }

        if ((elementList = findElementList(modelName, stepId, isSyviNex)) == null) {
            return;
        }
        // indexOf finds the item through ElementItem.equals, so the result depends on how that
        // class defines equality.
        int index = elementList.elementItems.indexOf(targetItem);
        if (index != -1) {
            ElementItem matchedItem = elementList.elementItems.get(index);
            matchedItem.downloderStatus = targetItem.downloderStatus;
            if (targetItem.downloderStatus == 1) {
                markFileDownloaded(matchedItem.coverPicName);
            }
        }
    }

    /**
     * With fromTemplate the step is kept only in memory, to be read back through getModelStep with
     * fromTemplate; otherwise it goes to storage under modelName + modelStepSuffix.
     */
    public void saveModelStep(String modelName, String targetStepId, boolean fromTemplate) {
        if (TextUtils.isEmpty(modelName) || TextUtils.isEmpty(targetStepId)) {
            return;
        }
        if (fromTemplate) {
            modelStepOverride = targetStepId;
            return;
        }
        SpUtils.getInstance().putStringInSpace(syviNexSpKey, modelName + modelStepSuffix, targetStepId);
    }

    /**
     * Sets the path on the first body whose id matches, then writes the whole body list back; an
     * unknown id changes nothing and saves nothing.
     */
    public void setBodyPath(String bodyId, String path) {
        BodyInfo targetBody;
        List<BodyInfo> bodyList = getBodyList();
        if (bodyList == null || bodyList.isEmpty()) {
            return;
        }
        if (TextUtils.isEmpty(bodyId)) {
            return;
        }

        Iterator<BodyInfo> it = bodyList.iterator();
        while (true) {
            if (!(it.hasNext())) {
                targetBody = null;
                break;
            }
            BodyInfo next = it.next();
            if (bodyId.equals(next.bodyId)) {
                targetBody = next;
                break;
            }

        }
        if (targetBody != null) {
            targetBody.bodyPath = path;
            saveBodyList();
        }
    }

    /**
     * Builds new process and step objects holding only id and name, with every step set
     * unfinished, so callers can mark progress without touching the cached list. A process with
     * null steps gets an empty list.
     */
    public List<ProcessInfo> copyProcesses(List<ProcessInfo> processList) {
        List<ProcessInfo> syvinexProcessList = new ArrayList<>();
        if (processList == null || processList.isEmpty()) {
            return syvinexProcessList;
        }
        for (ProcessInfo next : processList) {
            ProcessInfo processInfo = new ProcessInfo();
            processInfo.id = next.id;
            processInfo.name = next.name;
            List<ProcessInfo.Step> syvinexStepList = new ArrayList<>();
            List<ProcessInfo.Step> processStepList = next.steps;
            if (processStepList != null) {
                Iterator<ProcessInfo.Step> it = processStepList.iterator();
                while (it.hasNext()) {
                    ProcessInfo.Step next2 = it.next();
                    ProcessInfo.Step stepInfo = new ProcessInfo.Step();
                    stepInfo.hadFinshStep = false;
                    stepInfo.id = next2.id;
                    stepInfo.name = next2.name;
                    syvinexStepList.add(stepInfo);
                }
            }
            processInfo.steps = syvinexStepList;
            syvinexProcessList.add(processInfo);
        }
        return syvinexProcessList;
    }

    /**
     * A null or empty map is not written, so any value stored earlier for the model stays in
     * place.
     */
    public void saveStepInfo(String modelName) {
        // 检查模型名称是否为空
        if (TextUtils.isEmpty(modelName)) {
            return;
        }
        // 检查步骤信息是否存在且不为空
        if (stepInfo == null || stepInfo.isEmpty()) {
            return;
        }
        // 将步骤信息序列化为JSON字符串
        String str = JsonUtils.toJson2(stepInfo);
        // 保存到SharedPreferences中
        SpUtils.getInstance().putString2("StepInfo_" + modelName, str);
    }

    /**
     * Matches by bodyId, so an entry counts as present even when its other fields differ. The list
     * must not be null.
     */
    public boolean containsBody(List<BodyInfo> list, BodyInfo bodyInfo) {
        if (list.isEmpty() || bodyInfo == null) {
            return false;
        }
        Iterator<BodyInfo> it = list.iterator();
        while (it.hasNext()) {
            if (it.next().bodyId.equals(bodyInfo.bodyId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads storage only on the first call and then answers from the field, which
     * markFirstEnterDone keeps up to date.
     */
    public final boolean isFirstEnter() {
        if (firstEnter == null) {
            firstEnter = SpUtils.getInstance().getBoolean2("firstEnterSyviNex", false);
        }
        return firstEnter;
    }

    /**
     * Runs from the constructor. Order matters: the config flags and dayCount must be set before
     * updateUnlockStatus uses them to decide each body's lock.
     */
    public final void initData() {

        abcFlag = Analytics.getConfigValue(BaseApp.app(), "isABC", "-1");
        firstEnterFlag = Analytics.getConfigValue(BaseApp.app(), "firstEnterSyviNex", "1");
        long now = System.currentTimeMillis() / 1000; //当前时间戳，秒
        firstLaunchTime = SpUtils.getInstance().getLong2(firstLaunchKey, 0);
        // A stored value of 0 means no first launch was recorded; the current time is saved, and
        // counting from it to itself gives dayCount 1.
        if (firstLaunchTime == 0) {
            //第一次启动
            SpUtils.getInstance().putLong2(firstLaunchKey, now);
            computeDayCount(now, now);
        } else {
            computeDayCount(firstLaunchTime, now);
        }
        updateUnlockStatus();
    }

    /**
     * Counts calendar days from first launch to now, both ends included, in the default time zone.
     * The same year gives the day-of-year difference plus 1. Across years it adds the days left in
     * the first year, the full years in between, and the current day of year plus 1. Example: day
     * 364 of a 365-day year, then day 2 of the next: 1 + 0 + 2 + 1 = 4.
     */
    public final void computeDayCount(long firstLaunchSecond, long nowSecond) {
        Calendar firstLaunchCA = Calendar.getInstance(); //第一次启动，日历
        firstLaunchCA.setTimeInMillis(firstLaunchSecond * 1000); //第一次启动的时间戳，毫秒
        Calendar nowCA = Calendar.getInstance();
        nowCA.setTimeInMillis(nowSecond * 1000);
        int firstLaunchDayOfYear = firstLaunchCA.get(Calendar.DAY_OF_YEAR);
        int nowDayOfYear = nowCA.get(Calendar.DAY_OF_YEAR);
        int yearDiff = nowCA.get(Calendar.YEAR) - firstLaunchCA.get(Calendar.YEAR);
        if (yearDiff == 0) {
            dayCount = nowDayOfYear - firstLaunchDayOfYear + 1;
        } else {
            // 首次启动那一年剩余的天数
            int dayCountTmp = firstLaunchCA.getActualMaximum(Calendar.DAY_OF_YEAR) - firstLaunchDayOfYear;
            int pastYearDays = 0;
            // Starts at 1 because the first year is already counted by its remaining days; each
            // step moves forward a year and adds that year's length, leap years included.
            for (int i = 1; i < yearDiff; i++) {
                firstLaunchCA.add(Calendar.YEAR, 1);
                pastYearDays += firstLaunchCA.getActualMaximum(Calendar.DAY_OF_YEAR);
            }
            dayCountTmp += (nowDayOfYear + pastYearDays + 1);
            dayCount = dayCountTmp;
        }
    }

    /**
     * 更新解锁状态
     */
    public final void updateUnlockStatus() {
        List<BodyInfo> bodyList = getBodyList();
        if (bodyList == null || bodyList.isEmpty()) {
            return;
        }
        for (int i = 0; i < bodyList.size(); i++) {
            BodyInfo bodyInfo = bodyList.get(i);
            if (i == 0) {
                bodyInfo.unLockDay = 2;
            } else if (i == 1) {
                bodyInfo.unLockDay = 3;
            } else if (i == 2) {
                bodyInfo.unLockDay = 7;
            }
            bodyInfo.unLockStatus = true;
            if (isAbcTypeA()) { //type A 全部解锁
                bodyInfo.unLockStatus = true;
            } else if (isAbcTypeB()) { //type B
                if (bodyInfo.bodyModelIndex == 1) {
                    bodyInfo.unLockStatus = true;
                } else {
                    bodyInfo.unLockStatus = bodyInfo.unLockDay <= dayCount;
                }
            } else if (isAbcTypeC()) { //type C
                //剩余解锁时间小于已度过天数， 已解锁
                bodyInfo.unLockStatus = bodyInfo.unLockDay <= dayCount;
            }
            // After the lock decision, unLockDay is turned into the days still remaining, never
            // below 0.
            bodyInfo.unLockDay = Math.max(0, bodyInfo.unLockDay - dayCount);
            if (bodyInfo.unLockStatus) {
                // The stored unlock string is only appended to here; it does not feed back into
                // the status decided above.
                addUnlockedBody(bodyInfo);
            }
        }
    }

    /**
     * Example: stored "_3_12" with id "1" tests "_3_12_" for "_1_", finds none and stores
     * "_3_12_1"; id "12" is already present and nothing is written.
     */
    public void addUnlockedBody(BodyInfo bodyInfo) {
        //标记解锁
        String models = getUnlockedModels();
        StringBuilder stringBuilder = new StringBuilder(models);
        // Ids are stored as "_id1_id2". An id counts as present only when it matches a whole
        // stored id.
        if ((models + "_").contains("_" + bodyInfo.bodyId + "_")) {
            return;
        }
        stringBuilder.append("_").append(bodyInfo.bodyId);
        unlockedModels = stringBuilder.toString();
        SpUtils.getInstance().putString2(unlockModelsKey, unlockedModels);
        bodyInfo.unLockStatus = true;
    }

    /**
     * An empty flag counts as enabled; otherwise only "1" enables it.
     */
    public boolean isAbcEnabled() {
        if (!TextUtils.isEmpty(firstEnterFlag)) {
            return "1".equals(firstEnterFlag);
        }
        return true;
    }

    /**
     * Type A is the default: an empty flag or "-1" returns true, and otherwise only "1" does.
     */
    public boolean isAbcTypeA() {
        if (!TextUtils.isEmpty(abcFlag) && !"-1".equals(abcFlag)) {
            return "1".equals(abcFlag);
        }
        return true;
    }

    /**
     * Types B and C are never the default and need the flag to be exactly "2" or "3".
     */
    public boolean isAbcTypeB() {
        if (!TextUtils.isEmpty(abcFlag) && !"-1".equals(abcFlag)) {
            return "2".equals(abcFlag);
        }
        return false;
    }

    public boolean isAbcTypeC() {
        if (!TextUtils.isEmpty(abcFlag) && !"-1".equals(abcFlag)) {
            return "3".equals(abcFlag);
        }
        return false;
    }

    /**
     * Sets the flag in memory and storage once; later calls return early without writing.
     */
    public void markFirstEnterDone() {
        if (firstEnter != null && firstEnter) {
            return;
        }
        firstEnter = true;
        SpUtils.getInstance().putBoolean2("firstEnterSyviNex", true);
    }

    /**
     * The guide is shown only while the config flag allows it and firstEnterSyviNex has not been
     * stored as true.
     */
    public boolean needShowGuide() {
        // The guide shows only while the config flag is enabled and markFirstEnterDone has not yet
        // run.
        if (!isAbcEnabled()) {
            return false;
        }
        return !isFirstEnter();
    }

    /**
     * Checks the lazily loaded map, which includes marks not yet saved.
     */
    public boolean hasDownloadedFile(String name) {
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        if (getDownloadedFiles().containsKey(name)) {
            return true;
        }
        return false;
    }

    /**
     * Steps "4" and "5"/"6" exclude each other. Example: {5:2, 6:1} after setStepCount("4", 3)
     * becomes {4:3}.
     */
    public void setStepCount(String stepKey, Integer picCount) {
        if (stepInfo == null) {
            stepInfo = new HashMap<>();
        }
        if ("4".equals(stepKey)) {
            stepInfo.remove("5");
            stepInfo.remove("6");
        } else if ("5".equals(stepKey) || "6".equals(stepKey)) {
            stepInfo.remove("4");
        }
        stepInfo.put(stepKey, picCount);
    }

    /**
     * Returns -1 for a step with no entry or when stepInfo is null.
     */
    public int getStepCount(String stepName) {
        if (stepInfo != null && stepInfo.containsKey(stepName)) {
            return stepInfo.get(stepName);
        }
        return -1;
    }

    /**
     * Serves steps "5" and "6" from memory when cached; other steps are read from storage on each
     * call. Storage is filled by cachePicsForStep, so null comes back until getModelInfo has
     * loaded the model.
     */
    public List<PicItem> getPics(String modelId, String stepId) {
        if (TextUtils.isEmpty(modelId) || TextUtils.isEmpty(stepId)) {
            return null;
        }
        List<PicItem> list = null;
        List<PicItem> downList = null;
        if (picsCache == null) {
            picsCache = new HashMap<>();
        }
        if (downPicsCache == null) {
            downPicsCache = new HashMap<>();
        }
        if (picsCache.containsKey(modelId)) {
            list = picsCache.get(modelId);
        }

        if (downPicsCache.containsKey(modelId)) {
            downList = downPicsCache.get(modelId);
        }

        if ("5".equals(stepId) && list != null) {
            return list;
        }

        if ("6".equals(stepId) && downList != null) {
            return downList;
        }

        String key = modelId + syviNexPrefix + stepId;
        if ("6".equals(stepId)) {
            key = modelId + dressDownPrefix + stepId;
        }

        String picString = SpUtils.getInstance().getStringInSpace(syviNexSpKey, key, "");
        if (TextUtils.isEmpty(picString)) {
            return null;
        }
        List<PicItem> syviNexPicsList = JsonUtils.getGson().fromJson(picString, new TypeToken<ArrayList<PicItem>>() {
        }.getType());
        // Only step "5" goes to picsCache; every other step, not just "6", is cached in
        // downPicsCache under the model id.
        if ("5".equals(stepId)) {
            picsCache.put(modelId, syviNexPicsList);
        } else {
            downPicsCache.put(modelId, syviNexPicsList);
        }
        return syviNexPicsList;
    }

    /**
     * Only body parts with step id "5" or "6" and at least one group have their pictures stored.
     */
    public void cacheStepPics(String modelName, ModelInfo modelInfo) {
        if (TextUtils.isEmpty(modelName) || modelInfo == null || modelInfo.bodyParts == null) {
            return;
        }
        for (ElementItem elementItem : modelInfo.bodyParts) {
            if (elementItem == null || elementItem.groups == null || elementItem.groups.isEmpty()) {
                continue;
            }
            if ("5".equals(elementItem.stepId) || "6".equals(elementItem.stepId)) {
                cachePicsForStep(modelName, elementItem);
            }
        }
    }

    /**
     * Stores only the first group's pictures, after writing the part's stepId into each of them.
     * This changes the model object it was given, and it fills storage but not the in-memory
     * picture caches.
     */
    public final void cachePicsForStep(String modelName, ElementItem elementItem) {
        PicGroup picGroup = elementItem.groups.get(0);
        if (picGroup == null || picGroup.pics == null) {
            return;
        }
        if (picsCache == null) {
            picsCache = new HashMap<>();
        }
        if (downPicsCache == null) {
            downPicsCache = new HashMap<>();
        }
        for (PicItem pic : picGroup.pics) {
            pic.stepId = elementItem.stepId;
        }
        String picArrayJson = JsonUtils.toJson2(picGroup.pics);
        String key = modelName + syviNexPrefix + elementItem.stepId;
        if ("6".equals(elementItem.stepId)) {
            key = modelName + dressDownPrefix + elementItem.stepId;
        }
        SpUtils.getInstance().putStringInSpace(syviNexSpKey, key, picArrayJson);
    }

    /**
     * Persists the in-memory map as JSON under downloadedFilesKey in the syviNexSpKey space.
     */
    public void saveDownloadedFiles() {
        Map<String, Integer> downMap = getDownloadedFiles();
        if (downMap == null) {
            return;
        }
        String mapJson = JsonUtils.getGson().toJson(downMap);
        SpUtils.getInstance().putStringInSpace(syviNexSpKey, downloadedFilesKey, mapJson);
    }

    /**
     * Loads the map once. An empty stored value gives an empty map, so later marks have somewhere
     * to go. After that the in-memory map is used and storage is read again only if the field is
     * cleared.
     */
    public Map<String, Integer> getDownloadedFiles() {
        if (downloadedFiles != null) {
            return downloadedFiles;
        }
        // 从SharedPreferences中获取保存的JSON数据
        String mapJson = SpUtils.getInstance().getStringInSpace(syviNexSpKey, downloadedFilesKey, "");
        // 检查获取到的JSON数据是否为空
        if (TextUtils.isEmpty(mapJson)) {
            downloadedFiles = new HashMap<>();
            return downloadedFiles;
        }
        // 使用Gson直接将JSON字符串转换为Map对象
        downloadedFiles = JsonUtils.getGson().fromJson(mapJson, new TypeToken<Map<String, Integer>>() {
        }.getType());
        return downloadedFiles;
    }

    public ModelInfo getModelInfo(String modelName) {
        String syviNexJson = null;
        ModelInfo model = null;

        if (TextUtils.isEmpty(modelName)) {
            return null;
        }
        // A cache that lacks this model is replaced by a fresh map, so the cache holds
        // only the most recently loaded model, and the step pics are persisted again for each
        // load.
        if ((modelInfoCache == null) || !modelInfoCache.containsKey(modelName)) {
            // The cache is emptied even when the asset turns out empty, in which case nothing is
            // stored and null is returned.
            modelInfoCache = new HashMap<>();
            syviNexJson = readModelAsset(modelName);
            if (!TextUtils.isEmpty(syviNexJson)) {
                model = JsonUtils.getGson().fromJson(syviNexJson, ModelInfo.class);
                modelInfoCache.put(modelName, model);
                // 缓存步骤内 pics
                cacheStepPics(modelName, model);
            }
        } else if (!modelInfoCache.isEmpty() && modelInfoCache.containsKey(modelName)) {
            model = modelInfoCache.get(modelName);
        }

        // 返回副本，避免修改缓存中的模板
        if (model != null) {
            // The JSON round trip costs one serialize and parse per call, and loadModel can call
            // this twice for one model.
            model = JsonUtils.fromJson3(JsonUtils.toJson2(model), ModelInfo.class);
        }

        return model;
    }

    /**
     * Reads from the space named by syviNexIndexPrefix; getModelJson is the caller that builds the
     * key name.
     */
    public String readSyviNexInfo(String modelNameStep) {
        if (TextUtils.isEmpty(modelNameStep)) {
            return null;
        }
        return SpUtils.getInstance().getStringInSpace(syviNexIndexPrefix, modelNameStep, "");
    }

    public final String readBgAsset() {
        return EncryptedAssetLoader.getInstance().loadAssetTextSafe(BaseApp.app(), bgAsset);
    }

    public String readModelAsset(String modelName) {
        // 根据模型名称构建文件路径
        String modelPath = modelsPath + modelName + "/dressModel.json";
        return EncryptedAssetLoader.getInstance().loadAssetTextSafe(BaseApp.app(), modelPath);
    }

    /**
     * Replaces stepInfo with the map stored for this model, or with null when none is stored. On a
     * parse exception the previous map stays, and an empty name leaves it unchanged.
     */
    public void loadStepInfo(String modelName) {
        if (!TextUtils.isEmpty(modelName)) {
            String stepInfoStr = SpUtils.getInstance().getString2("StepInfo_" + modelName, "");
            if (!TextUtils.isEmpty(stepInfoStr)) {
                try {
                    stepInfo = JsonUtils.fromJson2(stepInfoStr, new TypeToken<HashMap<String, Integer>>() {
                    }.getType());
                } catch (Exception e) {
                }
            } else {
                stepInfo = null;
            }
        }
    }

    /**
     * Parsed once and then cached. An empty asset returns null without caching, so the asset is
     * read again on the next call.
     */
    public List<BgInfo> getBgList() {
        String bgJson = null;
        List<BgInfo> tmpList = bgList;
        if (tmpList == null) {
            bgJson = readBgAsset();
            if (!TextUtils.isEmpty(bgJson)) {
                tmpList = JsonUtils.getGson().fromJson(bgJson, new TypeToken<ArrayList<BgInfo>>() {
                }.getType());
                bgList = tmpList;
            }
        }
        return tmpList;
    }

    /**
     * With the analytics switch on and both sources present, stored bodies are kept and new asset
     * bodies appended. Otherwise the stored list wins, with the asset as fallback. markShowOrigin
     * runs on every call, even when the list is null.
     */
    public List<BodyInfo> getBodyList() {
        List<BodyInfo> curArchive = bodyList;
        if (curArchive == null) {
            String result = readBodyListSp();

            String defaultAsset = readBodyListAsset();
            if (Analytics.isSwitchOn() && !TextUtils.isEmpty(result) && !TextUtils.isEmpty(defaultAsset)) {
                curArchive = mergeBodyLists(result, defaultAsset);
                bodyList = curArchive;
            } else {
                if (TextUtils.isEmpty(result)) {
                    result = defaultAsset;
                }
                if (!TextUtils.isEmpty(result)) {
                    curArchive = JsonUtils.getGson().fromJson(result, new TypeToken<ArrayList<BodyInfo>>() {
                    }.getType());
                    bodyList = curArchive;
                }
            }
        }
        markShowOrigin(curArchive);
        return curArchive;
    }

    public final String readBodyListAsset() {
        return EncryptedAssetLoader.getInstance().loadAssetTextSafe(BaseApp.app(), bodyListAsset);
    }

    public final String readBodyListSp() {
        return SpUtils.getInstance().getStringInSpace(bodyListSpKey, bodyListKey, "");
    }

    /**
     * Stored entries win over asset entries with the same bodyId, and asset-only bodies are
     * appended in asset order. Example: stored [a, b] and asset [a, b, c] give [a, b, c]. A null
     * stored list or an empty asset list returns the asset list.
     */
    public List<BodyInfo> mergeBodyLists(String sp, String asset) {
        List<BodyInfo> currentArchive = JsonUtils.getGson().fromJson(sp, new TypeToken<ArrayList<BodyInfo>>() {
        }.getType());
        List<BodyInfo> defaultArchive = JsonUtils.getGson().fromJson(asset, new TypeToken<ArrayList<BodyInfo>>() {
        }.getType());
        if (currentArchive == null || defaultArchive == null || defaultArchive.isEmpty()) {
            return defaultArchive;
        }
        Iterator<BodyInfo> it = defaultArchive.iterator();
        while (it.hasNext()) {
            BodyInfo next = it.next();
            if (!containsBody(currentArchive, next)) {
                currentArchive.add(next);
            }
        }
        return currentArchive;
    }

    /**
     * On a cache miss the step is loaded, its ids are stamped, and it is appended to the model's
     * list in the chosen cache. The cached step itself then gets paint groups applied and is
     * sorted in place. Only filterElements builds a new wrapper, so edits to the returned items
     * reach the cache.
     */
    public SyviNexStep getElementList(String modelName, String stepId, boolean isDown) {
        HashMap<String, List<HashMap<String, SyviNexStep>>> cache;
        if (downElementCache == null) {
            downElementCache = new HashMap<>();
        }
        if (elementCache == null) {
            elementCache = new HashMap<>();
        }

        if (isDown) {
            cache = downElementCache;
        } else {
            cache = elementCache;
        }

        SyviNexStep element = findElementList(modelName, stepId, isDown);
        if (element == null) {
            String modelJson = getModelJson(modelName, stepId);
            element = JsonUtils.fromJson3(modelJson, SyviNexStep.class);
            if (element != null) {
                // Passes the step's own mutexStepIds so each picture carries the exclusion list
                // read from the step JSON.
                fillStepIds(element, stepId, element.mutexStepIds);
                HashMap<String, SyviNexStep> targetMap = new HashMap<>();
                targetMap.put(stepId, element);

                List<HashMap<String, SyviNexStep>> data = null;
                if (cache.containsKey(modelName) && cache.get(modelName) != null) {
                    data = cache.get(modelName);
                } else {
                    data = new ArrayList<>();
                }

                data.add(targetMap);
                cache.put(modelName, data);
            }
        }

        // A null element passes through all three calls and null is returned.
        applyPaintElements(element);
        return filterElements(sortElementItems(element));
    }

    public final SyviNexStep sortElementItems(SyviNexStep element) {
        // The country is read on every call, so the order follows the current locale even for a
        // step already cached.
        String country = LanguageUtils.getCountry(BaseApp.app());
        if (element != null && element.elementItems != null) {
            // 指定国家允许的封面排在前面
            Collections.sort(element.elementItems, (o1, o2) -> compareByCover(country, o1, o2));
        }
        return element;
    }

    /**
     * Writes the list from getBodyList, which is the cached list with the latest showOrigin marks
     * applied.
     */
    public final void saveBodyList() {
        List<BodyInfo> list = getBodyList();
        if (list != null && !list.isEmpty()) {
            // 将列表转换为JSON字符串
            String bodyJson = JsonUtils.toJson2(list);
            // 保存到SharedPreferences中
            SpUtils.getInstance().putStringInSpace(bodyListSpKey, bodyListKey, bodyJson);
        }

    }

    /**
     * This returns a new SyviNexStep holding a new list, but the ElementItem objects are shared
     * with the cache.
     */
    public final SyviNexStep filterElements(SyviNexStep elementFilter) {
        if (elementFilter == null || elementFilter.elementItems == null) {
            return elementFilter;
        }
        //返回对象
        SyviNexStep syviNexFilter = new SyviNexStep();
        syviNexFilter.id = elementFilter.id;
        syviNexFilter.mutexStepIds = elementFilter.mutexStepIds;
        syviNexFilter.name = elementFilter.name;
        //列表过滤
        List<ElementItem> resultFilterItems = new ArrayList<>();
        //遍历ElementItem
        for (Iterator<ElementItem> iterator = elementFilter.elementItems.iterator(); iterator.hasNext(); ) {
            // Items without a cover name are dropped; items whose unLockType is 2 are kept only
            // when MileStoneManager reports their cover's children unlocked.
            ElementItem item = iterator.next();
            if (item == null || TextUtils.isEmpty(item.coverPicName)) {
                continue;
            }
            if (item.unLockType != 2) { //里程碑
                resultFilterItems.add(item);
            } else if (MileStoneManager.getInstance().isChildrenUnlocked(item.coverPicName)) {
                resultFilterItems.add(item);
            }
            syviNexFilter.elementItems = resultFilterItems;
        }

        return syviNexFilter;
    }

    /**
     * Reads storage once and caches the string, "" when nothing was stored; addUnlockedBody keeps
     * the field and storage in step.
     */
    public final String getUnlockedModels() {
        if (unlockedModels == null) {
            unlockedModels = SpUtils.getInstance().getString2(unlockModelsKey, "");
        }
        return unlockedModels;
    }
}
