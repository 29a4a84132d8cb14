/*
 * Describes one colour group: a base colour, a background image, a display name, a gradient, an id
 * and an unlock model, plus a list of child colour entries. All fields are public and start as
 * null or 0.
 */
package com.app.newziyou.aebn.cipk;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;

@Keep
public class ColorGroupBean implements Serializable {
    public int colorType;
    public String baseColor;
    public String colorBgImage;

    public String colorBaseName;
    public String gradientColor;
    public String uniqueId;
    public int unlockModel;

    public ArrayList<ColorInfoItemBean> childenColors;
    /**
     * Static nested class, so it holds no reference to an enclosing ColorGroupBean and serializes
     * on its own.
     */
    @Keep
    public static class ColorInfoItemBean implements Serializable {
        public String shapeAssetsPath;

        public int colorType;
        public String uniqueId;

        public String childColors;
        /**
         * Separate from childColors above; the two fields are set independently.
         */
        public String childColor;
        public String gradientColor;

        public int unlockModel;
    }
}
