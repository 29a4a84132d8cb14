package com.syvinex.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One variant of a dress element: its cover and the pictures it puts on the model.
 */
public class PicGroup implements Serializable {

    public String name;
    public String coverPicName;
    public String stepId;
    public String mutexStepIds;
    /** Name of the dress-up info (dress_up_list.json) this group can be coloured from. */
    public String painElementId;
    /** Comma-separated part names of the dress-up this group is coloured for (entries 0 and 2 are used). */
    public String findPath;
    public int unLockType;
    public int isForPaint;
    public int coinNum;
    public int doneLevelNum;
    public boolean hadChoose;
    public List<PicItem> pics;
}
