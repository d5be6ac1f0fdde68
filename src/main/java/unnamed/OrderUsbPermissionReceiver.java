/*
 * Prints the take-order fragment's pending job once a granted USB permission result of type 2023
 * arrives, then reports completion through the job's own callback. A denied result, a missing job
 * and the attach or detach actions print nothing and leave the fragment's state unchanged.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

final class OrderUsbPermissionReceiver extends BroadcastReceiver {
    /**
     * Its printJob is read when the broadcast arrives, so whatever job is pending at that moment
     * is the one printed.
     */
    final TakeOrderPagerFragment fragment;

    OrderUsbPermissionReceiver(final TakeOrderPagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        final String action = intent.getAction();

        // Intents without "type_f" read as 2020 and are ignored. Only 2023, set in
        // onTakeOrderFinished, proceeds.
        final int type = intent.getIntExtra("type_f", 2020);
        if (type == 2023) {
            if ("com.sellaza.USB_PERMISSION".equals(action)) {
                // Locks on this receiver, so two results handled by the same receiver print one
                // after another.
                synchronized (this) {
                    final UsbDevice device = intent
                            .getParcelableExtra("device");
                    // "permission" and "device" are the extras UsbManager puts on a permission
                    // result. Printing happens only when permission was granted and a print job
                    // exists.
                    if (intent.getBooleanExtra("permission", false)
                            && fragment.printJob != null) {

                        // Read once into a local, so the device manager, document name, lines and
                        // callback below all come from the same job.
                        final OrderPrinter printer = fragment.printJob;
                        ReceiptPrinter.getInstance().withDevice(device, printer.usbManager)
                                .printOrder(printer, printer.documentName,
                                        printer.entities, PrinterType.USB);
                        // Reached only when printing was attempted, right after printOrder
                        // returns.
                        printer.callback.onFinish();

                    } else {
                        new StringBuilder("permission denied for device ").append(device);
                    }
                }
            } else if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
                intent.getParcelableExtra("device");
            } else if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action)) {
                intent.getParcelableExtra("device");
            }
        }
    }

}
