/*
 * Posted by UndoBar.show with a delay; when it runs, it fades the bar out through hide(false).
 */
package unnamed;

final class UndoBarHideRunnable implements Runnable {
    final UndoBar undoBar;

    UndoBarHideRunnable(UndoBar undoBar) {
        this.undoBar = undoBar;
    }

    @Override
    public final void run() {
        this.undoBar.hide(false);
    }
}
