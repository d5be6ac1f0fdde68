/*
 * Closes the payment-confirmed screen on click: on tablets only the dialog is dismissed, otherwise
 * the hosting activity finishes.
 */
package unnamed;

import android.view.View;

final class CloseClickListener
  implements View.OnClickListener
{
  final PaymentConfirmedDialog dialog;
  
  CloseClickListener(PaymentConfirmedDialog dialog)
  {
    this.dialog = dialog;
  }
  
  @Override
  public final void onClick(View view)
  {
    if (AppSettings.isTablet)
    {
      this.dialog.dismiss();
      return;
    }
    this.dialog.getActivity().finish();
  }
}
