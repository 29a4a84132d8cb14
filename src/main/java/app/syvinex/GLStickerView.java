/*
 * Keeps the user's colouring in an off-screen bitmap the size of the material and shows it scaled
 * to fit the view, centred. Touches are mapped back through the inverse of the draw matrix, so all
 * painting works in layer pixels. Before each step a snapshot goes onto a bounded history deque,
 * which resume pops to take a step back. After each finished step saveProgress writes a copy in
 * the background and lets the painter cut dress pieces out of the layer. Kind 1 only reports the
 * tapped area to the config; the other kinds draw pen pictures into the layer directly.
 */
package app.syvinex;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.app.newziyou.aebn.AreaItem;

import java.io.File;
import java.util.ArrayDeque;
import java.util.List;

import ads.ResultCallback;
import app.asset.EncryptedAssetLoader;
import app.util.ThreadPoolHelper;
import app.util2.PathUtil;
import state.BitmapLoader;

/**
 * The colouring surface over a MaterialPainter. It keeps a colour layer the size of the material
 * and draws it under the line art (path6), with the area map (the painter's main bitmap) as a
 * fading "find" hint. Kind 1 (bucket) fills the touched area, kinds 0/2/3 paint strokes, erase
 * or stamp. Touches are reported to the StickerConfig. Rendering is done on a Canvas, so it also
 * runs where no GL renderer does (Robolectric).
 */
public class GLStickerView extends View {
    public static final float DEFAULT_FADE_LEVEL = 0.5f;
    /**
     * Most snapshots kept for taking back; the 21st push drops the oldest.
     */
    public static final int MAX_HISTORY = 20;

    public final MaterialPainter engine;
    public final StickerConfig config;
    /**
     * Sized from engine.width and engine.height, which are raised to at least 1 because a bitmap
     * cannot have a zero side.
     */
    public Bitmap colorLayer;
    public Canvas colorCanvas;
    /**
     * Snapshots of the colour layer, oldest first; each is a separate copy and is recycled when it
     * is dropped or restored.
     */
    public final ArrayDeque<Bitmap> history = new ArrayDeque<>();
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    /** Where stroke lays one picture, and how the eraser's picture takes out what it covers. */
    public final RectF dab = new RectF();
    /**
     * DST_OUT clears destination pixels where the pen picture is opaque, which is how kind 2
     * erases.
     */
    public final PorterDuffXfermode erase = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
    public final Matrix matrix = new Matrix();
    /**
     * Refreshed by every updateMatrix; touch mapping uses the matrix from the most recent draw.
     */
    public final Matrix inverse = new Matrix();
    public float userScale = 1f;
    /**
     * Starts at 0, so the area-map hint is not drawn until a fade animation raises it.
     */
    public float fadeLevel = 0f;
    public boolean paused;
    public float downX, downY, lastX, lastY;
    public boolean moved;
    public final ScaleGestureDetector scaleDetector;
    public final ViewHelper helper = new ViewHelper();

    public GLStickerView(Activity activity, MaterialPainter engine, StickerConfig config) {
        super(activity);
        this.engine = engine;
        this.config = config;
        scaleDetector = new ScaleGestureDetector(activity, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Pinch zoom is held between 1 and 4: a userScale of 3.5 with factor 1.5 gives
                // 5.25, which is clamped to 4.
                userScale = Math.max(1f, Math.min(4f, userScale * detector.getScaleFactor()));
                if (GLStickerView.this.config != null) {
                    GLStickerView.this.config.onScaleChanged(userScale, userScale > 1f);
                }
                invalidate();
                return true;
            }
        });
        int w = Math.max(1, engine.width);
        int h = Math.max(1, engine.height);
        colorLayer = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        colorCanvas = new Canvas(colorLayer);
        // Saved progress is loaded only when the painter has a colorItem, because progressPath
        // reads its ColorDrawId.
        Bitmap saved = engine.colorItem == null ? null
                : BitmapLoader.loadBitmap(progressPath(), 1, false);
        if (saved != null) {
            // The saved picture is stretched to the layer size, so a file of another size still
            // covers the whole layer.
            colorCanvas.drawBitmap(saved, null, new android.graphics.Rect(0, 0, w, h), bitmapPaint);
        }
    }

    public String progressPath() {
        // Needs engine.colorItem to be non-null; both callers check it first.
        return PathUtil.getJinduPath(engine.materialPath, engine.colorItem.ColorDrawId);
    }

    public ViewHelper getBaseGLViewHelper() {
        return helper;
    }

    /** Pen settings changed (kind, pen image, size): redraw with them. */
    public void refresh() {
        invalidate();
    }

    /** The painter's colour changed: step its colour animation and redraw. */
    public void invalidateColors() {
        // The painter steps its colour animation first, so the redraw picks up the new colour.
        engine.updateColorAnimation();
        invalidate();
    }

    /** Clears the drawing (kept in the history, so it can be taken back). */
    public void pause() {
        // The cleared picture goes into the history first, so resume can bring it back.
        pushHistory();
        colorLayer.eraseColor(Color.TRANSPARENT);
        paused = true;
        saveProgress();
        invalidate();
    }

    /** Takes back the last step. */
    public void resume() {
        paused = false;
        // Takes the newest snapshot; with an empty history nothing is restored, but the paused
        // flag is still cleared.
        Bitmap last = history.pollLast();
        if (last != null) {
            colorLayer.eraseColor(Color.TRANSPARENT);
            colorCanvas.drawBitmap(last, 0, 0, null);
            last.recycle();
            saveProgress();
        }
        // Keeps the same count as pushHistory, namely the held snapshots plus the current state.
        engine.colorCount = history.size() + 1;
        invalidate();
    }

    /** Fills the area with the painter's current colour. */
    public void dragArea(AreaItem area, float normalizedX, float normalizedY) {
        if (area == null) return;
        pushHistory();
        Bitmap map = engine.bitmap;
        // Area coordinates are s times the map's: with sampleScale 2, an area starting at lx 100
        // starts at map column 50.
        int s = Math.max(1, engine.sampleScale);
        // Without a usable map there is nothing to scale against, so the area box is used as it
        // is.
        if (map == null || map.isRecycled()) s = 1;
        Bitmap fill = fillBitmap(area.lx / s, area.ly / s, area.rx / s, area.ry / s);
        if (map != null && !map.isRecycled()) {
            int w = Math.min(colorLayer.getWidth(), map.getWidth());
            int h = Math.min(colorLayer.getHeight(), map.getHeight());
            // Both loops are clipped to the overlap of the layer and the map, so a box that runs
            // past either bitmap cannot index outside them.
            for (int y = Math.max(0, area.ly / s); y <= Math.min(h - 1, area.ry / s); y++) {
                for (int x = Math.max(0, area.lx / s); x <= Math.min(w - 1, area.rx / s); x++) {
                    // Only pixels whose map colour equals the area's colour are painted, so the
                    // fill takes the area's exact shape inside its box.
                    if (map.getPixel(x, y) == area.areaColorARGB) {
                        // The fill is indexed from the box's corner: map pixel (lx/s + 3, ly/s)
                        // takes fill pixel (3, 0).
                        colorLayer.setPixel(x, y, fill.getPixel(x - area.lx / s, y - area.ly / s));
                    }
                }
            }
        } else {
            // With no map, the whole rectangular box is painted.
            colorCanvas.drawBitmap(fill, area.lx, area.ly, null);
        }
        fill.recycle();
        saveProgress();
        invalidate();
    }

    /**
     * The painter's fill over the box (lx, ly)-(rx, ry) of the colour layer: a group of several
     * colours (colorTable) runs top-left to bottom-right as a gradient; a pattern group (shapePath,
     * loosepowder/*.png) lays the pattern, tiled from the layer's origin, over the colour;
     * otherwise the plain colour.
     */
    public Bitmap fillBitmap(int lx, int ly, int rx, int ry) {
        // The box edges are inclusive: (10,10)-(19,29) gives a 10 x 20 fill. An inverted box still
        // yields a 1 x 1 bitmap.
        int w = Math.max(1, rx - lx + 1), h = Math.max(1, ry - ly + 1);
        Bitmap fill = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(fill);
        // The plain colour is laid down first, and a gradient or pattern is then drawn over it.
        canvas.drawColor(currentColor());
        Paint shaderPaint = new Paint();
        // Only as many table colours are used as both childColorCount and the table allow.
        int n = Math.min(engine.childColorCount, engine.colorTable.length);
        if (!engine.isShapeColor && n > 1) {
            int[] colors = new int[n];
            for (int i = 0; i < n; i++) colors[i] = toColor(engine.colorTable[i]);
            // The gradient runs from the top-left corner to the bottom-right corner, with the
            // colours spaced evenly.
            shaderPaint.setShader(new LinearGradient(0, 0, w - 1, h - 1, colors, null, Shader.TileMode.CLAMP));
            canvas.drawPaint(shaderPaint);
        } else if (engine.isShapeColor) {
            Bitmap pattern = EncryptedAssetLoader.getInstance().loadAssetBitmap(getContext(), engine.shapePath);
            if (pattern != null) {
                BitmapShader shader = new BitmapShader(pattern, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                Matrix offset = new Matrix();
                // Shifting by the box's corner makes layer pixel (lx, ly) sample pattern pixel
                // (lx, ly), so neighbouring fills line up into one tiling.
                offset.setTranslate(-lx, -ly);
                shader.setLocalMatrix(offset);
                shaderPaint.setShader(shader);
                canvas.drawPaint(shaderPaint);
            }
        }
        return fill;
    }

    public int toColor(float[] c) {
        // Colour parts run from 0 to 1 and become 0 to 255 by rounding: 0.5 gives 128. Alpha is
        // always opaque.
        return Color.argb(255, Math.round(c[0] * 255), Math.round(c[1] * 255), Math.round(c[2] * 255));
    }

    public int currentColor() {
        float[] c = engine.currentColor;
        return Color.argb(255, Math.round(c[0] * 255), Math.round(c[1] * 255), Math.round(c[2] * 255));
    }

    public void pushHistory() {
        history.addLast(colorLayer.copy(Bitmap.Config.ARGB_8888, false));
        while (history.size() > MAX_HISTORY) {
            // Snapshots are trimmed from the oldest end and recycled, so at most 20 are held.
            history.pollFirst().recycle();
        }
        // The painter counts the colour states held (the undo steps plus the current one).
        engine.colorCount = history.size() + 1;
    }

    public void saveProgress() {
        if (engine.colorItem == null) return;
        // A copy is written, so strokes made while the background task runs cannot change the
        // file's content.
        final Bitmap copy = colorLayer.copy(Bitmap.Config.ARGB_8888, false);
        final String path = progressPath();
        ThreadPoolHelper.getInstance().executeMoreTime(new Runnable() {
            @Override
            public void run() {
                // Creates the progress folder first, in case this is the material's first save.
                new File(path).getParentFile().mkdirs();
                BitmapLoader.saveBitmap(copy, path);
                copy.recycle();
            }
        });
        // The dress pieces of the picture (if it has any) are cut out of it for dress-up.
        BitmapClipper.picture = colorLayer;
        engine.saveSyviNex(0, colorLayer.getWidth(), colorLayer.getHeight());
        // Cleared straight after the call, so only this save reads the layer in place of GL colour
        // output.
        BitmapClipper.picture = null;
    }

    public final void updateMatrix() {
        float vw = getWidth(), vh = getHeight();
        float bw = colorLayer.getWidth(), bh = colorLayer.getHeight();
        // Fits the whole layer into the view, then zooms. A 1080 x 1920 view with a 540 x 540
        // layer gives 2 at userScale 1, or 4 at userScale 2.
        float fit = Math.min(vw / bw, vh / bh) * userScale;
        matrix.reset();
        matrix.postScale(fit, fit);
        // Centres the scaled layer. In the same example the shift is (0, 420) at scale 2 and
        // (-540, -120) at scale 4, so zoom always stays centred.
        matrix.postTranslate((vw - bw * fit) / 2f, (vh - bh * fit) / 2f);
        matrix.invert(inverse);
    }

    public float[] toMaterial(float x, float y) {
        float[] p = {x, y};
        inverse.mapPoints(p);
        return p;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Recomputed on every draw so view resizes and zoom changes take effect; toMaterial
        // depends on this.
        updateMatrix();
        canvas.save();
        canvas.concat(matrix);
        canvas.drawColor(Color.WHITE);
        Bitmap map = engine.bitmap;
        if (fadeLevel > 0 && map != null && !map.isRecycled()) {
            // The hint level is capped at 1 and becomes paint alpha: 0.5 gives 127. It is reset
            // afterwards so the later layers draw opaque.
            bitmapPaint.setAlpha((int) (Math.min(1f, fadeLevel) * 255));
            canvas.drawBitmap(map, null, new android.graphics.Rect(0, 0, colorLayer.getWidth(), colorLayer.getHeight()), bitmapPaint);
            bitmapPaint.setAlpha(255);
        }
        canvas.drawBitmap(colorLayer, 0, 0, bitmapPaint);
        Bitmap lines = engine.loadSourceBitmap();
        if (lines != null && !lines.isRecycled()) {
            // The line art is drawn last and stretched to the layer size, so it always stays over
            // the colours.
            canvas.drawBitmap(lines, null, new android.graphics.Rect(0, 0, colorLayer.getWidth(), colorLayer.getHeight()), bitmapPaint);
        }
        canvas.restore();
    }

    public AreaItem findArea(int x, int y) {
        List<AreaItem> areas = engine.getAreaItems();
        if (areas == null) return null;
        Bitmap map = engine.bitmap;
        int s = Math.max(1, engine.sampleScale);
        // The map holds material pixels, while area bounds use map pixels times s: with s 2, a
        // touch at (30, 40) is checked against (60, 80).
        if (map != null && !map.isRecycled() && x >= 0 && y >= 0 && x < map.getWidth() && y < map.getHeight()) {
            int pixel = map.getPixel(x, y);
            for (AreaItem a : areas) {
                if (a.areaColorARGB == pixel && a.contains(x * s, y * s)) return a;
            }
            // A hit on the map that matches no area's colour returns null, without trying the
            // bounds-only search.
            return null;
        }
        // Without a usable map, the first area whose bounds contain the point wins, in list order.
        for (AreaItem a : areas) {
            if (a.contains(x * s, y * s)) return a;
        }
        return null;
    }

    /**
     * Lays the picture the painter names (defaultPenPath: the brush's pen, the chosen seal or the
     * eraser), size wide, along the stroke: frameStep pixels apart, stamps frameStep sizes apart.
     * It is tinted by the painter's colour; the eraser takes out what its picture covers.
     */
    public void stroke(float x1, float y1, float x2, float y2) {
        // Dab size is alphaLimit (at least 4) times scale (at least 0.5): alphaLimit 20 and scale
        // 1.5 give 30-pixel dabs.
        float size = Math.max(4f, engine.alphaLimit) * Math.max(0.5f, engine.scale);
        Bitmap pen = engine.getCachedBitmap(engine.defaultPenPath);
        if (pen == null) {
            pen = EncryptedAssetLoader.getInstance().loadAssetBitmap(getContext(), engine.defaultPenPath);
            // The loaded picture is cached under its path, so later strokes skip the asset load.
            engine.cacheBitmap(engine.defaultPenPath, pen);
        }
        paint.setXfermode(engine.kind == 2 ? erase : null);
        // SRC_IN keeps the pen picture's alpha but replaces its colour with the current one; the
        // eraser is left untinted.
        paint.setColorFilter(engine.kind == 2 ? null : new PorterDuffColorFilter(currentColor(), PorterDuff.Mode.SRC_IN));
        // Stamps (kind 3) are spaced by whole dab sizes: with frameStep 1 and size 30 they fall 30
        // pixels apart.
        float step = Math.max(1, engine.frameStep) * (engine.kind == 3 ? size : 1);
        // A 100-pixel segment with step 5 gives n = 20, so 21 dabs are laid, both ends included; a
        // very short segment still gets two.
        int n = Math.max(1, (int) (Math.hypot(x2 - x1, y2 - y1) / step));
        for (int i = 0; i <= n; i++) {
            float x = x1 + (x2 - x1) * i / n, y = y1 + (y2 - y1) * i / n;
            dab.set(x - size / 2, y - size / 2, x + size / 2, y + size / 2);
            colorCanvas.drawBitmap(pen, null, dab, paint);
        }
        // The transfer mode is reset so later draws with this paint do not erase. The colour
        // filter is replaced on the next stroke.
        paint.setXfermode(null);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event goes to the pinch detector first, including single-finger ones.
        scaleDetector.onTouchEvent(event);
        if (event.getPointerCount() > 1) {
            if (event.getActionMasked() == MotionEvent.ACTION_POINTER_UP) {
                // The finger that stays down is the other of the first two; its position becomes
                // the stroke's start, so painting resumes without a jump.
                int rest = event.getActionIndex() == 0 ? 1 : 0;
                updateMatrix();
                float[] q = toMaterial(event.getX(rest), event.getY(rest));
                lastX = q[0];
                lastY = q[1];
            }
            return true;
        }
        float[] p = toMaterial(event.getX(), event.getY());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = p[0];
                downY = lastY = p[1];
                moved = false;
                if (config != null) config.onTouchDown(p[0], p[1]);
                // The snapshot is taken at touch-down, so a whole stroke is taken back as one
                // step.
                if (engine.kind != 1) pushHistory();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moving more than 4 material pixels from the touch-down marks a drag; for kind 1
                // that stops the release from filling.
                if (Math.hypot(p[0] - downX, p[1] - downY) > 4) moved = true;
                if (engine.kind != 1) {
                    stroke(lastX, lastY, p[0], p[1]);
                    if (config != null) config.onDrag(lastX, lastY, p[0], p[1]);
                }
                lastX = p[0];
                lastY = p[1];
                return true;
            case MotionEvent.ACTION_UP:
                if (engine.kind == 1) {
                    if (!moved) {
                        AreaItem area = findArea((int) p[0], (int) p[1]);
                        if (area != null && config != null) {
                            // The normalised point is the material point over the layer size:
                            // (270, 135) on a 540 x 540 layer gives (0.5, 0.25).
                            config.onAreaTouched(area, (int) p[0], (int) p[1],
                                    p[0] / colorLayer.getWidth(), p[1] / colorLayer.getHeight());
                        }
                    }
                } else {
                    stroke(lastX, lastY, p[0], p[1]);
                    // The release closes the stroke with its last segment and only then saves it,
                    // so the saved picture contains the whole stroke.
                    saveProgress();
                    if (config != null) config.onTap();
                }
                if (config != null) {
                    // A release reports cancel before up, the same order for both kinds.
                    config.onTouchCancel();
                    config.onTouchUp();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (config != null) config.onTouchCancel();
                return true;
        }
        return super.onTouchEvent(event);
    }

    /** Fade and animation control of the surface ("find" hint level). */
    public class ViewHelper {
        public ValueAnimator animator;

        public void stopAll() {
            // Cancels and forgets the running animation, so at most one fade runs at a time.
            if (animator != null) {
                animator.cancel();
                animator = null;
            }
        }

        public void fadeOutTo(long duration, float level, final ResultCallback<Float> callback) {
            animateTo(duration, level, callback);
        }

        public void startFadeIn(ResultCallback<Float> callback) {
            animateTo(500, DEFAULT_FADE_LEVEL, callback);
        }

        public void startFadeOut(ResultCallback<Float> callback) {
            animateTo(500, 0f, callback);
        }

        public void animateTo(long duration, float level, final ResultCallback<Float> callback) {
            stopAll();
            // Starts from the current level, so a fade that is reversed partway continues from
            // where it stands.
            animator = ValueAnimator.ofFloat(fadeLevel, level);
            animator.setDuration(duration);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    fadeLevel = (float) animation.getAnimatedValue();
                    invalidate();
                    // The callback gets the level after each frame, on the same step as the
                    // redraw.
                    if (callback != null) callback.onResult(fadeLevel);
                }
            });
            animator.start();
        }
    }
}
