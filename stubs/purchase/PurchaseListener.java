// Stands in for the billing SDK's purchase-query listener.
package purchase;

public interface PurchaseListener {

    /** purchaseState 1 = purchased. */
    void onPurchaseResult(String productId, String orderId, int purchaseState, String originalJson);

    void onPurchaseStarted(String productId, String orderId);

    void onPurchaseFailed(String productId, String orderId, String message);
}
