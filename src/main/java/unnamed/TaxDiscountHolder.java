/*
 * Mutable wrapper holding one TaxDiscountEntity by reference; the field can be reassigned.
 */
package unnamed;

import com.sellaza.entity.TaxDiscountEntity;

public final class TaxDiscountHolder {
    public TaxDiscountEntity taxDiscount;

    public TaxDiscountHolder(TaxDiscountEntity taxDiscount) {
        this.taxDiscount = taxDiscount;
    }
}
