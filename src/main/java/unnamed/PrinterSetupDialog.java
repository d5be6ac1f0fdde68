/*
 * Lets the user pick a printer for the main or the kitchen slot, chosen by the "type_f" argument:
 * 0 uses the printer_* settings keys, any other value the printer_kitchen_* keys. It lists the
 * manager's printers together with the attached USB devices and marks the stored printer as
 * default. A printer is saved as soon as its row is tapped. Shown as a dialog it has confirm and
 * cancel buttons; embedded, the title and button panel are hidden.
 */
package unnamed;

import android.app.DialogFragment;
import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.sellaza.R;

import java.util.HashMap;
import java.util.List;

public final class PrinterSetupDialog extends DialogFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    /**
     * Selected printer
     */
    private PrinterDevice selectedDevice;
    /**
     * Built in onActivityCreated; onItemClick and saveSelectedPrinter both use it, so that method
     * must have run first.
     */
    private PrinterListAdapter adapter;
    /**
     * Stays 0, the main printer keys, when no arguments are given.
     */
    private int printerType = 0;

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        // getDialog is null when the fragment is embedded, so window setup happens only in dialog
        // mode, and requestFeature has to come before the window gets its content.
        if (this.getDialog() != null) {
            this.getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            this.getDialog().setCanceledOnTouchOutside(false);
        }

        final View view = inflater.inflate(R.layout.printer_setup, null);
        if (getArguments() != null) {
            printerType = getArguments().getInt("type_f");
        }

        return view;
    }

    @Override
    public final void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        final TextView title = (TextView) this.getView().findViewById(android.R.id.title);

        // Both lookups pick their key by printerType, so a kitchen dialog reads the kitchen
        // address and name.
        final String selectedPrinterAddress = AppSettings
                .getInstance()
                .getString(
                        printerType == 0 ? "printer_device_addr"
                                : "printer_kitchen_device_addr");
        final String selectedPrinterName = AppSettings
                .getInstance()
                .getString(
                        printerType == 0 ? "printer_device_name"
                                : "printer_kitchen_device_name");
        final ListView printers = (ListView) this.getView().findViewById(R.id.list);

        // Without a dialog no buttons are shown, so a tapped row, which saves at once in
        // onItemClick, is the only way to store a choice.
        if (this.getDialog() == null) {
            this.getView().findViewById(R.id.bottom_panel).setVisibility(View.GONE);
            title.setVisibility(View.GONE);
        } else {
            title.setText(R.string.printers_setup);
            this.getView().findViewById(R.id.button_confirm).setOnClickListener(this);
            this.getView().findViewById(R.id.button_cancel).setOnClickListener(this);
            this.getView().findViewById(R.id.button_confirm).setVisibility(View.VISIBLE);
            ((Button) this.getView().findViewById(R.id.button_cancel))
                    .setText(R.string.cancel);
            // enable panel confirmation if done
            this.getView().findViewById(R.id.button_confirm)
                    .setEnabled(selectedPrinterName != null);
        }

        final PrinterManager bluetoothPrinterManager = PrinterManager.getInstance();
        final UsbManager usbManager = (UsbManager) getActivity().getSystemService(
                Context.USB_SERVICE);

        // adding to available list
        final HashMap<String, UsbDevice> usbDevices = usbManager.getDeviceList();
        final List<PrinterDevice> devices = PrinterDeviceList.buildPrinterList(getActivity(),
                bluetoothPrinterManager.getPrinters(), usbDevices);
        adapter = new PrinterListAdapter(getActivity(), devices);

        printers.setAdapter(adapter);
        printers.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        printers.setOnItemClickListener(this);
        printers.setVisibility(View.VISIBLE);

        // Hands the stored name and address to the adapter once it holds the device list; both are
        // null when nothing was saved, the case the confirm check above allows for.
        adapter.setDefaultPrinter(selectedPrinterName, selectedPrinterAddress);
    }

    @Override
    public final void onClick(final View view) {
        // Both buttons dismiss only in dialog mode; confirm first stores the selection again, and
        // cancel does not undo a printer already saved by tapping a row.
        switch (view.getId()) {
        case R.id.button_confirm:
            saveSelectedPrinter();

            if (this.getDialog() != null) {
                this.dismiss();
            }
            break;
        case R.id.button_cancel:
            if (this.getDialog() != null) {
                this.dismiss();
            }
            break;
        default:
            break;
        }
    }

    private void saveSelectedPrinter() {
        // Nothing is written until a row has been tapped, so confirming with only the stored
        // default leaves the settings as they are.
        if (selectedDevice != null) {
            AppSettings.getInstance().setString(
                    printerType == 0 ? "printer_device_addr"
                            : "printer_kitchen_device_addr", selectedDevice.address);
            AppSettings.getInstance().setString(
                    printerType == 0 ? "printer_device_name"
                            : "printer_kitchen_device_name", selectedDevice.name);
            // The stored type is the device type minus one, so a device type of 1 is saved as 0.
            AppSettings.getInstance().setInt(
                    printerType == 0 ? "printer_device_type"
                            : "printer_kitchen_device_type", selectedDevice.type - 1);
            // Vendor and product ids are written only for USB printers; for other types any ids
            // saved earlier stay in the settings.
            if (selectedDevice.type == PrinterType.USB) {
                AppSettings.getInstance().setInt(
                        printerType == 0 ? "printer_vendor_id"
                                : "printer_kitchen_vendor_id",
                        selectedDevice.vendorId);
                AppSettings.getInstance().setInt(
                        printerType == 0 ? "printer_product_id"
                                : "printer_kitchen_product_id",
                        selectedDevice.productId);

            }

            // Reads the values back from the settings so the adapter's default row follows the new
            // choice.
            final String selectedPrinterAddress = AppSettings
                    .getInstance()
                    .getString(
                            printerType == 0 ? "printer_device_addr"
                                    : "printer_kitchen_device_addr");
            final String selectedPrinterName = AppSettings
                    .getInstance()
                    .getString(
                            printerType == 0 ? "printer_device_name"
                                    : "printer_kitchen_device_name");
            adapter.setDefaultPrinter(selectedPrinterName, selectedPrinterAddress);

        }
    }

    /**
     * Null arguments leave printerType at 0, so the dialog then edits the main printer keys.
     */
    public static PrinterSetupDialog newInstance(final Bundle args) {
        final PrinterSetupDialog dialog = new PrinterSetupDialog();
        if (args != null) {
            dialog.setArguments(args);
        }
        return dialog;
    }

    @Override
    public final void onItemClick(final AdapterView<?> parent, final View view, final int position,
            final long id) {
        // The tapped printer is stored immediately, so a later confirm only saves the same printer
        // again.
        this.getView().findViewById(R.id.button_confirm).setEnabled(true);
        selectedDevice = adapter.getPrinter(position);
        saveSelectedPrinter();
    }
}
