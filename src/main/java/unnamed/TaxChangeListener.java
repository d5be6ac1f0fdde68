package unnamed;

import com.sellaza.entity.TaxDiscountEntity;

/**
 * Told by TaxDiscountController when a tax or discount changed: event 0 its items were loaded,
 * 1 it was inserted, 3 it was updated.
 */
public interface TaxChangeListener {

    void onTaxChanged(TaxDiscountEntity entity, int event);
}
