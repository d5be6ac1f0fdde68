package unnamed;

/** Columns of the orders-with-categories join. */
public final class OrderItemsContract {
    /** The summed quantity of an order's lines in one category. */
    public static final String COUNT = "COUNT";

    private OrderItemsContract() {
    }
}
