/*
 * Stand-in for the image loader the app names ImageLoader: a facade over the one
 * universal-image-loader 1.9.5 instance that KitchApplication initialises (see ahr).
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public final class ImageLoader {
    public static final String TAG = com.nostra13.universalimageloader.core.ImageLoader.TAG;

    private static final ImageLoader instance = new ImageLoader();

    public static ImageLoader getInstance() {
        return instance;
    }

    /** Shows the picture at the given URI in the view; on failure the callback shows a default. */
    public void load(String uri, ImageView view, final ImageViewCallback callback) {
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(uri, view,
                new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingFailed(String imageUri, View target, FailReason reason) {
                        callback.showDefaultImage(target);
                    }
                });
    }
}
