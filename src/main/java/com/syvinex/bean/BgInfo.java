package com.syvinex.bean;

import java.io.Serializable;

/**
 * A background of the dress-up scene (json/dress_up_bg.json).
 */
public class BgInfo implements Serializable {

    public String id;
    public String bodyId;
    public String bgPath;
    public int unLockType;
    public boolean hadChoose;
}
