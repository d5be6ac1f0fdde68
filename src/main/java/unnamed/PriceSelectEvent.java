/*
 * Immutable event carrying a chosen price option: its id, quantity, name and amount. toString
 * lists the id, price and name but not the quantity.
 */
package unnamed;

import java.math.BigDecimal;

public final class PriceSelectEvent {
    public final int id, quantity;
    public final String name;
    public final BigDecimal price;

    public PriceSelectEvent(int id, int quantity, String name, BigDecimal price) {
        this.id = id;
        this.quantity = quantity;
        this.name = name;
        this.price = price;
    }

    @Override
    public final String toString() {
        return "PriceSelectEvent [id=" + id + "price=" + price + ", name=" + name + "]";
    }
}
