package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.sellaza.R;

/**
 * Sets the default food icon when the image loader calls for its fallback.
 */
final class DefaultFoodImageCallback implements ImageViewCallback {
    final TakeOrderAdapter adapter;

    DefaultFoodImageCallback(TakeOrderAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void showDefaultImage(View view) {
        ((ImageView) view)
                .setImageResource(R.drawable.default_food_icon);
    }
}
