/*
 * Keeps an in-memory map of named boolean flags, shared through a lazily created singleton;
 * nothing is persisted.
 */
package app.asset;

import java.util.HashMap;
import java.util.Map;

public class FlagStore {
    public static FlagStore instance;
    public Map<String, Boolean> flags = new HashMap<>();

    public static FlagStore getInstance() {
        if (instance == null) {
            synchronized (FlagStore.class) {
                if (instance == null) {
                    instance = new FlagStore();
                }
            }
        }
        return instance;
    }

    public void setFlag(String key) {
        flags.put(key, true);
    }

    public void clearFlag(String key) {
        flags.remove(key);
    }

    /**
     * setFlag only ever stores true, so this returns true exactly for keys that were set and not
     * cleared since.
     */
    public boolean isFlagSet(String key) {
        return flags.containsKey(key) && flags.get(key) != null && flags.get(key);
    }
}
