package com.app.newziyou.aebn;

/**
 * One colour area of a picture: its bounds in the material's pixels (lx,ly)-(rx,ry) and the
 * colour that marks it in the area map.
 */
public class AreaItem {
    public int lx;
    public int ly;
    public int rx;
    public int ry;
    public int areaColorARGB;

    public boolean contains(int x, int y) {
        return x >= lx && x <= rx && y >= ly && y <= ry;
    }
}
