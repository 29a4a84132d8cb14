/*
 * Shows short or long toasts from a string resource id or from literal text, and does nothing when
 * the context is null.
 */
package app.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static ToastUtils instance;

    public static ToastUtils getInstance() {
        if (instance == null){
            instance = new ToastUtils();
        }
        return instance;
    }

    /**
     * Both shorthand methods use the short duration: show3 takes a string resource id and show2
     * takes literal text.
     */
    public void show3(Context context, int content){
        showWithDuration(context, content, false);
    }

    public void show2(Context context, String content){
        showWithDuration(context, content, false);
    }

    /**
     * The int overload treats content as a string resource, so a number that is not a resource id
     * makes Toast.makeText throw a Resources.NotFoundException.
     */
    public void showWithDuration(Context context, int content, boolean isLong){
        if (context == null) return;
        Toast.makeText(context, content, isLong ? Toast.LENGTH_LONG:Toast.LENGTH_SHORT).show();
    }

    public void showWithDuration(Context context, String content, boolean isLong){
        if (context == null) return;
        Toast.makeText(context, content, isLong ? Toast.LENGTH_LONG:Toast.LENGTH_SHORT).show();
    }
}
