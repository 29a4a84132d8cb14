// Stands in for the Google Play billing manager: answers unpaid. Prices are known, a purchase
// never completes, a purchase query or restore finds nothing.
package billing;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.model.base.bean.GooglePayPriceInfoBean;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import purchase.PurchaseCallback;
import purchase.PurchaseListener;

public class GooglePayManager {

    public static final String TAG = "GooglePayManager";

    public static GooglePayManager instance;

    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Prices of the app's products, as the store would list them.
     */
    public final Map<String, GooglePayPriceInfoBean> prices = new HashMap<>();

    /**
     * Products the user owns. Empty: nothing is ever bought here (only tests may add to it).
     */
    public final Set<String> purchased = new CopyOnWriteArraySet<>();

    public GooglePayManager() {
        addPrice("glitter.color.beauty.coloring.games.album1", 1.99);
        addPrice("glitter.color.beauty.coloring.games.album2", 1.99);
        addPrice("glitter.color.beauty.coloring.games.allpictures", 4.99);
    }

    private void addPrice(String productId, double amount) {
        prices.put(productId, new GooglePayPriceInfoBean(productId, "$", String.valueOf(amount), amount));
    }

    public static GooglePayManager getInstance() {
        if (instance == null) {
            synchronized (GooglePayManager.class) {
                if (instance == null) {
                    instance = new GooglePayManager();
                }
            }
        }
        return instance;
    }

    /**
     * The listed price, or null for a product the store does not list.
     */
    public GooglePayPriceInfoBean getPriceInfo(String productId) {
        return productId == null ? null : prices.get(productId);
    }

    public boolean isPurchased(String productId) {
        return productId != null && purchased.contains(productId);
    }

    /**
     * Reports the product as purchased (state 1) only if it is owned; otherwise nothing is found
     * and the listener is not called.
     */
    public void queryPurchase(final String productId, final PurchaseListener listener) {
        if (listener == null || !isPurchased(productId)) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onPurchaseResult(productId, "", 1, "{\"productId\":\"" + productId + "\"}");
            }
        });
    }

    /**
     * No payment can be made here: the purchase fails, unless a test has set the product paid.
     */
    public void purchase(final String productId, final PurchaseCallback callback) {
        Log.i(TAG, "purchase " + productId + ": billing unavailable");
        if (callback == null) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (isPurchased(productId)) {
                    callback.onPurchaseSuccess(productId, "test");
                    return;
                }
                callback.onPurchaseFailed(productId, "3", "Billing is not available");
            }
        });
    }
}
