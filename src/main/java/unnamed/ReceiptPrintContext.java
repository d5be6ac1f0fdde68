/*
 * Prints or emails a receipt for the given items, subtotal, taxes and discounts, and total, and
 * reports progress through the PanelActions callback. printReceipt picks the saved printer type.
 * Bluetooth connects to a matching paired device and registers this object as the PrinterManager
 * listener, so later steps arrive in onStatusChanged. System print renders the receipt HTML in a
 * WebView on KitKat and later, or hands a PDF to PrintDialogActivity on older systems. USB asks
 * for permission on the matching device. The printing flag is set while a print is in progress and
 * cleared on each exit path the code handles.
 */
package unnamed;

import android.app.PendingIntent;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.os.Handler;
import android.print.PrintAttributes;
import android.print.PrintJob;
import android.print.PrintManager;
import android.text.TextUtils;
import android.webkit.WebView;

import com.sellaza.R;
import com.sellaza.printer.PrintDialogActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class ReceiptPrintContext extends ContextWrapper implements PrintListener {
    /**
     * The receipt totals as formatted strings, passed unchanged to ReceiptPrinter for the PDF, the
     * HTML and the subject line.
     */
    String subtotal;
    HashMap taxesDiscounts;
    public ArrayList items;
    public String total;
    public PanelActions callback;
    public boolean printing;
    /**
     * The WebView is held here so the instance keeps a reference to it after printReceipt returns.
     */
    WebView webView;
    Handler handler = new UpdateHandler(this);
    private PendingIntent permissionIntent;
    public UsbManager usbManager;

    /**
     * Sends the content of the web view to the system print service and
     * watches the created job on a background thread.
     */
    static void startPrintJob(ReceiptPrintContext context, String jobName, WebView webView) {
        // Prints with default attributes; the job is watched off the calling thread by a
        // PrintJobWaiter started with this context.
        PrintJob job = ((PrintManager) context.getSystemService(Context.PRINT_SERVICE))
                .print(jobName, webView.createPrintDocumentAdapter(), new PrintAttributes.Builder().build());
        new Thread(new PrintJobWaiter(context, job)).start();
    }

    public ReceiptPrintContext(Context context, PanelActions callback,
                               ArrayList items, String subtotal, HashMap taxesDiscounts, String total) {
        super(context);
        this.subtotal = subtotal;
        this.total = total;
        this.items = items;
        this.taxesDiscounts = taxesDiscounts;
        this.callback = callback;
    }

    public void emailReceipt(String email) {
        // The PDF is written to the app's external files directory under the receipt_file_name
        // string.
        File file = new File(getExternalFilesDir(null), getString(R.string.receipt_file_name) + ".pdf");
        ReceiptPrinter.getInstance();
        // If the PDF cannot be written, no mail is composed and printing is left unchanged.
        if (ReceiptPrinter.writeReceiptPdf(this, file, items, subtotal, taxesDiscounts, total)) {
            // A null or empty address becomes "", so the URI is "mailto:" with no recipient
            // instead of "mailto:null".
            if (TextUtils.isEmpty(email)) {
                email = "";
            }
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            // A content URI: a file:// URI may not leave the app.
            intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "com.sellaza.fileprovider", file));
            // The read grant lets the mail app open the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setData(Uri.parse("mailto:" + email));
            AppSettings.getInstance();
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.subject_payment, total, AppSettings.getBusinessName()));
            startActivity(intent);
            printing = false;
        }
    }

    public void printReceipt() {
        AppSettings.getInstance();
        // Without a printer only onSendFinished is called.
        if (AppSettings.hasPrinter()) {
            printing = true;
            callback.showProgress();
            AppSettings.getInstance();
            String printerDeviceName = AppSettings.getString("printer_device_name");
            AppSettings.getInstance();
            String printerDeviceAddr = AppSettings.getString("printer_device_addr");
            AppSettings.getInstance();
            int printerDeviceType = AppSettings.getInt("printer_device_type", 0);
            // The saved type is an index into PrinterType.types(); when no value is stored, 0
            // selects the first type.
            int type = PrinterType.types()[printerDeviceType];
            if (type == PrinterType.BLUETOOTH) {
                Iterator iterator = PrinterManager.getInstance().getPairedDevices().iterator();
                boolean found = false;
                while (iterator.hasNext()) {
                    BluetoothDevice device = (BluetoothDevice) iterator.next();
                    // The paired device must match both the saved name (which may be null) and
                    // address.
                    if (TextUtils.equals(device.getName(), printerDeviceName) && device.getAddress().equals(printerDeviceAddr)) {
                        PrinterManager manager = PrinterManager.getInstance();
                        // The listener is set before connect, so status changes from this
                        // connection reach onStatusChanged.
                        manager.listener = this;
                        manager.connect(device);
                        found = true;
                        break;
                    }
                }
                // If none matches, no connection starts: it fails as a lost connection does.
                if (!found) {
                    printing = false;
                    callback.onPrintFailed();
                }
            } else if (type == PrinterType.SYSTEM_PRINT) {
                // Set here and cleared after both branches below, so printing stays true only
                // while this branch runs.
                printing = true;
                File file = new File(getExternalFilesDir(null), getString(R.string.receipt_file_name) + ".pdf");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    final String jobName = getString(R.string.app_name) + " " + getString(R.string.receipt_file_name);
                    final WebView webView = new WebView(this);
                    // The client receives the job name for the print job once the HTML has been
                    // loaded.
                    webView.setWebViewClient(new PageLoadClient(this, jobName));
                    ReceiptPrinter.getInstance();
                    // A null base URL and history URL load the receipt HTML directly as UTF-8
                    // data.
                    webView.loadDataWithBaseURL(null, ReceiptPrinter.buildReceiptHtml(this,
                            items, subtotal, taxesDiscounts, total), "text/HTML", "UTF-8", null);
                    this.webView = webView;
                } else {
                    ReceiptPrinter.getInstance();
                    if (ReceiptPrinter.writeReceiptPdf(this, file, items, subtotal, taxesDiscounts, total)) {
                        Uri uri = Uri.fromFile(file);
                        Intent intent = new Intent(this, PrintDialogActivity.class);
                        intent.setDataAndType(uri, "application/pdf");
                        AppSettings.getInstance();
                        intent.putExtra("title", getString(R.string.subject_payment, total, AppSettings.getBusinessName()));
                        startActivity(intent);
                        // On older systems, success is reported right after the print dialog
                        // activity starts.
                        callback.onPrinted();
                    }
                }
                printing = false;
            } else if (type == PrinterType.USB) {
                printUsb();
            }
        } else {
            callback.onSendFinished();
        }
    }

    /**
     * Reads the saved USB vendor and product ids and asks the system for permission to use each
     * attached device that matches both ids.
     */
    private void printUsb() {
        AppSettings.getInstance();
        int vendorId = AppSettings.getInt("printer_vendor_id", -1);
        AppSettings.getInstance();
        int productId = AppSettings.getInt("printer_product_id", -1);
        // A missing (-1) or non-positive id fails as a lost connection does.
        if (vendorId <= 0 || productId <= 0) {
            printing = false;
            callback.onPrintFailed();
            return;
        }
        usbManager = (UsbManager) getSystemService(Context.USB_SERVICE);
        HashMap<String, UsbDevice> deviceList = usbManager.getDeviceList();
        Intent startIntent = new Intent("com.sellaza.USB_PERMISSION");
        // The intent carries "type_f" 2020 and is limited to this app's package by setPackage.
        startIntent.putExtra("type_f", 2020);
        startIntent.setPackage(getPackageName());
        // FLAG_UPDATE_CURRENT replaces the extras of an existing matching PendingIntent, and
        // FLAG_MUTABLE lets the system add the permission result to the broadcast.
        permissionIntent = PendingIntent.getBroadcast(this, 0, startIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        for (UsbDevice device : deviceList.values()) {
            if (device.getVendorId() == vendorId && device.getProductId() == productId) {
                // If no attached device matches, no request is made.
                usbManager.requestPermission(device, permissionIntent);
            }
        }
    }

    @Override
    public void onStatusChanged(int code) {
        // The event code is shifted down by one to index PrinterEventMap.cases, so the codes start
        // at 1 and a code of 0 would throw.
        switch (PrinterEventMap.cases[code - 1]) {
            case 1 : {
                // dismiss, then also clear the printing flag
                callback.onPrintFailed();
            }
            // Case 1 has no break, so it runs this block as well.
            case 5 : {
                printing = false;
                break;
            }
            case 2 : {
                // Prints the items and total over the Bluetooth connection that is now open;
                // printing stays true until a later event clears it.
                ReceiptPrinter.getInstance().printReceipt(this, items, total, PrinterType.BLUETOOTH);
                break;
            }
            case 3 : {
                printing = false;
                break;
            }
            case 4 : {
                printing = false;
                // Disconnects before reporting success, so the printer is released once the
                // receipt has been sent.
                PrinterManager.getInstance().disconnect();
                callback.onPrinted();
                break;
            }
        }
    }
}
