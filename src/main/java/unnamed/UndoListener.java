/*
 * Callback for the undo button; receives the token that was given to UndoBar.show.
 */
package unnamed;

import android.os.Parcelable;

public interface UndoListener {
    public void onUndo(Parcelable token);
}
