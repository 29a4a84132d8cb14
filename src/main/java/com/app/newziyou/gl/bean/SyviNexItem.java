/*
 * Plain data holder for a named file's float width and height plus an original Rect.
 */
package com.app.newziyou.gl.bean;

import android.graphics.Rect;

import androidx.annotation.Keep;

@Keep
public class SyviNexItem {

    public float syviNexWidth;
    public float syviNexHeight;
    public String fileName;
    public Rect originRect;

}
