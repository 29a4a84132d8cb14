package com.sabe.tada.entity;

import java.io.Serializable;

/**
 * Extra album info parsed from LanleZoGroup.extendJson.
 */
public class LanleZoGroupExtend implements Serializable {

    /** Name of the string resource of the album title. */
    public String groupNameLanguageKey;
    /** Name of the string resource of the album introduction. */
    public String introductionLanguageKey;
    public String introduction;
}
