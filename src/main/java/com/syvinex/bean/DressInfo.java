package com.syvinex.bean;

import java.io.Serializable;

/**
 * A finished dress-up look: the model and the picture saved as files/&lt;bodyId&gt;/&lt;imagePath&gt;.png.
 */
public class DressInfo implements Serializable {

    public String bodyId;
    public String imagePath;

    public DressInfo() {
    }

    public DressInfo(String bodyId, String imagePath) {
        this.bodyId = bodyId;
        this.imagePath = imagePath;
    }
}
