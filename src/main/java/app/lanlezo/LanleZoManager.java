/*
 * Keeps in-memory caches of coloring groups and materials fetched through ConfigUtils, and
 * provides lookups over them. fetchChildGroups requests parent groups for service id 615.
 * dispatchGroups then stores each parent's child list in childGroupsByParent, and indexMaterials
 * fills materialGroups and groupsById and parses each group's extend JSON. getGroupById,
 * getGroupByMaterialId and the getHomeGroups cache hit only find data after such a fetch, for
 * example one started by preloadChildGroups. getGroups keeps its own flat list, and loadMaterials
 * fetches materials page by page and tags each with the requested group id.
 */
package app.lanlezo;

import app.util.PaintDocument;
import app.util.JsonUtils;

import android.text.TextUtils;

import com.model.base.BaseApp;
import com.sabe.tada.entity.LanleZoGroupExtend;
import com.sabe.tada.aebn.MaterialEntity;
import com.sabe.tada.entity.LanleZoParentGroup;
import com.sabe.tada.entity.LanleZoGroup;

import app.util2.AppHelper;
import app.util2.ResourceUtils;
import com.model.base.manager.ConfigUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import ads.ResultCallback;

/**
 * 名称：LanleZoManager
 * 描述：填色本管理：数据获取、分组解析、材料索引缓存
 */
public class LanleZoManager {

    /**
     * 数据请求使用的ID
     */
    private static final int SERVICE_TYPE_ID = 615;

    /**
     * 不允许的分组ID列表
     */
    private static final int[] DISABLED_GROUP_IDS = new int[]{717, 716};

    /**
     * 单例实例
     */
    public static LanleZoManager instance;

    /**
     * 材料缓存
     */
    public Map<Integer, MaterialEntity> materials = new HashMap<>();

    /**
     * 全部分组列表缓存
     */
    public ArrayList<LanleZoGroup> groups = new ArrayList<>();

    /**
     * 父分组ID -> 子分组列表 的映射缓存
     */
    public Map<Integer, ArrayList<LanleZoGroup>> childGroupsByParent = new HashMap<>();

    /**
     * 材料ID -> 所属分组 的映射
     */
    public Map<Integer, LanleZoGroup> materialGroups = new HashMap<>();

    /**
     * 分组ID -> 分组对象 的映射
     */
    public Map<Integer, LanleZoGroup> groupsById = new HashMap<>();

    public static final int[] presetIds = new int[]{
            903473, 903448, 903440
    };

    /**
     * 单例获取
     *
     * @return 填色本管理实例
     */
    public static LanleZoManager getInstance() {
        // This uses the same double-checked creation as LanleZoApi.getInstance: the lock is taken
        // only while the instance is still null.
        if (instance == null) {
            synchronized (LanleZoManager.class) {
                if (instance == null) {
                    instance = new LanleZoManager();
                }
            }
        }
        return instance;
    }

    /**
     * 缓存分组数据，构建映射关系后回调
     *
     * @param callback 结果回调
     * @param list     原始分组列表
     */
    private void dispatchGroups(ResultCallback callback, ArrayList list) {
        // A null or empty list still triggers the callback, which then receives whatever was
        // cached before, or an empty map. Each element is cast to LanleZoParentGroup. put replaces
        // any earlier child list for the same parent id, and a null child list is stored as null.
        if (list != null && !list.isEmpty()) {
            for (Object obj : list) {
                LanleZoParentGroup parentGroup = (LanleZoParentGroup) obj;
                // 子分组列表加入映射
                ArrayList<LanleZoGroup> children = parentGroup.lanleZoChildrenGroupDTOList;
                childGroupsByParent.put(parentGroup.id, children);
                // 索引子分组中的材料与分组关系
                indexMaterials(children);
            }
        }
        if (callback != null) {
            // The callback receives the live cache map, not a copy, so any changes a caller makes
            // alter the shared cache.
            callback.onResult(childGroupsByParent);
        }
    }

    /**
     * 判断分组是否允许显示
     *
     * @param groupId 分组ID
     * @return true=允许，false=跳过
     */
    public boolean isAllowedGroup(int groupId) {
        // This is a linear scan of the two disabled ids, so 716 and 717 return false and every
        // other id returns true.
        for (int disabledId : DISABLED_GROUP_IDS) {
            if (groupId == disabledId) {
                return false;
            }
        }
        return true;
    }

    /**
     * 索引分组中的材料和分组对象，解析扩展信息
     *
     * @param list 分组列表
     */
    public final void indexMaterials(ArrayList<LanleZoGroup> list) {
        if (list == null) {
            return;
        }
        // Null groups are skipped. A null entry inside materialInfoDOList would throw
        // NullPointerException at mat.gId.
        for (LanleZoGroup group : list) {
            if (group == null) {
                continue;
            }
            ArrayList<MaterialEntity> mats = group.materialInfoDOList;
            if (mats != null) {
                for (MaterialEntity mat : mats) {
                    // gId is set from group.id, so groupsById is keyed by the group's own id. A
                    // group with no materials never enters groupsById, and getGroupById returns
                    // null for it. A material listed in two groups maps to whichever group is
                    // indexed last.
                    mat.gId = group.id;
                    // 材料 -> 分组 映射
                    materialGroups.put(mat.id, group);
                    // group.id = mat.gId，即分组ID -> 分组
                    groupsById.put(mat.gId, group);
                }
            }
            // 解析分组扩展 JSON 字段
            String ext = group.extendJson;
            // If parsing fails, extendEntity keeps its previous value. getGroupName and
            // getIntroduction then fall back to the plain fields.
            if (!TextUtils.isEmpty(ext)) {
                try {
                    group.extendEntity = JsonUtils.getGson().fromJson(ext, LanleZoGroupExtend.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 获取全部父分组及其子分组列表
     *
     * @param callback 结果回调，参数为 Map(父分组ID -> 子分组列表)
     */
    public final void fetchChildGroups(final ResultCallback<Map<Integer, ArrayList<LanleZoGroup>>> callback) {
        // The raw list from ConfigUtils goes to dispatchGroups, which caches it before calling
        // back on the thread that delivered the result.
        ConfigUtils.getInstance().requestParentGroups(SERVICE_TYPE_ID, true, list -> dispatchGroups(callback, list));
    }

    /**
     * 获取父分组 713 下的子分组列表
     *
     * @param callback 结果回调
     */
    public void getHomeGroups(final ResultCallback<ArrayList<LanleZoGroup>> callback) {
        // 优先从缓存读取
        if (childGroupsByParent.containsKey(Integer.valueOf(713))) {
            // On a cache hit, the callback runs directly on the caller's thread. It can receive
            // null if the stored child list for 713 was null.
            if (callback != null) {
                callback.onResult(childGroupsByParent.get(713));
            }
            return;
        }
        // 缓存未命中，重新获取
        fetchChildGroups(new ResultCallback<Map<Integer, ArrayList<LanleZoGroup>>>() {
            @Override
            public void onResult(Map<Integer, ArrayList<LanleZoGroup>> map) {
                // The map is never null here, but key 713 can be absent. In that case null is
                // posted to the UI thread, and the next getHomeGroups call fetches again.
                final ArrayList<LanleZoGroup> list = map.get(713);
                AppHelper.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onResult(list);
                        }
                    }
                });
            }
        });
    }

    /**
     * 获取分组显示名称，优先使用扩展字段的多语言 Key
     *
     * @param group 分组对象
     * @return 分组名称
     */
    public String getGroupName(LanleZoGroup group) {
        // A null group gives an empty string. Otherwise groupName is the fallback, and it may
        // itself be null.
        if (group == null) {
            return "";
        }
        String name = group.groupName;
        LanleZoGroupExtend ext = group.extendEntity;
        if (ext != null) {
            String key = ext.groupNameLanguageKey;
            if (!TextUtils.isEmpty(key)) {
                // A returned id of 0 is treated as "no such string resource", so the plain
                // groupName is kept.
                int resId = ResourceUtils.getStringId(BaseApp.app(), key);
                if (resId != 0) {
                    name = BaseApp.app().getString(resId);
                }
            }
        }
        return name;
    }

    /**
     * 获取分组简介，优先使用多语言 Key，fallback 到原始简介
     *
     * @param group 分组对象
     * @return 简介文本
     */
    public String getIntroduction(LanleZoGroup group) {
        // Unlike getGroupName, this method expects a non-null group; a null one throws
        // NullPointerException here.
        LanleZoGroupExtend ext = group.extendEntity;
        if (ext != null) {
            String intro = ext.introduction;
            String key = ext.introductionLanguageKey;
            if (!TextUtils.isEmpty(key)) {
                int resId = ResourceUtils.getStringId(BaseApp.app(), key);
                if (resId != 0) {
                    return BaseApp.app().getString(resId);
                }
            }
            // 多语言资源不存在，使用原始简介兜底
            if (TextUtils.isEmpty(intro)) {
                // With no resource and an empty introduction, the key itself is returned. For
                // example, key "intro_x" with no matching string gives "intro_x".
                return key;
            }
            return intro;
        }
        return "";
    }

    /**
     * 加载指定分组下的材料列表
     *
     * @param groupId  分组ID
     * @param page     页码
     * @param callback 结果回调，返回材料列表
     */
    public void loadMaterials(final int groupId, final int page, final ResultCallback<List<MaterialEntity>> callback) {
        // For group -1, page 1, the page size is (pushDay − 1) × 4 + 32, capped at 64. pushDay 1
        // gives 32, pushDay 5 gives 48, and pushDay 9 or more gives 64; pushDay 0 gives 28. Every
        // other group or page uses 32.
        int colCount = PaintDocument.getInstance(BaseApp.app()).getPushDay(BaseApp.app());
        int pageSize;
        // 分组 -1 的第一页按 pushDay 计算条数，最多 64 条
        if (groupId == -1 && page == 1) {
            pageSize = Math.min(64, (colCount - 1) * 4 + 32);
        } else {
            pageSize = 32;
        }
        ConfigUtils.getInstance().requestMaterials(SERVICE_TYPE_ID, groupId, pageSize, page, false, false, new ResultCallback<List<MaterialEntity>>() {
            @Override
            public void onResult(List<MaterialEntity> list) {
                if (list != null) {
                    // 标记每个材料的父分组ID
                    Iterator<MaterialEntity> it = list.iterator();
                    while (it.hasNext()) {
                        MaterialEntity mat = it.next();
                        // gId is overwritten with the requested groupId. For group -1, every
                        // returned material therefore carries -1 rather than its own group.
                        mat.gId = groupId;
                    }
                }
                // A null list is still delivered as null, on the UI thread.
                final List<MaterialEntity> result = list;
                AppHelper.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onResult(result);
                        }
                    }
                });
            }
        });
    }

    /**
     * 根据分组ID获取缓存的分组对象
     *
     * @param groupId 分组ID
     * @return 分组对象，未找到返回 null
     */
    public LanleZoGroup getGroupById(int groupId) {
        return groupsById.get(groupId);
    }

    /**
     * 根据材料ID获取所属分组
     *
     * @param materialId 材料ID
     * @return 所属分组对象，未找到返回 null
     */
    public LanleZoGroup getGroupByMaterialId(int materialId) {
        return materialGroups.get(materialId);
    }

    /**
     * 获取全部分组列表，优先返回缓存
     *
     * @param callback 结果回调
     */
    public void getGroups(final ResultCallback<ArrayList<LanleZoGroup>> callback) {
        // 缓存有有效数据则直接返回
        if (groups != null && !groups.isEmpty()) {
            // On a cache hit, the callback is called without a null check and on the caller's
            // thread, and it receives the live cached list.
            callback.onResult(groups);
            return;
        }
        // 缓存为空，重新请求
        ConfigUtils.getInstance().requestGroups(SERVICE_TYPE_ID, new ResultCallback<ArrayList<LanleZoGroup>>() {
            @Override
            public void onResult(ArrayList<LanleZoGroup> list) {
                // The result is copied into groups on the UI thread before the callback runs. A
                // null result leaves the cache as it was. An empty list counts as a miss at the
                // top of getGroups, so it is requested again next time.
                if (list != null) {
                    AppHelper.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            groups.clear();
                            groups.addAll(list);
                            if (callback != null) {
                                // The callback receives the server's list object, not the groups
                                // cache.
                                callback.onResult(list);
                            }
                        }
                    });
                } else {
                    AppHelper.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onResult(null);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * 预加载子分组数据，静默加载（空回调仅触发缓存写入）
     */
    public void preloadChildGroups() {
        // 空回调：不需要处理结果，目的是触发 dispatchGroups 写入缓存
        fetchChildGroups(new ResultCallback<Map<Integer, ArrayList<LanleZoGroup>>>() {
            @Override
            public void onResult(Map<Integer, ArrayList<LanleZoGroup>> map) {
                // 静默完成，不处理
            }
        });
    }
}
