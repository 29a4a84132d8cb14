/*
 * Makes sure every picture an ElementItem needs exists as a local file, then records and announces
 * whether the item is complete. submit marks the item pending and hands a DownloadTask to a
 * three-thread pool, whose priority queue orders waiting work by DownloadTask.compareTo. Each task
 * calls notifyDownloadResult on a pool thread, which passes each picture name to isDownloaded.
 * isDownloaded accepts a non-empty local file and otherwise copies a bundled asset or fetches a
 * remote file, decrypting either one, and all of this blocks. getLocalPath and getRemoteUrl map a
 * picture name to its file path and source URL.
 */
package imagedownload;

import app.util.Logger;

import app.lanrerel.SyviNexManager;

import android.text.TextUtils;

import app.asset.EncryptedAssetLoader;

import com.model.base.BaseApp;
import com.cylalio.aebn.SyviNexSources;
import com.syvinex.bean.ElementItem;
import com.syvinex.bean.PicGroup;
import com.syvinex.bean.PicItem;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import syvinex.SyviNexPaths;

import wrapper.ModelWrapper;

import analytics.Analytics;

public class ImageDownloader {

    public static ImageDownloader instance;

    public final OkHttpClient client;

    public final ExecutorService downloadExecutor;


    /**
     * Tasks wait here only while all three threads are busy, and entries must be DownloadTasks
     * because the queue compares them. Example with all threads busy: A1 and A2 of group A get
     * sequences 1 and 2, then B1 gets 3. B1 runs first because its group priority 3 beats 1, and
     * then A1 runs before A2.
     */
    public BlockingQueue<Runnable> taskQueue = new PriorityBlockingQueue<>();


    public ImageDownloader() {

        client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .retryOnConnectionFailure(false)
                .build();

        // Core and maximum size are both 3, so the pool keeps three threads. The unbounded queue
        // accepts every task until shutdown; after that, execute throws
        // RejectedExecutionException.
        this.downloadExecutor = new ThreadPoolExecutor(
                3,
                3,
                0L,
                TimeUnit.MILLISECONDS,
                taskQueue
        );
    }
    /**
     * 收集一个 ElementItem 下所有素材图片，便于判断是否整体下载成功
     */
    public static List<String> collectPicNames(ElementItem item) {
        List<String> picNames = new ArrayList<>();
        for (PicGroup group : item.groups) {
            if (group.pics == null || group.pics.isEmpty()) continue;
            for (PicItem pic : group.pics) {
                // Keeps the first-seen order and drops duplicates, so a picture shared by two
                // groups is checked once. A null groups list throws NullPointerException.
                if (!picNames.contains(pic.picName)) {
                    picNames.add(pic.picName);
                }
            }
        }
        return picNames;
    }


    public static synchronized ImageDownloader getInstance() {
        if (instance == null) {
            instance = new ImageDownloader();
        }
        return instance;
    }

    public void submit(String url, ElementItem task, boolean overwrite) {
        // Status 3 means pending until notifyDownloadResult sets 1 or 2; an item that returns
        // early there keeps 3.
        task.downloderStatus = 3;
        DownloadTask downloadTask = new DownloadTask(url, task, nextSequence(), overwrite);
        downloadExecutor.execute(downloadTask);
    }

    /**
     * 检查本地是否已有该图片
     */
    public final boolean isDownloaded(String picName) {
        String localPath = getLocalPath(picName);
        // A zero-length file counts as missing, so a file left empty by a failed write is obtained
        // again.
        if (!TextUtils.isEmpty(localPath)) {
            File file = new File(localPath);
            if (file.exists() && file.length() > 0) {
                return true;
            }
        }
        //如果本地文件不存在，本地资源从assets中读取，否则下载
        boolean ifLocal = isLocalSource(picName);
        String remoteUrl = getRemoteUrl(picName);
        if (ifLocal) {
            return copyFromAssets(picName, remoteUrl);
        } else {
            return downloadToFile(picName, remoteUrl);
        }
    }

    public void notifyDownloadResult(String url, ElementItem item, boolean overwrite) {
        if (item == null || item.groups == null || item.groups.isEmpty()) {
            return;
        }
        List<String> picNames = collectPicNames(item);
        if (picNames.isEmpty()) {
            return;
        }

        // 检查该 item 的所有图片是否都已存在
        boolean allExist = true;
        // Stops at the first picture that cannot be obtained, so later pictures of a failing item
        // are not fetched in this run.
        for (String name : picNames) {
            if (!isDownloaded(name)) {
                allExist = false;
                break;
            }
        }

        if (allExist) {
            item.downloderStatus = 1;   // 整份素材完整 → 下载成功
        } else {
            item.downloderStatus = 2;   // 还缺图片 → 视为下载失败
        }

        Analytics.post(new Runnable() {
            @Override
            public void run() {
                SyviNexManager.getInstance().syncDownloadStatus(url, item.stepId, item, overwrite);
            }
        });
        org.greenrobot.eventbus.EventBus.getDefault().post(new ModelWrapper(item));
    }

    public final boolean downloadToFile(String picName, String remoteUrl) {
        Request request = new Request.Builder().url(remoteUrl).build();

        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                return false;
            }

            String localPath = getLocalPath(picName);

            File file = new File(localPath);
            // Checked again after the request because another task may have written the same file
            // in the meantime; an existing file is kept and the body is not read.
            if (file.exists() && file.length() > 0) {
                return true;
            }

            try (InputStream is = response.body().byteStream();
                 FileOutputStream fos = new FileOutputStream(file)) {

                byte[] encryptedData = app.asset.EncryptedAssetLoader.getInstance().readAllBytes(is);
                byte[] decryptData = app.asset.EncryptedAssetLoader.getInstance().decryptUrlData(encryptedData);

                try (InputStream is2 = new ByteArrayInputStream(decryptData)) {
                    byte[] buffer = new byte[4096];
                    int read;
                    while ((read = is2.read(buffer)) != -1) {
                        fos.write(buffer, 0, read);
                    }
                }
            }
            return true;
        } catch (Exception e) {
            Logger.debug("DownLoader", "图片下载失败=" + picName + "原因=" + e.getMessage());
            e.printStackTrace();

        }
        return false;
    }

    public int nextSequence() {
        // After 100000 submissions every task gets priority 100000, so order within a group no
        // longer follows submission order.
        return Math.min(100000, sequence.incrementAndGet());
    }

    public final static AtomicInteger sequence = new AtomicInteger(0);

    public final String getLocalPath(String picName) {
        String localUrl = SyviNexPaths.getSyviNexSubPath(picName);
        // A name that contains the package name is taken as a full path and used unchanged.
        if (!TextUtils.isEmpty(picName) && picName.contains(BaseApp.app().getPackageName())) {
            localUrl = picName;
        }
        return localUrl;
    }

    /**
     * 获取图片的远程url
     *
     * @param picName 本地文件路径
     */
    public final String getRemoteUrl(String picName) {
        String url = picName;
        // Wrapping the name in commas makes it match only a whole entry of the comma-separated
        // list.
        if (SyviNexSources.syviNexSources.contains("," + picName + ",")) {
            //读取路径
            url = SyviNexPaths.getAssetUrl(picName);
        }
        if (url.contains("file:///android_asset/")) {
            String subPath = url.replace("file:///android_asset/", "");
            subPath = EncryptedAssetLoader.getInstance().resolveAssetName(subPath);
            url = "file:///android_asset/" + subPath;
        } else {
            // replace drops every ".png", not only a trailing one; the remaining name is turned
            // into a key and ".png" is added back. requireNonNull throws NullPointerException when
            // the manager is missing.
            String name = url.replace(".png", "");
            Objects.requireNonNull(SyviNexManager.getInstance());
            url = "https://assets.example/free_color/SyviNex/" + EncryptedAssetLoader.getInstance().buildKey(name, EncryptedAssetLoader.getInstance().getUrlKey()) + ".png";
        }
        return url;
    }

    public final boolean copyFromAssets(String picName, String remoteUrl) {
        if (picName == null || picName.isEmpty()) return false;

        // 已存在就直接返回
        String localPath = getLocalPath(picName);
        if (!TextUtils.isEmpty(localPath)) {
            File file = new File(localPath);
            if (file.exists() && file.length() > 0) {
                return true;
            }
        }

        try {
            InputStream assetStream = null;

            // Only asset URLs are copied; for any other URL the method returns false and leaves
            // the file alone.
            if (remoteUrl.startsWith("file:///android_asset/")) {
                String subPath = remoteUrl.replace("file:///android_asset/", "");
                assetStream = BaseApp.app().getAssets().open(subPath);
            }

            // Past this check, an empty localPath makes FileOutputStream throw
            // FileNotFoundException, which is caught and returns false.
            if (assetStream == null) return false;

            // 1. asset 里仍然是加密数据，解密得到 png 原始字节
            byte[] encryptedData = EncryptedAssetLoader.getInstance().readDecryptedLocal(assetStream);

            // 2. 再把解密后的数据写入目标文件
            try (InputStream decryptedStream = new ByteArrayInputStream(encryptedData);
                 FileOutputStream out = new FileOutputStream(localPath)) {

                byte[] buffer = new byte[4096];
                int len;
                while ((len = decryptedStream.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            } finally {
                try {
                    assetStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    public final boolean isLocalSource(String picName) {
        // Names that hold the package name also count as local, so a missing file of that kind is
        // only copied when getRemoteUrl yields an asset URL.
        if (TextUtils.isEmpty(picName)) return false;
        return picName.contains("file:///android_asset/")
                || SyviNexSources.syviNexSources.contains("," + picName + ",")
                || picName.contains(BaseApp.app().getPackageName());
    }

    public void downloadCover(String picName, List<PicItem> list, boolean overwrite) {
        if (!TextUtils.isEmpty(picName) && list != null && !list.isEmpty()) {
            // The pictures form a single group in a new item whose stepId is the cover name, so
            // covers with different names fall into separate priority groups.
            List<PicGroup> pics = new ArrayList<>();
            PicGroup temp = new PicGroup();
            temp.pics = list;
            pics.add(temp);
            ElementItem coverTask = new ElementItem();
            coverTask.coverPicName = picName;
            coverTask.stepId = picName;
            coverTask.groups = pics;
            submit(picName, coverTask, overwrite);
        }
    }


    public void shutdown() {
        try {
            // Already queued tasks still run; the next start of the app gets a new downloader.
            downloadExecutor.shutdown();
            // DownloadTask.run calls getInstance, so a queued task that runs after this line
            // builds a fresh downloader for its result.
            instance = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
