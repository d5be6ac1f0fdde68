package unnamed;

import java.util.ArrayList;

public final class OrderTakenEvent {
    public String orderNumber;
    public ArrayList entities;

    /**
     * Pairs the stored order number with the order's raw line list, stored as given.
     */
    public OrderTakenEvent(String orderNumber, ArrayList entities) {
        this.orderNumber = orderNumber;
        this.entities = entities;
    }
}
