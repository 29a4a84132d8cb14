/*
 * Caches the app's version code and version name from PackageManager on first request, so later
 * calls skip the package lookup.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public class AppVersion {

    public static AppVersion instance;

    public Integer versionCode;
    public String versionName = "";

    public static AppVersion getInstance(){
        if (instance == null){
            instance = new AppVersion();
        }
        return instance;
    }

    /**
     * Looks up this app's own package once; later calls return the cached Integer.
     */
    public int getVersionCode(Context context) {
        if (versionCode == null) {
            PackageManager pm = context.getPackageManager();
            try {
                PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
                versionCode = pi.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return versionCode;
    }

    /**
     * A null context returns "" without caching. A failed lookup caches "", which still counts as
     * empty, so the next call tries the lookup again.
     */
    public String getVersionName(Context context){
        if (TextUtils.isEmpty(versionName)){
            if (context == null) return "";
            PackageManager pm = context.getPackageManager();
            String name = "";
            try {
                PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
                name = packageInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            versionName = name;
        }
        return versionName;
    }
}
