/*
 * build puts the package name and the four request values into one JSON object and Base64-encodes
 * its UTF-8 text. ResponseDecoder decodes answers with the same URL-safe alphabet.
 */
package codec;

import android.content.Context;
import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * Encodes the parameters of an ad request (NetHelper.requestAd) as JSON, Base64-encoded (URL-safe,
 * no padding).
 */
public class ParamBuilder {

    public Context context;

    public void setContext(Context context) {
        this.context = context;
    }

    public String build(Context context, String reqId, int index, String adsCode, String placement) {
        JSONObject json = new JSONObject();
        try {
            json.put("packageName", context.getPackageName());
            json.put("reqId", reqId);
            json.put("index", index);
            json.put("adsCode", adsCode);
            json.put("placement", placement);
        } catch (JSONException e) {
            // The keys are literals and the values are strings or an int, so any JSONException is
            // rethrown as an unchecked exception.
            throw new IllegalStateException(e);
        }
        // URL-safe encoding uses '-' and '_' in place of '+' and '/', and NO_PADDING drops the
        // trailing '=', so the text can go in a URL without escaping.
        return Base64.encodeToString(json.toString().getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
