/*
 * Reports an acceptance from a ConfirmDialogFragment to the host BaseActivity with the dialog's
 * request code, then dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.sellaza.BaseActivity;

final class PositiveClickListener implements DialogInterface.OnClickListener {

  final ConfirmDialogFragment dialog;

  PositiveClickListener(ConfirmDialogFragment fragment) {
    dialog = fragment;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    ((BaseActivity) this.dialog.getActivity()).onOptionChosen(this.dialog.requestCode);
    dialog.dismiss();
  }
}
