package unnamed;

import android.net.Uri;

/** Told the URI of a row inserted through ListenerQueryHandler. */
public interface UriCallback {
    void onChange(Uri uri);
}
