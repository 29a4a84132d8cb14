package render;

/**
 * Store object the scene renderer creates with itself; the renderer keeps no data in it.
 */
public class DataStore {
    public DataStore() {
    }
}
