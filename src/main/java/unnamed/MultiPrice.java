package unnamed;

import com.sellaza.entity.TakeOrderEntity;

import java.math.BigDecimal;

public final class MultiPrice {

	public int id;
	public int quantity;
	public String priceName;
	public BigDecimal price;

	final TakeOrderEntity entity;

	public MultiPrice(TakeOrderEntity entity, int id, String priceName, BigDecimal price) {
		this.entity = entity;
		this.id = id;
		this.priceName = priceName;
		this.price = price;
		// Every price option starts unselected with a quantity of zero.
		this.quantity = 0;
	}

	@Override
	public final boolean equals(Object obj) {
		// Two options are equal when their price names match, and id, quantity and price are
		// ignored. Anything that is not a MultiPrice is unequal.
		if (!(obj instanceof MultiPrice)) {
			return false;
		}
		MultiPrice multiPrice = (MultiPrice) obj;
		return multiPrice.priceName.equals(priceName);
	}

	@Override
	public final int hashCode() {
		return priceName.hashCode();
	}

	@Override
	public final String toString() {
		return "MultiPrice [_id=" + id + ", priceName=" + priceName + ", quantity="
				+ quantity + ", price=" + price + "]";
	}
}
