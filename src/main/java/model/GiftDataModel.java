package model;

import com.syvinex.bean.BodyInfo;
import com.syvinex.bean.MilestoneReward;

import java.util.List;

import app.lanrerel.MileStoneManager;
import app.util2.RemoteConfig;

/**
 * Data of the pass-level gift page: the level's reward counted as love stars, the milestone the
 * stars go towards (json/dress_up_reward_gp.json via MileStoneManager) and the reward after it.
 */
public class GiftDataModel {
    /** Love stars this level passes on (the level's reward coins). */
    public int coins;
    public long levelId;
    /** Id of the body played; used to replay it. */
    public String bodyName;
    /** Model index of the body played. */
    public int bodyIndex;
    /** Body the Next button opens the PK page with. */
    public BodyInfo nextBodyIndex;

    /** Milestone the love stars went towards, fixed by load (before the stars are added). */
    public MilestoneReward currentMilestone;
    /** Milestone after currentMilestone; its rewardGroupModel image is shown as the next reward. */
    public MilestoneReward nextReward;
    public boolean loaded;

    public GiftDataModel(int coins, long levelId, String bodyId, int modelIndex, BodyInfo body) {
        this.coins = coins;
        this.levelId = levelId;
        this.bodyName = bodyId;
        this.bodyIndex = modelIndex;
        this.nextBodyIndex = body;
    }

    /** Love stars collected so far. */
    public int getLoveCount() {
        return MileStoneManager.getInstance().getLoveStarCount();
    }

    /**
     * The milestone the current love count lies in (the first whose end is above it, else the
     * last); it becomes currentMilestone. Null when there are no milestones.
     */
    public MilestoneReward getCurrentMilestone() {
        currentMilestone = findMilestone(getLoveCount());
        return currentMilestone;
    }

    /**
     * Once: fixes the milestone being filled and the next reward, then adds this level's stars
     * (MileStoneManager counts a level only once).
     */
    public void load() {
        if (loaded) {
            return;
        }
        loaded = true;
        if (currentMilestone == null) {
            currentMilestone = findMilestone(getLoveCount());
        }
        List<MilestoneReward> list = MileStoneManager.getInstance().getRewardList();
        int index = list.indexOf(currentMilestone);
        nextReward = index >= 0 && index + 1 < list.size() ? list.get(index + 1) : null;
        MileStoneManager.getInstance().addLoveStars(levelId, coins);
    }

    /** The gift animations play when the milestone animation is on and there is a milestone. */
    public boolean isRewardReady() {
        return RemoteConfig.isMileAnimationOn() && currentMilestone != null;
    }

    public final MilestoneReward findMilestone(int love) {
        List<MilestoneReward> list = MileStoneManager.getInstance().getRewardList();
        if (list == null || list.isEmpty()) {
            return null;
        }
        for (MilestoneReward reward : list) {
            if (reward != null && reward.needLoveCounts != null && reward.needLoveCounts.length > 1
                    && love < reward.needLoveCounts[1]) {
                return reward;
            }
        }
        return list.get(list.size() - 1);
    }
}
