package app.util2;

/**
 * Lenient int parsing for config values.
 */
public class IntParser {

    /**
     * The int in value (surrounding blanks ignored), or null when it is not one.
     */
    public static Integer parse(String value) {
        if (value == null) return null;
        try {
            return Integer.valueOf(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
