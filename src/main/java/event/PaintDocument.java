package event;

/**
 * A product or resource was unlocked: an album or all-pictures purchase (its product key), or
 * the share reward ("all_share_resouce").
 */
public class PaintDocument {
    public String key;

    public PaintDocument(String key) {
        this.key = key;
    }
}
