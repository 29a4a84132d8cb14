package event;

/**
 * The cover of an item in the unlocked list changed; cover is the new cover path.
 */
public class ItemCoverChangeEvent {
    public String cover;

    public ItemCoverChangeEvent(String cover) {
        this.cover = cover;
    }
}
