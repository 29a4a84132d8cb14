package event;

/**
 * A share counted for the share reward; count is the number of shares so far.
 */
public class ShareCountEvent {
    public int count;

    public ShareCountEvent(int count) {
        this.count = count;
    }
}
