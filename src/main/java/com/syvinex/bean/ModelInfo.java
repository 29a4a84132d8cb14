package com.syvinex.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A dress-up model template (models/&lt;model&gt;/dressModel.json): its body parts and step groups.
 */
public class ModelInfo implements Serializable {

    public String id;
    public String name;
    public List<ElementItem> bodyParts;
    public List<ProcessInfo> processes;
}
