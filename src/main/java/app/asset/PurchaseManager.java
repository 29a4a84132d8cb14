/*
 * Formats Google Play prices for three album products and records purchased ones as unlocked in
 * AudioSettings. Price getters read GooglePayManager's price info and, while it is missing, return
 * loadingText and start a polling timer that posts a PayEvent once the album1 price arrives, so
 * listeners can redraw. Purchase state is pulled either by staggered queries on a caller's Handler
 * or at once by unlockFreeAlbums, which also tells the user by toast whether any album was bought.
 */
package app.asset;

import android.os.CountDownTimer;
import android.os.Handler;
import android.widget.Toast;

import com.app.newziyou.R;
import com.model.base.BaseApp;
import com.model.base.bean.GooglePayPriceInfoBean;

import billing.GooglePayManager;
import org.greenrobot.eventbus.EventBus;
import event.PayEvent;
import purchase.PurchaseListener;

public class PurchaseManager {
    public static PurchaseManager instance;
    public CountDownTimer priceTimer;
    public final String album1Key = "glitter.color.beauty.coloring.games" + ".album1";
    public final String album2Key = "glitter.color.beauty.coloring.games" + ".album2";
    public final String allPicturesKey = "glitter.color.beauty.coloring.games" + ".allpictures";
    public final String loadingText = "loading...";

    public PurchaseManager() {
    }

    public static PurchaseManager getInstance() {
        if (instance == null) {
            synchronized (PurchaseManager.class) {
                if (instance == null) {
                    instance = new PurchaseManager();
                }
            }
        }
        return instance;
    }

    /**
     * Appends priceNumber multiplied by count to priceCountryApiType; a missing info object or a
     * missing number gives loadingText and starts polling.
     */
    public String getTotalPrice(String key, int count) {
        GooglePayPriceInfoBean priceInfo = GooglePayManager.getInstance()
                .getPriceInfo(key);
        if (priceInfo == null || priceInfo.priceNumber == null) {
            startPriceTimer();
            return loadingText;
        } else {
            return priceInfo.priceCountryApiType + (priceInfo.priceNumber * count);
        }
    }

    public Integer getStaticCount(int type) {
        switch (type) {
            case 716:
            case 717:
                return 1;
        }
        return 1; // 默认返回1
    }

    /**
     * Unlike getTotalPrice, only a missing info object counts as loading here, and price is used
     * as stored.
     */
    public String getPriceText(String key) {
        GooglePayPriceInfoBean priceInfo = GooglePayManager
                .getInstance().getPriceInfo(key);
        if (priceInfo == null) {
            startPriceTimer();
            return loadingText;
        } else {
            return priceInfo.priceCountryApiType + priceInfo.price;
        }
    }

    /**
     * Calls getPriceText, so checking can itself start the price timer.
     */
    public boolean isPriceLoading(String key) {
        return loadingText.equals(getPriceText(key));
    }

    /**
     * Maps 717 to album2Key and 716 to album1Key; any other id yields null.
     */
    public String albumKeyForId(int id) {
        switch (id) {
            case 717:
                return album2Key;
            case 716:
                return album1Key;
            default:
                return null;
        }
    }

    /**
     * Posts the three purchase queries to run 2, 3 and 4 seconds after this call on the given
     * Handler.
     */
    public void scheduleAlbumRefresh(Handler h) {
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                requestPriceLoad(album1Key);
            }
        }, 2000L);
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                requestPriceLoad(album2Key);
            }
        }, 3000L);
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                requestPriceLoad(allPicturesKey);
            }
        }, 4000L);
    }

    /**
     * Queries the purchase state of key; only a result with purchaseState 1 has an effect, marking
     * that product id unlocked, while start and failure callbacks do nothing.
     */
    public void requestPriceLoad(String key) {
        GooglePayManager.getInstance()
                .queryPurchase(key, new PurchaseListener() {
                    @Override // PurchaseListener
                    public void onPurchaseResult(String productId, String orderId, int purchaseState, String originalJson) {
                        if (purchaseState == 1) {
                            AudioSettings.getInstance()
                                    .setUnlocked(productId);
                        }
                    }

                    @Override // PurchaseListener
                    public void onPurchaseStarted(String productId, String orderId) {
                    }

                    @Override // PurchaseListener
                    public void onPurchaseFailed(String productId, String orderId, String message) {
                    }
                });
    }

    public final void startPriceTimer() {
        // Once a timer exists the field stays set, including after it is cancelled or finishes, so
        // later calls return at once.
        if (priceTimer != null) {
            return;
        }
        // Polls every 2 seconds for up to 30 seconds until the album price is available
        priceTimer = new CountDownTimer(30000L, 2000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Only album1Key is checked; when its price appears the timer stops and a PayEvent
                // is posted for subscribers.
                if (GooglePayManager.getInstance().getPriceInfo(album1Key) != null) {
                    priceTimer.cancel();
                    EventBus.getDefault()
                            .post(new PayEvent());
                }
            }

            @Override
            public void onFinish() {
            }
        }.start();
    }

    /**
     * For each of the three products, a purchase reported by GooglePayManager is copied into
     * AudioSettings when not already recorded. The toast depends on whether any product is
     * purchased, not on whether anything new was unlocked.
     */
    public void unlockFreeAlbums() {
        boolean u_album1 = GooglePayManager.getInstance().isPurchased(album1Key);
        if (!AudioSettings.getInstance().isUnlocked(album1Key) && u_album1) {
            AudioSettings.getInstance().setUnlocked(album1Key);
        }
        boolean u_album2 = GooglePayManager.getInstance().isPurchased(album2Key);
        if (!AudioSettings.getInstance().isUnlocked(album2Key) && u_album2) {
            AudioSettings.getInstance().setUnlocked(album2Key);
        }
        boolean u_all = GooglePayManager.getInstance().isPurchased(allPicturesKey);
        if (!AudioSettings.getInstance().isUnlocked(allPicturesKey) && u_all) {
            AudioSettings.getInstance().setUnlocked(allPicturesKey);
        }
        if (u_album1 || u_album2 || u_all) {
            Toast.makeText(BaseApp.getActivity(), R.string.free_color_54, Toast.LENGTH_SHORT)
                    .show();
        } else {
            Toast.makeText(BaseApp.getActivity(), R.string.free_color_55, Toast.LENGTH_SHORT)
                    .show();
        }
    }
}
