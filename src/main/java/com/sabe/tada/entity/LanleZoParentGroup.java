package com.sabe.tada.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A catalogue section (parent group, e.g. 713 home) with its albums.
 */
public class LanleZoParentGroup implements Serializable {

    public int id;
    public String groupName;
    public ArrayList<LanleZoGroup> lanleZoChildrenGroupDTOList;
}
