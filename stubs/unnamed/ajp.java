/* Stand-in for an obfuscated Universal Image Loader class: hands on to universal-image-loader 1.9.5. */
package unnamed;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

/** ImageViewAware. */
public class ajp extends ImageViewAware {
    public ajp(ImageView imageView) {
        super(imageView);
    }
}
