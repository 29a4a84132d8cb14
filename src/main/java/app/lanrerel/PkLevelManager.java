/*
 * Keeps process-wide state for a level progression. It lazily parses level and scene lists from
 * encrypted JSON assets, works out the player's current level from a stored level id, and keeps
 * two persisted string-to-flag maps for passed rewards and unlocked models. getInstance builds the
 * single object, and its constructor reads remote config before any other method runs. Most
 * getters load lazily and cache in public fields, so levels must be filled (getLevel does this)
 * before indexOfLevel or getCurrentLevelIndex give useful answers. Progress, rewards and unlocks
 * live in the "PKDATA" MMKV space, while the background path and the one-time reset flag use the
 * default space.
 */
package app.lanrerel;

import app.util.AppVersion;
import app.util.JsonUtils;
import app.util.SpUtils;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.model.base.BaseApp;
import com.syvinex.bean.PkScene;
import com.syvinex.bean.PkLevel;
import com.syvinex.bean.PkInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import analytics.Analytics;
import app.asset.EncryptedAssetLoader;
import app.util2.RemoteConfig;

public class PkLevelManager {

    public static PkLevelManager instance;

    /**
     * Levels in asset order, filled once by getLevel and not cleared here, so positions stay
     * stable for the cached currentLevelIndex.
     */
    public List<PkLevel> levels = new ArrayList<>();
    /**
     * Cached position of the stored level id inside levels; null until getCurrentLevelIndex or
     * setPkLevelId fills it.
     */
    public Integer currentLevelIndex;

    /**
     * Puts the model name with flag 1 into the cached unlock map and rewrites the whole map as
     * JSON under "modelUnLock". Empty or null names are ignored, and a repeated name keeps its
     * single entry.
     */
    public void unlockModel(String model) {

        if (TextUtils.isEmpty(model)) return;

        Map<String, Integer> unlockedModels = getUnlockedModels();

        unlockedModels.put(model, 1);

        String modelUnlockStr = JsonUtils.getGson().toJson(unlockedModels);

        SpUtils.getInstance().putStringInSpace(spaceName, "modelUnLock", modelUnlockStr);
    }

    /**
     * Updates the cache and the default-space copy together, so getLocalBgPath returns the new
     * value without a store read.
     */
    public void setLocalBgPath(String path) {
        this.localBgPath = path;
        SpUtils.getInstance().putString2("localBgPath", path);
    }

    /**
     * Dropping the cache and storing an empty string means the next getPassedRewards sees empty
     * text and starts from a fresh empty map.
     */
    public void clearPassedRewards() {
        if (passedRewards != null) {
            passedRewards.clear();
            passedRewards = null;
        }
        SpUtils.getInstance().putStringInSpace(spaceName, "hadPassLevelReward", "");
    }

    /**
     * Takes the level from getLevel(search) and returns the first scene whose sceneId equals that
     * level's sceneId. When none matches, it uses the first scene in the list via
     * createDefaultScene.
     */
    public PkScene getSceneForLevel(boolean search) {
        PkLevel level = getLevel(search);

        PkScene result = null;

        List<PkScene> scenes = getScenes();

        if (scenes != null && !scenes.isEmpty()) {

            for (PkScene scene : scenes) {
                if (scene.sceneId == level.sceneId) {
                    result = scene;
                    break;
                }
            }
        }
        if (result == null) {

            // Example: a level with sceneId 7, with scenes loaded with ids 1 and 2, ends here and
            // gets the scene with id 1.
            result = getInstance().createDefaultScene();

        }
        return result;
    }

    /**
     * Linear search for the level's position. It returns 0 when the list is empty or no level has
     * that id, so an unknown id maps to the first level.
     */
    public int indexOfLevel(long levelId) {

        int i = 0;

        if (levels != null && !levels.isEmpty()) {
            for (int i1 = 0; i1 < levels.size(); i1++) {
                PkLevel level = levels.get(i1);
                if (level.levelId == levelId) {
                    i = i1;
                    break;
                }
            }
        }

        return i;
    }

    /**
     * The result is cached after the first call. A stored -1 (nothing saved) or 20045 maps to
     * index 0, and any other id maps to indexOfLevel of that id. Because an unloaded list also
     * yields 0, call this only after getLevel has filled levels.
     */
    public int getCurrentLevelIndex() {
        if (currentLevelIndex != null)
            return currentLevelIndex;
        long pkLevelId = SpUtils.getInstance().getLongInSpace(spaceName, "pkLevelId", -1);

        if (pkLevelId == -1 || pkLevelId == 20045) {
            currentLevelIndex = 0;
        } else {
            currentLevelIndex = indexOfLevel(pkLevelId);
        }
        return currentLevelIndex;
    }

    /**
     * Fixed fallback level used when no level JSON loads or when the player has run past the last
     * level.
     */
    public final PkLevel createDefaultLevel() {


        return new PkLevel(20001L, 30005L, 0, 10);
    }

    /**
     * Returns the first parsed scene; it relies on getScenes returning a non-empty list.
     */
    public final PkScene createDefaultScene() {

        List<PkScene> scenes = getScenes();

        return scenes.get(0);
    }

    /**
     * While the cache is empty, each call reads the default-space "localBgPath" again until a
     * non-empty value is found.
     */
    public String getLocalBgPath() {
        if (TextUtils.isEmpty(localBgPath)) {
            localBgPath = SpUtils.getInstance().getString2("localBgPath", "");
        }
        return localBgPath;
    }

    /**
     * This is a non-search lookup, so once an id is stored it returns the level after the recorded
     * one.
     */
    public PkLevel getCurrentLevel() {

        return getLevel(false);
    }

    /**
     * Last level picked by getLevel. Search calls return it unchanged, and non-search calls
     * overwrite it.
     */
    public PkLevel currentLevel = null;


    /**
     * Resolves a level in three steps: fill levels from the asset JSON on first use, return the
     * cached currentLevel for a search call, otherwise pick by stored progress. A non-search call
     * with a stored id adds one to the index. Example: a stored id at index 3 in a list of 10
     * gives levels[4] for search false, and levels[3] for search true with no cache. In a list of
     * 4, index 4 is out of range, so rewards are cleared and the default level is returned.
     */
    public PkLevel getLevel(boolean search) {

        if (levels == null || levels.isEmpty()) {
            String levelConfigStr = loadLevelsJson();
            if (TextUtils.isEmpty(levelConfigStr)) return createDefaultLevel();

            List<PkLevel> fromJson2 = JsonUtils.getGson().fromJson(levelConfigStr, new TypeToken<ArrayList<PkLevel>>() {
            }.getType());

            // In legacy mode each level's passLevelLikeNumber is overwritten from one of two
            // per-channel fields, chosen by useChannelA from initConfig.
            if (RemoteConfig.isLegacyMode()) {
                for (PkLevel ss : fromJson2
                ) {
                    ss.passLevelLikeNumber = useChannelA ? ss.passLevelLikeNumberChannelA : ss.passLevelLikeNumberChannelB;
                }
            }

            levels.addAll(fromJson2);
        }
        // Covers asset JSON that parses to an empty array.
        if (levels == null || levels.isEmpty()) {
            return createDefaultLevel();
        }
        if (currentLevel != null && search) {
            return currentLevel;
        }

        int pkLevelIndex = getCurrentLevelIndex();

        // Reads the store rather than the cached index, so a stored -1 (no progress yet) keeps
        // index 0 and the first level is returned.
        if (!search && SpUtils.getInstance().getLongInSpace(spaceName, "pkLevelId", -1) != -1) {
            pkLevelIndex = pkLevelIndex + 1;
        }

        // Running past the end of the list resets the reward records and falls back to
        // createDefaultLevel.
        if (levels.size() > pkLevelIndex) {
            currentLevel = levels.get(pkLevelIndex);
        } else {
            clearPassedRewards();
            currentLevel = createDefaultLevel();
        }

        return currentLevel;
    }

    public String localBgPath = null;
    public List<PkScene> scenes = new ArrayList<>();

    /**
     * Parses the scenes asset on first use. It returns null when the asset text is empty, and
     * keeps the list empty (retrying on the next call) when parsing gives null.
     */
    public List<PkScene> getScenes() {
        if (scenes == null || scenes.isEmpty()) {
            String scenesStr = loadScenesJson();
            if (TextUtils.isEmpty(scenesStr)) return null;

            List<PkScene> fromJson2 = JsonUtils.getGson().fromJson(scenesStr, new TypeToken<ArrayList<PkScene>>() {
            }.getType());

            if (fromJson2 != null) {
                scenes.addAll(fromJson2);
            }
        }
        return scenes;
    }

    /**
     * Raw "pkStyleChannel" config value read in initConfig; "-1" or empty counts as style 1 in the
     * isStyle checks.
     */
    public String styleChannel = "-1";

    /**
     * True when config "pkMethodChannel" is "0", which is also its default; it selects the channel
     * A like-count in legacy mode.
     */
    public boolean useChannelA = true;

    /**
     * Lazily loaded caches of the JSON maps stored under "hadPassLevelReward" and "modelUnLock".
     * Values put by this class are 1, and lookups check keys only.
     */
    public Map<String, Integer> passedRewards;
    public Map<String, Integer> unlockedModels;


    public final String levelsPath = "json/dress_up_pk_levels.json";
    public final String scenesPath = "json/dress_up_pk_scenes.json";


    /**
     * Field initializers, including spaceName, run before this body, so initConfig can use them
     * even though they are declared further down.
     */
    public PkLevelManager() {
        initConfig();
    }


    /**
     * The constructor reads remote config, so the first call here fixes the style and channel
     * values for the process.
     */
    public static PkLevelManager getInstance() {
        if (instance == null) {
            synchronized (PkLevelManager.class) {
                if (instance == null) {
                    instance = new PkLevelManager();
                }
            }
        }
        return instance;
    }

    /**
     * MMKV space holding level progress, passed rewards and unlocks.
     */
    public final String spaceName = "PKDATA";

    /**
     * An empty result is treated by getLevel as no level data.
     */
    public final String loadLevelsJson() {
        return EncryptedAssetLoader.getInstance().loadAssetTextSafe(BaseApp.app(), levelsPath);
    }

    public final String loadScenesJson() {
        return EncryptedAssetLoader.getInstance().loadAssetTextSafe(BaseApp.app(), scenesPath);
    }

    public final String[] characterNames = {"Yuki", "Akira", "Sakura", "Haruka", "Aya", "Hiro", "Rei", "Kenji", "Misaki", "Rina", "Phuong", "Thanh", "Quyen", "Hoang", "Tuan", "An", "Ngoc", "Khoa", "Tram", "Duy",
            "Nurul", "Putri", "Dewi", "Ardian", "Indra", "Agus", "Fitri", "Rina", "Fadila", "Sari"};
    public final String[] avatarKeys = {"avatar_one", "avatar_two", "avatar_three", "avatar_four", "avatar_five",
            "avatar_six", "avatar_seven", "avatar_eight", "avatar_nine", "avatar_ten"};

    public final String[] characterNamesZh = new String[]{"梦幻鹿", "星星猫", "甜心兔", "蜜桃喵", "软糖狐", "爱心熊",
            "小糖豆", "星星", "尝一口甜筒", "小小云", "织一束月色", "罐装冰块", "甜兔少女", "烈日松饼", "北池", "偷喝汽水", "啵啵桃汁"
            , "月亮宇航员", "偷咬月亮", "山复尔尔", "山山而川", "伊薇特", "垂耳兔", "凌晨一点的猫",
            "鱼吐泡泡水", "念念", "奶兔蛋糕卷", "若寒", "雨谣", "晚冬晴"};
    public final String[] avatarKeysZh = new String[]{"avatar_on_zh", "avatar_two_zh", "avatar_three_zh", "avatar_four_zh", "avatar_five_zh",
            "avatar_six_zh", "avatar_seven_zh", "avatar_eight_zh", "avatar_nine_zh"};

    /**
     * Both indices are drawn from the Zh array lengths (30 names, 9 keys) and reused for the other
     * pair, so characterNames and avatarKeys must be at least that long. Legacy mode picks the Zh
     * pair.
     */
    public PkInfo randomAvatar() {

        int i1 = new Random().nextInt(characterNamesZh.length);
        int i2 = new Random().nextInt(avatarKeysZh.length);

        if (RemoteConfig.isLegacyMode()) {
            return new PkInfo(characterNamesZh[i1], avatarKeysZh[i2]);
        }
        return new PkInfo(characterNames[i1], avatarKeys[i2]);
    }

    /**
     * Returns the cached map or parses "hadPassLevelReward". Empty text gives a new empty HashMap,
     * which later markRewardPassed calls fill and persist.
     */
    public final Map<String, Integer> getPassedRewards() {
        if (passedRewards != null) {
            return passedRewards;
        }
        String hadPassLevelReward = SpUtils.getInstance().getStringInSpace(spaceName, "hadPassLevelReward", "");

        if (!TextUtils.isEmpty(hadPassLevelReward)) {
            passedRewards = JsonUtils.getGson().fromJson(hadPassLevelReward, new TypeToken<Map<String, Integer>>() {
            }.getType());
        } else {
            passedRewards = new HashMap<>();
        }
        return passedRewards;
    }

    /**
     * Same lazy scheme as getPassedRewards, for the "modelUnLock" key.
     */
    public final Map<String, Integer> getUnlockedModels() {
        if (unlockedModels != null) {
            return unlockedModels;
        }
        String modelUnlockStr = SpUtils.getInstance().getStringInSpace(spaceName, "modelUnLock", "");

        if (!TextUtils.isEmpty(modelUnlockStr)) {
            unlockedModels = JsonUtils.getGson().fromJson(modelUnlockStr, new TypeToken<Map<String, Integer>>() {
            }.getType());
        } else {
            unlockedModels = new HashMap<>();
        }
        return unlockedModels;
    }

    /**
     * Checks only key presence, so any stored value counts as passed.
     */
    public boolean hasPassedReward(String reward) {
        Map<String, Integer> maps = getPassedRewards();
        if (maps.containsKey(reward)) {
            return true;
        }
        return false;
    }

    /**
     * Reads the style and method channels from remote config. For qualifying old users it then
     * resets the stored progress to -1 once; the default-space flag "resetOldUserPassLevel" stops
     * this from repeating on later launches.
     */
    public final void initConfig() {
        styleChannel = Analytics.getConfigParam(BaseApp.app(), "pkStyleChannel", "2");

        useChannelA = "0".equals(Analytics.getConfigParam(BaseApp.app(), "pkMethodChannel", "0"));

        if (needResetOldUser() && !SpUtils.getInstance().getBoolean2("resetOldUserPassLevel", false)) {
            SpUtils.getInstance().putLongInSpace(spaceName, "pkLevelId", -1);
            SpUtils.getInstance().putBoolean2("resetOldUserPassLevel", true);
        }
    }

    /**
     * Style 1 is also the fallback for an empty or "-1" channel, which is why isStyle2 and
     * isStyle3 return false in that case.
     */
    public boolean isStyle1() {
        if (TextUtils.isEmpty(styleChannel) || "-1".equals(styleChannel)) {
            return true;
        }
        return "1".equals(styleChannel);
    }

    public boolean isStyle2() {
        if (TextUtils.isEmpty(styleChannel) || "-1".equals(styleChannel)) {
            return false;
        }
        return "2".equals(styleChannel);
    }

    public boolean isStyle3() {
        if (TextUtils.isEmpty(styleChannel) || "-1".equals(styleChannel)) {
            return false;
        }
        return "3".equals(styleChannel);
    }

    /**
     * True only when result is true and the name, with ".png" removed, appears as a
     * comma-delimited item in scene.sceneNameLikeSourceNames. Example: in ",bg_a,bg_b,",
     * "bg_b.png" becomes "bg_b" and ",bg_b," is found. An item at the start or end of the list
     * matches only if the list is wrapped in commas.
     */
    public boolean matchesSceneName(String sceneName, boolean result, PkScene scene) {
        if (result && scene != null && !TextUtils.isEmpty(sceneName) && !TextUtils.isEmpty(scene.sceneNameLikeSourceNames)) {
            if (sceneName.contains(".png")) {
                sceneName = sceneName.replace(".png", "");
            }
            if (scene.sceneNameLikeSourceNames.contains("," + sceneName + ",")) {

                return true;
            }
        }
        return false;
    }

    /**
     * Key presence in the unlock map decides the result; empty names are never unlocked.
     */
    public boolean isModelUnlocked(String unlockModelName) {

        if (TextUtils.isEmpty(unlockModelName)) return false;

        Map<String, Integer> unlockedModels = getUnlockedModels();

        if (unlockedModels.containsKey(unlockModelName)) {
            return true;
        }

        return false;
    }

    /**
     * Never true in legacy mode. Otherwise it is true for analytics-flagged old users whose
     * installed version code is below 1121.
     */
    public boolean needResetOldUser() {

        if (RemoteConfig.isLegacyMode()) return false;

        int versionCode = AppVersion.getInstance().getVersionCode(BaseApp.app());

        if (Analytics.isOldUser() && versionCode < 1121) {
            return true;
        }

        return false;
    }

    /**
     * Resolves the index against the current levels before storing, so levels should be loaded
     * first; otherwise the cached index becomes 0.
     */
    public void setPkLevelId(long levelId) {
        currentLevelIndex = indexOfLevel(levelId);

        SpUtils.getInstance().putLongInSpace(spaceName, "pkLevelId", levelId);

    }

    /**
     * Adds the key with flag 1 and rewrites the whole map as JSON, so the stored text mirrors the
     * cached map.
     */
    public void markRewardPassed(String level) {
        Map<String, Integer> maps = getPassedRewards();
        maps.put(level, 1);

        String str = JsonUtils.getGson().toJson(maps);
        SpUtils.getInstance().putStringInSpace(spaceName, "hadPassLevelReward", str);
    }
}
