package unnamed;

import android.net.Uri;

/** The item table: catalogue items, soft-deleted through the flag column. */
public final class ItemContract {
    public static final Uri CONTENT_URI = Uri.withAppendedPath(TableNames.BASE_URI, "item");

    private ItemContract() {
    }
}
