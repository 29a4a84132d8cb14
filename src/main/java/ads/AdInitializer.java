/*
 * Sets up an ad SDK from a Context; config fetched from a URL comes back through an AdCallback.
 */
package ads;

import android.content.Context;

import com.model.base.constant.AdFormat;

import ads.callback.AdCallback;

// Интерфейс для инициализации SDK рекламной сети
public interface AdInitializer {

    void init(Context context);

    int getPriority();

    boolean isFormatSupported(AdFormat format);
    
    void fetchConfig(String url, AdCallback callback);
}
