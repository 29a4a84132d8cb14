package callback;

/**
 * Told by ads.ConfigSource when its config changes; the app calls no member of it.
 */
public interface ConfigListener {
}
