/*
 * Image-loading callback that puts the default food icon into the target view when a row's picture
 * fails to load; that view must be an ImageView. All other loading events keep
 * SimpleImageLoadingListener's empty handling.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.sellaza.R;

final class DefaultFoodImageCallback extends SimpleImageLoadingListener {
    final TakeOrderAdapter adapter;

    DefaultFoodImageCallback(TakeOrderAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        ((ImageView) view)
                .setImageResource(R.drawable.default_food_icon);
    }
}
