package callback;

/**
 * Told when a start-up plugin has finished its work, so the next one can start.
 */
public interface PluginListener {

    /** order is the finished plugin's getOrder(). */
    void onPluginExit(int order);
}
