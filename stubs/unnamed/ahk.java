/* Stand-in for an obfuscated Universal Image Loader class: hands on to universal-image-loader 1.9.5. */
package unnamed;

import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.cache.memory.impl.FuzzyKeyMemoryCache;

import java.util.Comparator;

/** FuzzyKeyMemoryCache: keeps one size of each image in memory. */
public class ahk extends FuzzyKeyMemoryCache {
    public ahk(MemoryCache cache, Comparator<String> keyComparator) {
        super(cache, keyComparator);
    }
}
