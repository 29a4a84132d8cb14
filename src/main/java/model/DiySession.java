package model;

import com.app.newziyou.aebn.DrawRecord;
import com.sabe.tada.aebn.MaterialEntity;

import app.asset.AudioSettings;

/**
 * State of the DIY (stickers and frames) screen: the picture being decorated and its colour
 * record.
 */
public class DiySession {
    public MaterialEntity decalData;
    public DrawRecord drawModel;

    /**
     * Looks the colour record up by its id among the picture's saved records (a new record with
     * that id when none is saved). Without a picture nothing is looked up.
     */
    public DiySession(MaterialEntity decalData, String colorUid) {
        this.decalData = decalData;
        if (decalData != null) {
            drawModel = AudioSettings.getInstance().getColorById(decalData, colorUid);
        }
    }
}
