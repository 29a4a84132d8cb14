package event;

/**
 * Lists of the resources bundled in the assets, read at start: comma-separated names.
 */
public class ResourcePaths {
    public static String zipsPath = "";
    public static String coversPath = "";
}
