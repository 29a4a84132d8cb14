/*
 * Keeps gesture settings taken from the app's target SDK and the device's touch slop, and builds a
 * platform GestureDetector on demand whose double-tap callback records the tap position and sets
 * doubleTapState to 1. The constructor turns double tap on when the target SDK is above
 * JELLY_BEAN_MR2 and drag on when it is above LOLLIPOP_MR1. Once the detector exists, later
 * setDoubleTapEnabled calls change only the flag.
 */
package render;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class DoubleTapDetector {
    public interface GestureEventListener {
    }

    public final Context context;
    public final GestureEventListener listener;

    public GestureDetector gestureDetector;

    public float lastTapX;
    public float lastTapY;

    public int touchSlop;
    public int minFlingDistance;

    public final Handler handler;
    public boolean doubleTapEnabled;
    public boolean dragEnabled;

    public int doubleTapState = 0;

    public DoubleTapDetector(Context context, GestureEventListener listener) {
        this(context, listener, null);
    }

    public DoubleTapDetector(Context context, GestureEventListener listener, Handler handler) {
        this.context = context;
        this.listener = listener;
        ViewConfiguration conf = ViewConfiguration.get(context);
        touchSlop = conf.getScaledTouchSlop();
        // Doubles the platform slop, so a scaled slop of 16 px becomes 32 px.
        touchSlop *= 2;
        minFlingDistance = 100;
        this.handler = handler;

        int targetSdkVersion = context.getApplicationInfo().targetSdkVersion;
        if (targetSdkVersion > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            setDoubleTapEnabled(true);
        }

        if (targetSdkVersion > Build.VERSION_CODES.LOLLIPOP_MR1) {
            setDragEnabled(true);
        }
    }

    public void setDoubleTapEnabled(boolean enabled) {
        doubleTapEnabled = enabled;
        // The detector is built once; disabling leaves it in place, so a later re-enable reuses it
        // instead of creating another.
        if (enabled && gestureDetector == null) {
            GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    lastTapX = e.getX();
                    lastTapY = e.getY();
                    doubleTapState = 1;
                    return true;
                }
            };
            // With a null handler, GestureDetector uses the looper of the thread that builds it.
            gestureDetector = new GestureDetector(context, gestureListener, handler);
        }
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }
}
