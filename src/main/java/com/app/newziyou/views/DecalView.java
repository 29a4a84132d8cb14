package com.app.newziyou.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.app.newziyou.aebn.ColorSaveData;
import com.app.newziyou.aebn.DrawRecord;
import com.app.newziyou.aebn.MatrixItem;

import java.util.ArrayList;
import java.util.List;

import app.asset.BeautifyResourceManager;

/**
 * The decal (sticker) layer over a cover. Each decal is a bitmap placed by a matrix in this
 * view's pixels. While enabled, one finger drags the picked decal and two fingers scale and
 * rotate it; a tap on empty space disables the layer again.
 */
public class DecalView extends TouchTransformView {

    /**
     * One placed decal. matrix maps the bitmap into a layer of viewWidth x viewHeight pixels.
     */
    public static class DecalItem {
        public Bitmap bitmap;
        public Matrix matrix;
        public String uId;
        public com.app.newziyou.aebn.DecalItem sticker;
        public float viewWidth;
        public float viewHeight;
    }

    public final ArrayList<DecalItem> decals = new ArrayList<>();
    public DecalItem selected;
    public ColorSaveData pendingDecal;
    public final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float startSpacing;
    public float startAngle;

    public DecalView(Context context) {
        super(context);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(3f);
        borderPaint.setColor(Color.WHITE);
        setEnabled(false);
    }

    /**
     * Rescales a decal's matrix from its layer size to a canvas of canvasW x canvasH. preMatrix is a
     * 9-float buffer. Calling it again for the same size changes nothing.
     */
    public static void updateMatrixForCanvas(DecalItem item, float[] preMatrix, int canvasW, int canvasH) {
        if (item == null || item.matrix == null || item.viewWidth <= 0 || item.viewHeight <= 0) {
            return;
        }
        float sx = canvasW / item.viewWidth;
        float sy = canvasH / item.viewHeight;
        item.matrix.getValues(preMatrix);
        preMatrix[Matrix.MSCALE_X] *= sx;
        preMatrix[Matrix.MSKEW_X] *= sx;
        preMatrix[Matrix.MTRANS_X] *= sx;
        preMatrix[Matrix.MSKEW_Y] *= sy;
        preMatrix[Matrix.MSCALE_Y] *= sy;
        preMatrix[Matrix.MTRANS_Y] *= sy;
        item.matrix.setValues(preMatrix);
        item.viewWidth = canvasW;
        item.viewHeight = canvasH;
    }

    /**
     * Copies of the placed decals (own matrices, with this layer's size), for composing images.
     */
    public List<DecalItem> getData() {
        ArrayList<DecalItem> list = new ArrayList<>();
        for (DecalItem decal : decals) {
            DecalItem copy = new DecalItem();
            copy.bitmap = decal.bitmap;
            copy.matrix = new Matrix(decal.matrix);
            copy.uId = decal.uId;
            copy.sticker = decal.sticker;
            copy.viewWidth = getWidth();
            copy.viewHeight = getHeight();
            list.add(copy);
        }
        return list;
    }

    /**
     * Adds the sticker item to the centre of the layer, at a third of the layer's width, and
     * picks it. Nothing is added when its picture can't be loaded.
     */
    public void bindWallpaper(DrawRecord dress, com.app.newziyou.aebn.DecalItem sticker) {
        DecalItem decal = createDecal(sticker);
        if (decal == null) {
            return;
        }
        float w = getWidth() > 0 ? getWidth() : decal.bitmap.getWidth() * 3f;
        float h = getHeight() > 0 ? getHeight() : decal.bitmap.getHeight() * 3f;
        float scale = w / 3f / decal.bitmap.getWidth();
        decal.matrix.setScale(scale, scale);
        decal.matrix.postTranslate((w - decal.bitmap.getWidth() * scale) / 2f, (h - decal.bitmap.getHeight() * scale) / 2f);
        decals.add(decal);
        selected = decal;
        setEnabled(true);
        invalidate();
    }

    public final DecalItem createDecal(com.app.newziyou.aebn.DecalItem sticker) {
        if (sticker == null || TextUtils.isEmpty(sticker.getBigPath())) {
            return null;
        }
        Bitmap bitmap = BeautifyResourceManager.getInstance().loadBitmap(sticker.getBigPath());
        if (bitmap == null) {
            return null;
        }
        DecalItem decal = new DecalItem();
        decal.bitmap = bitmap;
        decal.matrix = new Matrix();
        decal.uId = sticker.getUId();
        decal.sticker = sticker;
        return decal;
    }

    /**
     * Decals (as getData gives them) in the saved form that applyDecal reads back: scale, skew and
     * offset as fractions of the layer's width and height, so they fit a layer of another size.
     */
    public static ColorSaveData toSaveData(List<DecalItem> list) {
        ColorSaveData data = new ColorSaveData();
        data.setDecals(new ArrayList<>());
        data.setMatrixs(new ArrayList<>());
        for (DecalItem item : list) {
            float[] values = new float[9];
            item.matrix.getValues(values);
            values[Matrix.MSCALE_X] /= item.viewWidth;
            values[Matrix.MSKEW_X] /= item.viewWidth;
            values[Matrix.MTRANS_X] /= item.viewWidth;
            values[Matrix.MSKEW_Y] /= item.viewHeight;
            values[Matrix.MSCALE_Y] /= item.viewHeight;
            values[Matrix.MTRANS_Y] /= item.viewHeight;
            MatrixItem matrix = new MatrixItem();
            matrix.setValues(values);
            data.getDecals().add(item.sticker);
            data.getMatrixs().add(matrix);
        }
        return data;
    }

    /**
     * Shows a saved decal set: each sticker with the matrix of the same index. Applied once the
     * layer has a size.
     */
    public void setDecal(ColorSaveData decal) {
        pendingDecal = decal;
        if (getWidth() > 0 && getHeight() > 0) {
            applyDecal();
        }
    }

    public final void applyDecal() {
        ColorSaveData decal = pendingDecal;
        pendingDecal = null;
        if (decal == null || decal.getDecals() == null) {
            return;
        }
        decals.clear();
        selected = null;
        ArrayList<MatrixItem> matrixs = decal.getMatrixs();
        for (int i = 0; i < decal.getDecals().size(); i++) {
            DecalItem item = createDecal(decal.getDecals().get(i));
            if (item == null) {
                continue;
            }
            if (matrixs != null && i < matrixs.size() && matrixs.get(i) != null && matrixs.get(i).getValues() != null) {
                float[] values = matrixs.get(i).getValues().clone();
                values[Matrix.MSCALE_X] *= getWidth();
                values[Matrix.MSKEW_X] *= getWidth();
                values[Matrix.MTRANS_X] *= getWidth();
                values[Matrix.MSKEW_Y] *= getHeight();
                values[Matrix.MSCALE_Y] *= getHeight();
                values[Matrix.MTRANS_Y] *= getHeight();
                item.matrix.setValues(values);
            }
            decals.add(item);
        }
        invalidate();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (pendingDecal != null && w > 0 && h > 0) {
            applyDecal();
        }
    }

    /**
     * Picks the top-most decal under the point; true when there is one.
     */
    public boolean hitTest(int x, int y) {
        DecalItem hit = findDecal(x, y);
        if (hit != null) {
            selected = hit;
            invalidate();
        }
        return hit != null;
    }

    public final DecalItem findDecal(float x, float y) {
        for (int i = decals.size() - 1; i >= 0; i--) {
            DecalItem decal = decals.get(i);
            Matrix inverse = new Matrix();
            if (!decal.matrix.invert(inverse)) {
                continue;
            }
            float[] point = {x, y};
            inverse.mapPoints(point);
            if (point[0] >= 0 && point[1] >= 0 && point[0] <= decal.bitmap.getWidth() && point[1] <= decal.bitmap.getHeight()) {
                return decal;
            }
        }
        return null;
    }

    /** Ends editing (no decal selected, touches off); placed decals stay for the export. */
    public void reset() {
        selected = null;
        pendingDecal = null;
        setEnabled(false);
        invalidate();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (DecalItem decal : decals) {
            canvas.drawBitmap(decal.bitmap, decal.matrix, null);
        }
        if (isEnabled() && selected != null) {
            RectF rect = new RectF(0, 0, selected.bitmap.getWidth(), selected.bitmap.getHeight());
            selected.matrix.mapRect(rect);
            canvas.drawRect(rect, borderPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                recordTouchDown(event);
                DecalItem hit = findDecal(event.getX(), event.getY());
                if (hit == null) {
                    // A touch beside every decal puts the layer back to rest.
                    setEnabled(false);
                    return false;
                }
                selected = hit;
                // A picked decal is drawn on top.
                decals.remove(hit);
                decals.add(hit);
                savedMatrix.set(hit.matrix);
                touchMode = 1;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (selected != null && event.getPointerCount() == 2) {
                    savedMatrix.set(selected.matrix);
                    startSpacing = getPinchSpacing(event);
                    PointF first = new PointF(event.getX(1), event.getY(1));
                    startAngle = getAngle(first, event);
                    midPoint = getMidPoint(event);
                    touchMode = 2;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                checkClickMove(event);
                if (selected == null) {
                    break;
                }
                if (touchMode == 1) {
                    matrix.set(savedMatrix);
                    translateX = event.getX() - touchDownX;
                    translateY = event.getY() - touchDownY;
                    matrix.postTranslate(translateX, translateY);
                    selected.matrix.set(matrix);
                    invalidate();
                } else if (touchMode == 2 && event.getPointerCount() >= 2 && startSpacing > 0) {
                    matrix.set(savedMatrix);
                    scale = getPinchSpacing(event) / startSpacing;
                    PointF second = new PointF(event.getX(1), event.getY(1));
                    rotation = getAngle(second, event) - startAngle;
                    matrix.postScale(scale, scale, midPoint.x, midPoint.y);
                    matrix.postRotate(rotation, midPoint.x, midPoint.y);
                    selected.matrix.set(matrix);
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                touchMode = 0;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchMode = 0;
                break;
            default:
                break;
        }
        return true;
    }
}
