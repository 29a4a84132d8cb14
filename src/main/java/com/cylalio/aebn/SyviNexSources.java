package com.cylalio.aebn;

/**
 * Holds the comma-wrapped list of dress-up sources bundled as assets (",a.png,b.png,"), filled at
 * start from asset unline/syviNex.txt.
 */
public class SyviNexSources {

    public static String syviNexSources = ",";
}
