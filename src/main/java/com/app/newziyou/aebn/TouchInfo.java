/*
 * Carries the data for one touch: the tapped point, a maximum radius, the AreaItem hit, its
 * ColorStackItem, start, end and progress times, and a StickerConfig callback. The constructors
 * set only the point and/or radius, so every other field starts as null or 0. Each setter returns
 * this, so calls chain, for example new
 * TouchInfo(p).setMaxRadius(r).setAreaItem(a).setColorStackItem(c).
 */
package com.app.newziyou.aebn;

import app.syvinex.StickerConfig;

import android.graphics.PointF;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class TouchInfo implements Serializable {

    public PointF clickPointf;
    public float maxRadius;
    public AreaItem touchPositionBean;
    public ColorStackItem colorStackItem;

  /**
   * No setter exists for startTime, so callers assign the public field directly.
   */
  public long startTime;
  public long endTime;
  public long progressTime;

  public StickerConfig freeColorBaseGLCallback;

    public TouchInfo() {
    }

    public TouchInfo(PointF clickPointf) {
        this.clickPointf = clickPointf;
    }

    /**
     * Leaves clickPointf null; set it later with setClickPointf if it is needed.
     */
    public TouchInfo(float maxRadius) {
        this.maxRadius = maxRadius;
    }

    public TouchInfo(float maxRadius, PointF clickPointf) {
        this.maxRadius = maxRadius;
        this.clickPointf = clickPointf;
    }

    /**
     * Returns the touchPositionBean field; setAreaItem below is the matching writer.
     */
    public AreaItem getAreaItem() {
        return touchPositionBean;
    }

    public ColorStackItem getColorStackItem() {
        return colorStackItem;
    }


    public TouchInfo setMaxRadius(float maxRadius) {
        this.maxRadius = maxRadius;
        return this;
    }

    public TouchInfo setProgressTime(long progressTime) {
        this.progressTime = progressTime;
        return this;
    }

    public TouchInfo setEndTime(long endTime) {
        this.endTime = endTime;
        return this;
    }

    public TouchInfo setAreaItem(AreaItem touchPositionBean) {
        this.touchPositionBean = touchPositionBean;
        return this;
    }

    public TouchInfo setColorStackItem(ColorStackItem colorStackItem) {
        this.colorStackItem = colorStackItem;
        return this;
    }

    /**
     * Stores the callback in freeColorBaseGLCallback, the only field this setter touches.
     */
    public TouchInfo setNumberColorActionCallback(StickerConfig freeColorBaseGLCallback) {
        this.freeColorBaseGLCallback = freeColorBaseGLCallback;
        return this;
    }

    public TouchInfo setClickPointf(PointF clickPointf) {
        this.clickPointf = clickPointf;
        return this;
    }


}
