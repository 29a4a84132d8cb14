package app.util;

/**
 * The user id the login answered with ("" before the first login).
 */
public class UserUtils {

    public static final String KEY_USER_ID = "userId";

    public static String getUserId() {
        return SpUtils.getInstance().getString2(KEY_USER_ID, "");
    }

    public static void setUserId(String userId) {
        SpUtils.getInstance().putString2(KEY_USER_ID, userId);
    }
}
