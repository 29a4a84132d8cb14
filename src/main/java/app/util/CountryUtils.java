/*
 * Returns the country code of the configuration's locale, e.g. "JP", or "" if it has none.
 */
package app.util;

import android.content.Context;

import java.util.Locale;

/**
 * Country of the device's current locale.
 */
public class CountryUtils {

    public static String getCountryCode(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        return locale.getCountry();
    }
}
