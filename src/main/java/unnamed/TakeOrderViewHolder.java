/*
 * Cached views of one take-order item row, looked up once when TakeOrderAdapter inflates the row
 * and stored as that view's tag.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class TakeOrderViewHolder {
    TextView nameText;
    ImageView imageView;
    TextView descriptionText;

    TextView priceText;

    TextView quantityText;
    TextView totalText;

    View moreButton;
    View removeButton;

    View container;
}
