/*
 * Posted to the UI thread by ItemsLoadTask, it hands the loaded list to cacheItems with that
 * task's key, unlock ids and callback.
 */
package app.asset;

import java.util.ArrayList;

public class ItemsCallbackTask implements Runnable {
    final ArrayList items;
    final ItemsLoadTask loadTask;

    public ItemsCallbackTask(ItemsLoadTask loadTask, ArrayList items) {
        this.loadTask = loadTask;
        this.items = items;
    }

    @Override
    public void run() {
        this.loadTask.manager.cacheItems(this.loadTask.key, this.loadTask.unlockIds, this.items, this.loadTask.callback);
    }
}
