/*
 * Closes the tip dialog it was built with on any click, discarding whatever was typed.
 */
package unnamed;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {

    final EditTipDialog dialog;

    DismissClickListener(final EditTipDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View v) {
        dialog.dismiss();
    }
}
