package com.syvinex.model;

import com.syvinex.bean.PicItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The look being dressed on one model: the layer pictures currently on it.
 */
public class SyviNexInfo implements Serializable {
    public String projectId;
    public List<PicItem> pics = new ArrayList<>();

    public SyviNexInfo(String projectId) {
        this.projectId = projectId;
    }
}
