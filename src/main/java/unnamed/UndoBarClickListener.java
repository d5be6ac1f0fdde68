package unnamed;

import android.view.View;

final class UndoBarClickListener implements View.OnClickListener {
    final UndoBar undoBar;

    UndoBarClickListener(UndoBar undoBar) {
        this.undoBar = undoBar;
    }

    @Override
    public final void onClick(View view) {
        // The animated hide keeps savedState until the fade ends, so the token is still set when
        // onUndo reads it.
        this.undoBar.hide(false);
        this.undoBar.listener.onUndo(this.undoBar.savedState);
    }
}
