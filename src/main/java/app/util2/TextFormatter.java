package app.util2;

import com.model.base.BaseApp;

/**
 * A string resource filled with its format arguments.
 */
public class TextFormatter {

    public static String format(int resId, Object... args) {
        return BaseApp.app().getString(resId, args);
    }
}
