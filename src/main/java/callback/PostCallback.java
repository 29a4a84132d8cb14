package callback;

/**
 * Answer of a POST request: the decoded body, or an HTTP/transport failure (code -1 for transport).
 */
public interface PostCallback {

    void onSuccess(String result);

    void onFailure(int code, String msg);
}
