/* Stand-in for an obfuscated Universal Image Loader class: hands on to universal-image-loader 1.9.5. */
package unnamed;

import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;

import java.io.File;
import java.io.IOException;

/** Disk cache limited by total size (LruDiskCache). */
public class ahf extends aha {
    public ahf(File cacheDir, ahh nameGenerator, int sizeLimit) {
        super(open(cacheDir, nameGenerator, sizeLimit));
    }

    private static LruDiskCache open(File cacheDir, ahh nameGenerator, int sizeLimit) {
        try {
            return new LruDiskCache(cacheDir, nameGenerator, sizeLimit);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
