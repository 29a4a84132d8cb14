package model;

import com.app.newziyou.R;
import com.sabe.tada.entity.LanleZoGroup;

import java.util.ArrayList;
import java.util.List;

import ads.ResultCallback;
import app.lanlezo.LanleZoManager;
import app.util2.Downloader;
import tab.TabInfo;

/**
 * Tabs of the colour library: all pictures (type -1), the album list (type -2) and, with
 * albumTabs, one tab per album of the home section (type = album id, extra = album name, icon =
 * the album cover from the server). selectedTab is the selected tab's position.
 */
public class TabDataSource {
    public static final int TYPE_ALL = -1;
    public static final int TYPE_ALBUMS = -2;

    public final boolean albumTabs;
    public int selectedTab;
    public ArrayList<TabInfo> tabs = new ArrayList<>();

    public TabDataSource(boolean albumTabs) {
        this.albumTabs = albumTabs;
    }

    /**
     * Builds the tabs and answers with them. The fixed tabs are there even when the catalogue
     * can't be loaded.
     */
    public void loadTabs(final ResultCallback<List<TabInfo>> callback) {
        LanleZoManager.getInstance().getHomeGroups(groups -> {
            ArrayList<TabInfo> list = new ArrayList<>();
            list.add(new TabInfo(TYPE_ALL, "all", R.mipmap.lib_tab_all_selected, R.mipmap.lib_tab_all_normal));
            list.add(new TabInfo(TYPE_ALBUMS, "albums", R.mipmap.lib_tab_albums_selected, R.mipmap.lib_tab_albums_normal));
            if (albumTabs && groups != null) {
                for (LanleZoGroup group : groups) {
                    TabInfo tab = new TabInfo(group.id, LanleZoManager.getInstance().getGroupName(group),
                            R.mipmap.lib_tab_album_selected, R.mipmap.lib_tab_album_normal);
                    tab.iconUrl = Downloader.resolveUrl(group.groupMaterialImg);
                    list.add(tab);
                }
            }
            tabs = list;
            if (callback != null) {
                callback.onResult(list);
            }
        });
    }

    public ArrayList<TabInfo> getTabs() {
        return tabs;
    }
}
