package com.app.newziyou.bean;

/**
 * A stamp shape of the stamp tool: the small icon shown in the list, the shape image the stamp
 * draws with, and whether it is the chosen one.
 */
public class SealItemBean {
    public String sealSmallIconePath;
    public String sealShapePath;
    public boolean hadChoosed;

    public SealItemBean(String sealSmallIconePath, String sealShapePath) {
        this.sealSmallIconePath = sealSmallIconePath;
        this.sealShapePath = sealShapePath;
    }
}
