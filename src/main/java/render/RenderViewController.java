/*
 * Sets up a GLSurfaceView-based scene view and drives its camera from touch and from animations.
 * initCompass configures the EGL surface, creates the renderer, wires a GestureDetector whose
 * scroll and fling callbacks pan the scene, and starts an intro fade and zoom. Pan, fling and zoom
 * animations each feed progress from 0 to 1 into the renderer and then request a frame, because
 * the view only renders when dirty. animationRunning blocks overlapping scene animations, and
 * flingScale, updated when a scene animation finishes, scales down fling distance.
 */
package render;

import ads.ResultCallback;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

public class RenderViewController {
    public SceneView glView;
    public SceneRenderer renderer;
    public ImageSaver config;

    public DoubleTapDetector touchHandler;
    public GestureDetector gestureDetector;
    public TouchListener listener;

    public int idleState = 0;
    public int activeState = 1;
    public int pressedState = 2;
    public int flingState = idleState;
    public ValueAnimator flingAnimator;

    /**
     * Zoom that the intro animation in initCompass ends at.
     */
    public static float fitScale = 1.3f;
    /**
     * Target zoom for snapToBaseScale and animateToBaseScale, and the starting value of
     * flingScale.
     */
    public static float baseScale = 1.3f;
    public static float zoomInScale = 2.3f;
    public static float zoomOutScale = 1.7f;
    /**
     * Vertical centre that the intro and base-scale animations move to.
     */
    public static float panOffset = 0.05f;

    public float zoomLevel = 1.0f;
    /**
     * Divides fling distance, so a fling moves the scene less at higher zoom.
     */
    public float flingScale = baseScale;


    public boolean locked = false;
    public boolean animationRunning = false;

    public RenderViewController(Context context, SceneView glView, ImageSaver config, TouchListener listener) {
        this.glView = glView;
        // All setup happens in initCompass, which needs glView assigned first.
        initCompass(context, config, listener);
    }

    private void pan(float dx, float dy) {
        // Converts pixel deltas to fractions of the view size, so 50 px on a 1000 px wide view
        // becomes 0.05.
        renderer.pan(dx / glView.getWidth(), dy / glView.getHeight());
    }

    public final void panBy(float x, float y) {
        pan(x, y);
        requestRender();
        if (listener != null) {
            listener.onDrag(x, y);
        }
    }

    public void animate(long duration, float fromX, float fromY, float toX, float toY, float fromZoom, float toZoom, final Runnable onAnimationEnd) {
        animateScene(false, duration, fromX, fromY, toX, toY, fromZoom, toZoom, onAnimationEnd);
    }

    public void animateScene(boolean linear, long duration, float fromX, float fromY, float toX, float toY, float fromZoom, float toZoom, final Runnable onAnimationEnd) {
        // When nothing would change, no animator runs, but the callback still fires after the
        // given delay on a Handler bound to the calling thread's looper.
        if ((fromX == toX) && (fromY == toY) && (fromZoom == toZoom)) {
            if (onAnimationEnd != null) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onAnimationEnd.run();
                    }
                }, duration);
            }
            return;
        }

        // A request made while an animation is running is dropped, and its callback runs at once
        // so the caller is still notified.
        if (animationRunning) {
            if (onAnimationEnd != null) {
                onAnimationEnd.run();
            }
            return;
        }

        animationRunning = true;

        // A linear 0..1 driver; the linear flag only picks whether animateToLinear or animateTo
        // turns that progress into pan and zoom.
        ValueAnimator animatorControl = ValueAnimator.ofFloat(0f, 1f);
        animatorControl.setDuration(duration);
        animatorControl.setInterpolator(new LinearInterpolator());
        animatorControl.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();

                if (linear) {
                    renderer.animateToLinear(value, fromX, fromY, toX, toY, fromZoom, toZoom);
                } else {
                    renderer.animateTo(value, fromX, fromY, toX, toY, fromZoom, toZoom);
                }
                // On the final frame the running flag is cleared and both zoom fields take the
                // target before the callback runs, so the callback can start another animation.
                if (value >= 1f) {
                    animationRunning = false;
                    flingScale = toZoom;
                    zoomLevel = toZoom;
                    if (onAnimationEnd != null) {
                        onAnimationEnd.run();
                    }
                }
                requestRender();
            }
        });
        animatorControl.start();
    }

    public void fling(final float fromX, final float fromY, float vX, float vY) {
        float w = glView.getWidth() * 1.0f;
        float h = glView.getHeight() * 1.0f;

        // Turns pixels per second into view sizes per second, so 1500 px/s on a 1000 px wide view
        // is 1.5.
        float velocityX = vX / w;
        float velocityY = vY / h;

        // Flings slower than one view size per second on both axes are ignored.
        if (Math.abs(velocityX) < 1f && Math.abs(velocityY) < 1f) {
            return;
        }

        // Faster flings glide for longer
        float animationDuration = 0.3f;
        // Duration in seconds: 0.1 when both axes are under 2, 0.2 when both are under 3,
        // otherwise 0.3.
        if (Math.abs(velocityX) < 2f && Math.abs(velocityY) < 2f) {
            animationDuration = 0.1f;
        } else if (Math.abs(velocityX) < 3f && Math.abs(velocityY) < 3f) {
            animationDuration = 0.2f;
        }

        // Distance is velocity times duration, reduced by flingScale and 1.5; for example 2.5 ×
        // 0.2 / 1.3 / 1.5 ≈ 0.256. Y is negated, so a downward screen velocity becomes a negative
        // scene move.
        float moveX = (velocityX * animationDuration) / flingScale / 1.5f;
        float moveY = -(velocityY * animationDuration) / flingScale / 1.5f;

        final float toX = fromX + moveX;
        final float toY = fromY + moveY;

        // Stops an unfinished fling so that two animators do not drive the pan at once.
        if (flingAnimator != null) {
            flingAnimator.cancel();
            flingAnimator.removeAllListeners();
        }

        flingAnimator = ValueAnimator.ofFloat(0f, 1f);
        flingAnimator.setDuration((long) (animationDuration*1000f));
        flingAnimator.setInterpolator(new DecelerateInterpolator());
        flingAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                renderer.animateToPan(value, fromX, fromY, toX, toY);
                requestRender();
            }
        });
        flingAnimator.start();
    }

    /**
     * Runs an 800 ms animator six times in all (one run plus five repeats), about 4.8 s. On each
     * frame it asks the renderer to prepareTransition, then it reports true at the end.
     */
    public void blink(final ResultCallback<Boolean> callback) {
        ValueAnimator animatorControl = ValueAnimator.ofFloat(0f, 1f);
        animatorControl.setDuration(800);
        animatorControl.setRepeatCount(5);
        animatorControl.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // queueEvent runs the call on the renderer's GL thread, and the null check on
                // renderer happens there when the call runs.
                glView.queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        if (renderer != null) {
                            renderer.prepareTransition();
                        }
                    }
                });

                requestRender();
            }
        });
        animatorControl.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (callback != null) {
                    callback.onResult(true);
                }
            }
        });
        animatorControl.start();
    }

    /**
     * After 300 ms, fades the view background over 500 ms from the given colour's RGB at full
     * alpha to transparent; the colour's own alpha is ignored.
     */
    public final void fadeBackground(int fromColor) {
        final int red = Color.red(fromColor);
        final int green = Color.green(fromColor);
        final int blue = Color.blue(fromColor);

        ValueAnimator animatorControl = ValueAnimator.ofFloat(0f, 1f);
        animatorControl.setStartDelay(300);
        animatorControl.setDuration(500);
        animatorControl.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                requestRender();

                float value = (Float) animation.getAnimatedValue();

                // Alpha falls linearly, so a value of 0.4 gives (0.6 × 255) = 153.
                int alpha = (int) ((1f - value) * 255f);
                int color = Color.argb(alpha, red, green, blue);

                // The last frame sets full transparency explicitly.
                if (value >= 1f) {
                    glView.setBackgroundColor(Color.argb(0, 0, 0, 0));
                } else {
                    glView.setBackgroundColor(color);
                }
            }
        });
        animatorControl.start();
    }

    public void initCompass(Context context, ImageSaver config, final TouchListener listener) {
        this.config = config;
        this.listener = listener;

        // GLSurfaceView needs these EGL settings before setRenderer: ES 2.0, RGBA 8888, 16-bit
        // depth and no stencil.
        glView.setEGLContextClientVersion(2);
        glView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        glView.getHolder().setFormat(PixelFormat.OPAQUE);
        glView.setBackgroundColor(config.getDefaultColor());
        glView.setZOrderOnTop(false);

        renderer = glView.createRenderer(config);
        glView.setRenderer(renderer);

        // The tap detector gets a listener with no methods and has double tap switched off; only
        // gestureDetector below receives touch events.
        touchHandler = new DoubleTapDetector(context, new EmptyTapListener());
        touchHandler.setDoubleTapEnabled(false);

        // Long press is off and no double-tap listener is set, so FlingScrollListener receives
        // down, tap, scroll and fling.
        gestureDetector = new GestureDetector(context, new FlingScrollListener());
        gestureDetector.setOnDoubleTapListener(null);
        gestureDetector.setIsLongpressEnabled(false);
        // The touch listener returns onTouchEvent's result, and onDown returning true keeps the
        // rest of the gesture coming.
        glView.setOnTouchListener((view, event) -> gestureDetector.onTouchEvent(event));

        // Frames are drawn only on requestRender, which is why every animation update and pan
        // calls it.
        glView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);

        fadeBackground(config.getDefaultColor());
        // Intro animation from zoom 0.3 at the origin to fitScale at (0, panOffset) over 800 ms,
        // then onRelease is called.
        animate(800, 0, 0, 0, panOffset, 0.3f, fitScale, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRelease();
                }
            }
        });
    }

    public void requestRender() {
        glView.requestRender();
    }

    /**
     * Static entry point used by FlingScrollListener's onScroll.
     */
    public static void scrollBy(RenderViewController controller, float x, float y) {
        controller.panBy(x, y);
    }

    /**
     * Each static setter returns the value it stored.
     */
    public static float setZoomLevel(RenderViewController renderViewController, float zoomLevel) {
        renderViewController.zoomLevel = zoomLevel;
        return zoomLevel;
    }

    public static float setFlingScale(RenderViewController renderViewController, float flingScale) {
        renderViewController.flingScale = flingScale;
        return flingScale;
    }

    public static SceneView getGlView(RenderViewController renderViewController) {
        return renderViewController.glView;
    }

    public static boolean setAnimationRunning(RenderViewController renderViewController, boolean animationRunning) {
        renderViewController.animationRunning = animationRunning;
        return animationRunning;
    }


    /**
     * A linear 500 ms animation from the renderer's current centre and zoom to zoomInScale centred
     * at y −0.55; the callback gets the zoom read after the animation ends.
     */
    public void zoomIn(final ResultCallback<Float> callback) {
        if (renderer != null) {
            float[] center = renderer.getCenter();
            float zoom = renderer.getZoom();
            animateScene(true, 500, center[0], center[1], 0f, -0.55f, zoom, zoomInScale, new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onResult(renderer.getZoom());
                    }
                }
            });
        }
    }

    /**
     * Same as zoomIn, but targets zoomOutScale centred at y −0.1.
     */
    public void zoomOut(final ResultCallback<Float> callback) {
        if (renderer != null) {
            float[] center = renderer.getCenter();
            float zoom = renderer.getZoom();
            animateScene(true, 500, center[0], center[1], 0f, -0.1f, zoom, zoomOutScale, new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onResult(renderer.getZoom());
                    }
                }
            });
        }
    }

    /**
     * Jumps straight to base scale by calling animateTo at progress 1, then sets the same fields
     * that a finished animation would set.
     */
    public void snapToBaseScale() {
        if (renderer != null) {
            float[] center = renderer.getScaledCenter();
            float zoom = renderer.getZoom();
            float toZoom = baseScale;
            renderer.animateTo(1f, center[0], center[1], 0f, panOffset, zoom, toZoom);
            animationRunning = false;
            flingScale = toZoom;
            zoomLevel = toZoom;
            requestRender();
        }
    }

    public void animateToBaseScale(final ResultCallback<Float> callback) {
        if (renderer != null) {
            float[] center = renderer.getScaledCenter();
            float zoom = renderer.getZoom();
            animate(500, center[0], center[1], 0f, panOffset, zoom, baseScale, new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onResult(renderer.getZoom());
                    }
                }
            });
        }
    }

    /**
     * Exists only to satisfy DoubleTapDetector's constructor, since the interface declares no
     * methods.
     */
    public class EmptyTapListener implements DoubleTapDetector.GestureEventListener {
    }

    public class FlingScrollListener implements GestureDetector.OnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public void onShowPress(MotionEvent e) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // distanceX is the previous position minus the current one, so it is negated to pan
            // with the finger; distanceY is passed unchanged.
            scrollBy(RenderViewController.this, -distanceX, distanceY);
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {

        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Starts the fling from the scaled centre; returning false tells GestureDetector the
            // fling was not consumed.
            if (renderer != null) {
                float[] center = renderer.getScaledCenter();
                fling(center[0], center[1], velocityX, velocityY);
            }
            return false;
        }
    }
}
