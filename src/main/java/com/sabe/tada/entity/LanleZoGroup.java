package com.sabe.tada.entity;

import com.sabe.tada.aebn.MaterialEntity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * An album (group) of the colouring catalogue with its pictures.
 */
public class LanleZoGroup implements Serializable {

    public int id;
    public String groupName;
    /** Cover image path (relative to the download base URL). */
    public String groupMaterialImg;
    public String extendJson;
    public LanleZoGroupExtend extendEntity;
    public ArrayList<MaterialEntity> materialInfoDOList;
}
