/* Stand-in for an obfuscated Universal Image Loader class: hands on to universal-image-loader 1.9.5. */
package unnamed;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;

import java.io.File;

/** Disk cache with no limit (UnlimitedDiskCache). */
public class ahg extends aha {
    public ahg(File cacheDir, ahh nameGenerator) {
        super(new UnlimitedDiskCache(cacheDir, null, nameGenerator));
    }
}
