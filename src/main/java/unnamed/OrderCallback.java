package unnamed;

import com.sellaza.entity.OrderEntity;
import com.sellaza.entity.TaxDiscountEntity;

/**
 * Hooks for an order: compute a total, add a tax or discount, finish.
 */
public interface OrderCallback {
    int calculateTotal(OrderEntity[] entities);
    void addTaxDiscount(TaxDiscountEntity entity);
    void onFinish();
}
