package unnamed;

import android.widget.TextView;

/**
 * Date and amount views for one payment row. Header rows carry no holder.
 */
final class PaymentRowHolder {
    TextView dateText;
    TextView amountText;
}
