package listener;

/**
 * Progress of one file download (DownloadManager.download with a target path).
 */
public interface DownloadListener {

    void onStart();

    void onSuccess(String filePath, int size);

    /**
     * progress is the number of bytes received before the failure.
     */
    void onFailed(int progress, String msg);
}
