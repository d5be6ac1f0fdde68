package unnamed;

/**
 * Bus event carrying the number of open orders, shown as the badge of the take-order entry.
 */
public final class OrderCountEvent {
    public int count;

    public OrderCountEvent(int count) {
        this.count = count;
    }
}
