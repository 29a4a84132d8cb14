package model;

import com.sabe.tada.aebn.MaterialEntity;

import java.util.ArrayList;
import java.util.List;

import ads.ResultCallback;
import app.lanlezo.LanleZoManager;

/**
 * Paged pictures of one category (typeId is an album id, or -1 for all pictures) from the
 * catalogue server. Each loadData fetches the next page and appends it to the items; an empty
 * page ends the list, after which loadData answers an empty list without a request. source names
 * the list (it is passed on to the list for its click events). The list's scroll position is kept
 * here across views.
 */
public class UnlockMaterialModel {
    public int typeId;
    public String source;
    public int scrollPosition;
    public int nextPage = 1;
    public boolean hasMore = true;
    public final ArrayList<MaterialEntity> items = new ArrayList<>();

    public UnlockMaterialModel(int typeId, String source) {
        this.typeId = typeId;
        this.source = source;
    }

    /** Loads the next page; the callback gets that page (null if the request failed). */
    public void loadData(int typeId, final ResultCallback<List<MaterialEntity>> callback) {
        if (!hasMore) {
            callback.onResult(new ArrayList<>());
            return;
        }
        LanleZoManager.getInstance().loadMaterials(typeId, nextPage, list -> {
            if (list != null) {
                nextPage++;
                if (list.isEmpty()) {
                    hasMore = false;
                }
                items.addAll(list);
            }
            callback.onResult(list);
        });
    }

    public ArrayList<MaterialEntity> getItems() {
        return items;
    }

    /**
     * Puts the changed picture in place of the one with its id. With action 1 a picture that is
     * not in the list yet is added at the top.
     */
    public void updateItem(int action, MaterialEntity value) {
        if (value == null) return;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).id == value.id) {
                items.set(i, value);
                return;
            }
        }
        if (action == 1) {
            items.add(0, value);
        }
    }
}
