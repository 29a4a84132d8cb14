/*
 * Gates a video ad provider, registered as an AdInitializer through AutoService, on two
 * online-config switches: the global "isShowAd" flag and a per-format flag, each of which must
 * read "1". Priority, init and config fetching look only at the API_VIDEO format and forward to
 * the VideoAdManager singleton. When that format is off, priority is 0, init does nothing and a
 * config request fails through the callback with code 2.
 */
package ads.reward;

import android.content.Context;

import com.google.auto.service.AutoService;
import com.model.base.BaseApp;
import com.model.base.constant.AdFormat;

import ads.AdInitializer;
import ads.callback.AdCallback;
import ads.config.AdConfigKeys;
import ads.unit.AdUnitKeys;
import ads.video.VideoAdManager;
import app.util.OnlineConfig;

@AutoService(AdInitializer.class)
public class VideoAdProvider implements AdInitializer {

    @Override
    public boolean isFormatSupported(AdFormat format) {
        // The global switch is checked first, so the format's own key is read only when ads are
        // on.
        return isEnabled() && OnlineConfig.getOnlineConfigParam(BaseApp.app(), AdUnitKeys.getUnitId(format), AdConfigKeys.getConfigKey(format)).equals("1");
    }

    @Override
    public int getPriority() {
        if (isFormatSupported(AdFormat.API_VIDEO)) {
            return VideoAdManager.getInstance().getPriority();
        }
        return 0;
    }

    @Override
    public void init(Context context) {
        if (!isFormatSupported(AdFormat.API_VIDEO)) return;
        VideoAdManager.getInstance().init(context);
    }

    @Override
    public void fetchConfig(String config, AdCallback adCallback) {
        if (isFormatSupported(AdFormat.API_VIDEO)) {
            VideoAdManager.getInstance().fetchConfig(config, adCallback);
        } else {
            adCallback.onFail(2);
        }
    }

    public boolean isEnabled() {
        boolean enabled;
        enabled = OnlineConfig.getOnlineConfigParam(BaseApp.app(), "isShowAd", AdConfigKeys.showAdKey).equals("1");
        return enabled;
    }
}
