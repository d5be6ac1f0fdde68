/*
 * Click handler bound to one printer row. It looks up the printer and dispatches on its type
 * through PrinterTypeSwitchMap: case 1 sends a page to the system print service, case 2 uses
 * Bluetooth and case 3 uses USB. The Bluetooth and USB paths send the ESC/POS bytes built by
 * ticket(). Each path finishes asynchronously: Bluetooth prints once the connection reports
 * CONNECTED, USB once the permission broadcast arrives, and the system path once the WebView page
 * has loaded.
 */
package unnamed;

import android.app.PendingIntent;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.print.PrintManager;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sellaza.R;

import java.io.IOException;

/**
 * Bound to one row position; prints a short test ticket on that printer when tapped.
 */
final class PrinterTestPrintListener implements View.OnClickListener {
    /**
     * Action of the permission broadcast. The receiver is registered as not exported and the
     * intent is sent to this package only, so the broadcast goes only to this app's receiver.
     */
    static final String ACTION_USB_TEST_PRINT = "com.sellaza.USB_TEST_PRINT";

    final PrinterListAdapter adapter;
    final int position;

    PrinterTestPrintListener(PrinterListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        PrinterDevice printer = this.adapter.getPrinter(this.position);
        Context context = view.getContext();
        // Printer types are 1-based, so one is subtracted to index the map. A map entry left at 0
        // falls to default and does nothing.
        switch (PrinterTypeSwitchMap.SWITCH_MAP[printer.type - 1]) {
            case 1:
                printCloud(context, printer);
                break;
            case 2:
                printBluetooth(context, printer);
                break;
            case 3:
                printUsb(context, printer);
                break;
            default:
                break;
        }
    }

    /** The test ticket: the printer's name on one line, fed out. */
    static byte[] ticket(Context context, PrinterDevice printer) {
        // An IOException from the builder is rethrown unchecked, so callers inside listeners and
        // receivers need no checked-exception handling.
        try {
            EscPosBuilder builder = new EscPosBuilder();
            builder.setFontType(FontCodes.digit1, (short) 2)
                    .writeLine(context.getString(R.string.printer_test_ticket, printer.name), 3);
            return builder.toBytes();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void printBluetooth(final Context context, final PrinterDevice printer) {
        final PrinterManager manager = PrinterManager.getInstance();
        // Only a paired device whose address matches gets a connection; with no match nothing is
        // sent.
        for (BluetoothDevice device : manager.getPairedDevices()) {
            if (device.getAddress().equals(printer.address)) {
                // The listener is set on the shared PrinterManager instance, replacing any
                // listener that was there before.
                manager.listener = new PrintListener() {
                    @Override
                    public void onStatusChanged(int state) {
                        if (state == PrintState.CONNECTED) {
                            manager.print(ticket(context, printer));
                        } else if (state == PrintState.FINISHED) {
                            // Once printing reports FINISHED, the manager is reset for the next
                            // job.
                            manager.reset();
                        }
                    }
                };
                manager.connect(device);
                return;
            }
        }
    }

    /** Asks for the device's permission; the ticket goes out once it is granted. */
    private static void printUsb(Context context, final PrinterDevice printer) {
        final UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        // The receiver is registered on the application context so it is not tied to the row
        // view's context.
        final Context app = context.getApplicationContext();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // The receiver unregisters itself first, so each registration handles exactly one
                // permission result.
                app.unregisterReceiver(this);
                UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false) && device != null) {
                    // The ticket goes to the first interface and its first endpoint, with a 500 ms
                    // transfer timeout.
                    UsbInterface usbInterface = device.getInterface(0);
                    UsbDeviceConnection connection = usbManager.openDevice(device);
                    connection.claimInterface(usbInterface, true);
                    byte[] bytes = ticket(c, printer);
                    connection.bulkTransfer(usbInterface.getEndpoint(0), bytes, bytes.length, 500);
                    connection.close();
                }
            }
        }, new IntentFilter(ACTION_USB_TEST_PRINT), Context.RECEIVER_NOT_EXPORTED);
        Intent intent = new Intent(ACTION_USB_TEST_PRINT).setPackage(app.getPackageName());
        // The intent must be mutable because the system adds the device and permission-granted
        // extras to it. FLAG_UPDATE_CURRENT refreshes an existing pending intent with request code
        // 0.
        PendingIntent permissionIntent = PendingIntent.getBroadcast(app, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        for (UsbDevice device : usbManager.getDeviceList().values()) {
            // A USB printer is matched by vendor and product id, and only the first matching
            // device gets a permission request.
            if (device.getVendorId() == printer.vendorId && device.getProductId() == printer.productId) {
                usbManager.requestPermission(device, permissionIntent);
                return;
            }
        }
    }

    /** Hands a test page to the system print service. */
    private static void printCloud(final Context context, final PrinterDevice printer) {
        // The same text serves as the print job name and as the page heading.
        final String jobName = context.getString(R.string.printer_test_ticket, printer.name);
        WebView webView = new WebView(context);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                ((PrintManager) context.getSystemService(Context.PRINT_SERVICE))
                        .print(jobName, view.createPrintDocumentAdapter(jobName), null);
            }
        });
        // htmlEncode escapes the printer name so it appears as text in the heading. Printing waits
        // for onPageFinished because the document adapter needs the loaded content.
        webView.loadDataWithBaseURL(null, "<h2>" + android.text.TextUtils.htmlEncode(jobName) + "</h2>",
                "text/html", "UTF-8", null);
    }
}
