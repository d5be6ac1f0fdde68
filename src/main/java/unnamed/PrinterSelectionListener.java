/*
 * Stores the printer picked in the receipt dialog's spinner as settings: its address, name and
 * type, plus vendor and product ids for a USB printer.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

final class PrinterSelectionListener implements AdapterView.OnItemSelectedListener {
    final PrinterListAdapter adapter;
    final PaymentConfirmedDialog dialog;

    PrinterSelectionListener(PaymentConfirmedDialog dialog, PrinterListAdapter adapter) {
        this.dialog = dialog;
        this.adapter = adapter;
    }

    public final void onItemSelected(AdapterView parent, View view, int position, long id) {
        PrinterDevice printerDevice = this.adapter.getPrinter(position);
        // A position with no printer saves nothing, so the previous choice stays. The stored type
        // is one less than the device's type value.
        if(printerDevice != null) {
            AppSettings.getInstance().put("printer_device_addr", printerDevice.address);
            AppSettings.getInstance().put("printer_device_name", printerDevice.name);
            AppSettings.getInstance().put("printer_device_type", printerDevice.type - 1);
            if(printerDevice.type == PrinterType.USB) {
                AppSettings.getInstance().put("printer_vendor_id", printerDevice.vendorId);
                AppSettings.getInstance().put("printer_product_id", printerDevice.productId);
            }
        }
    }

    public final void onNothingSelected(AdapterView parent) {
    }
}
