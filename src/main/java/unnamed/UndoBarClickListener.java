package unnamed;

import android.os.Parcelable;
import android.view.View;

final class UndoBarClickListener implements View.OnClickListener {
    final UndoBar undoBar;

    UndoBarClickListener(UndoBar undoBar) {
        this.undoBar = undoBar;
    }

    @Override
    public final void onClick(View view) {
        // Cancelling a running fade ends it and clears savedState, so the token is read first.
        Parcelable token = this.undoBar.savedState;
        this.undoBar.hide(false);
        this.undoBar.listener.onUndo(token);
    }
}
