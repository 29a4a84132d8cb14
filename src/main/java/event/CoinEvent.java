package event;

/**
 * Coins were won (the amount added).
 */
public class CoinEvent {
    public int amount;

    public CoinEvent(int amount) {
        this.amount = amount;
    }
}
