/*
 * Returns the "umengKey" value from Analytics.getConfigValue, defaulting to an empty string,
 * through a lazily created shared instance.
 */
package app.util;

import android.content.Context;

import analytics.Analytics;

public class UmengConfig {

    public static UmengConfig instance;

    public static UmengConfig getInstance(){
        if (instance == null){
            instance = new UmengConfig();
        }
        return instance;
    }

    public String getUmengKey(Context context){
        return Analytics.getConfigValue(context,"umengKey","");
    }
}
