package event;

/**
 * The DIY page is ready/touched: the second DIY guide may be hidden.
 */
public class IntParser {
}
