package event;

/**
 * The unlocked-pictures list should reload (ignored while it is loading).
 */
public class ListRefreshEvent {
}
