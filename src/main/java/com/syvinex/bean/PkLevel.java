/*
 * Data holder for one PK level: its id, its scene, the likes needed to pass (with separate values
 * for channels A and B) and the coins given for passing.
 */
package com.syvinex.bean;

import java.io.Serializable;

/**
 * A PK level (json/dress_up_pk_levels.json): its scene and the likes needed to pass.
 */
public class PkLevel implements Serializable {

    public long levelId;
    public long sceneId;
    public int passLevelLikeNumber;
    public int passLevelLikeNumberChannelA;
    public int passLevelLikeNumberChannelB;
    public int passLevelRewardCoins;

    public PkLevel() {
    }

    /**
     * Leaves passLevelLikeNumberChannelA and passLevelLikeNumberChannelB at their default of 0.
     */
    public PkLevel(long levelId, long sceneId, int passLevelLikeNumber, int passLevelRewardCoins) {
        this.levelId = levelId;
        this.sceneId = sceneId;
        this.passLevelLikeNumber = passLevelLikeNumber;
        this.passLevelRewardCoins = passLevelRewardCoins;
    }
}
