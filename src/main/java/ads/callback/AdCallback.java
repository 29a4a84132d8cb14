package ads.callback;

/**
 * Result of an ad network's config or load request; failures carry a code (2 = format turned off).
 */
public interface AdCallback {

    void onFail(int code);
}
