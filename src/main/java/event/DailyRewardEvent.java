package event;

/**
 * A daily task reward was claimed.
 */
public class DailyRewardEvent {
}
