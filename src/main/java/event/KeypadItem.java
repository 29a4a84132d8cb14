package event;

/**
 * One cell of the parental-gate keypad; an empty text is a blank cell.
 */
public class KeypadItem {
    public String text;

    public KeypadItem(String text) {
        this.text = text;
    }
}
