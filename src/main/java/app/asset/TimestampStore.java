/*
 * Keeps named timestamps in an in-memory map that each method creates lazily and that is not
 * persisted, so all entries are lost when the process ends.
 */
package app.asset;

import java.util.HashMap;

/**
 * 按名称记录时间戳，-1 表示永久标记
 */
public class TimestampStore {

    public HashMap<String, Long> timestamps;
    public static TimestampStore instance;
    public static TimestampStore getInstance() {
        if (instance == null) {
            synchronized (TimestampStore.class) {
                if (instance == null) {
                    instance = new TimestampStore();
                }
            }
        }
        return instance;
    }

    public void recordTime(String name) {
        if (timestamps == null) {
            timestamps = new HashMap<>();
        }
        // Stores wall-clock milliseconds, replacing any earlier value or permanent mark for the
        // name.
        timestamps.put(name, System.currentTimeMillis());
    }

    public void markPermanent(String name) {
        if (timestamps == null) {
            timestamps = new HashMap<>();
        }
        timestamps.put(name, -1L);
    }

    public boolean isPermanent(String name) {
        Long timestamp  = getTimestamp(name);
        return (timestamp != null)?(timestamp == -1):false;
    }

    public Long getTimestamp(String name) {
        if (timestamps == null) {
            timestamps = new HashMap<>();
        }
        // Unknown names give 0, so 0 means never recorded and -1 means permanent.
        return (timestamps != null && timestamps.containsKey(name)) ? timestamps.get(name) : 0;
    }
}
