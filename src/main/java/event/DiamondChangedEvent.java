package event;

/**
 * The diamond balance changed; balance is the new total.
 */
public class DiamondChangedEvent {
    public int balance;

    public DiamondChangedEvent(int balance) {
        this.balance = balance;
    }
}
