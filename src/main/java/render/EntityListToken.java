/*
 * A Gson type token that captures List<PicItem>, so JSON can be parsed into that generic list
 * type.
 */
package render;

import com.google.gson.reflect.TypeToken;
import com.syvinex.bean.PicItem;

import java.util.List;

public class EntityListToken extends TypeToken<List<PicItem>> {
    private final SceneView sceneView;

    public EntityListToken(SceneView sceneView) {
        this.sceneView = sceneView;
    }
}
