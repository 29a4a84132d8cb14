/*
 * Tracks a share task whose reward unlocks after three shares, plus two shown-once flags, all
 * stored through SpUtils. Boolean flags are cached in nullable fields and read from storage on
 * first access. onShareClicked advances the count and posts a ShareCountEvent each time. When the
 * count reaches the maximum, it marks the reward and posts a PaintDocument carrying
 * shareResourceKey.
 */
package app.asset;

import app.util2.RemoteConfig;
import event.PaintDocument;
import event.ShareCountEvent;
import app.util.SpUtils;
import org.greenrobot.eventbus.EventBus;

public class ShareRewardState {
    public static ShareRewardState instance;
    public static ShareRewardState getInstance() {
        if (instance == null) {
            synchronized (ShareRewardState.class) {
                if (instance == null) {
                    instance = new ShareRewardState();
                }
            }
        }
        return instance;
    }

    public boolean hasShownGuild() {
        if (hadShowGuild == null) {
            hadShowGuild = SpUtils.getInstance().getBoolean2(SP_KEY_HAD_SHOW_SHARE_GUILD, false);
        }
        return hadShowGuild;
    }
    public Boolean hadShowGuild;

    public boolean hasShownFunction() {
        if (hadShowFunction == null) {
            hadShowFunction = SpUtils.getInstance().getBoolean2(SP_KEY_HAD_SHOW_SHARE_FUNCTION, false);
        }
        return hadShowFunction;
    }
    public Boolean hadShowFunction;


    public Boolean hadGetReward;
    public boolean hasGotReward() {
        if (hadGetReward == null) {
            hadGetReward = SpUtils.getInstance().getBoolean2(SP_KEY_SHARE_GET_REWAR, false);
        }
        return hadGetReward;
    }

    public int getShareCount() {
        int hadShareCount = SpUtils.getInstance().getInt2(SP_KEY_SHARE_FIREDNS_COUNT, 0);
        // Stored values above 3 read back as 3.
        return Math.min(MAX_SHARE_COUNT, hadShareCount);
    }

    public boolean isShareEvent(int id) {
        return RemoteConfig.isFlagOff() && id == 714;
    }
    public void onShareClicked() {
        if (hasGotReward()) {
            return;
        }
        // Example: a stored count of 2 becomes 3, so the reward is marked and both events are
        // posted; later calls return above, because hasGotReward is then true.
        int hadShareCount = getShareCount();
        int newShareCount = hadShareCount + 1;
        if (newShareCount>=MAX_SHARE_COUNT) { // 已经全部完成
            markRewardGot();
            EventBus.getDefault().post(new PaintDocument(shareResourceKey));
        }
        newShareCount = Math.min(MAX_SHARE_COUNT, newShareCount);
        SpUtils.getInstance().putInt2(SP_KEY_SHARE_FIREDNS_COUNT, newShareCount);
        EventBus.getDefault().post(new ShareCountEvent(newShareCount));
    }

    public void markGuildShown() {
        // If the cache was never loaded, the flag is written again even when storage already holds
        // true.
        if (hadShowGuild != null && hadShowGuild) {
            return;
        }
        final String key = SP_KEY_HAD_SHOW_SHARE_GUILD;
        SpUtils.getInstance().putBoolean2(key, true);
        hadShowGuild = true;
    }

    public void markFunctionShown() {
        if (hadShowFunction != null && hadShowFunction) {
            return;
        }
        final String key = SP_KEY_HAD_SHOW_SHARE_FUNCTION;
        SpUtils.getInstance().putBoolean2(key, true);
        hadShowFunction = true;
    }

    public void markRewardGot() {
        // This unboxes the cached field, so hasGotReward must have loaded it first; onShareClicked
        // does that before calling here.
        if (hadGetReward) {
            return;
        }
        SpUtils.getInstance().putBoolean2(SP_KEY_SHARE_GET_REWAR, true);
        hadGetReward = true;
    }


    public boolean shouldShowShare() {
        // Reads the same key string that DailyColorTracker sets to true on a new day; a missing
        // key counts as true.
        boolean isFirstEnter = SpUtils.getInstance().getBoolean2(SP_KEY_DAILY_USER_FIRST_ENTER_GAME, true);
        if (!isFirstEnter) {
            return false;
        }

        // Otherwise sharing is offered only until the reward is taken.
        return !hasGotReward();

    }

    public final String shareResourceKey = "all_share_resouce"; // 分享全部完成后随事件发出的标记
    private final String SP_KEY_SHARE_FIREDNS_COUNT = "SP_KEY_SHARE_FIREDNS_COUNT";
    private final String SP_KEY_HAD_SHOW_SHARE_GUILD = "SP_KEY_HAD_SHOW_SHARE_GUILD";
    private final String SP_KEY_HAD_SHOW_SHARE_FUNCTION = "SP_KEY_HAD_SHOW_SHARE_FUNCTION";
    private final String SP_KEY_SHARE_GET_REWAR = "SP_KEY_SHARE_GET_REWAR";
    private final String SP_KEY_DAILY_USER_FIRST_ENTER_GAME = "SP_KEY_DAILY_USER_FIRST_ENTER_GAME";

    
    private final int MAX_SHARE_COUNT = 3;
}
