/* Stand-in for an obfuscated Universal Image Loader class: hands on to universal-image-loader 1.9.5. */
package unnamed;

import android.content.Context;

import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

/** StorageUtils: a(ctx) = individual cache directory, a(ctx, preferExternal) = cache directory. */
public class ajw {
    public static File a(Context context) {
        return StorageUtils.getIndividualCacheDirectory(context);
    }

    public static File a(Context context, boolean preferExternal) {
        return StorageUtils.getCacheDirectory(context, preferExternal);
    }
}
