package state;

import analytics.Analytics;

/**
 * Start of the page tracker. The page shown last is Analytics.currentPage: a page that finds
 * another name there on resume knows it was entered from elsewhere, then writes its own name.
 */
public class PageState {

    /**
     * Makes sure the tracker can be compared; a page already recorded is kept.
     */
    public static void init() {
        if (Analytics.currentPage == null) {
            Analytics.currentPage = "";
        }
    }
}
