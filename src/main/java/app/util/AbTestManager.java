package app.util;

/**
 * The user's A/B test group, as assigned by the server and kept in SP "AB_TEST_GROUP"; -1 while
 * none is assigned.
 */
public class AbTestManager {

    public static final String KEY_GROUP = "AB_TEST_GROUP";

    public static AbTestManager instance;

    public static AbTestManager getInstance() {
        if (instance == null) {
            synchronized (AbTestManager.class) {
                if (instance == null) {
                    instance = new AbTestManager();
                }
            }
        }
        return instance;
    }

    public int getGroup() {
        return SpUtils.getInstance().getInt2(KEY_GROUP, -1);
    }
}
