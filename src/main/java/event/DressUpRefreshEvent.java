package event;

/**
 * The dress-up pages were entered from another module and should refresh.
 */
public class DressUpRefreshEvent {
}
