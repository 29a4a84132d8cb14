/*
 * Reads a category's item list from the bundled JSON file via loadLocalItems, substituting an
 * empty list when nothing is returned, and passes it on to cacheItems.
 */
package app.asset;

import com.app.newziyou.aebn.DecalItem;

import java.util.ArrayList;

import ads.ResultCallback;
import analytics.Analytics;

public class ItemsLoadTask implements Runnable {
    final BeautifyResourceManager manager;
    final String fileName;
    final boolean sync;
    final String key;
    final String unlockIds;
    final ResultCallback callback;

    public ItemsLoadTask(BeautifyResourceManager manager, String fileName, boolean isSync, String key, String unlockIds, ResultCallback callback) {
        this.manager = manager;
        this.fileName = fileName;
        this.sync = isSync;
        this.key = key;
        this.unlockIds = unlockIds;
        this.callback = callback;
    }

    @Override
    public void run() {
        ArrayList<DecalItem> items = manager.loadLocalItems(fileName);
        if (items == null) {
            items = new ArrayList<>();
        }
        // In sync mode caching happens on the current thread; otherwise ItemsCallbackTask moves it
        // to the UI thread, so itemsByKey and the callback are touched there.
        if (this.sync) {
            this.manager.cacheItems(this.key, this.unlockIds, items, this.callback);
        } else {
            Analytics.runOnUiThread(new ItemsCallbackTask(this, items));
        }
    }
}
