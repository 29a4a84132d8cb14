// Stands in for the billing SDK's purchase callback.
package purchase;

public interface PurchaseCallback {

    void onPurchaseSuccess(String productId, String token);

    void onPurchaseError(String productId, String token, int errorCode, String errorMsg);

    void onPurchaseFailed(String productId, String errorCode, String errorMsg);
}
