// Stands in for the ad SDK's response decoder (its real encoding is not known): the body is
// Base64 (URL-safe) text of the answer, as ParamBuilder encodes requests.
package codec;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class ResponseDecoder {

    public static String decode(String body) {
        return new String(Base64.decode(body, Base64.URL_SAFE), StandardCharsets.UTF_8);
    }
}
