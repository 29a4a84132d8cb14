package event;

/**
 * Store prices have arrived.
 */
public class PayEvent {
}
