package com.syvinex.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The elements of one dress-up step (models/&lt;model&gt;/&lt;step&gt;.json).
 */
public class SyviNexStep implements Serializable {

    public String id;
    public String name;
    public String mutexStepIds;
    public List<ElementItem> elementItems;
}
