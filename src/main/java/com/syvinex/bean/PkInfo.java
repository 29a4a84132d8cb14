package com.syvinex.bean;

import java.io.Serializable;

/**
 * The PK opponent: a name and an avatar key (asset pk/&lt;key&gt;.png).
 */
public class PkInfo implements Serializable {

    public String pkTargetName;
    public String pkTargetAvatar;

    public PkInfo(String pkTargetName, String pkTargetAvatar) {
        this.pkTargetName = pkTargetName;
        this.pkTargetAvatar = pkTargetAvatar;
    }
}
