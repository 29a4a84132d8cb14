package model;

import android.os.Parcelable;
import android.text.TextUtils;

import com.app.newziyou.aebn.DrawRecord;
import com.sabe.tada.aebn.MaterialEntity;

import java.util.ArrayList;
import java.util.Collections;

import app.asset.AudioSettings;
import app.util.SpUtils;

/**
 * The user's coloured works: every saved colour record that has been drawn on, over all pictures,
 * the most recently changed first. savedState keeps the list's scroll state across hide and show.
 */
public class TabInfoSource {
    public Parcelable savedState;

    /** Read from the colour-record store on each call, so a page shown again sees new works. */
    public ArrayList<DrawRecord> getTabs() {
        AudioSettings settings = AudioSettings.getInstance();
        ArrayList<DrawRecord> works = new ArrayList<>();
        for (String key : SpUtils.getInstance().getKeysInSpace(settings.colorSpace)) {
            int pictureId = pictureIdOf(settings, key);
            if (pictureId == Integer.MIN_VALUE) {
                continue;
            }
            MaterialEntity picture = new MaterialEntity();
            picture.id = pictureId;
            for (DrawRecord record : settings.getColorList(picture)) {
                if (record == null || !record.hadDrawed || TextUtils.isEmpty(record.ColorDrawId)) {
                    continue;
                }
                if (record.materialEntity == null) {
                    record.materialEntity = picture;
                }
                works.add(record);
            }
        }
        Collections.sort(works, (a, b) -> Long.compare(lastChange(b), lastChange(a)));
        return works;
    }

    /** The picture id of a records key, or Integer.MIN_VALUE for any other key of the store. */
    public static int pictureIdOf(AudioSettings settings, String key) {
        String prefix = settings.recordsKey(0);
        prefix = prefix.substring(0, prefix.length() - 1);
        if (key == null || !key.startsWith(prefix)) {
            return Integer.MIN_VALUE;
        }
        try {
            return Integer.parseInt(key.substring(prefix.length()));
        } catch (NumberFormatException e) {
            return Integer.MIN_VALUE;
        }
    }

    public static long lastChange(DrawRecord record) {
        return Math.max(record.updateTime, record.genaraTime);
    }
}
