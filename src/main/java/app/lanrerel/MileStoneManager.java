/*
 * Tracks milestone progress in a singleton: a running love-star total, the level ids that have
 * already paid stars, and unlocked group and child ids, each under its own key in the
 * "MileStoneData" preferences space. Every getter reads its value on first use and caches it.
 * Every mutator changes the cached map or count and at once rewrites it as JSON or an int. The
 * reward table comes from an encrypted asset instead, is parsed once, and has each reward's
 * comma-separated group string split into a list.
 */
package app.lanrerel;

import app.asset.EncryptedAssetLoader;
import app.util.JsonUtils;
import app.util.SpUtils;
import app.util2.RemoteConfig;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.model.base.BaseApp;
import com.syvinex.bean.MilestoneReward;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MileStoneManager {
    public static MileStoneManager instance;
    public final String rewardConfigPath = "json/dress_up_reward_gp.json";

    /**
     * Stays null until first read, which tells "not loaded yet" apart from a real count of zero.
     */
    public Integer loveStarCount;

    public List<MilestoneReward> rewardList;

    public Map<Integer, Integer> unlockGroupIds;
    public Map<String, Integer> unlockChildrenIds;

    public Map<Long, Integer> rewardLevelIds;

    public MileStoneManager() {

    }

    public static MileStoneManager getInstance() {
        if (null == instance) {
            synchronized (MileStoneManager.class) {
                if (null == instance) {
                    instance = new MileStoneManager();
                }
            }
        }

        return instance;
    }

    // Adds stars once per level id and persists the new total
    public void addLoveStars(long levelId, int value) {

        // The level is marked, and that mark saved, before the count changes. Example: with 100
        // stars, addLoveStars(7, 20) stores 120; a second addLoveStars(7, 20) finds level 7
        // claimed and leaves 120.
        if (isRewardLevelClaimed(levelId)) {
            return;
        }

        markRewardLevel(levelId);

        // getLoveStarCount loads the saved total first, so the sum builds on the persisted value
        // even on the first access.
        loveStarCount = getLoveStarCount() + value;

        SpUtils.getInstance().putIntInSpace(getPrefsName(), "loveStarCount", loveStarCount);
    }

    public final Map<Long, Integer> getRewardLevelIds() {
        if (null != rewardLevelIds) {
            return rewardLevelIds;
        }

        String saveCache = SpUtils.getInstance().getStringInSpace(getPrefsName(), "allgetRewardLevelIds", "");

        if (!TextUtils.isEmpty(saveCache)) {
            rewardLevelIds = JsonUtils.getGson().fromJson(saveCache, new TypeToken<Map<Long, Integer>>() {
            }.getType());
        } else {
            rewardLevelIds = new HashMap<>();
        }

        return rewardLevelIds;
    }

    public List<MilestoneReward> getRewardList() {
        if (null == rewardList) {
            rewardList = new ArrayList<>();
        }

        // A filled list is reused; an empty one means the asset was never parsed or gave nothing,
        // so the asset is read again on each such call.
        if (!rewardList.isEmpty()) {
            return rewardList;
        }

        String configData = EncryptedAssetLoader.getInstance().loadAssetTextSafe(BaseApp.app(), rewardConfigPath);

        // If the asset is missing or empty, the empty list is returned and nothing is cached, so a
        // later call tries again.
        if (TextUtils.isEmpty(configData)) {
            return rewardList;
        }

        try {
            rewardList = JsonUtils.fromJson2(configData, new TypeToken<List<MilestoneReward>>() {
            }.getType());

            // Splits the comma separated group list of each reward
            for (MilestoneReward reward : rewardList) {

                // Rewards without a group string are left untouched.
                if (null == reward || TextUtils.isEmpty(reward.rewardGroupListStr)) {
                    continue;
                }

                // Empty pieces are dropped, so "a,,b," becomes [a, b]: split already removes the
                // trailing empty string and the loop skips the one in the middle.
                String[] temp = reward.rewardGroupListStr.split(",");

                List<String> source = new ArrayList<>();

                for (String groupName : temp) {
                    if (TextUtils.isEmpty(groupName)) {
                        continue;
                    }
                    source.add(groupName);
                }

                reward.rewardSourceList = source;
            }


        } catch (Exception ignored) {

        }


        // Any exception while parsing or splitting is swallowed, so the caller gets whatever
        // rewardList holds at that point.
        return rewardList;
    }

    public Map<String, Integer> getUnlockChildrenIds() {
        if (null != unlockChildrenIds) {
            return unlockChildrenIds;
        }

        String saveCache = SpUtils.getInstance().getStringInSpace(getPrefsName(), "allUnlockChidrenIds", "");

        if (!TextUtils.isEmpty(saveCache)) {
            unlockChildrenIds = JsonUtils.getGson().fromJson(saveCache, new TypeToken<Map<String, Integer>>() {
            }.getType());
        } else {
            unlockChildrenIds = new HashMap<>();
        }

        return unlockChildrenIds;
    }


    public int getLoveStarCount() {
        if (null != loveStarCount) {
            return loveStarCount;
        }

        // Defaults to 0 when nothing has been saved.
        loveStarCount = SpUtils.getInstance().getIntInSpace(getPrefsName(), "loveStarCount", 0);
        return loveStarCount;
    }

    public int getLoveStarTarget() {

        // Picks one of two fixed targets from the legacy-mode flag on every call; the result is
        // not stored.
        if (RemoteConfig.isLegacyMode()) {
            return 5300;
        }

        return 6000;
    }

    public final String getPrefsName() {
        return "MileStoneData";
    }

    public Map<Integer, Integer> getUnlockGroupIds() {
        if (null != unlockGroupIds) {
            return unlockGroupIds;
        }

        String saveCache = SpUtils.getInstance().getStringInSpace(getPrefsName(), "allUnlockGroupIds", "");

        if (!TextUtils.isEmpty(saveCache)) {
            unlockGroupIds = JsonUtils.getGson().fromJson(saveCache, new TypeToken<Map<Integer, Integer>>() {
            }.getType());
        } else {
            unlockGroupIds = new HashMap<>();
        }

        return unlockGroupIds;
    }

    public boolean isRewardLevelClaimed(long levelId) {
        Map<Long, Integer> rewardLevelIds = getRewardLevelIds();

        // markRewardLevel writes 1 as each value, so only the presence of the key matters.
        if (rewardLevelIds.containsKey(levelId)) {
            return true;
        }

        return false;
    }


    public boolean isChildrenUnlocked(String childrenId) {
        Map<String, Integer> unlockMap = getUnlockChildrenIds();

        if (unlockMap.containsKey(childrenId)) {
            return true;
        }

        return false;
    }

    public boolean isGroupUnlocked(int groupId) {
        Map<Integer, Integer> unlockMap = getUnlockGroupIds();

        if (unlockMap.containsKey(groupId)) {
            return true;
        }

        return false;
    }


    // Stores each id with a ".png" suffix
    public void unlockChildren(List<String> chilrenIds) {

        // A null or empty list writes nothing.
        if (null == chilrenIds || chilrenIds.isEmpty()) {
            return;
        }

        Map<String, Integer> unlockMap = getUnlockChildrenIds();

        for (String childrenId : chilrenIds) {
            // Example: id "bag1" is stored as "bag1.png". isChildrenUnlocked looks up its argument
            // unchanged, so it matches only when given the name with the suffix. A repeated id
            // overwrites the same key.
            unlockMap.put(childrenId + ".png", 1);
        }

        String json = JsonUtils.getGson().toJson(unlockMap);

        // The whole map is serialized, so the saved JSON always mirrors the cached map, including
        // earlier unlocks.
        SpUtils.getInstance().putStringInSpace(getPrefsName(), "allUnlockChidrenIds", json);
    }


    public void unlockGroup(int groupId) {

        Map<Integer, Integer> unlockMap = getUnlockGroupIds();

        // Unlocking a group that is already unlocked leaves the map unchanged but still saves it.
        unlockMap.put(groupId, 1);

        String json = JsonUtils.getGson().toJson(unlockMap);

        SpUtils.getInstance().putStringInSpace(getPrefsName(), "allUnlockGroupIds", json);
    }

    public void markRewardLevel(long levelId) {

        Map<Long, Integer> rewardLevelIds = getRewardLevelIds();

        rewardLevelIds.put(levelId, 1);

        String json = JsonUtils.getGson().toJson(rewardLevelIds);

        SpUtils.getInstance().putStringInSpace(getPrefsName(), "allgetRewardLevelIds", json);
    }

}
