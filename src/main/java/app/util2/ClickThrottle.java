/*
 * Flags a call within 50 ms of the last accepted click as rapid; only accepted calls update the
 * shared timestamp.
 */
package app.util2;

public class ClickThrottle {
    public static long lastClickTime;

    // 两次点击间隔小于50毫秒视为连续点击
    public static boolean isRapidClick() {
        long currentTime = System.currentTimeMillis();
        long timeD = currentTime - lastClickTime;
        if (0 < timeD && timeD < 50) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }

}
