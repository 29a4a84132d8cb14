package com.syvinex.bean;

import java.io.Serializable;

/**
 * One picture layer of a dress piece, placed on the 1224x1224 dress-up canvas.
 */
public class PicItem implements Serializable {

    public String picName;
    public String name;
    public String stepId;
    /** Comma-joined step ids whose pictures this one replaces. */
    public String mutexStepIds;
    public float positionX;
    public float positionY;
    public float width;
    public float height;
    /** Drawing order: lower first. */
    public int priority;
    public int isForPaint;
}
