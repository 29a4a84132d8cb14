/*
 * Serializable snapshot of one drawing: an ordered list of ColorStackItem entries, flags and
 * counters, dress paths, a MaterialEntity, two timestamps and a total play time. Every field is
 * public and there is no behaviour.
 */
package com.app.newziyou.aebn;

import androidx.annotation.Keep;

import com.sabe.tada.aebn.MaterialEntity;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

@Keep
public class DrawRecord implements Serializable {


    /**
     * Null until assigned; ColorStackItem is Serializable, so the list's elements can be written
     * with the record.
     */
    public LinkedList<ColorStackItem> colorStackItems;

    public boolean addToSyviNex;
    //曾经有绘制过
    public boolean hadDrawed;
    public int hadDrawId;
    public int paintStartCount;
    public List<String> dressPathList;
    public MaterialEntity materialEntity;
    public long genaraTime;
    public long updateTime;
    public int totalPlayTime;

    public String ColorDrawId;

}
