/*
 * Bridges to an SDK and a key-value store: setup takes a Context and a Handler, string reads
 * return directly, and boolean lookups answer asynchronously through a ResultCallback. Keys can be
 * removed one by one, or everything cleared at once.
 */
package ads;

import android.content.Context;
import android.os.Handler;

import java.util.HashMap;

/**
 * Интерфейс-мост для взаимодействия с SDK и хранилищем данных.
 */
public interface SdkBridge {

    void setLogLevel(int bitmask);

    void setup(
        Context context,
        Handler mainHandler
    );

    void sendParams(
        String deviceInfo,
        HashMap<String, Object> extras
    );

    void clear();

    String readString(
        String padding
    );

    String getCacheValue(
        Context context,
        String key
    );

    void queryBoolean(
        String key,
        ResultCallback<Boolean> callback
    );

    void remove(
        String key
    );

    boolean hasConsent();
}
