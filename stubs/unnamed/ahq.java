/* Stand-in for an obfuscated Universal Image Loader class: hands on to universal-image-loader 1.9.5. */
package unnamed;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/** DisplayImageOptions.Builder: h = cache in memory, i = cache on disk, a() = build. */
public class ahq {
    public boolean h;
    public boolean i;

    public ahp a() {
        return new ahp(new DisplayImageOptions.Builder().cacheInMemory(h).cacheOnDisk(i).build());
    }
}
