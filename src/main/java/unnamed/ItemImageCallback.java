package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.sellaza.R;

/**
 * Image loader listener that sets the default food icon on the target view when loading fails.
 */
final class ItemImageCallback extends SimpleImageLoadingListener {
    final ItemListAdapter owner;

    ItemImageCallback(ItemListAdapter itemListAdapter) {
        this.owner = itemListAdapter;
    }

    @Override
    public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        ((ImageView) view).setImageResource(R.drawable.default_food_icon);
    }
}
