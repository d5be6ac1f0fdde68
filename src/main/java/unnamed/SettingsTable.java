package unnamed;

import android.net.Uri;

/** The tipping table: the default tip percent. */
public final class SettingsTable {
    public static final Uri CONTENT_URI = Uri.withAppendedPath(TableNames.BASE_URI, "tipping");

    private SettingsTable() {
    }
}
