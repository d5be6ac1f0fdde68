/*
 * Adapter over PrinterDevice entries with two modes chosen by the constructor. List mode (two
 * arguments) uses printer_row with the name, a type icon, a test-print button and a default
 * marker. Spinner mode (three arguments) uses printer_spinner_row with only the name and icon, for
 * both closed and drop-down views. getView and getDropDownView hand off to each other according to
 * spinnerMode, so each mode has one rendering path. A default printer matches on both name and
 * address: setDefaultPrinter supplies them for the marker, and stored settings supply them for
 * findDefaultPosition.
 */
package unnamed;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sellaza.R;

import java.util.List;

public final class PrinterListAdapter extends BaseAdapter {
    private Context context;
    /**
     * A null list passed to a constructor leaves this field null, and getCount then throws
     * NullPointerException.
     */
    private List printers;
    private String defaultName;
    private String defaultAddress;
    private boolean spinnerMode;

    @Override
    public final Object getItem(int position) {
        return getPrinter(position);
    }

    public PrinterListAdapter(Context context, List printers) {
        this.context = context;
        if (printers != null) {
            this.printers = printers;
        }
    }

    /**
     * The byte argument only selects this constructor; its value is never read.
     */
    public PrinterListAdapter(Context context, List printers, byte b) {
        this.context = context;
        this.spinnerMode = true;
        if (printers != null) {
            this.printers = printers;
        }
    }

    @Override
    public final int getCount() {
        return this.printers.size();
    }

    public final PrinterDevice getPrinter(int position) {
        return (PrinterDevice) this.printers.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Bluetooth printers are identified by the hash of their address, all others by the hash
        // of their name.
        return getPrinter(position).type == PrinterType.BLUETOOTH ? getPrinter(position).address.hashCode() : getPrinter(position).name.hashCode();
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        int visibility = View.VISIBLE;
        if (this.spinnerMode) {
            // In spinner mode getDropDownView renders directly, since its !spinnerMode check is
            // false, so the two methods do not call each other in a loop.
            view = getDropDownView(position, view, parent);
        } else {
            if (view == null) {
                view = LayoutInflater.from(this.context).inflate(R.layout.printer_row, parent, false);
            }
            Log.d("DEBUG", "device " + getPrinter(position).name + " addr " + getPrinter(position).address);
            TextView textView = (TextView) view.findViewById(R.id.textView);
            textView.setText(getPrinter(position).name);
            // The cloud-print icon is the fallback for any type other than USB or Bluetooth.
            int iconId = R.drawable.ic_cloud_print_unselected;
            if (getPrinter(position).type == PrinterType.USB) {
                iconId = R.drawable.ic_usb_printer;
            } else if (getPrinter(position).type == PrinterType.BLUETOOTH) {
                iconId = R.drawable.ic_bluetooth_printer;
            }
            textView.setCompoundDrawablesWithIntrinsicBounds(iconId, 0, 0, 0);
            // A new listener is created on every bind, so a recycled row always test-prints the
            // printer at its current position.
            view.findViewById(R.id.text_test_print).setOnClickListener(new PrinterTestPrintListener(this, position));
            // The default marker uses INVISIBLE rather than GONE, so row layout stays the same
            // whether it is shown or not.
            if (this.defaultAddress == null || this.defaultName == null) {
                view.findViewById(R.id.text_default).setVisibility(View.INVISIBLE);
            } else {
                // Example: with defaults name "Bar" and address "A1", only a row whose name and
                // address both equal those shows the marker; a row with the same name but another
                // address does not.
                boolean isDefault = getPrinter(position).address.equals(this.defaultAddress) && getPrinter(position).name.equals(this.defaultName);
                View defaultMarker = view.findViewById(R.id.text_default);
                if (!isDefault) {
                    visibility = View.INVISIBLE;
                }
                defaultMarker.setVisibility(visibility);
            }
        }
        return view;
    }

    @Override
    public final View getDropDownView(int position, View view, ViewGroup parent) {
        if (!this.spinnerMode) {
            // Outside spinner mode the drop-down uses the same full row as the list.
            return getView(position, view, parent);
        }
        if (view == null) {
            view = LayoutInflater.from(this.context).inflate(R.layout.printer_spinner_row, parent, false);
        }
        Log.d("DEBUG", "device " + getPrinter(position).name + " addr " + getPrinter(position).address);
        TextView textView = (TextView) view.findViewById(R.id.textView);
        textView.setText(getPrinter(position).name);
        int iconId = R.drawable.ic_cloud_print_unselected;
        if (getPrinter(position).type == PrinterType.USB) {
            iconId = R.drawable.ic_usb_printer;
        } else if (getPrinter(position).type == PrinterType.BLUETOOTH) {
            iconId = R.drawable.ic_bluetooth_printer;
        }
        textView.setCompoundDrawablesWithIntrinsicBounds(iconId, 0, 0, 0);
        return view;
    }

    public final void setDefaultPrinter(String name, String address) {
        this.defaultName = name;
        this.defaultAddress = address;
        // Rows are redrawn so the default marker moves to the new printer.
        notifyDataSetChanged();
    }

    public final int findDefaultPosition() {
        AppSettings.getInstance();
        String address = AppSettings.getString("printer_device_addr");
        AppSettings.getInstance();
        String name = AppSettings.getString("printer_device_name");
        if (address != null && name != null) {
            for (int i = 0; i < this.printers.size(); i++) {
                PrinterDevice printerDevice = (PrinterDevice) this.printers.get(i);
                if (printerDevice.address.equals(address) && printerDevice.name.equals(name)) {
                    return i;
                }
            }
        }
        // Returns 0, the first printer, when no default is stored or none of the printers matches
        // it.
        return 0;
    }
}
