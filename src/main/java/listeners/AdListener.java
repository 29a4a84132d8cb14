package listeners;

/**
 * Listener handed to an AdController when it is initialised; the app uses none of its events.
 */
public interface AdListener {
}
