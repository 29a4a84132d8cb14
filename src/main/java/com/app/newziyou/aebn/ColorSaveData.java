/*
 * Serializable record that pairs a colour id string with a list of DecalItem and a list of
 * MatrixItem. The getters return the stored list references and the setters store the caller's
 * lists, so both sides share one list.
 */
package com.app.newziyou.aebn;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;

@Keep
public class ColorSaveData implements Serializable {

    private String colorUid;
    /**
     * Null until setDecals is called; Java serialization also needs every element in the list to
     * be serializable.
     */
    private ArrayList<DecalItem> decals;
    private ArrayList<MatrixItem> matrixs;

    public String getColorUid() {
        return colorUid;
    }

    public ArrayList<DecalItem> getDecals() {
        return decals;
    }

    public ArrayList<MatrixItem> getMatrixs() {
        return matrixs;
    }

    public void setColorUid(String colorUid) {
        this.colorUid = colorUid;
    }

    public void setDecals(ArrayList<DecalItem> decals) {
        this.decals = decals;
    }

    public void setMatrixs(ArrayList<MatrixItem> matrixs) {
        this.matrixs = matrixs;
    }
}
