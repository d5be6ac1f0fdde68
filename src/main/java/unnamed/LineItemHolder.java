/*
 * Caches a payment line row's quantity, description and amount views for PaymentLineCursorAdapter.
 */
package unnamed;

import android.widget.TextView;

final class LineItemHolder {
    TextView quantityText;
    TextView descriptionText;
    TextView amountText;
}
