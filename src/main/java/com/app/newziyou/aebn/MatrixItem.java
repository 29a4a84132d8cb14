package com.app.newziyou.aebn;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * A saved decal placement: the nine values of an android.graphics.Matrix, with the translation
 * given as a fraction of the decal layer's width and height, so it fits a layer of any size.
 */
@Keep
public class MatrixItem implements Serializable {

    private float[] values;

    public float[] getValues() {
        return values;
    }

    public void setValues(float[] values) {
        this.values = values;
    }
}
