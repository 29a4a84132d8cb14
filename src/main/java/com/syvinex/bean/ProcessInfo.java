package com.syvinex.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A group of dress-up steps of a model (for example "Head" with hair, eyes, mouth).
 */
public class ProcessInfo implements Serializable {

    public String id;
    public String name;
    public List<Step> steps;

    /**
     * One step; its id names the step JSON of the model.
     */
    public static class Step implements Serializable {
        public String id;
        public String name;
        public boolean hadFinshStep;
    }
}
