package unnamed;

/**
 * Asks to discard the order with the given id.
 */
public interface DiscardOrderCallback {
    void onDiscard(long orderId);
}
