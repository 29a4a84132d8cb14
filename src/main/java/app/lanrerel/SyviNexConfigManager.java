/*
 * Loads dress-up configuration from encrypted JSON assets into a singleton and assembles dress
 * groups from it. Construction reads a name-to-template map of picture groups and a
 * level-to-dress-groups map. When the analytics flag asks for it, loading the level map also
 * unlocks the dresses of low levels through FinalDressManager. buildDress makes a new group from
 * picture names by matching each name against a template's pictures and copying their layout.
 * getDressesByLevel returns a level's dresses that are not yet unlocked and unlocks them, and the
 * material list is read from a third asset on the first lookup by name.
 */
package app.lanrerel;

import analytics.Analytics;
import app.asset.EncryptedAssetLoader;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.model.base.BaseApp;
import com.sabe.tada.aebn.MaterialEntity;
import com.syvinex.bean.PicItem;
import com.syvinex.bean.PicGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class SyviNexConfigManager {

    public static SyviNexConfigManager instance;
    public final String colorInfoKey = "syvinex_colorInfo";

    public final String levelUnlockKey = "syvinex_level_unlock";

    /**
     * Filled by loadColorInfoConfig; getColorInfo returns null for any name the map lacks.
     */
    public HashMap<String, PicGroup> colorInfoMap = new HashMap<>();

    /**
     * Keys are level numbers from the asset; each group's coverPicName is the key passed to
     * FinalDressManager's unlock calls.
     */
    public HashMap<Integer, List<PicGroup>> levelUnlockMap = new HashMap<>();

    public final String picNamesGroupA = "11ecy_bags.png,11ecy_dress1s.png,11ecy_erduos.png,11ecy_hair1s.png,11ecy_mouths.png,11ecy_wazi1s.png,11ecy_shoes.png,11ecy_yanzhuangs.png,";
    public final String picNamesGroupB = "14yd_dress1s.png,14yd_erhuans.png,14yd_eyebrows.png,14yd_hair1s.png,14yd_mouths.png,14yd_shoes.png,14yd_shoulians.png,14yd_toushis.png,14yd_xianglians.png,14yd_yanzhuangs.png,";
    public final String syviNexListKey = "dress_up_list";

    public HashMap<String, MaterialEntity> syviNexListMap = new HashMap<>();

    public SyviNexConfigManager() {
        loadColorInfoConfig();

        // The level map loads second; when low levels are unlocked, FinalDressManager.getInstance
        // runs during this constructor.
        loadLevelUnlockConfig();
    }

    public static SyviNexConfigManager getInstance() {
        if (null == instance) {
            synchronized (SyviNexConfigManager.class) {
                if (null == instance) {
                    instance = new SyviNexConfigManager();
                }
            }
        }

        return instance;
    }

    public void setCoverPic(PicGroup picGroup, List<String> picNames) {

        // Otherwise the first name ending in "dress_up_final.png" wins and later ones are ignored;
        // picGroup is dereferenced once a match is found, so it must be non-null.
        if (null == picNames || picNames.isEmpty()) {
            return;
        }

        for (String picName : picNames) {
            if (picName.endsWith("dress_up_final.png")) {
                picGroup.coverPicName = picName;
                break;
            }
        }

    }


    public PicGroup buildDress(List<String> picNames, PicGroup template, String name) {
        PicGroup picGroup = new PicGroup();

        List<PicItem> pics = buildDressPics(picNames, template, name);
        // Returns null rather than an empty group when no name matches a template picture,
        // including when template is null, because findDressPic then finds nothing; callers must
        // check the result.
        if (null == pics || pics.isEmpty()) {
            return null;
        }

        picGroup.name = name;
        picGroup.unLockType = template.unLockType;
        picGroup.isForPaint = template.isForPaint;
        picGroup.stepId = template.stepId;
        // Lists such as mutexStepIds are assigned by reference, so the new group and the template
        // share them.
        picGroup.mutexStepIds = template.mutexStepIds;

        picGroup.pics = pics;
        picGroup.painElementId = template.painElementId;

        setCoverPic(picGroup, picNames);

        return picGroup;
    }

    // Copies the layout of the matching template pic onto each source picture
    public List<PicItem> buildDressPics(List<String> srcPicNames, PicGroup template, String name) {
        // Example: source name "u3_11ecy_bags.png" matches a template picture named
        // "11ecy_bags.png" because the match is a suffix test; the new item keeps the source name
        // but takes the template's position, size, steps and priority. Unmatched names are
        // skipped, so the result can be shorter than the input. srcPicNames must not be null.
        List<PicItem> pics = new ArrayList<>();

        for (String picName : srcPicNames) {

            PicItem templatePic = findDressPic(picName, template);

            if (null == templatePic) {
                continue;
            }


            PicItem pic = new PicItem();
            pic.picName = picName;
            pic.positionX = templatePic.positionX;
            pic.positionY = templatePic.positionY;
            pic.width = templatePic.width;
            pic.height = templatePic.height;
            pic.stepId = templatePic.stepId;
            pic.mutexStepIds = templatePic.mutexStepIds;
            pic.isForPaint = templatePic.isForPaint;

            pic.priority = templatePic.priority;

            // Every item gets the group's name, not its picture name.
            pic.name = name;


            pics.add(pic);
        }

        return pics;
    }


    public PicGroup getColorInfo(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }

        // An empty map returns null without reloading; loading happens only in the constructor.
        if (null == colorInfoMap || colorInfoMap.isEmpty()) {
            return null;
        }

        if (colorInfoMap.containsKey(name)) {
            return colorInfoMap.get(name);
        }

        return null;
    }

    // Returns the level's dresses that were not unlocked yet and marks them as unlocked
    public List<PicGroup> getDressesByLevel(int level) {
        // An empty map gives null, while an unknown or empty level gives an empty list, so callers
        // see two different results for "no dresses".
        if (null == levelUnlockMap || levelUnlockMap.isEmpty()) {
            return null;
        }

        List<PicGroup> picGroups = null;

        if (levelUnlockMap.containsKey(level)) {
            picGroups = levelUnlockMap.get(level);
        }

        List<PicGroup> result = new ArrayList<>();

        if (null == picGroups || picGroups.isEmpty()) {
            return result;
        }

        for (PicGroup picGroup : picGroups) {
            // Example: for a level with groups X and Y where X is already unlocked, the call
            // returns [Y] and unlocks Y, so a second call for that level returns an empty list.
            // When the remote check is off, isDressUnlocked reports every dress unlocked and the
            // result is always empty.
            if (FinalDressManager.getInstance().isDressUnlocked(picGroup.coverPicName)) {
                continue;
            }

            FinalDressManager.getInstance().unlockDress(picGroup.coverPicName);

            result.add(picGroup);
        }

        return result;
    }

    public final void loadLevelUnlockConfig() {
        // Prevents a second load; the map is filled only if the asset parses to a non-null map.
        if (null != levelUnlockMap && !levelUnlockMap.isEmpty()) {
            return;
        }

        String configJson = EncryptedAssetLoader.getInstance().readAssetString(BaseApp.app(), "json/syvinex_level_unlock.json");

        if (TextUtils.isEmpty(configJson)) {
            return;
        }

        HashMap<Integer, List<PicGroup>> mapTemp = new Gson().fromJson(configJson, new TypeToken<HashMap<Integer, List<PicGroup>>>() {
        }.getType());

        if (null != mapTemp) {
            levelUnlockMap.putAll(mapTemp);

            // Runs on the freshly merged map, so it sees every level from the asset.
            if (Analytics.shouldUnlockLowLevels()){
                unlockLowLevelDresses(levelUnlockMap);
            }

        }
    }

    public final void loadColorInfoConfig() {
        if (null != colorInfoMap && !colorInfoMap.isEmpty()) {
            return;
        }

        String configJson = EncryptedAssetLoader.getInstance().readAssetString(BaseApp.app(), "json/syvinex_colorInfo.json");

        if (TextUtils.isEmpty(configJson)) {
            return;
        }

        HashMap<String, PicGroup> mapTemp = new Gson().fromJson(configJson, new TypeToken<HashMap<String, PicGroup>>() {
        }.getType());

        if (null != mapTemp) {
            colorInfoMap.putAll(mapTemp);
        }
    }

    // Finds the first pic of the group whose name is a suffix of picName
    public PicItem findDressPic(String picName, PicGroup group) {
        // Order in group.pics settles ties: if both "shoes.png" and "a_shoes.png" end picName,
        // whichever comes first is returned.
        PicItem result = null;

        if (null == group || null == group.pics || TextUtils.isEmpty(picName)) {
            return result;
        }


        for (PicItem aPic : group.pics) {
            if (picName.endsWith(aPic.picName)) {
                return aPic;
            }
        }

        return result;
    }

    public MaterialEntity getSyviNexInfo(String starName) {
        if (TextUtils.isEmpty(starName)) {
            return null;
        }

        // Once the map holds entries, a missing name returns null without reading the asset again.
        if (null != syviNexListMap && !syviNexListMap.isEmpty()) {

            if (syviNexListMap.containsKey(starName)) {
                return syviNexListMap.get(starName);
            }
        } else {
            // Reached while the map is empty or null; an empty asset leaves it that way, so the
            // asset is read again on the next call.
            String configJson = EncryptedAssetLoader.getInstance().readAssetString(BaseApp.app(), "json/dress_up_list.json");

            if (!TextUtils.isEmpty(configJson)) {
                syviNexListMap = new Gson().fromJson(configJson, new TypeToken<HashMap<String, MaterialEntity>>() {
                }.getType());
            }

            if (null != syviNexListMap && syviNexListMap.containsKey(starName)) {
                return syviNexListMap.get(starName);
            }
        }


        return null;
    }

    // Unlocks every dress of levels 1 to 3
    public void unlockLowLevelDresses(HashMap<Integer, List<PicGroup>> levelUnlockMap){
        if (null == levelUnlockMap || levelUnlockMap.isEmpty()) {
            return;
        }

        List<Integer> allLevels = new ArrayList<>(levelUnlockMap.keySet());

        if (allLevels.isEmpty()) {
            return;
        }

        for (Integer level: allLevels) {
            // The test is level <= 3, so keys of 0 or below are unlocked too, not only 1 to 3.
            // Each cover name goes through unlockDress, which saves the whole unlocked map once
            // per dress.
            if (level <= 3 && levelUnlockMap.containsKey(level)) {
                List<PicGroup> dresses = levelUnlockMap.get(level);

                if (null == dresses || dresses.isEmpty()) {
                    continue;
                }

                for (PicGroup dress: dresses) {
                    FinalDressManager.getInstance().unlockDress(dress.coverPicName);
                }

            }
        }

    }


}
