/*
 * Accepts only file names ending in .cls_temp, matched case-sensitively; the directory argument is
 * ignored.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;

final class TempClsFileFilter implements FilenameFilter {
    @Override
    public final boolean accept(File parent, String child) {
        return child.endsWith(".cls_temp");
    }

    TempClsFileFilter() {
    }
}
