package com.syvinex.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A milestone reward (json/dress_up_reward_gp.json): love stars needed and the dress groups it
 * unlocks.
 */
public class MilestoneReward implements Serializable {

    public int milestoneId;
    public String rewardGroupName;
    /** Comma-joined source names, split into rewardSourceList on load. */
    public String rewardGroupListStr;
    public List<String> rewardSourceList;
    /** Picture of the reward group, shown while it is the next reward. */
    public String rewardGroupModel;
    public int[] needLoveCounts;
    public int[] progressLoveCounts;
}
