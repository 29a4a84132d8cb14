/*
 * Tracks a diamond balance stored in SpUtils under "freeColorDiam" and cached in memory after the
 * first read, and shows the dialogs through which diamonds are granted. watchAdForDiamonds opens
 * the gold coin box. A non-null amount reported by that box leads to the reward dialog, which
 * receives the caller's callback.
 */
package app.asset;

import com.model.base.BaseApp;
import com.sabe.tada.aebn.MaterialEntity;

import app.dialog.CoinRewardDialog;
import app.dialog.GoldCoinDialog;
import app.util.SpUtils;
import app.util2.CurrencyLogger;
import app.util2.RemoteConfig;

import ads.ResultCallback;

import event.DiamondChangedEvent;

import analytics.Analytics;

public class FreeDiamondManager {

    /**
     * The holder class creates the instance when getInstance first touches it, and class
     * initialization ensures there is only one.
     */
    public static final class Holder {
        public static final FreeDiamondManager instance = new FreeDiamondManager();
    }

    public Integer cachedDiamonds;

    public FreeDiamondManager() {}

    public static FreeDiamondManager getInstance() {
        return Holder.instance;
    }

    public int getRewardAmount() {
        return RemoteConfig.getPriceToDiamond();
    }

    public int getFreeLimit() {
        return 20;
    }

    public int getDiamonds() {
        if (cachedDiamonds == null) {
            cachedDiamonds = SpUtils.getInstance().getInt2("freeColorDiam", 0);
        }
        return cachedDiamonds;
    }

    /**
     * Updates the cache and storage together, so later getDiamonds calls read the new value
     * without touching storage.
     */
    public int setDiamonds(int count) {
        cachedDiamonds = count;
        SpUtils.getInstance().putInt2("freeColorDiam", count);
        return count;
    }

    /**
     * With a balance of 5, adding 3 stores and returns 8; the amount and the new total are logged.
     */
    public int addDiamonds(int amount, String from) {
        int total = getDiamonds() + amount;
        setDiamonds(total);
        Analytics.logCurrencyGain(101, amount, total, from, null);
        return total;
    }

    /**
     * No lower bound is applied: spending 5 from a balance of 3 stores and returns -2. Only
     * spending posts a DiamondChangedEvent.
     */
    public int spendDiamonds(int amount, String reason, MaterialEntity item) {
        int remaining = getDiamonds() - amount;
        setDiamonds(remaining);
        org.greenrobot.eventbus.EventBus.getDefault().post(new DiamondChangedEvent(remaining));
        CurrencyLogger.logCurrencySpend(item, 101, remaining, amount, reason);
        return remaining;
    }

    /**
     * Does nothing when there is no current activity or it is finishing; showRewardDialog applies
     * the same guard.
     */
    public void watchAdForDiamonds(ResultCallback<Integer> resultCallback) {
        if (BaseApp.getActivity() == null || BaseApp.getActivity().isFinishing()) return;

        GoldCoinDialog.showGoldCoinBox(BaseApp.getActivity(), new ResultCallback<Integer>() {
            @Override
            public void onResult(Integer data) {
                if (data != null) {
                    showRewardDialog(data, "adGet", resultCallback);
                }
            }
        });
    }

    public void showRewardDialog(int amount, String from, ResultCallback<Integer> resultCallback) {
        if (BaseApp.getActivity() == null || BaseApp.getActivity().isFinishing()) return;
        CoinRewardDialog dialog = new CoinRewardDialog(BaseApp.getActivity(), from, amount);
        dialog.show();
        dialog.setCallback(resultCallback);
    }
}
