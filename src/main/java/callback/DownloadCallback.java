package callback;

/**
 * Progress of a download into the cache folder (DownloadManager.download with an id).
 */
public interface DownloadCallback {

    void onProgress(String id, String urlKey, int progress, String speed);

    void onSuccess(String id, String filePath);

    void onFailure(String id, String url, String errorMsg);
}
