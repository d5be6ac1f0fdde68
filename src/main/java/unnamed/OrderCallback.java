package unnamed;

import com.sellaza.entity.OrderEntity;
import com.sellaza.entity.TaxDiscountEntity;

/**
 * Hooks for the selected orders: show their payment, add a discount, remove the discounts.
 */
public interface OrderCallback {
    int showPayment(OrderEntity[] entities);
    void addTaxDiscount(TaxDiscountEntity entity);
    void removeDiscounts();
}
