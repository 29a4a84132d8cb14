package model;

import com.app.newziyou.R;

import java.util.ArrayList;

import tab.TabInfo;

/**
 * Tabs of the my-works page: the coloured works (type 1) and the saved dress-ups (type 2).
 * selectedTab is the selected tab's position, -1 until a tab was first selected.
 */
public class MyWorkModel {
    public static final int TYPE_COLOR = 1;
    public static final int TYPE_DRESS = 2;

    public int selectedTab = -1;
    public final ArrayList<TabInfo> tabs = new ArrayList<>();

    public MyWorkModel() {
        tabs.add(new TabInfo(TYPE_COLOR, "color", R.mipmap.mywork_tab_color_selected, R.mipmap.mywork_tab_color_normal));
        tabs.add(new TabInfo(TYPE_DRESS, "dress", R.mipmap.mywork_tab_dress_selected, R.mipmap.mywork_tab_dress_normal));
    }

    public ArrayList<TabInfo> getTabs() {
        return tabs;
    }
}
