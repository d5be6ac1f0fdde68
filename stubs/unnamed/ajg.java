/* Stand-in for an obfuscated Universal Image Loader class: hands on to universal-image-loader 1.9.5. */
package unnamed;

import android.content.Context;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

/** BaseImageDownloader. */
public class ajg extends BaseImageDownloader {
    public ajg(Context context) {
        super(context);
    }
}
