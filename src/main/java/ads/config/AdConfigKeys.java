package ads.config;

import com.model.base.constant.AdFormat;

/**
 * Defaults of the remote ad switches ("1" on, "0" off) used when no remote value is known.
 */
public class AdConfigKeys {

    /** Default of the global "isShowAd" switch: ads on. */
    public static String showAdKey = "1";

    /** Default of a format's own switch: the API video network is off unless remote config turns it on. */
    public static String getConfigKey(AdFormat format) {
        switch (format) {
            case API_VIDEO:
            default:
                return "0";
        }
    }
}
