package unnamed;

import android.view.View;

/**
 * Told by ImageLoader.load when a picture cannot be shown, so the view can show a default image.
 */
public interface ImageViewCallback {
    void showDefaultImage(View view);
}
