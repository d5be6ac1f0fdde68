/*
 * Plain holder for a row's three text views, icon view and container group.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

final class ItemViewHolder {
    TextView textValue;
    TextView textTitle;
    TextView textSubtitle;
    ImageView imageIcon;
    ViewGroup container;
}
