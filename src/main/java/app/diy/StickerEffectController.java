/*
 * Drives a GL sticker view and its MaterialPainter from UI choices. attachView stores the painter,
 * inserts a full-size GLStickerView into the binding's container and starts mask creation on a
 * worker thread. The mode setters copy size, interval, color index and path from a PenToolBean
 * into the painter, set its kind and refresh the view, and applyColorInfo pushes the color
 * picker's current choice into the painter. setBinding must run before attachView, which sets
 * engine and glView together, so a non-null engine also means glView exists.
 */
package app.diy;

import android.view.ViewGroup;

import app.asset.ColorPickerManager;
import app.syvinex.GLStickerView;
import app.syvinex.MaterialPainter;
import app.syvinex.StickerConfig;
import app.util.ThreadPoolHelper;
import app.util2.ColorHexUtils;

import ads.ResultCallback;

import com.app.newziyou.bean.SealItemBean;
import com.app.newziyou.aebn.AreaItem;
import com.app.newziyou.bean.PenToolBean;
import com.app.newziyou.aebn.cipk.ColorGroupBean;
import com.app.newziyou.databinding.Zx633241241Binding;
import com.model.base.BaseApp;

public class StickerEffectController implements PaintDocument {
    public MaterialPainter engine;
    public GLStickerView glView;
    public Zx633241241Binding binding;


    public void setBinding(Zx633241241Binding binding) {
        this.binding = binding;
    }


    public void attachView(MaterialPainter engine, StickerConfig param) {
        this.engine = engine;
        glView = new GLStickerView(BaseApp.getActivity(), engine, param);
        // Index 0 places the GL view beneath any children already in binding.j, and it fills the
        // container in both directions.
        binding.j.addView(glView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The mask is built from engine.materialPath on a pool thread, so the view is shown before
        // the mask file exists.
        ThreadPoolHelper.getInstance().executeNormal(new Runnable() {
            @Override
            public void run() {
                engine.createMaskFile(engine.materialPath);
            }
        });
    }

    public void setNormalMode(PenToolBean sealType) {
        if(engine == null)  return;
        // Kind 0 here; the animated and random setters copy the same four fields but set kind 2
        // and 3.
        engine.kind = 0;
        engine.scale = sealType.sizeScale;
        engine.frameStep = sealType.pixInterval;
        engine.colorIndex = sealType.pixIntervalRandom;
        engine.defaultPenPath = sealType.assetsGlPath;
        glView.refresh();
    }

    public void setAnimatedMode(PenToolBean sealType) {
        if(engine == null)  return;
        engine.kind = 2;
        engine.scale = sealType.sizeScale;
        engine.frameStep = sealType.pixInterval;
        engine.colorIndex = sealType.pixIntervalRandom;
        engine.defaultPenPath = sealType.assetsGlPath;
        glView.refresh();
    }

    public void setRandomMode(PenToolBean sealType) {
        if(engine == null)  return;
        engine.kind = 3;
        engine.scale = sealType.sizeScale;
        engine.frameStep = sealType.pixInterval;
        engine.colorIndex = sealType.pixIntervalRandom;
        engine.defaultPenPath = sealType.assetsGlPath;
        glView.refresh();
        // Only the random mode re-applies the picker color, and it does so after the refresh.
        applyColorInfo();
    }

    public void setSealShape(SealItemBean shapeType) {
        if(engine == null)  return;
        // The shape path replaces the pen path only while kind is 3; in any other kind the call
        // does nothing.
        if(engine.kind == 3) {
            engine.defaultPenPath = shapeType.sealShapePath;
            glView.refresh();
        }
    }

    public void setSpacing(float value) {
        if(engine == null)  return;
        // The scaled value is truncated: 0.37 becomes 7.4, stored as 7.
        engine.alphaLimit = (int)(value *20);
    }

    public boolean isReady() {
        return engine != null && engine.isTypeThree();
    }

    public boolean isPlaying() {
        return engine != null && engine.hasMultipleColors();
    }

    /** Undo is offered while the drawing plays (see FreeColorFragment.resumeDrawing). */
    @Override
    public boolean canUndo() {
        return isPlaying();
    }

    public void stopEffect() {
        if(engine == null)  return;
        glView.getBaseGLViewHelper().stopAll();
    }

    /**
     * No engine check here, so attachView must have run; reverse fades to startAlpha, otherwise to
     * 0, and both callbacks discard the result.
     */
    public void applyFadeOut(long duration, float startAlpha, boolean reverse) {
        if(reverse) {
            glView.getBaseGLViewHelper().fadeOutTo(duration, startAlpha, new ResultCallback<Float>() {
                @Override
                public void onResult(Float result) {

                }
            });
        } else {
            glView.getBaseGLViewHelper().fadeOutTo(duration, 0, new ResultCallback<Float>() {
                @Override
                public void onResult(Float result) {

                }
            });
        }
    }

    /**
     * duration and startAlpha are not passed on; reverse alone chooses between startFadeIn and
     * startFadeOut.
     */
    public void applyFadeIn(long duration, float startAlpha, boolean reverse) {
        if(reverse) {
            glView.getBaseGLViewHelper().startFadeIn(new ResultCallback<Float>() {
                @Override
                public void onResult(Float result) {

                }
            });
        } else {
            glView.getBaseGLViewHelper().startFadeOut(new ResultCallback<Float>() {
                @Override
                public void onResult(Float result) {

                }
            });
        }
    }

    public void applyTouchDrag(AreaItem area, float dx, float dy) {
        glView.dragArea(area, dx, dy);
    }

    public void release() {
        if(engine == null)  return;
        engine.recycleBitmaps();
    }

    public void applyColorInfo() {
        if(engine == null)  return;
        ColorGroupBean.ColorInfoItemBean colorItem = ColorPickerManager.getInstance().createColorItem();
        // In edit mode the picked color, converted to hex, overrides the child color of the newly
        // created item.
        if(ColorPickerManager.getInstance().isEditMode()) {
            colorItem.childColor = ColorHexUtils.colorToHex(ColorPickerManager.getInstance().getColorPickColor());
        }
        engine.applyColorInfo(colorItem);
        glView.invalidateColors();
    }

    public void pause() {
        glView.pause();
    }

    public void resume() {
        glView.resume();
    }

    public void setMode(int mode) {
        if(engine == null)  return;
        // Unlike the mode setters, this changes only the kind, with no field copy and no view
        // refresh.
        engine.kind = mode;
    }
}
