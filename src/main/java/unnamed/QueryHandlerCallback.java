package unnamed;

import android.net.Uri;

/** Told of an insert finished by DeleteQueryHandler, with its token, cookie and the new row's URI. */
public interface QueryHandlerCallback {
    void onInsertComplete(int token, Object cookie, Uri uri);
}
