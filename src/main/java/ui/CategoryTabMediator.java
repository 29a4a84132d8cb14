package ui;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.newziyou.adapter.AlbumAdapter;
import com.sabe.tada.entity.LanleZoGroup;

import java.util.ArrayList;

import app.lanlezo.LanleZoManager;
import app.util2.NavigationHelper;

/**
 * The album list of the library: AlbumAdapter rows on a RecyclerView. Tapping an album selects
 * it and opens its detail page (NavigationHelper.navigateToGroup); setItems shows the albums and
 * scrolls to the selected one.
 */
public class CategoryTabMediator {
    public RecyclerView recyclerView;
    public AlbumAdapter adapter;
    public final ArrayList<LanleZoGroup> items = new ArrayList<>();
    public int selectedPosition;

    public void bind(View view) {
        recyclerView = (RecyclerView) view;
        adapter = new AlbumAdapter(items);
        adapter.setListener((position, group) -> {
            selectedPosition = position;
            int count = group.materialInfoDOList == null ? 0 : group.materialInfoDOList.size();
            NavigationHelper.navigateToGroup(recyclerView, group.id,
                    LanleZoManager.getInstance().getGroupName(group), group.groupMaterialImg,
                    LanleZoManager.getInstance().getIntroduction(group), count);
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        recyclerView.setAdapter(adapter);
    }

    public void setItems(ArrayList<LanleZoGroup> groups, int selected) {
        items.clear();
        if (groups != null) {
            items.addAll(groups);
        }
        selectedPosition = selected >= 0 && selected < items.size() ? selected : 0;
        adapter.notifyDataSetChanged();
        recyclerView.scrollToPosition(selectedPosition);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /** Rebinds the rows, e.g. when album prices arrived. */
    public void refresh() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
