package listener;

/**
 * Told when an item of a colour list is tapped (and open).
 */
public interface ColorSelectCallback<T> {
    void onSelect(int position, T item);
}
