/*
 * Reports a decline from a ConfirmDialogFragment to the host BaseActivity with the dialog's
 * request code, then dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.sellaza.BaseActivity;

final class NegativeClickListener implements DialogInterface.OnClickListener {

  final ConfirmDialogFragment dialog;

  NegativeClickListener(ConfirmDialogFragment fragment) {
    dialog = fragment;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    ((BaseActivity) this.dialog.getActivity()).onOptionDeclined(this.dialog.requestCode);
    dialog.dismiss();
  }
}
