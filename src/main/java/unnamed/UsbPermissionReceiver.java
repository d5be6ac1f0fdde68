/*
 * Handles USB broadcasts for the dialog. When the app's permission result arrives granted, it
 * prints a receipt on the granted device through ReceiptPrinter using the presenter's items and
 * total, then calls the presenter's printed callback.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

final class UsbPermissionReceiver
  extends BroadcastReceiver
{
  final PaymentConfirmedDialog dialog;
  
  UsbPermissionReceiver(PaymentConfirmedDialog dialog)
  {
    this.dialog = dialog;
  }
  
  @Override
  public final void onReceive(Context context, Intent intent)
  {
    String action = intent.getAction();
    // Only intents whose type_f extra is 2020, or that lack it, are handled, since 2020 is also
    // the default.
    if (intent.getIntExtra("type_f", 2020) == 2020) {
      if ("com.sellaza.USB_PERMISSION".equals(action)) {
        synchronized (this)
        {
          UsbDevice device = intent.getParcelableExtra("device");
          // Printing and onPrinted run only when the permission extra is true; a missing extra
          // counts as denied.
          if (intent.getBooleanExtra("permission", false))
          {
            ReceiptPrintContext printContext = this.dialog.presenter;
            ReceiptPrinter.getInstance().withDevice(device, printContext.usbManager).printReceipt(printContext, printContext.items, printContext.total, PrinterType.RECEIPT);
            printContext.callback.onPrinted();
          }
          else
          {
            new StringBuilder("permission denied for device ").append(device);
          }
        }
      } else if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action))
      {
        intent.getParcelableExtra("device");
      } else if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action))
      {
        intent.getParcelableExtra("device");
      }
    }
  }
}
