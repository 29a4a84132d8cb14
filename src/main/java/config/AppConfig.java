package config;

import app.util.PaintDocument;

/**
 * Global switches of the app: build flags, feature switches and a few values found at start.
 */
public class AppConfig {

    /** Debug build: extra hint animations (home icon swing, tutorial pulse and slide). */
    public static boolean IS_DEBUG = false;

    /** Shows the entry to the next (dress-up) page on the home screen. */
    public static boolean SHOW_NEXT_PAGE_ENTRY = true;

    /** Shows the tab strip on the my-works page. */
    public static boolean showTabLayout = true;

    /** Colouring/DIY guides are offered. */
    public static boolean guideEnabled = true;

    /** Set once both DIY guides have been shown. */
    public static boolean allGuidesDone = false;

    /** Pulse/scale animations of the dress-up pages. */
    public static boolean animationEnabled = true;

    /** A material whose property contains this tag is a dress-up picture (has areas). */
    public static String PROPERTY_TAG = "dress";

    /** Ads are blocked for this user. */
    public static boolean blocked = false;

    /** The device runs the OpenGL effects. */
    public static boolean openGlEnabled = true;

    /** The daily colouring task is offered. */
    public static boolean featureEnabled = true;

    /** Remote "downloadMethod" and "showDress" switches, read at start. */
    public static boolean downloadMethodEnabled = true;
    public static boolean showDressEnabled = true;

    /** Set at start from the device's total memory. */
    public static boolean lowMemory = false;

    /** Install-day record, loaded at start. */
    public static PaintDocument paintDocument;
}
