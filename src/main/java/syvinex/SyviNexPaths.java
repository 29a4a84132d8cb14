/*
 * Builds and lazily creates file paths under the app's internal files directory for progress
 * images, PNGs and a syviNex folder. It also builds asset URLs. The base path is cached in a
 * static field on first use, and directories are created as a side effect of asking for a path.
 */
package syvinex;

import android.text.TextUtils;

import com.model.base.BaseApp;

import java.io.File;

public class SyviNexPaths {
    /**
     * Lazily filled cache; because it is public, assigning it directly redirects every path built
     * here.
     */
    public static String basePath;

    public static String getBasePath() {
        // If getFilesDir throws, basePath stays empty and the lookup is retried on the next call.
        if (TextUtils.isEmpty(basePath)) {
            try {
                basePath = BaseApp.app().getFilesDir().getPath();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return basePath;
    }

    public static String getProgressPath(String dirName) {
        // Each directory holds a single fixed-name progress image, so a new write replaces the
        // previous one.
        return getOrCreateDir(dirName) + "/dressProgress.png";
    }

    public static String getPngPath(String dirName, String fileName) {
        return getOrCreateDir(dirName) + "/" + fileName + ".png";
    }

    /**
     * Builds a URL only and touches no files, for example "a.png" becomes
     * ".../unline/syviNex/a.png".
     */
    public static String getAssetUrl(String name) {
        return "file:///android_asset/unline/syviNex/" + name;
    }

    public static String getOrCreateDir(String dirName) {
        // The mkdirs result is ignored, so the path is returned even when creation failed.
        File file = new File(getBasePath() + "/" + dirName);
        try {
            if (!file.exists()) {
                file.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file.getPath();
    }

    /**
     * Same as getOrCreateDir("syviNex").
     */
    public static String getSyviNexDir() {
        File file = new File(getBasePath() + "/syviNex");
        try {
            if (!file.exists()) {
                file.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file.getPath();
    }

    public static String getSyviNexSubPath(String name) {
        return getSyviNexDir() + "/" + name;
    }
}
