package ui;

import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.asset.FreeDiamondManager;
import event.CoinEvent;
import event.DiamondChangedEvent;

/**
 * Keeps a coin (diamond) text view showing FreeDiamondManager's balance. It shows the balance on
 * attach and again whenever the balance changes (DiamondChangedEvent on spending, CoinEvent when
 * the coins credited by a reward are claimed), until released.
 */
public class CoinCounter {
    public TextView coinView;

    public void attach(TextView view) {
        coinView = view;
        refresh();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /** Shows the current balance in the attached view. */
    public void refresh() {
        if (coinView != null) {
            coinView.setText(String.valueOf(FreeDiamondManager.getInstance().getDiamonds()));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDiamondChanged(DiamondChangedEvent event) {
        refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCoinEvent(CoinEvent event) {
        refresh();
    }

    /** Stops listening and lets go of the view. */
    public void release() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        coinView = null;
    }
}
