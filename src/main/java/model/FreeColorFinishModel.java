package model;

import com.app.newziyou.aebn.DrawRecord;
import com.sabe.tada.aebn.MaterialEntity;

import app.asset.AudioSettings;
import app.util2.AppHelper;

/**
 * State of the finish screen: the finished picture and its colour record, and where the user came
 * from (set by the host before the presenter is built).
 */
public class FreeColorFinishModel {
    public MaterialEntity item;
    public DrawRecord colorDraw;
    /**
     * Set by the host when My works (userFinshedFragment) is on the back stack. The presenter then
     * shows the jump to the library (h) instead of the jump to My works (g).
     */
    public boolean fromLibrary;
    /** Wallpaper pictures use the tall preview view. */
    public boolean useTallView;
    public boolean hideBack;

    /**
     * Looks the colour record up by its id among the picture's saved records (a new record with
     * that id when none is saved). Without a picture nothing is looked up.
     */
    public FreeColorFinishModel(MaterialEntity item, String colorUid) {
        this.item = item;
        if (item != null) {
            colorDraw = AudioSettings.getInstance().getColorById(item, colorUid);
            useTallView = AppHelper.isWallpaper(item);
        }
    }
}
