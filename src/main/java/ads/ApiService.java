/*
 * Declares remote API access: an Activity and Handler are bound first, endpoints become plain or
 * signed URLs, and post, fetch and download calls answer through their callbacks. Requests are
 * cancelled by a string tag.
 */
package ads;

import android.app.Activity;
import android.os.Handler;

import com.model.base.bean.RequestHeader;

import callback.DownloadCallback;
import callback.FetchCallback;
import callback.PostCallback;

/**
 * Интерфейс для взаимодействия с удалённым API.
 *
 */
public interface ApiService {

    void bindActivity(Activity activity, Handler handler);

    String buildUrl(String endpoint);

    String signUrl(String endpoint);

    void postRequest(RequestHeader header, PostCallback callback);

    void fetchData(String endpoint, FetchCallback callback);

    void downloadFile(String url, DownloadCallback callback);

    void cancelRequest(String tag);

    String getBaseUrl();

	void onResume();
}
