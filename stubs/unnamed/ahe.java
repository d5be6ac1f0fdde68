/* Stand-in for an obfuscated Universal Image Loader class: hands on to universal-image-loader 1.9.5. */
package unnamed;

import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;

import java.io.File;
import java.io.IOException;

/** Disk cache limited by file count (LruDiskCache with no size limit). */
public class ahe extends aha {
    public ahe(File cacheDir, ahh nameGenerator, int countLimit) {
        super(open(cacheDir, nameGenerator, countLimit));
    }

    private static LruDiskCache open(File cacheDir, ahh nameGenerator, int countLimit) {
        try {
            return new LruDiskCache(cacheDir, null, nameGenerator, 0, countLimit);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
