package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.sellaza.R;

/**
 * Image loader callback that sets the default food icon on the target view.
 */
final class ItemImageCallback implements ImageViewCallback {
    final ItemListAdapter owner;

    ItemImageCallback(ItemListAdapter itemListAdapter) {
        this.owner = itemListAdapter;
    }

    @Override
    public final void showDefaultImage(View view) {
        ((ImageView) view).setImageResource(R.drawable.default_food_icon);
    }
}
