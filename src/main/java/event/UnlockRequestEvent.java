package event;

/**
 * Something was unlocked: the unlocked-pictures list reloads.
 */
public class UnlockRequestEvent {
}
