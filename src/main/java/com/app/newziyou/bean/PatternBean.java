package com.app.newziyou.bean;

/**
 * A fill pattern of the palette (pattern colour type 3): its name, the pattern image under
 * assets, and the icons shown for it (list item normal/selected, cover on the colour row).
 */
public class PatternBean {
    public String name;
    public String assetsPath;
    public int iconNormalRID;
    public int iconSelectRID;
    public int iconCoverRID;

    public PatternBean(String name, String assetsPath, int iconNormalRID, int iconSelectRID, int iconCoverRID) {
        this.name = name;
        this.assetsPath = assetsPath;
        this.iconNormalRID = iconNormalRID;
        this.iconSelectRID = iconSelectRID;
        this.iconCoverRID = iconCoverRID;
    }
}
