/*
 * Holds one colour choice as a serializable bean: a base colour, child colours and a gradient
 * colour, each kept as a string, plus a shape asset path, an integer colour type and a unique id.
 * Every field is private and reached only through plain getters and setters. These accessors do no
 * parsing or checking, so null or empty strings pass straight through.
 */
package com.app.newziyou.aebn;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class ColorBean implements Serializable {

    //要绘制的颜色
    private  String  baseColor;

    /**
     * Held as a single string, not a list; nothing in this class splits it into separate colours.
     */
    private String childColors;

    private String shapeAssetsPath;

    /**
     * Reads as 0 until setColorType is called.
     */
    private int colorType;

    private String gradientColor;
    private String uniqueId;

    public String getBaseColor() {
        return baseColor;
    }

    public String getChildColors() {
        return childColors;
    }

    public int getColorType() {
        return colorType;
    }

    public String getGradientColor() {
        return gradientColor;
    }

    public String getShapeAssetsPath() {
        return shapeAssetsPath;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setBaseColor(String baseColor) {
        this.baseColor = baseColor;
    }

    public void setChildColors(String childColors) {
        this.childColors = childColors;
    }

    public void setColorType(int colorType) {
        this.colorType = colorType;
    }

    public void setGradientColor(String gradientColor) {
        this.gradientColor = gradientColor;
    }

    public void setShapeAssetsPath(String shapeAssetsPath) {
        this.shapeAssetsPath = shapeAssetsPath;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }
}
