/*
 * Builds a confirmation alert dialog from resource ids and optional format arguments in its
 * argument bundle, and reports button clicks back to the host activity. newInstance only stores
 * the bundle. onCreateDialog reads the title, message, positive text, message arguments and
 * negative-button keys, then wires each button to a listener that passes requestCode to the
 * activity.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

public class ConfirmDialogFragment extends DialogFragment {

  /**
   * Public, non-final tag built from the class name, for callers that show or look up this dialog.
   */
  public static String TAG = ConfirmDialogFragment.class.getName();

  /** Request code passed back to the host activity when a button is clicked */
  int requestCode = 130;

  public static ConfirmDialogFragment newInstance(final Bundle args) {

    final ConfirmDialogFragment fragment = new ConfirmDialogFragment();
    fragment.setArguments(args);

    return fragment;
  }


  @Override
  public Dialog onCreateDialog(final Bundle savedInstanceState) {
    final int titleResource = getArguments().getInt("title");
    final int messageResource = getArguments().getInt("message");
    final int positiveTextResource = getArguments().getInt("positive_text");
    final String[] messageArgs = getArguments().getStringArray("message_args");
    String message;

    // Format arguments are applied only when the array is present and non-empty; an empty array
    // takes the plain getString path, so the message resource is shown as written.
    if (messageArgs != null && messageArgs.length > 0) {
      message = getString(messageResource, messageArgs);
    } else {
      message = getString(messageResource);
    }

    // The negative button appears unless "negative_action" is explicitly false, because a missing
    // key defaults to true; its label then comes from "negative_text".
    final boolean showNegativeButton = getArguments().getBoolean("negative_action", true);
    final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
      .setTitle(titleResource)
      .setMessage(message)
      .setPositiveButton(positiveTextResource, new PositiveClickListener(this));

    if (showNegativeButton) {
      builder.setNegativeButton(getArguments().getInt("negative_text"),
        new NegativeClickListener(this)
      );
    }

    return builder.create();
  }
}
