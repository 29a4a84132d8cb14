// Stands in for the ad SDK's result callback.
package adcallback;

/**
 * Result of a rewarded ad: 1 = reward earned, 2 = not rewarded (failed or closed early).
 */
public interface AdCallback {
    void onAdResult(int result);
}
