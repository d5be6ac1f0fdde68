/* Stand-in for an obfuscated Universal Image Loader class: hands on to universal-image-loader 1.9.5. */
package unnamed;

import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;

/** BaseImageDecoder. */
public class aiz extends BaseImageDecoder {
    public aiz(boolean loggingEnabled) {
        super(loggingEnabled);
    }
}
