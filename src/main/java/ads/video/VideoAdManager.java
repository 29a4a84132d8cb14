package ads.video;

import android.content.Context;
import android.util.Log;

import com.model.base.BaseApp;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

import ads.callback.AdCallback;
import callback.PostCallback;
import net.NetHelper;

/**
 * The API video network, registered by VideoAdProvider when remote config turns it on. It asks
 * the ad server (NetHelper) for a video; an answer without one ("code" other than 0) or a failed
 * request reports its code to the callback.
 */
public class VideoAdManager {

    public static final String TAG = "VideoAdManager";

    /** Failure code when no video is available. */
    public static final int NO_FILL = 3;

    public static VideoAdManager instance;

    /** Place of this network in the waterfall; higher is asked first. */
    public int priority = 1;

    public boolean initialized = false;

    /** Index of the next ad request. */
    public int requestIndex = 0;

    /** The last decoded answer of the ad server. */
    public String lastAnswer;

    public static VideoAdManager getInstance() {
        if (instance == null) {
            synchronized (VideoAdManager.class) {
                if (instance == null) {
                    instance = new VideoAdManager();
                }
            }
        }
        return instance;
    }

    public int getPriority() {
        return priority;
    }

    public void init(Context context) {
        initialized = true;
        Log.i(TAG, "API video network registered");
    }

    /** Fetches an ad for the placement (adsCode) from the ad server. */
    public void fetchConfig(String adsCode, final AdCallback callback) {
        NetHelper.getInstance().requestAd(BaseApp.app(), requestIndex++, UUID.randomUUID().toString(), adsCode, new PostCallback() {
            @Override
            public void onSuccess(String result) {
                lastAnswer = result;
                Log.i(TAG, "answer for " + adsCode + ": " + result);
                int code;
                try {
                    code = new JSONObject(result).optInt("code", NO_FILL);
                } catch (JSONException e) {
                    code = NO_FILL;
                }
                if (code != 0 && callback != null) callback.onFail(code);
            }

            @Override
            public void onFailure(int code, String msg) {
                Log.i(TAG, "request for " + adsCode + " failed: " + code + " " + msg);
                if (callback != null) callback.onFail(code);
            }
        });
    }
}
