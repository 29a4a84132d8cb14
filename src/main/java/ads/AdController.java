/*
 * Declares the contract an ad network implementation meets: state queries, muting, setup with an
 * Activity, Handler and listener, loading, showing and teardown. Only signatures are given, so no
 * call order between the methods is fixed here.
 */
package ads;

import android.app.Activity;
import android.os.Handler;

import com.model.base.constant.AdFormat;

import ads.callback.AdCallback;
import listeners.AdListener;

// Ведущий контракт для управления жизненным циклом рекламы.
public interface AdController {

    boolean isLoading();

    boolean isReady();

    boolean supportsFormat(AdFormat format);

    void setMuted(boolean muted);

    void initialize(Activity activity,
        Handler handler,
        AdListener listener,
        boolean enableAds
    );
    void show();

    void preload();

    /**
     * The result comes back through the AdCallback rather than a return value, and retryAttempt is
     * a plain int with no stated range.
     */
    void loadAd(
        Activity activity,
        String unitId,
        int retryAttempt,
        AdCallback callback
    );

    String getNetworkName();

    int getSdkVersion();

    void pause();

    boolean isEnabled();

    void destroy();

    boolean tryShow(
        Activity activity,
        String fallbackUnitId,
        String marker
    );
}
