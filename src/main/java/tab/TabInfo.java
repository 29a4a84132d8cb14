package tab;

/**
 * One tab of a tabbed page: its type and extra (passed to the tab's page), the remote icon url
 * (used when set) and the local icons for the selected and unselected state.
 */
public class TabInfo {
    public int type;
    public String extra;
    public String iconUrl;
    public int selectedIcon;
    public int unselectedIcon;

    public TabInfo(int type, String extra, int selectedIcon, int unselectedIcon) {
        this.type = type;
        this.extra = extra;
        this.selectedIcon = selectedIcon;
        this.unselectedIcon = unselectedIcon;
    }

    public int getType() {
        return type;
    }

    public String getExtra() {
        return extra;
    }
}
