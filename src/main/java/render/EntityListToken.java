package render;

import com.google.gson.reflect.TypeToken;
import com.cylalio.aebn.Etierutcippusserdm;

import java.util.List;

/**
 * A subclass so that Gson sees the full generic list type at runtime.
 */
public class EntityListToken extends TypeToken<List<Etierutcippusserdm>> {
    private final SceneView sceneView;

    public EntityListToken(SceneView sceneView) {
        this.sceneView = sceneView;
    }
}
