package model;

import com.sabe.tada.entity.LanleZoGroup;

import ads.ResultCallback;
import app.lanlezo.LanleZoManager;
import app.util2.AppHelper;

/**
 * One album for its detail page: the values the album list passed (id, name, cover, description,
 * picture count) and the album with its pictures, loaded from the catalogue. albumId and groupId
 * are the same id. listState keeps the picture list's scroll position across views.
 */
public class AlbumModel {
    public int albumId;
    public int groupId;
    public String name;
    public String coverUrl;
    public String description;
    public int count;
    public int listState;

    public AlbumModel(int id, String name, String coverImg, String desc, int count) {
        this.albumId = id;
        this.groupId = id;
        this.name = name;
        this.coverUrl = coverImg;
        this.description = desc;
        this.count = count;
    }

    /**
     * Answers with the album and its pictures (null if it is not in the catalogue), from the
     * catalogue cache or, if not cached yet, after loading the catalogue; on the main thread.
     */
    public void loadMaterials(final ResultCallback<LanleZoGroup> callback) {
        LanleZoGroup cached = LanleZoManager.getInstance().getGroupById(albumId);
        if (cached != null) {
            callback.onResult(cached);
            return;
        }
        LanleZoManager.getInstance().fetchChildGroups(map -> {
            final LanleZoGroup group = LanleZoManager.getInstance().getGroupById(albumId);
            AppHelper.runOnUiThread(() -> callback.onResult(group));
        });
    }
}
