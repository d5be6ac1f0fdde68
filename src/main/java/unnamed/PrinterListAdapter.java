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

/**
 * Lists printers as normal rows or, through the byte constructor, as spinner rows.
 */
public final class PrinterListAdapter extends BaseAdapter {
    private Context context;
    private List printers;
    private String defaultAddress;
    private String defaultName;
    private boolean spinnerMode;

    @Override
    public final Object getItem(int i) {
        return getPrinter(i);
    }

    /**
     * Callers pass a non-null list; a null one leaves printers unset and getCount relies on it.
     */
    public PrinterListAdapter(Context context, List list) {
        this.context = context;
        if (list != null) {
            this.printers = list;
        }
    }

    /**
     * The byte argument only selects spinner mode; its value is ignored.
     */
    public PrinterListAdapter(Context context, List list, byte b) {
        this.context = context;
        this.spinnerMode = true;
        if (list != null) {
            this.printers = list;
        }
    }

    @Override
    public final int getCount() {
        return this.printers.size();
    }

    public final PrinterDevice getPrinter(int i) {
        return (PrinterDevice) this.printers.get(i);
    }

    @Override
    public final long getItemId(int i) {
        // Bluetooth printers are keyed by address hash, all others by name hash. Two same-named
        // non-Bluetooth printers share an ID.
        return getPrinter(i).type == PrinterType.BLUETOOTH ? (long) getPrinter(i).address.hashCode() : (long) getPrinter(i).name.hashCode();
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        int i2 = 0;
        // Spinner mode draws the closed spinner with the drop-down row layout.
        if (this.spinnerMode) {
            view = getDropDownView(i, view, viewGroup);
        } else {
            if (view == null) {
                view = LayoutInflater.from(this.context).inflate(R.layout.printer_row, viewGroup, false);
            }
            Log.d("DEBUG", "device " + getPrinter(i).name + " addr " + getPrinter(i).address);
            TextView textView = (TextView) view.findViewById(R.id.textView);
            textView.setText(getPrinter(i).name);
            // The cloud icon is the fallback for any type other than USB or Bluetooth.
            int i3 = R.drawable.ic_cloud_print_unselected;
            if (getPrinter(i).type == PrinterType.USB) {
                i3 = R.drawable.ic_usb_printer;
            } else if (getPrinter(i).type == PrinterType.BLUETOOTH) {
                i3 = R.drawable.ic_bluetooth_printer;
            }
            textView.setCompoundDrawablesWithIntrinsicBounds(i3, 0, 0, 0);
            // A new listener is bound on every draw, so recycled rows test-print their current
            // position.
            view.findViewById(R.id.text_test_print).setOnClickListener(new PrinterTestPrintListener(this, i));
            // The default marker uses INVISIBLE (4) rather than GONE, so row layout stays the same
            // whether it is shown or not.
            if (this.defaultName == null || this.defaultAddress == null) {
                view.findViewById(R.id.text_default).setVisibility(4);
            } else {
                boolean z = getPrinter(i).address.equals(this.defaultName) && getPrinter(i).name.equals(this.defaultAddress);
                View findViewById = view.findViewById(R.id.text_default);
                if (!z) {
                    i2 = 4;
                }
                findViewById.setVisibility(i2);
            }
        }
        return view;
    }

    @Override
    public final View getDropDownView(int i, View view, ViewGroup viewGroup) {
        // Delegates back to getView in list mode. The two methods only call each other in opposite
        // modes, so they never loop.
        if (!this.spinnerMode) {
            return getView(i, view, viewGroup);
        }
        if (view == null) {
            view = LayoutInflater.from(this.context).inflate(R.layout.printer_spinner_row, viewGroup, false);
        }
        Log.d("DEBUG", "device " + getPrinter(i).name + " addr " + getPrinter(i).address);
        TextView textView = (TextView) view.findViewById(R.id.textView);
        textView.setText(getPrinter(i).name);
        int i2 = R.drawable.ic_cloud_print_unselected;
        if (getPrinter(i).type == PrinterType.USB) {
            i2 = R.drawable.ic_usb_printer;
        } else if (getPrinter(i).type == PrinterType.BLUETOOTH) {
            i2 = R.drawable.ic_bluetooth_printer;
        }
        textView.setCompoundDrawablesWithIntrinsicBounds(i2, 0, 0, 0);
        return view;
    }

    /**
     * Stores the default printer and redraws rows so the marker moves.
     */
    public final void setDefaultPrinter(String str, String str2) {
        this.defaultAddress = str;
        this.defaultName = str2;
        notifyDataSetChanged();
    }

    /**
     * Returns the first printer matching both saved address and name. It returns 0 when nothing is
     * saved, nothing matches or the list is empty.
     */
    public final int findDefaultPosition() {
        AppSettings.getInstance();
        String string = AppSettings.getString("printer_device_addr");
        AppSettings.getInstance();
        String string2 = AppSettings.getString("printer_device_name");
        if (string != null && string2 != null) {
            for (int i = 0; i < this.printers.size(); i++) {
                PrinterDevice printerDevice = (PrinterDevice) this.printers.get(i);
                if (printerDevice.address.equals(string) && printerDevice.name.equals(string2)) {
                    return i;
                }
            }
        }
        return 0;
    }
}
