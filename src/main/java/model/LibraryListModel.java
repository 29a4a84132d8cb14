package model;

import com.sabe.tada.entity.LanleZoGroup;

import java.util.ArrayList;

import ads.ResultCallback;
import app.lanlezo.LanleZoManager;
import app.util2.AppHelper;

/**
 * The albums of one catalogue section (id; any id that is not a section id, e.g. a tab type
 * below 0, means the home section) for the album list. The selected album position is kept here
 * across views.
 */
public class LibraryListModel {
    public int id;
    public String name;
    public int selectedPosition;

    public LibraryListModel(int id, String name) {
        this.id = id;
        this.name = name;
    }

    /** Answers on the main thread; null if the catalogue could not be loaded. */
    public void loadCategoryGroups(final ResultCallback<ArrayList<LanleZoGroup>> callback) {
        if (id <= 0) {
            LanleZoManager.getInstance().getHomeGroups(callback);
            return;
        }
        LanleZoManager.getInstance().fetchChildGroups(map -> {
            final ArrayList<LanleZoGroup> groups = map == null ? null : map.get(id);
            AppHelper.runOnUiThread(() -> callback.onResult(groups));
        });
    }
}
