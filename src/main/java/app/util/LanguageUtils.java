package app.util;

import android.content.Context;

import java.util.Locale;

/**
 * Language and country of the device's current locale.
 */
public class LanguageUtils {

    /** Country code of the current locale (e.g. "JP"); "" when unknown. */
    public static String getCountry(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        return locale == null ? "" : locale.getCountry();
    }
}
