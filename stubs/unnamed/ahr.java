/* Stand-in for an obfuscated Universal Image Loader class: hands on to universal-image-loader 1.9.5. */
package unnamed;

import com.nostra13.universalimageloader.core.ImageLoader;

/** ImageLoader: a() = getInstance, a(ahs) = init, a(uri, target, options) = displayImage. */
public class ahr {
    private static final ahr instance = new ahr();

    public static ahr a() {
        return instance;
    }

    public void a(ahs configuration) {
        ImageLoader.getInstance().init(configuration.configuration);
    }

    public void a(String uri, ajp target, ahp options) {
        ImageLoader.getInstance().displayImage(uri, target, options == null ? null : options.options);
    }
}
