package unnamed;

/**
 * Told when a tax or discount was saved (inserted), updated (the result) or deleted.
 */
public interface TaxDiscountCallback {

    void onTaxSaved();

    void onTaxDeleted();

    void onSuccess(Object data);
}
