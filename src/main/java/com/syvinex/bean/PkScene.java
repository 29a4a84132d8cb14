package com.syvinex.bean;

import java.io.Serializable;

/**
 * A PK scene (json/dress_up_pk_scenes.json): its name, cover and the dress pieces matching it.
 */
public class PkScene implements Serializable {

    public long sceneId;
    /** Name of the string resource holding the scene title. */
    public String sceneName;
    /** Cover asset pk/&lt;sceneCorverName&gt;.png. */
    public String sceneCorverName;
    /** Comma-wrapped list of source names (without .png) that suit the scene. */
    public String sceneNameLikeSourceNames;
    public boolean choosed;
}
