/*
 * Starts file downloads through the shared DownloadManager and reports their outcome to Analytics
 * and to an optional callback. A URL without "http" in it is treated as relative and prefixed with
 * a base URL, which is read once from the EncryptedAssetLoader parameter "downloaderUrl" and kept
 * in a static field. Each download logs its start, then logs either failure or success with the
 * elapsed time in whole seconds. The callback gets null on failure and the caller's local path on
 * success. clearCache empties the manager's task list.
 */
package app.util2;

import ads.ResultCallback;
import app.asset.EncryptedAssetLoader;
import download.DownloadManager;
import listener.DownloadListener;
import analytics.Analytics;
import app.util.Logger;

public class Downloader {

    /**
     * Filled by the first getBaseUrl call; if the loader returns null, the field stays null and
     * the lookup is repeated on the next call.
     */
    public static String cachedBaseUrl;

    public static void clearCache() {
        DownloadManager.getInstance().getTasks().clear();
    }

    public static void download(String eventKey, String url, String localFilePath, ResultCallback<String> callback) {
        // Captured before the URL is resolved, so the logged time covers the whole call; it is
        // shared by both listener callbacks.
        final long start = System.currentTimeMillis();
        String finalUrl = resolveUrl(url);
        Logger.log("开始下载使用地址：" + finalUrl);
        Analytics.logDownloadStart(null, eventKey);
        DownloadManager.getInstance().download(finalUrl, localFilePath, 0, new DownloadListener() {
            @Override
            public void onFailed(int progress, String msg) {
                final long end = System.currentTimeMillis();
                // Whole seconds, truncated by integer division: a failure after 2,999 ms is logged
                // as 1.
                final long costTime = (end - start) / 1000;
                Analytics.logDownloadFailed(null, eventKey, (int) costTime, msg);
                if (callback != null) {
                    callback.onResult(null);
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String filePath, int size) {
                final long end = System.currentTimeMillis();
                final long costTime = (end - start) / 1000;
                Analytics.logDownloadSuccess(null, eventKey, (int) costTime);
                if (callback != null) {
                    // The callback receives the localFilePath the caller passed in, not the
                    // filePath argument of this listener method.
                    callback.onResult(localFilePath);
                }
            }
        });
    }

    public static String resolveUrl(String url) {
        // A null url returns null without touching the base URL.
        if (url == null) return null;
        // Any URL containing "http" anywhere, not only as a prefix, is used unchanged.
        if (url.contains("http")) {
            return url;
        }
        String base = getBaseUrl();
        // Plain concatenation with no separator added, so "img/a.png" becomes the base followed
        // directly by "img/a.png".
        return base + url;
    }

    public static String getBaseUrl() {
        if (cachedBaseUrl == null) {
            cachedBaseUrl = EncryptedAssetLoader.getInstance().getParam("downloaderUrl");
        }
        return cachedBaseUrl;
    }

}
