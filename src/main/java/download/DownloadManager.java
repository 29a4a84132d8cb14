/*
 * Singleton downloader in which each download runs on its own "download" thread and uses fetch.
 * fetch streams the body into target plus ".tmp", then deletes any old target and renames the temp
 * file, so a finished file appears only when complete. While a request runs, its Call is held in
 * tasks under its url. The first download overload retries failed attempts and reports start,
 * success or failure. The second writes into the cache folder and also reports percent progress
 * with a speed.
 */
package download;

import android.os.Handler;
import android.os.Looper;

import com.model.base.BaseApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import callback.DownloadCallback;
import listener.DownloadListener;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Small file downloader over OkHttp. A file is written next to its target as ".tmp" and renamed
 * when complete. Callbacks arrive on the main thread.
 */
public class DownloadManager {

    public static DownloadManager instance;

    /**
     * Connections time out after 15 seconds and reads after 30 seconds of silence; either one
     * throws and counts as a failed attempt.
     */
    public final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    /**
     * Every listener and callback is posted through this main-looper handler, so they run on the
     * UI thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Running downloads by url.
     */
    public final Map<String, Call> tasks = new ConcurrentHashMap<>();

    /**
     * Built on first use; later calls return the same instance.
     */
    public static DownloadManager getInstance() {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager();
                }
            }
        }
        return instance;
    }

    public Map<String, Call> getTasks() {
        return tasks;
    }

    /**
     * Downloads url to path, trying again up to retryCount times after a failure.
     */
    public void download(final String url, final String path, final int retryCount, final DownloadListener listener) {
        // onStart is posted before the worker thread starts, so it is queued ahead of any success
        // or failure message.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onStart();
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                String error = null;
                // Held in an array so fetch can update the byte count and the value survives an
                // attempt that throws.
                long[] received = new long[1];
                // The loop makes retryCount + 1 attempts: retryCount 2 gives three tries, and zero
                // or a negative value gives one.
                for (int attempt = 0; attempt <= Math.max(0, retryCount); attempt++) {
                    try {
                        final long size = fetch(url, new File(path), received, null);
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // The size is narrowed to int for the listener.
                                if (listener != null) listener.onSuccess(path, (int) size);
                            }
                        });
                        // Returning here skips the failure report; only the message from the last
                        // failed attempt is reported.
                        return;
                    } catch (Exception e) {
                        error = String.valueOf(e.getMessage());
                    }
                }
                final String msg = error;
                // onFailed receives the byte count read by the last attempt, not a percentage,
                // because fetch resets the count at the start of each attempt.
                final int progress = (int) received[0];
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) listener.onFailed(progress, msg);
                    }
                });
            }
        }, "download").start();
    }

    /**
     * Downloads url into the app's cache folder ("download/"); the callback gets the id (the url)
     * and the file path.
     */
    public void download(final String url, final DownloadCallback callback) {
        // The file name is the hex hash code of the url, so the same url always maps to the same
        // cache file and a later download overwrites it.
        final File target = new File(new File(BaseApp.app().getCacheDir(), "download"),
                Integer.toHexString(String.valueOf(url).hashCode()));
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // One attempt only, with no retry; the byte count is not used here.
                    fetch(url, target, new long[1], callback);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) callback.onSuccess(url, target.getAbsolutePath());
                        }
                    });
                } catch (final Exception e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The url is passed both as the task id and in the second argument.
                            if (callback != null) callback.onFailure(url, url, String.valueOf(e.getMessage()));
                        }
                    });
                }
            }
        }, "download").start();
    }

    /**
     * Fetches url into target and returns its size; received[0] counts the bytes read.
     */
    private long fetch(final String url, File target, long[] received, final DownloadCallback callback) throws IOException {
        Request request = new Request.Builder().url(url).build();
        Call call = client.newCall(request);
        // Keyed by url, so a second concurrent download of the same url replaces the first entry,
        // and the first one to finish removes the key.
        tasks.put(url, call);
        File tmp = new File(target.getPath() + ".tmp");
        try (Response response = call.execute()) {
            if (!response.isSuccessful()) {
                // Any non-2xx status becomes an IOException, which the caller treats like a
                // network failure.
                throw new IOException("HTTP " + response.code());
            }
            ResponseBody body = response.body();
            if (body == null) throw new IOException("empty body");
            File dir = target.getParentFile();
            // Creates missing parent folders, such as the cache "download" folder on first use.
            if (dir != null && !dir.exists()) dir.mkdirs();
            // contentLength is -1 when the server sends no length; progress is then never posted,
            // but the download still completes.
            final long total = body.contentLength();
            long start = System.currentTimeMillis();
            // Reset here so a retry counts only the bytes of its own attempt.
            received[0] = 0;
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(tmp)) {
                byte[] buffer = new byte[8192];
                int n;
                int lastPercent = -1;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    received[0] += n;
                    if (callback != null && total > 0) {
                        // For example, 512000 bytes read of 1024000 gives 51200000 / 1024000 = 50
                        // percent.
                        final int percent = (int) (received[0] * 100 / total);
                        // Posting only when the percent changes limits progress messages to about
                        // 101 per download, however small the reads are.
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            // At least 1 ms, so the speed calculation never divides by zero on a
                            // very fast first read.
                            long ms = Math.max(1, System.currentTimeMillis() - start);
                            // Average speed since the request started: 512000 bytes after 2000 ms
                            // gives 512000 * 1000 / 2000 / 1024 = 250 KB/s.
                            final String speed = (received[0] * 1000 / ms / 1024) + "KB/s";
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onProgress(url, url, percent, speed);
                                }
                            });
                        }
                    }
                }
            }
            // The old file is deleted first because File.renameTo may fail when the destination
            // already exists.
            if (target.exists()) target.delete();
            if (!tmp.renameTo(target)) throw new IOException("cannot write " + target);
            return target.length();
        } finally {
            // After a successful rename the temp file no longer exists; on failure this removes
            // the partly written file, so a retry starts from nothing.
            tmp.delete();
            // Removed on both success and failure, so tasks holds only calls that are still
            // running.
            tasks.remove(url);
        }
    }
}
