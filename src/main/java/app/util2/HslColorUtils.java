/*
 * Reads or replaces the HSL lightness and saturation of a parsed color string, and tells whether
 * the default locale is Chinese for mainland China.
 */
package app.util2;

import android.graphics.Color;

import androidx.core.graphics.ColorUtils;

import java.util.Locale;

public class HslColorUtils {





    /**
     * The hue is kept, while saturation and lightness are replaced outright by adjustS and
     * lightness, each on a 0-to-1 scale.
     */
    public static int adjustColor(String color, float lightness,float adjustS ) {
        int hexColor = Color.parseColor(color);

        float[] hsl = new float[3];
        ColorUtils.colorToHSL(hexColor, hsl);

        hsl[2] = lightness;

        hsl[1] = adjustS;
        return ColorUtils.HSLToColor(hsl);
    }
    public static float getLightness(String color) {
        int hexColor = Color.parseColor(color);

        float[] hsl = new float[3];
        ColorUtils.colorToHSL(hexColor, hsl);

        return hsl[2];
    }
    /**
     * True only for language "zh" together with country "CN"; zh_TW, or zh with no country, gives
     * false.
     */
    public static boolean isChineseLocale(){
        Locale locale= Locale.getDefault();
        String lang = locale.getLanguage();
        String country = locale.getCountry();
        if (lang.equals("zh") && country.equals("CN")) {
            return true;
        }
        return false;
    }
}
