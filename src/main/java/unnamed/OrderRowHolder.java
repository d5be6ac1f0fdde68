/*
 * Caches an order row's time, total and number views for OrderSectionAdapter.
 */
package unnamed;

import android.widget.TextView;

final class OrderRowHolder {
    TextView timeText;
    TextView totalText;
    TextView numberText;
}
