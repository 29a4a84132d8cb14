package app.util2;

import android.content.Context;
import android.text.TextUtils;

/**
 * Looks up resources by name.
 */
public class ResourceUtils {

    /** Id of the string resource with this name, 0 when there is none. */
    public static int getStringId(Context context, String name) {
        if (context == null || TextUtils.isEmpty(name)) {
            return 0;
        }
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }
}
