/*
 * Caches an order row's views for OrderAdapter. The constructor allocates three section slots to
 * match the layout's three section views.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.TextView;

final class OrderViewHolder {
    ViewGroup container;
    TextView textNumber;
    TextView textTotal;
    TextView textTimePast;
    ViewGroup sectionsView;
    TextView[] textSections;
    TextView textEdit;
    TextView textDiscard;

    OrderViewHolder() {
        textSections = new TextView[3];
    }
}
