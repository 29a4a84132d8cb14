package com.syvinex.bean;

import java.io.Serializable;

/**
 * A dress-up model (body) of the model list (json/body_list_v2.json).
 */
public class BodyInfo implements Serializable {

    public String bodyId;
    public String name;
    /** Picture shown once the model is open (or the saved progress picture). */
    public String bodyPath;
    /** Silhouette shown while showOrigin is false. */
    public String bodyBlackPath;
    public String bgPath;
    public int bodyModelIndex;
    /** Days needed before unlock; after updateUnlockStatus the days still remaining. */
    public int unLockDay;
    public boolean unLockStatus;
    public boolean showOrigin;
    public boolean choosed;
}
