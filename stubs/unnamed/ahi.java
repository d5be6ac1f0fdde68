/* Stand-in for an obfuscated Universal Image Loader class: hands on to universal-image-loader 1.9.5. */
package unnamed;

import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;

/** HashCodeFileNameGenerator. */
public class ahi extends HashCodeFileNameGenerator implements ahh {
}
