/*
 * A GL view whose RenderViewController owns the SceneRenderer. Its public methods are called off
 * the GL thread: each one posts the change with queueEvent so it runs on the GL thread, then
 * requests a render. Picture lists are serialized to JSON on the calling thread and parsed back
 * inside the queued task. The renderer therefore receives new objects, and later edits to the
 * caller's list don't reach it.
 */
package render;

import android.content.Context;
import android.opengl.GLSurfaceView;

import app.util.JsonUtils;

import ads.ResultCallback;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvinex.bean.PicItem;

import java.lang.reflect.Type;
import java.util.List;

public class SceneView extends GLSurfaceView {
    public RenderViewController helper;

    public SceneView(Context context, ImageSaver sizeGetter, TouchListener touchListener) {
        super(context);
        this.helper = new RenderViewController(context, this, sizeGetter, touchListener);
    }

    private void setLayerAFromJson(String jsondata) {
        Gson mGson = JsonUtils.getGson();
        // EntityListToken provides the List<PicItem> type that Gson needs to parse the generic
        // list.
        List<PicItem> layerOne = mGson.fromJson(jsondata, new EntityListToken(this).getType());
        this.helper.renderer.updateLayerA(layerOne);
    }

    public void updateLayers(List<PicItem> layerOne) {
        // Null or empty lists are ignored, unlike setLayerB, which always posts.
        if (layerOne == null || layerOne.isEmpty()) return;
        final String jsondata = JsonUtils.toJson2(layerOne);
        this.queueEvent(() -> setLayerAFromJson(jsondata));
        this.helper.requestRender();
    }

    public void setLayerB(List<PicItem> layerTwo) {
        final String jsondata = JsonUtils.toJson2(layerTwo);
        queueEvent(new Runnable() {
            @Override
            public void run() {
                // Parses layer two into a new list, then hands it to the renderer, which also
                // turns on mirror mode.
                Type type = new TypeToken<List<PicItem>>() {}.getType();
                Gson mGson = JsonUtils.getGson();
                List<PicItem> layerTwo = mGson.fromJson(jsondata, type);
                helper.renderer.updateLayerB(layerTwo);
            }
        });
        this.helper.requestRender();
    }

    public void setFilterName(String name){
        queueEvent(new Runnable() {
            @Override
            public void run() {
                getBaseGLViewHelper().renderer.setFilterName(name);
            }
        });
        requestRender();
    }

    public void setFilterValue(float filtervalue){
        queueEvent(new Runnable() {
            @Override
            public void run() {
                getBaseGLViewHelper().renderer.setFilterValue(filtervalue);
            }
        });
        requestRender();
    }

    public SceneRenderer createRenderer(ImageSaver helper) {
        return new SceneRenderer(helper);
    }

    public void disableShowFront() {
        this.queueEvent(new Runnable() {
            public void run() {
                helper.renderer.disableShowFront();
            }
        });
        this.helper.requestRender();
    }

    public void disableMirror() {
        this.queueEvent(new Runnable() {
            public void run() {
                helper.renderer.disableMirror();
            }
        });
        this.helper.requestRender();
    }

    public RenderViewController getBaseGLViewHelper() {
        return this.helper;
    }

    public void setBlend(boolean blend) {
        this.queueEvent(new Runnable() {
            public void run() {
                getBaseGLViewHelper().renderer.setBlend(blend);
            }
        });
        this.requestRender();
    }

    /**
     * Turning blend on also marks layer one dirty, so in that same frame fboA is redrawn before
     * the capture reads it; both calls share one task, so no frame runs between them.
     */
    public void requestCapture() {
        this.queueEvent(new Runnable() {
            public void run() {
                getBaseGLViewHelper().renderer.setBlend(true);
                getBaseGLViewHelper().renderer.requestCapture();
            }
        });
        this.requestRender();
    }

    /**
     * Export composes the current view into the renderer's third target at the end of the next
     * frame.
     */
    public void requestExport() {
        this.queueEvent(new Runnable() {
            public void run() {
                getBaseGLViewHelper().renderer.requestExport();
            }
        });
        this.requestRender();
    }

    public void resetTransition() {
        this.queueEvent(new Runnable() {
            public void run() {
                helper.renderer.resetTransition();
            }
        });
        this.helper.requestRender();
    }

    public void setOnResult(ResultCallback<Boolean> listener) {
        this.helper.blink(listener);
    }


}
