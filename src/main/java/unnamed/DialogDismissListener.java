/*
 * Closes its edit dialog on a click of the view it is attached to, writing nothing.
 */
package unnamed;

import android.view.View;

final class DialogDismissListener implements View.OnClickListener {
    final EditDialogFragment dialog;

    DialogDismissListener(EditDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
