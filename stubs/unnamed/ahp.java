/* Stand-in for an obfuscated Universal Image Loader class: hands on to universal-image-loader 1.9.5. */
package unnamed;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/** DisplayImageOptions. */
public class ahp {
    public final DisplayImageOptions options;

    public ahp(DisplayImageOptions options) {
        this.options = options;
    }
}
