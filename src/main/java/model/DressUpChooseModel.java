package model;

import com.syvinex.bean.BodyInfo;

import java.util.List;

import ads.ResultCallback;
import app.lanrerel.PkLevelManager;
import app.lanrerel.SyviNexManager;

/**
 * Data of the mode-choose page: the model list and the model chosen for the next dress-up or PK
 * round.
 */
public class DressUpChooseModel {
    public List<BodyInfo> bodies;
    /** Index of the chosen model in bodies. */
    public int chosenIndex;

    /** Hands the model list to the callback; the first model is chosen unless another one is. */
    public void loadBodies(ResultCallback<List<BodyInfo>> callback) {
        bodies = SyviNexManager.getInstance().getBodyList();
        if (bodies != null && !bodies.isEmpty()) {
            if (chosenIndex < 0 || chosenIndex >= bodies.size()) {
                chosenIndex = 0;
            }
            for (int i = 0; i < bodies.size(); i++) {
                bodies.get(i).choosed = i == chosenIndex;
            }
        }
        if (callback != null) {
            callback.onResult(bodies);
        }
    }

    public BodyInfo getChosenBody() {
        if (bodies == null || chosenIndex < 0 || chosenIndex >= bodies.size()) {
            return null;
        }
        return bodies.get(chosenIndex);
    }

    /** The first model is free; the others once unlocked by ad or diamonds. */
    public boolean isUnlocked(int index) {
        return index == 0 || (bodies != null && index < bodies.size()
                && PkLevelManager.getInstance().isModelUnlocked(bodies.get(index).bodyId));
    }
}
