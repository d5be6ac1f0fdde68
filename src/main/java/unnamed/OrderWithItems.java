/*
 * Pairs an order with its raw list of items. Equality and hash depend on the order alone, so two
 * instances with the same order but different item lists count as one, for example in a set.
 */
package unnamed;

import com.sellaza.entity.OrderEntity;

import java.util.ArrayList;

public final class OrderWithItems {
	public OrderEntity order;
	public ArrayList items;

	@Override
	public final int hashCode() {
		// Only order, as in equals; with it null the hash is 31.
		int prime = 31;
		int result = 1;
		result = (order == null ? 0 : order.hashCode()) + prime * result;
		return result;
	}

	@Override
	public final boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		OrderWithItems other = (OrderWithItems) obj;
		// Two instances whose orders are both null are equal.
		if (order == null) {
			if (other.order != null) {
				return false;
			}
		} else if (!order.equals(other.order)) {
			return false;
		}
		return true;
	}
}
