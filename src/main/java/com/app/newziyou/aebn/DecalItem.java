/*
 * Describes one decal or drawing entry: its name, post URL, thumbnail, large and wallpaper image
 * paths, story group name, hidden flag and several unlock settings (by id, by collection id, by
 * diamond count, and a type). Apart from textBgColor, every field is private behind a plain getter
 * and setter, with no validation. isLoading is transient, so it is runtime state only and is not
 * written by Java serialization.
 */
package com.app.newziyou.aebn;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class DecalItem implements Serializable {

    private boolean isAdapterWallpaper;

    /**
     * Public field with no accessor, unlike the rest of the class; callers read and write it
     * directly.
     */
    public String textBgColor;


    private int unlockById;          //根据id解锁
    private int unlockCollectionsId; //根据 合辑 id 解锁
    private int unlockDiamondCount;  //根据 解锁钻石数量 解锁
    /**
     * Plain int; this class places no range on it and does not tie it to the three unlock fields
     * above.
     */
    private int unlockType;

    private String storyGroupName;

    private String uId;
    /**
     * Read through isHid and written through setHid; false until set.
     */
    private boolean hid;

    private String name;
    private String postUrl;
    private String minPath;  //显示 缩略图
    private String bigPath;  //显示 的图纸 尺寸更大
    private String bigPathWallpaper;//显示 壁纸 的图纸
    /**
     * transient, so after Java deserialization it is always false no matter what it was when
     * saved.
     */
    private transient boolean isLoading;


    public String getBigPath() {
        return bigPath;
    }

    public String getBigPathWallpaper() {
        return bigPathWallpaper;
    }

    public String getMinPath() {
        return minPath;
    }

    public String getName() {
        return name;
    }

    public String getPostUrl() {
        return postUrl;
    }

    public String getStoryGroupName() {
        return storyGroupName;
    }

    public String getUId() {
        return uId;
    }

    public int getUnlockById() {
        return unlockById;
    }

    public int getUnlockCollectionsId() {
        return unlockCollectionsId;
    }

    public int getUnlockDiamondCount() {
        return unlockDiamondCount;
    }

    public int getUnlockType() {
        return unlockType;
    }

    /**
     * The getter keeps the field's "is" prefix, while the setter below drops it
     * (setAdapterWallpaper).
     */
    public boolean isAdapterWallpaper() {
        return isAdapterWallpaper;
    }

    public boolean isHid() {
        return hid;
    }

    public boolean isLoading() {
        return isLoading;
    }

    public void setAdapterWallpaper(boolean adapterWallpaper) {
        isAdapterWallpaper = adapterWallpaper;
    }

    public void setBigPath(String bigPath) {
        this.bigPath = bigPath;
    }

    public void setBigPathWallpaper(String bigPathWallpaper) {
        this.bigPathWallpaper = bigPathWallpaper;
    }

    public void setHid(boolean hid) {
        this.hid = hid;
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
    }

    public void setMinPath(String minPath) {
        this.minPath = minPath;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPostUrl(String postUrl) {
        this.postUrl = postUrl;
    }

    public void setStoryGroupName(String storyGroupName) {
        this.storyGroupName = storyGroupName;
    }

    public void setUId(String uId) {
        this.uId = uId;
    }

    public void setUnlockById(int unlockById) {
        this.unlockById = unlockById;
    }

    public void setUnlockCollectionsId(int unlockCollectionsId) {
        this.unlockCollectionsId = unlockCollectionsId;
    }

    public void setUnlockDiamondCount(int unlockDiamondCount) {
        this.unlockDiamondCount = unlockDiamondCount;
    }

    public void setUnlockType(int unlockType) {
        this.unlockType = unlockType;
    }
}
