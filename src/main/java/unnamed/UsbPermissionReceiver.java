package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;

final class UsbPermissionReceiver
  extends BroadcastReceiver
{
  final PaymentConfirmedDialog dialog;
  
  UsbPermissionReceiver(PaymentConfirmedDialog paramPaymentConfirmedDialog)
  {
    this.dialog = paramPaymentConfirmedDialog;
  }
  
  @Override
  public final void onReceive(Context paramContext, Intent paramIntent)
  {
    String action = paramIntent.getAction();
    // An intent is handled only when its type_f extra is 2020 or is missing, since a missing extra
    // also reads as 2020.
    if (paramIntent.getIntExtra("type_f", 2020) == 2020) {
      if ("com.sellaza.USB_PERMISSION".equals(action)) {
        // Locking on this receiver keeps two permission results from printing at the same time.
        synchronized (this)
        {
          UsbDevice device = (UsbDevice)paramIntent.getParcelableExtra("device");
          // The receipt is printed only when the user granted USB permission. A denial prints
          // nothing.
          if (paramIntent.getBooleanExtra("permission", false))
          {
            ReceiptPrintContext localReceiptPrintContext = this.dialog.presenter;
            ReceiptPrinter.getInstance().withDevice(device, localReceiptPrintContext.usbManager).printReceipt(localReceiptPrintContext, localReceiptPrintContext.items, localReceiptPrintContext.total, PrinterType.RECEIPT);
            localReceiptPrintContext.callback.refresh();
          }
          else
          {
            new StringBuilder("permission denied for device ").append(device);
          }
        }
      } else if ("android.hardware.usb.action.USB_DEVICE_DETACHED".equals(action))
      {
        paramIntent.getParcelableExtra("device");
      } else if ("android.hardware.usb.action.USB_DEVICE_ATTACHED".equals(action))
      {
        paramIntent.getParcelableExtra("device");
      }
    }
  }
}
