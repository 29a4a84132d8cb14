package ads.unit;

import com.model.base.constant.AdFormat;

/**
 * Remote-config key of each ad format's on/off switch.
 */
public class AdUnitKeys {

    public static String getUnitId(AdFormat format) {
        switch (format) {
            case API_VIDEO:
            default:
                return "isShowApiVideo";
        }
    }
}
