/*
 * Shares an image file through an ACTION_SEND chooser, optionally aimed at one app component. On
 * Android 7.0 and later, shareToApp turns the path into a FileProvider content Uri and grants read
 * access to a fixed set of packages; earlier versions get a file Uri. The image and per-app
 * helpers all go through shareToApp.
 */
package app.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;

import androidx.core.content.FileProvider;

import java.io.File;

public class ShareUtils {
    public static void enableFileUriExposureCheck() {
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
    }

    public static void shareImage(Context context, String str) {
        shareToApp(context, str, null, null);
    }

    /**
     * Does nothing for a null path. An explicit component is set only when both the package and
     * class names are given; otherwise any app that handles image sends can be chosen.
     */
    public static void shareToApp(Context context, String str, String packageName, String className) {
        enableFileUriExposureCheck();

        if (str != null) {
            try {
                Intent shareIntent = new Intent();

                if (packageName != null && className != null) {
                    shareIntent.setComponent(new ComponentName(packageName, className));
                }

                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                // 根据Android版本处理Uri，对Android 7.0及以上版本使用FileProvider
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // The authority is the app package name plus ".AppFileProvider". getUriForFile
                    // throws for a path outside the provider's configured roots, which lands in
                    // the catch below and shows the failure toast.
                    Uri fileUri = FileProvider.getUriForFile(context,
                        context.getPackageName() + ".AppFileProvider",
                        new File(str));

                    // 授予临时权限给主流应用
                    String[] packageNames = {
                        "com.tencent.mm", "com.instagram.android", "com.whatsapp",
                        "com.sina.weibo", "com.tencent.mobileqq", "com.tencent.mobileqq",
                        "com.facebook.orca", "com.facebook.katana", "com.twitter.android",
                        "jp.naver.line.android", "com.skype.raider", "com.android.chrome"
                    };
                    // Grants read access to each listed package up front, in addition to the read
                    // flag set on the intent itself.
                    for (String pkg : packageNames) {
                        context.grantUriPermission(pkg, fileUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }

                    shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(str)));
                }

                shareIntent.setType("image/*");
                Intent chooserIntent = Intent.createChooser(shareIntent, "Share");
                // NEW_TASK on the chooser lets a non-Activity context, such as the application,
                // start it.
                chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(chooserIntent);
            } catch (Exception e) {
                ToastUtils.getInstance().show2(context, "share fail");
            }
        }
    }

    /**
     * Reports true whether or not the share actually started.
     */
    public static boolean shareToFacebook(Context context, String str) {
        try {
            shareToApp(context, str, "com.facebook.katana", "com.facebook.composer.shareintent.ImplicitShareIntentHandlerDefaultAlias");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Reports true whether or not the share actually started; unlike shareToFacebook, it has no
     * catch of its own around the call.
     */
    public static boolean shareToInstagram(Context context, String str) {
        shareToApp(context, str, "com.instagram.android", "com.instagram.share.handleractivity.ShareHandlerActivity");
        return true;
    }
}
