package com.syvinex.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * One dress element of a step (a cover in the dress panel) with its variant groups.
 */
public class ElementItem implements Serializable {

    public String name;
    public String coverPicName;
    public String stepId;
    /** 1 ad, 2 milestone, 3 coins, 4 level. */
    public int unLockType;
    public int isForPaint;
    /** 0 not loaded, 1 downloaded, 2 failed, 3 queued. */
    public int downloderStatus;
    public boolean hadChoose;
    public List<PicGroup> groups;

    public ElementItem() {
    }

    public ElementItem(String coverPicName) {
        this.coverPicName = coverPicName;
    }

    /**
     * Two items are the same element when step and cover name match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ElementItem)) return false;
        ElementItem other = (ElementItem) o;
        return TextUtils.equals(stepId, other.stepId) && TextUtils.equals(coverPicName, other.coverPicName);
    }

    @Override
    public int hashCode() {
        return (stepId == null ? 0 : stepId.hashCode()) * 31 + (coverPicName == null ? 0 : coverPicName.hashCode());
    }
}
