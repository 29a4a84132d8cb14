/*
 * Renders a GL scene in which two lists of picture items are drawn offscreen into their own
 * framebuffer textures and then composited over a background with pan and zoom. onSurfaceCreated
 * builds the helper renderers and targets, onSurfaceChanged sizes the viewport, projection and
 * targets, and onDrawFrame redraws a layer only when its dirty flag is set. Public setters change
 * flags and matrices, and the next frame consumes them; SceneView posts these setters to the GL
 * thread with queueEvent. Mirror mode shows both layers side by side using offset matrices.
 * Capture and export requests are one-shot and read pixels at the end of a frame.
 */
package render;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;

import app.syvinex.BitmapClipper;

import com.syvinex.bean.PicItem;

import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import anim.Animator2;

public class SceneRenderer  implements GLSurfaceView.Renderer {
    /**
     * panX and panY are kept within -1..1 by pan and the animate methods; zoom starts at the
     * controller's base scale.
     */
    public float panX = 0;
    public float panY = 0;
    public float zoom = RenderViewController.baseScale;
    /**
     * aspectRatio is view width over height and imageRatio is image width over height, both set by
     * updateProjection.
     */
    public float aspectRatio = 1f;
    public float imageRatio  = 1f;
    public int viewWidth = 1;
    public int viewHeight = 1;
    public FloorBgRenderer overlayRenderer;
    public MatrixStack matrixStack;
    /**
     * Starts as identity and is replaced by computeClip on each frame, except in mirror mode.
     */
    public float[] mvpMatrix = new float[] { 1f, 0f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 0f, 1f };
    public float[] identityMatrix = new float[] { 1f, 0f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 0f, 1f };
    public final ImageSaver viewSize;
    /**
     * Dirty flags for the two layer targets; onDrawFrame clears each one before redrawing that
     * layer's texture.
     */
    public boolean redrawA = true;
    public boolean redrawB = true;
    /**
     * One-shot requests, each cleared by the frame that serves it.
     */
    public boolean capturePending = false;
    public boolean exportPending = false;
    /**
     * When set, both layers are drawn with leftMatrix and rightMatrix, and mvpMatrix stops being
     * recomputed.
     */
    public boolean mirrorEnabled = false;
    public ColorBgRenderer backgroundRenderer;
    /**
     * Only consulted when mirror mode is off; it decides whether layer one is drawn at all.
     */
    public boolean showFront = true;
    public DrawableList layerOne;
    public RenderTarget fboA;
    public DrawableList layerTwo;
    public RenderTarget fboB;
    public FboRenderer drawerA;
    public FboRenderer drawerB;
    public boolean blendEnabled = true;
    public PictureRenderer sourceHelper;
    public BottomBgRenderer filterHelper;
    public RenderTarget fboC;
    /**
     * Once set, frames begin with filterHelper instead of overlayRenderer; nothing in this class
     * clears it again.
     */
    public boolean filterDirty = false;

    /**
     * The ImageSaver supplies the image width and height used for ratios and also receives
     * captured and exported bitmaps.
     */
    public SceneRenderer(ImageSaver imageSaverHelper) {
        this.viewSize = imageSaverHelper;
        this.store = new DataStore();
    }

    /**
     * Does nothing before onSurfaceCreated has built layerOne.
     */
    public void updateLayerA(List<PicItem> items) {
        if (this.layerOne != null) {
            this.layerOne.setItems(items);
            this.redrawA = true;
        }
    }


    /**
     * Besides updating layer two, this switches to mirror mode and forces layer one to be redrawn
     * and shown.
     */
    public void updateLayerB(List<PicItem> items) {
       if (this.layerTwo != null) {
            this.layerTwo.setItems(items);
            this.redrawB = true;
            this.mirrorEnabled = true;
            this.redrawA = true;
            this.showFront = true;
        }
    }

    /**
     * Marks the filter path active, so the next frame draws through filterHelper.
     */
    public void setFilterName(String filename){
        if (this.filterHelper != null) {
            this.filterHelper.setFloorImage(filename);
            this.filterDirty = true;
        }
    }


    public void setFilterValue(float filtervalue){
        if (this.filterHelper != null) {
            this.filterHelper.setMaskAlpha(filtervalue);
            this.filterDirty = true;
        }
    }

    /**
     * Blending affects how items are drawn into the layer texture, so layer one has to be redrawn.
     */
    public void setBlend(boolean blend) {
        this.blendEnabled = blend;
        this.redrawA = true;
    }

    public DataStore store;
    public boolean initialized;
    public float[] clipMin;
    public float[] clipMax;
    public float[] clampedMin;
    public float[] clampedMax;

    // Projects the image corners with the current zoom and pan and keeps the visible part as 0..1 fractions.
    public void computeClip() {
        matrixStack.push();
        matrixStack.scale(zoom, zoom, zoom);
        matrixStack.translate(panX, panY, 0);
        this.mvpMatrix = matrixStack.combinedMatrix();
        clipMin = new float[4];
        clipMax = new float[4];
        Matrix.multiplyMV(clipMin, 0, this.mvpMatrix, 0, new float[]{-1, 1, 0, 1}, 0);
        Matrix.multiplyMV(clipMax, 0, this.mvpMatrix, 0, new float[]{1, -1, 0, 1}, 0);
        matrixStack.pop();
        clampedMin = new float[]{Math.max(clipMin[0], -1), Math.min(clipMin[1], 1)};
        clampedMax = new float[]{Math.min(clipMax[0], 1), Math.max(clipMax[1], -1)};
        clampedMin[0] = (clampedMin[0] - clipMin[0]) / (clipMax[0] - clipMin[0]);
        clampedMin[1] = (clampedMin[1] - clipMin[1]) / (clipMax[1] - clipMin[1]);
        clampedMax[0] = (clampedMax[0] - clipMin[0]) / (clipMax[0] - clipMin[0]);
        clampedMax[1] = (clampedMax[1] - clipMin[1]) / (clipMax[1] - clipMin[1]);
    }

    public Animator2 animator;

    /**
     * computeClip runs only the first time, so the side-by-side matrices are derived from the
     * mvpMatrix of that moment. Left is shifted +0.5 in x and right -0.5, both down 0.3; setting
     * mirrorEnabled stops later frames from overwriting mvpMatrix.
     */
    public void prepareTransition() {
        if (!this.initialized) {
            this.computeClip();
            this.initialized = true;
        }
        if (this.animator == null) {
            this.animator = new Animator2();
        }
        this.leftMatrix = this.mvpMatrix.clone();
        this.rightMatrix = this.mvpMatrix.clone();
        Matrix.translateM(this.leftMatrix, 0, +0.5f, -0.3f, 0);
        Matrix.translateM(this.rightMatrix, 0, -0.5f, -0.3f, 0);
        this.animator.animate(this.rightMatrix, this.leftMatrix);
        this.mirrorEnabled = true;
    }

    public float[] getCenter() {
        return new float[]{this.panX, this.panY};
    }

    /**
     * Converts panY into image-relative units; it is the inverse of the division in animateTo, so
     * with aspect 0.5 and image ratio 1 a panY of 0.4 reads as 0.2, and animating to 0.2 sets 0.4.
     */
    public float[] getScaledCenter() {
        return new float[]{panX, panY * (aspectRatio / imageRatio)};
    }

    public float getZoom() {
        return this.zoom;
    }

    public void disableShowFront() {
        this.showFront = false;
    }

    public void disableMirror() {
        this.mirrorEnabled = false;
    }

    /**
     * If there is no ImageSaver, both ratios stay at 1.
     */
    public void updateProjection(int width, int height) {
        if (this.viewSize == null) {
            return;
        }
        imageRatio = (float) this.viewSize.width / this.viewSize.height;
        aspectRatio = (float) width / height;
        // In landscape x spans ±aspectRatio/imageRatio and y spans ±1; in portrait x spans ±1 and
        // y spans ±imageRatio/aspectRatio, so a 1080x1920 view with a square image gets y ±1.78.
        if (width > height) {
            if (imageRatio > aspectRatio) {
                matrixStack.setOrthographic(-aspectRatio / imageRatio, aspectRatio / imageRatio, -1, +1, 3f, 7f);
            } else {
                matrixStack.setOrthographic(-aspectRatio / imageRatio, aspectRatio / imageRatio, -1, +1, 3f, 7f);
            }
        } else {
            if (imageRatio > aspectRatio) {
                matrixStack.setOrthographic(-1, +1, -1f / aspectRatio * imageRatio, 1f / aspectRatio * imageRatio, 3f, 7f);
            } else {
                matrixStack.setOrthographic(-1, +1, -imageRatio / aspectRatio, imageRatio / aspectRatio, 3f, 7f);
            }
        }
        // The eye at z 3.8 looking at the origin puts the z=0 image plane inside the 3..7 depth
        // range.
        matrixStack.setLookAt(0, 0, 3.8f, 0f, 0f, 0f, 0f, 1f, 0.0f);
    }

    public void requestCapture() {
        this.capturePending = true;
    }

    public void requestExport() {
        this.exportPending = true;
    }

    public float[] leftMatrix = new float[] { 1f, 0f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 0f, 1f };
    public float[] rightMatrix = new float[] { 1f, 0f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 0f, 1f };

    @Override
    public void onDrawFrame(GL10 unused) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        GLES20.glClearColor(1f, 1f, 1f, 1f);
        backgroundRenderer.draw(null, this.viewWidth, this.viewHeight);
        // Skipped in mirror mode so that leftMatrix and rightMatrix, derived from a frozen
        // mvpMatrix, stay consistent.
        if (!this.mirrorEnabled) this.computeClip();
        if (this.filterDirty)
            this.filterHelper.beginDraw(this.mvpMatrix);
        else
        this.overlayRenderer.beginDraw(this.mvpMatrix);
        /** update a **/
        if (this.redrawA) {
            // Layers are drawn with the identity matrix to fill their target, and zoom and pan
            // apply only when the texture is composited, so panning never requires a layer redraw.
            this.redrawA = false;
            this.fboA.bind();
            // Clearing to transparent means only drawn items carry alpha; ONE with
            // ONE_MINUS_SRC_ALPHA is premultiplied-alpha blending.
            GLES20.glClearColor(0, 0, 0, 0);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
            GLES20.glEnable(GLES20.GL_BLEND);
            GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
            this.layerOne.drawItems(this.blendEnabled, this.identityMatrix);
            GLES20.glDisable(GLES20.GL_BLEND);
            this.fboA.unbind();
        }
        /** update b **/
        if (this.redrawB) {
            this.redrawB = false;
            this.fboB.bind();
            GLES20.glClearColor(0, 0, 0, 0);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
            GLES20.glEnable(GLES20.GL_BLEND);
            GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
            this.layerTwo.drawItems(this.blendEnabled, this.identityMatrix);
            GLES20.glDisable(GLES20.GL_BLEND);
            this.fboB.unbind();
        }
        /** draw layer textures **/
        if (this.mirrorEnabled) {
            GLES20.glEnable(GLES20.GL_BLEND);
            GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
            drawerB.draw(this.rightMatrix, this.fboB.getTextureId(), 1);
            GLES20.glDisable(GLES20.GL_BLEND);
            GLES20.glEnable(GLES20.GL_BLEND);
            GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
            drawerA.draw(this.leftMatrix, this.fboA.getTextureId(), 1);
            GLES20.glDisable(GLES20.GL_BLEND);
        } else {
            if (this.showFront) {
                GLES20.glEnable(GLES20.GL_BLEND);
                GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
                drawerA.draw(this.mvpMatrix, this.fboA.getTextureId(), 1);
                GLES20.glDisable(GLES20.GL_BLEND);
            }
        }
        // The capture is taken from fboA's texture at view size, not from the composited screen.
        if (this.capturePending) {
            this.capturePending = false;
            Bitmap bitmap = BitmapClipper.readPixels(this.fboA.getTextureId(), 0, 0, this.viewWidth, this.viewHeight);
            this.viewSize.saveFlipped(bitmap);
        }
        // Export binds fboC first, so the filter background and layer one, composited with the
        // current zoom and pan, go into that texture rather than onto the screen before it is read
        // back.
        if (this.exportPending) {
            this.exportPending = false;
            this.fboC.bind();
            this.filterHelper.beginDraw(this.mvpMatrix);
            GLES20.glEnable(GLES20.GL_BLEND);
            GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
            this.drawerA.draw(this.mvpMatrix,this.fboA.getTextureId(), 1);
            GLES20.glDisable(GLES20.GL_BLEND);
            this.fboC.unbind();
            Bitmap bitmap = BitmapClipper.readPixels(this.fboC.getTextureId(), 0, 0, this.viewWidth, this.viewHeight);
            this.viewSize.saveBitmap(bitmap,this.viewWidth, this.viewHeight);
        }
    }

    @Override
    public void onSurfaceChanged(GL10 unused, int width, int height) {
        this.viewWidth = width;
        this.viewHeight = height;
        GLES20.glViewport(0, 0, width, height);
        this.updateProjection(width, height);
        // Targets are set up only once, so they keep the size of the first surface even if it
        // later changes.
        if (!this.fboA.initialized) {
            this.fboA.init(width, height, true);
        }
        if (!this.fboB.initialized) {
            this.fboB.init(width, height, true);
        }
        if (!this.fboC.initialized) {
            this.fboC.init(width, height, true);
        }
    }
    /**
     * sourceHelper must exist before the two DrawableLists that share it. The targets get their
     * framebuffers only in onSurfaceChanged, which GLSurfaceView calls after this method. A
     * recreated surface gets fresh, uninitialized targets.
     */
    @Override
    public void onSurfaceCreated(GL10 unused, EGLConfig config) {
        this.matrixStack = new MatrixStack();
        this.backgroundRenderer = new ColorBgRenderer(this.viewSize);
        this.backgroundRenderer.init();
        this.overlayRenderer = new FloorBgRenderer(this.viewSize);
        this.overlayRenderer.init();
        this.sourceHelper = new PictureRenderer(this.viewSize);
        this.sourceHelper.init();
        this.layerOne = new DrawableList(this.sourceHelper);
        this.fboA = new RenderTarget();
        this.layerTwo = new DrawableList(this.sourceHelper);
        this.fboB = new RenderTarget();
        this.drawerA = new FboRenderer(this.viewSize);
        this.drawerA.init();
        this.drawerB = new FboRenderer(this.viewSize);
        this.drawerB.init();
        this.filterHelper = new BottomBgRenderer(this.viewSize);
        this.filterHelper.init();
        this.fboC = new RenderTarget();
        this.redrawA = true;
    }

    /**
     * Like prepareTransition, but without the animator and without turning on mirror mode; layer
     * one is redrawn.
     */
    public void resetTransition() {
        if (!this.initialized) {
            this.computeClip();
            this.initialized = true;
        }
        this.leftMatrix = this.mvpMatrix.clone();
        this.rightMatrix = this.mvpMatrix.clone();
        Matrix.translateM(this.leftMatrix, 0, +0.5f, -0.3f, 0);
        Matrix.translateM(this.rightMatrix, 0, -0.5f, -0.3f, 0);
        this.redrawA = true;
    }

    /**
     * The drag is scaled by the aspect ratios and divided by zoom, with factor 2 for portrait
     * images and 4 otherwise; for a square image, aspect 0.5625 and zoom 2, a drag of 0.1 moves
     * panX 0.1125 and panY 0.2, then both are clamped to -1..1.
     */
    public void pan(float dx, float dy) {
        if (imageRatio < 1f) {
            this.panX += dx * aspectRatio / imageRatio * 2f / this.zoom;
            this.panY += dy * 2f / this.zoom;
        } else {
            this.panX += dx * aspectRatio / imageRatio * 4f / this.zoom;
            this.panY += dy * 4f / this.zoom;
        }
        if (this.panX > 1) {
            this.panX = 1;
        }
        if (this.panY > 1) {
            this.panY = 1;
        }
        if (this.panX < -1) {
            this.panX = -1;
        }
        if (this.panY < -1) {
            this.panY = -1;
        }
    }

    /**
     * Interpolates linearly at ratio, so 0.5 from 0 to 1 gives 0.5; the y values are in the units
     * of getScaledCenter and are converted back, and zoom is interpolated without clamping.
     */
    public void animateTo(float ratio, float fromX, float fromY, float toX, float toY, float startScaler,
                          float endScaler) {
        this.panX = fromX + (toX - fromX) * ratio;
        this.panY = (fromY + (toY - fromY) * ratio) / (aspectRatio / imageRatio);
        if (this.panX > 1) {
            this.panX = 1;
        }
        if (this.panY > 1) {
            this.panY = 1;
        }
        if (this.panX < -1) {
            this.panX = -1;
        }
        if (this.panY < -1) {
            this.panY = -1;
        }
        this.zoom = startScaler + (endScaler - startScaler) * ratio;
    }

    /**
     * Same as animateTo, except that y is interpolated directly with no ratio conversion.
     */
    public void animateToLinear(float ratio, float fromX, float fromY, float toX, float toY, float startScaler,
                                float endScaler) {
        this.panX = fromX + (toX - fromX) * ratio;
        this.panY = fromY + (toY - fromY) * ratio;
        if (this.panX > 1) {
            this.panX = 1;
        }
        if (this.panY > 1) {
            this.panY = 1;
        }
        if (this.panX < -1) {
            this.panX = -1;
        }
        if (this.panY < -1) {
            this.panY = -1;
        }
        this.zoom = startScaler + (endScaler - startScaler) * ratio;
    }

    /**
     * Moves only the pan, with the same y conversion as animateTo, and leaves zoom unchanged.
     */
    public void animateToPan(float ratio, float fromX, float fromY, float toX, float toY) {
        this.panX = fromX + (toX - fromX) * ratio;
        this.panY = (fromY + (toY - fromY) * ratio) / (aspectRatio / imageRatio);
        if (this.panX > 1) {
            this.panX = 1;
        }
        if (this.panY > 1) {
            this.panY = 1;
        }
        if (this.panX < -1) {
            this.panX = -1;
        }
        if (this.panY < -1) {
            this.panY = -1;
        }
    }


}
