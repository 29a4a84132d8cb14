package codec;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Decodes the ad server's answer: Base64 (URL-safe) text of the answer, as ParamBuilder encodes
 * requests.
 */
public class ResponseDecoder {

    public static String decode(String body) {
        return new String(Base64.decode(body, Base64.URL_SAFE), StandardCharsets.UTF_8);
    }
}
