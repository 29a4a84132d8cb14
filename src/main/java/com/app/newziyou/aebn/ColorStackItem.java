/*
 * Mutable, serializable state for one colour block, identified by the uid passed to the only
 * constructor. All other fields are public and start at 0 or null.
 */
package com.app.newziyou.aebn;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class ColorStackItem implements Serializable {

    //该色块的唯一id
    public  String uid;
    public  int maskColor;

    public int drawColor;//当前绘图用的颜色

    /**
     * transient, so Java serialization skips it and it reads back as 0.
     */
    public transient int tempInt;
    public ColorBean currentSelectColor;
    public float[] verticalRange;
    public int touchPositionBeanId;


    public ColorStackItem(String uid){
        this.uid=uid;
    }

}
