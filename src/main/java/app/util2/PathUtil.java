/*
 * Builds path strings for the app's stored images, resource archives and storage folders. Most
 * methods join a parent folder, an id folder and a fixed file name. getPath1 through getPath6
 * append names read from EncryptedAssetLoader parameters. The files-directory path is looked up
 * from BaseApp once and cached in a static field. Only getOrCreateFreeBoundDir touches the file
 * system.
 */
package app.util2;

import android.text.TextUtils;

import com.model.base.BaseApp;

import app.asset.EncryptedAssetLoader;

import java.io.File;

public class PathUtil {

    /**
     * Stays null when the lookup throws, so the next call retries. Until then, callers build
     * strings that begin with "null", through ordinary string concatenation.
     */
    public static String filesDirPath;

    public static String getFilesDirPath() {
        if (TextUtils.isEmpty(filesDirPath)) {
            try {
                filesDirPath = BaseApp.app().getFilesDir().getPath();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return filesDirPath;
    }

    /**
     * 资源压缩包路径
     */
    public static String getResourceZipPath(String unzipFolder) {
        return unzipFolder + "/resoure.zip";
    }


    public static String getZipPath(String a) {
        // Relative, with no leading slash: "a.zip" becomes "unline/zips/a.zip".
        return "unline/zips/"+a;
    }

    /**
     * 进度图
     */
    public static String getJinduPath(String fatherName, String idName) {
        // For example, ("root", "12") gives "root/12/jindu.png"; none of these builders checks for
        // a trailing slash on fatherName.
        return fatherName + "/" + idName + "/" + "jindu.png";
    }

    /**
     * 完整着色进度图
     */
    public static String getAllInfoJinduPath(String fatherName, String idName) {
        return fatherName + "/" + idName + "/" + "all_info_jindu.png";
    }

    /**
     * 正确着色进度图
     */
    public static String getRightJinduPath(String fatherName, String idName) {
        return fatherName + "/" + idName + "/" + "right_jindu.png";
    }

    /**
     * 换装后最终保存图片
     */
    public static String getSyviNexFinalPath(String fatherName, String idName) {
        return fatherName + "/" + idName + "/" + "dress_up_final" + ".png";
    }

    /**
     * 换装混合掩模图
     */
    public static String getSyviNexMergePath(String fatherName, String idName) {
        return fatherName + "/" + idName + "/" + "dress_up_merge" + ".png";
    }

    /**
     * 图片路径，缺少时补上 .png 后缀
     */
    public static String getImagePath(String fatherName, String idName, String url) {
        // "pic" becomes "pic.png" and "pic.png" is unchanged. A null url gives "father/id/null",
        // and an empty one gives "father/id/".
        if (!TextUtils.isEmpty(url) && !url.endsWith(".png")) {
            url = url + ".png";
        }
        return fatherName + "/" + idName + "/" + url;

    }

    public static String getPath1(String fatherName) {
        // The parameter value is used as the last path segment as it is; a null value yields the
        // segment "null".
        String encryptedKey = EncryptedAssetLoader.getInstance().getParam("path1");
        return fatherName + "/" + encryptedKey;
    }

    public static String getPath2(String fatherName) {
        String encryptedKey = EncryptedAssetLoader.getInstance().getParam("path2");
        return fatherName + "/" + encryptedKey;
    }

    public static String getPath3(String fatherName) {
        String encryptedKey = EncryptedAssetLoader.getInstance().getParam("path3");
        return fatherName + "/" + encryptedKey;
    }

    public static String getPath4(String fatherName) {
        String encryptedKey = EncryptedAssetLoader.getInstance().getParam("path4");
        return fatherName + "/" + encryptedKey;
    }

    public static String getPath5(String fatherName) {
        String encryptedKey = EncryptedAssetLoader.getInstance().getParam("path5");
        return fatherName + "/" + encryptedKey;
    }

    public static String getPath6(String fatherName) {
        String encryptedKey = EncryptedAssetLoader.getInstance().getParam("path6");
        return fatherName + "/" + encryptedKey;
    }

    public static String getCoverAssetPath(String assetName) {
        return "file:///android_asset/unline/covers/" + assetName;
    }


    /**
     * For example, packId 3 gives the files directory followed by "/storege/bound/free/3". Nothing
     * is created here.
     */
    public static String getFreeBoundPath(int packId) {
        return getFilesDirPath() + "/storege/bound/free/" + packId;
    }

    public static String getOrCreateFreeBoundDir(int packId) {
        File file = new File(getFilesDirPath() + "/storege/bound/free/" + packId);
        try {
            if (!file.exists()) {
                // The result of mkdirs is not checked, so the path is returned whether or not the
                // folder now exists.
                file.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file.getPath();
    }
}
