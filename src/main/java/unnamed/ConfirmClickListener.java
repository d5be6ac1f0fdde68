/*
 * Handles the confirm click by delivery mode. Email sends the typed address to the presenter, then
 * closes the screen as the close button does. Print asks the presenter to print and keeps the
 * dialog open.
 */
package unnamed;

import android.view.View;

final class ConfirmClickListener
  implements View.OnClickListener
{
  final PaymentConfirmedDialog dialog;
  
  ConfirmClickListener(PaymentConfirmedDialog dialog)
  {
    this.dialog = dialog;
  }
  
  @Override
  public final void onClick(View view)
  {
    if (this.dialog.deliveryMode == DeliveryMode.EMAIL)
    {
      String email = this.dialog.emailField.getText().toString();
      this.dialog.presenter.emailReceipt(email);
      if (AppSettings.isTablet)
      {
        this.dialog.dismiss();
        return;
      }
      this.dialog.getActivity().finish();
      return;
    }
    if (this.dialog.deliveryMode == DeliveryMode.PRINT) {
      this.dialog.presenter.printReceipt();
    }
  }
}
