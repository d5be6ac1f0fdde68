/* Stand-in for an obfuscated Universal Image Loader class: hands on to universal-image-loader 1.9.5. */
package unnamed;

import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;

/** FileNameGenerator. */
public interface ahh extends FileNameGenerator {
}
