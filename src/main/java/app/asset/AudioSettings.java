package app.asset;

import android.text.TextUtils;

import app.lanlezo.LanleZoManager;
import app.util.JsonUtils;
import app.util.SpUtils;

import com.app.newziyou.aebn.ColorSaveData;
import com.app.newziyou.aebn.DecalItem;
import com.app.newziyou.aebn.DrawRecord;
import com.app.newziyou.bean.ColorRecordGroup;
import com.google.gson.reflect.TypeToken;
import com.sabe.tada.aebn.MaterialEntity;
import com.sabe.tada.entity.LanleZoGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The user's persistent store (SpUtils): the music / sound / vibration switches, unlocked and
 * purchased items, and per-picture colour records with their editor state.
 */
public class AudioSettings {

    public static AudioSettings instance;

    /** Space of the colour records ("records_&lt;pictureId&gt;") and their states. */
    public final String colorSpace = "USER_COLOR_DATA";
    /** Key (default store) of the unlocked ids map. */
    public final String unlockKey = "SP_ALL_UNLOCK_KEYS";
    public final String musicKey = "SP_KEY_MUSIC_ON";
    public final String soundKey = "SP_KEY_SOUND_ON";
    public final String shakeKey = "SP_KEY_SHAKE_ON";
    public final String allPicturesKey = "glitter.color.beauty.coloring.games.allpictures";

    /** Unlocked ids (pictures, albums, products, frames, stickers, colours); only presence counts. */
    public Map<String, Integer> unlocked;
    /** The record open in the colour screen (FreeColorModel). */
    public DrawRecord colouring;

    public static AudioSettings getInstance() {
        if (instance == null) {
            synchronized (AudioSettings.class) {
                if (instance == null) {
                    instance = new AudioSettings();
                }
            }
        }
        return instance;
    }

    // ---- switches ----

    public boolean isMusicOn() {
        return SpUtils.getInstance().getBoolean2(musicKey, true);
    }

    public void setMusicOn(boolean on) {
        SpUtils.getInstance().putBoolean2(musicKey, on);
    }

    public boolean isSoundOn() {
        return SpUtils.getInstance().getBoolean2(soundKey, true);
    }

    public void setSoundOn(boolean on) {
        SpUtils.getInstance().putBoolean2(soundKey, on);
    }

    public boolean isShakeOn() {
        return SpUtils.getInstance().getBoolean2(shakeKey, true);
    }

    public void setShakeOn(boolean on) {
        SpUtils.getInstance().putBoolean2(shakeKey, on);
    }

    public boolean isSoundEnabled() {
        return isSoundOn();
    }

    public boolean isSoundEffectOn() {
        return isSoundOn();
    }

    public boolean isMusicEnabled() {
        return isMusicOn();
    }

    public boolean isVibrationEnabled() {
        return isShakeOn();
    }

    /** Sounds may play. */
    public boolean isEnabled() {
        return isSoundOn();
    }

    /** Drops the cached unlocked map, so the next read comes from the store again. */
    public void refresh() {
        unlocked = null;
    }

    /** Also saves again the record open in the colour screen, once drawn on, with what was set on it since (its dress-up pieces). */
    public void refreshData() {
        refresh();
        if (colouring != null && colouring.hadDrawed) markDrawn(colouring.hadDrawId, colouring);
    }

    // ---- unlocks and purchases ----

    public Map<String, Integer> getUnlocked() {
        if (unlocked == null) {
            String json = SpUtils.getInstance().getString2(unlockKey, "");
            if (!TextUtils.isEmpty(json)) {
                unlocked = JsonUtils.getGson().fromJson(json, new TypeToken<HashMap<String, Integer>>() {
                }.getType());
            }
            if (unlocked == null) {
                unlocked = new HashMap<>();
            }
        }
        return unlocked;
    }

    public boolean isUnlocked(String key) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        return getUnlocked().containsKey(key);
    }

    /** Marks an id unlocked and writes the whole map back. Empty ids are ignored. */
    public void setUnlocked(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        getUnlocked().put(key, 1);
        SpUtils.getInstance().putString2(unlockKey, JsonUtils.getGson().toJson(getUnlocked()));
    }

    public void markUnlocked(String key) {
        setUnlocked(key);
    }

    public boolean isUnlockedById(String key) {
        return isUnlocked(key);
    }

    public boolean isOwned(String key) {
        return isUnlocked(key);
    }

    /** A picture unlocked with diamonds. */
    public boolean isUnlockedByNumber(String pictureId) {
        return isUnlocked(pictureId);
    }

    public void unlockPicture(String pictureId) {
        setUnlocked(pictureId);
    }

    /** Records a completed purchase of the product. */
    public void savePurchase(String productId) {
        setUnlocked(productId);
    }

    public void markAlbumOwned(String productId) {
        setUnlocked(productId);
    }

    /** Free pictures (type 0) are always open; others once their id was unlocked. */
    public boolean isUnlocked(String pictureId, int unlockType) {
        if (unlockType == 0) {
            return true;
        }
        return isUnlocked(pictureId);
    }

    /** True once "all pictures" was bought. */
    public boolean isFreeUnlockGranted() {
        return isUnlocked(allPicturesKey);
    }

    /** An album product was bought, or all pictures. */
    public boolean isAlbumUnlocked(String productId) {
        return isUnlocked(productId) || isFreeUnlockGranted();
    }

    /** The picture itself, its album product or all pictures was bought. */
    public boolean isPurchased(MaterialEntity picture) {
        if (picture == null) {
            return false;
        }
        if (isUnlocked("" + picture.id) || isFreeUnlockGranted()) {
            return true;
        }
        LanleZoGroup group = LanleZoManager.getInstance().getGroupByMaterialId(picture.id);
        if (group == null) {
            return false;
        }
        String albumKey = PurchaseManager.getInstance().albumKeyForId(group.id);
        return isUnlocked(albumKey);
    }

    /** A task the server left pending for this key has been handled: the key counts as owned. */
    public void applyPending(String key) {
        setUnlocked(key);
    }

    public void unlockSticker(String uid) {
        setUnlocked(uid);
    }

    /** Free stickers (type 0) are always open; others once their uid was unlocked. */
    public boolean isStickerUnlocked(DecalItem sticker) {
        return sticker != null && isUnlocked(sticker.getUId(), sticker.getUnlockType());
    }

    /** The same check for a sticker or frame item (as the pickers call it). */
    public boolean isUnlocked(DecalItem item) {
        return isStickerUnlocked(item);
    }

    /** All pictures were bought, so pictures outside the paid albums need no purchase. */
    public boolean isDefaultMode() {
        return isFreeUnlockGranted();
    }

    /** The picture needs no purchase: it, its album product or all pictures was bought. */
    public boolean isFreeUnlocked(MaterialEntity picture) {
        return isPurchased(picture);
    }

    /** The price of the album product is still being asked from the store. */
    public boolean isLoading(String albumKey) {
        if (TextUtils.isEmpty(albumKey)) {
            return false;
        }
        return PurchaseManager.getInstance().isPriceLoading(albumKey);
    }

    // ---- colour records ----

    public String recordsKey(int pictureId) {
        return "records_" + pictureId;
    }

    /** The saved colour records of a picture, newest last; empty when none. */
    public ArrayList<DrawRecord> getColorList(MaterialEntity picture) {
        ArrayList<DrawRecord> list = null;
        if (picture != null) {
            String json = SpUtils.getInstance().getStringInSpace(colorSpace, recordsKey(picture.id), "");
            if (!TextUtils.isEmpty(json)) {
                list = JsonUtils.getGson().fromJson(json, new TypeToken<ArrayList<DrawRecord>>() {
                }.getType());
            }
        }
        return list == null ? new ArrayList<>() : list;
    }

    public void saveColorList(int pictureId, ArrayList<DrawRecord> list) {
        SpUtils.getInstance().putStringInSpace(colorSpace, recordsKey(pictureId), JsonUtils.toJson2(list));
    }

    /**
     * The first saved record, or a new unsaved one with the picture's default id
     * ("&lt;pictureId&gt;_0") when nothing was drawn yet.
     */
    public DrawRecord getDefaultColor(MaterialEntity picture) {
        ArrayList<DrawRecord> list = getColorList(picture);
        if (!list.isEmpty()) {
            return list.get(0);
        }
        DrawRecord record = new DrawRecord();
        record.materialEntity = picture;
        record.ColorDrawId = (picture == null ? "" : picture.id) + "_0";
        record.genaraTime = System.currentTimeMillis();
        return record;
    }

    /** The record with this id; a new unsaved one with that id when none matches. */
    public DrawRecord getColorById(MaterialEntity picture, String colorDrawId) {
        for (DrawRecord record : getColorList(picture)) {
            if (TextUtils.equals(record.ColorDrawId, colorDrawId)) {
                return record;
            }
        }
        DrawRecord record = new DrawRecord();
        record.materialEntity = picture;
        record.ColorDrawId = colorDrawId;
        record.genaraTime = System.currentTimeMillis();
        return record;
    }

    /** Saves (adds or replaces by ColorDrawId) a record of the picture. */
    public void markDrawn(int pictureId, DrawRecord record) {
        if (record == null) {
            return;
        }
        MaterialEntity picture = new MaterialEntity();
        picture.id = pictureId;
        ArrayList<DrawRecord> list = getColorList(picture);
        boolean replaced = false;
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.equals(list.get(i).ColorDrawId, record.ColorDrawId)) {
                list.set(i, record);
                replaced = true;
                break;
            }
        }
        if (!replaced) {
            list.add(record);
        }
        saveColorList(pictureId, list);
    }

    /** Editor state of a colour record (1-3 action screen, 4 picker, 0 detail). */
    public int getUnlockState(String colorDrawId) {
        return SpUtils.getInstance().getIntInSpace(colorSpace, "step_" + colorDrawId, 0);
    }

    public void setState(String colorDrawId, int state) {
        SpUtils.getInstance().putIntInSpace(colorSpace, "step_" + colorDrawId, state);
    }

    /** The frame (wallpaper) id chosen for a colour record; "" when none. */
    public String getColorDrawPath(String colorDrawId) {
        return SpUtils.getInstance().getStringInSpace(colorSpace, "frame_" + colorDrawId, "");
    }

    public void saveSelectedFrame(String colorDrawId, String frameUId) {
        SpUtils.getInstance().putStringInSpace(colorSpace, "frame_" + colorDrawId, frameUId);
    }

    /**
     * The frame chosen for a colour record, looked up among the frame items. No choice, or an id
     * no longer listed, gives FlameWallpaperManager's default ("none") item itself.
     */
    public DecalItem getWallpaper(String colorDrawId) {
        String uid = getColorDrawPath(colorDrawId);
        if (!TextUtils.isEmpty(uid)) {
            for (DecalItem frame : FlameWallpaperManager.getInstance().getCachedWallpapers()) {
                if (uid.equals(frame.getUId())) {
                    return frame;
                }
            }
        }
        return FlameWallpaperManager.getInstance().getDefaultWallpaper();
    }

    public DecalItem getWallpaperByColorId(String colorDrawId) {
        return getWallpaper(colorDrawId);
    }

    public DecalItem findFrame(String colorDrawId) {
        return getWallpaper(colorDrawId);
    }

    /** The decals saved for a colour record; null when none were saved. */
    public ColorSaveData getDecal(String colorDrawId) {
        String json = SpUtils.getInstance().getStringInSpace(colorSpace, "decal_" + colorDrawId, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return JsonUtils.fromJson3(json, ColorSaveData.class);
    }

    /** Keeps the decals that DIY placed on a colour record, for getDecal. */
    public void setDecal(String colorDrawId, ColorSaveData decal) {
        SpUtils.getInstance().putStringInSpace(colorSpace, "decal_" + colorDrawId, JsonUtils.toJson2(decal));
    }

    public void setSelectedColor(String colorDrawId, int step) {
        SpUtils.getInstance().putIntInSpace(colorSpace, "step_" + colorDrawId, step);
    }

    /** The DIY step saved for a colour record (0 when none was saved). */
    public int getSelectedColor(String colorDrawId) {
        return SpUtils.getInstance().getIntInSpace(colorSpace, "step_" + colorDrawId, 0);
    }

    public ArrayList<DrawRecord> getColorRecords(MaterialEntity picture) {
        return getColorList(picture);
    }

    /** The picture with its saved colour records. */
    public ColorRecordGroup getColorGroup(MaterialEntity picture) {
        return new ColorRecordGroup(picture, getColorList(picture));
    }

    /** The colour record a picture's cover shows: its first saved one, else a new default one. */
    public DrawRecord getItemResource(MaterialEntity picture) {
        return getDefaultColor(picture);
    }

    public DrawRecord getMaterialItem(MaterialEntity picture) {
        return getDefaultColor(picture);
    }

    public ArrayList<DrawRecord> getResourceList(MaterialEntity picture) {
        return getColorList(picture);
    }

    public void removeResource(DrawRecord record) {
        deleteColorRecord(record);
    }

    /** Saves a record the first time it gets drawn on. */
    public void recordDrawn(int pictureId, DrawRecord record) {
        markDrawn(pictureId, record);
    }

    /** Starts a new colour record of the picture and saves it. */
    public DrawRecord createColorRecord(MaterialEntity picture) {
        DrawRecord record = new DrawRecord();
        record.materialEntity = picture;
        record.genaraTime = System.currentTimeMillis();
        record.ColorDrawId = (picture == null ? "" : picture.id) + "_" + record.genaraTime;
        if (picture != null) {
            markDrawn(picture.id, record);
        }
        return record;
    }

    /** Removes a saved colour record (matched by ColorDrawId) of its picture. */
    public void deleteColorRecord(DrawRecord record) {
        if (record == null || record.materialEntity == null) {
            return;
        }
        ArrayList<DrawRecord> list = getColorList(record.materialEntity);
        for (int i = list.size() - 1; i >= 0; i--) {
            if (TextUtils.equals(list.get(i).ColorDrawId, record.ColorDrawId)) {
                list.remove(i);
            }
        }
        saveColorList(record.materialEntity.id, list);
    }
}
