/*
 * Parses color strings such as "#RRGGBB" into HSL to read or overwrite lightness and saturation,
 * and formats a color int back as a #rrggbb string.
 */
package app.util2;

import android.graphics.Color;

import androidx.core.graphics.ColorUtils;

public class ColorHexUtils {


    /**
     * Keeps the hue but sets lightness and saturation to the given 0-to-1 values instead of
     * shifting them: "#FF0000" with adjustL 0.25 and adjustS 1 becomes #800000. An unparsable
     * string makes Color.parseColor throw.
     */
    public static int adjustColor(String color, float adjustL,float adjustS ) {
        int hexColor = Color.parseColor(color);

        float[] hsl = new float[3];
        ColorUtils.colorToHSL(hexColor, hsl);

        hsl[2] = adjustL;

        hsl[1] = adjustS;
        return ColorUtils.HSLToColor(hsl);
    }
    /**
     * HSL lightness from 0 (black) to 1 (white); "#FF0000" gives 0.5.
     */
    public static float getLightness(String color) {
        int hexColor = Color.parseColor(color);

        float[] hsl = new float[3];
        ColorUtils.colorToHSL(hexColor, hsl);

        return hsl[2];
    }





    /**
     * Drops alpha and pads each channel to two lowercase hex digits, so red 10, green 11 and blue
     * 12 give "#0a0b0c".
     */
    public static String colorToHex(int color){
        StringBuffer hex = new StringBuffer();
        String r = Integer.toHexString(Color.red(color));
        String g = Integer.toHexString(Color.green(color));
        String b = Integer.toHexString(Color.blue(color));
        if(r.length()==1){
            r = "0"+r;
        }
        if(g.length()==1){
            g = "0"+g;
        }
        if(b.length()==1){
            b = "0"+b;
        }
        hex.append("#");
        hex.append(r);
        hex.append(g);
        hex.append(b);
        return hex.toString();
    }
}
