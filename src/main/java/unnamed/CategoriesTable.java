package unnamed;

import android.net.Uri;

/** The category table: the sections, ordered by position. */
public final class CategoriesTable {
    public static final Uri CONTENT_URI = Uri.withAppendedPath(TableNames.BASE_URI, "category");

    private CategoriesTable() {
    }
}
