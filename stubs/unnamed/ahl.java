/* Stand-in for an obfuscated Universal Image Loader class: hands on to universal-image-loader 1.9.5. */
package unnamed;

import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;

/** LruMemoryCache of the given size in bytes. */
public class ahl extends LruMemoryCache {
    public ahl(int maxSize) {
        super(maxSize);
    }
}
