package unnamed;

import android.net.Uri;

/** Told of an insert finished by ListenerQueryHandler, with its token, cookie and the new row's URI. */
public interface InsertCompleteListener {
    void onInsertComplete(int token, Object cookie, Uri uri);
}
