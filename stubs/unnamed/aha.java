/* Stand-in for an obfuscated Universal Image Loader class: hands on to universal-image-loader 1.9.5. */
package unnamed;

import com.nostra13.universalimageloader.cache.disc.DiskCache;

/** A disk cache (DiskCache). */
public class aha {
    public final DiskCache cache;

    protected aha(DiskCache cache) {
        this.cache = cache;
    }
}
