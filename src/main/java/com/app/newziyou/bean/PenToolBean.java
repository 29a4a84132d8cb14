package com.app.newziyou.bean;

/**
 * A drawing tool (brush, eraser or stamp): the pen image under assets, its size scale, the
 * spacing between stamps along a stroke (plus a random part) and the sound it plays.
 */
public class PenToolBean {
    public String name;
    public int type;
    public String assetsGlPath;
    public float sizeScale;
    public int pixInterval;
    public int pixIntervalRandom;
    public int rawResource;

    public PenToolBean(String name, int type, String assetsGlPath, float sizeScale, int pixInterval, int pixIntervalRandom, int rawResource) {
        this.name = name;
        this.type = type;
        this.assetsGlPath = assetsGlPath;
        this.sizeScale = sizeScale;
        this.pixInterval = pixInterval;
        this.pixIntervalRandom = pixIntervalRandom;
        this.rawResource = rawResource;
    }
}
