/*
 * Prints a receipt after payment on the cashier printer stored in AppSettings, then reads the
 * bytes back from a shadow Bluetooth socket or USB connection. The two printing tests fill the
 * cashier keys, show PaymentConfirmedDialog with a three-soup payment, and tap print and send. The
 * USB test also answers the permission request and checks that the connection was released and
 * closed. Two more tests build ReceiptPrintContext directly and check which PanelActions callback
 * fires when no printer is stored or the stored one is not bonded.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Bundle;
import android.os.Looper;

import com.sellaza.R;
import com.sellaza.entity.PaymentDetailEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.UUID;

/** Receipts after a payment, on the cashier printer. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PrinterSetupTest.OneConnectionUsbManager.class, PrinterSetupTest.ReleasedConnection.class})
public class ReceiptPrintTest {
    private BluetoothDevice printer;
    private InputStream sink;

    @Before
    public void setUp() throws Exception {
        // The USB connection and the release record are shared statics of PrinterSetupTest's
        // shadows, and they outlive a test.
        PrinterSetupTest.OneConnectionUsbManager.connection = null;
        PrinterSetupTest.ReleasedConnection.ends = "";
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        printer = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(printer).setName("Bar printer");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(printer));
        // Taken before any print, so read() sees every byte written to the socket.
        sink = shadowOf(printer.createRfcommSocketToServiceRecord(UUID.randomUUID())).getOutputStreamSink();
        // The business name the receipt prints at its head.
        AppSettings.putString("business", "Corner Cafe");
    }

    @Test
    public void paidReceiptReachesTheCashierPrinter() throws Exception {
        AppSettings.putString("printer_device_name", "Bar printer");
        AppSettings.putString("printer_device_addr", "00:11:22:33:44:55");
        // Cashier keys, not the kitchen ones PrinterSetupTest checks.
        AppSettings.putInt("printer_device_type", PrinterType.BLUETOOTH - 1);
        paidReceiptToPrint();

        String printed = read();
        assertTrue(printed, printed.contains("Corner Cafe"));
        // 3 soups at 2.5 make 7.5; on this printer the line has two tabs between name and
        // quantity.
        assertTrue(printed, printed.contains("Soup\t\t3\t" + PriceFormatter.format(7.5f)));
    }

    @Test
    public void paidReceiptReachesTheUsbCashierPrinterOnceAllowed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UsbDevice usbPrinter = PrinterSetupTest.newUsbPrinter();
        shadowOf((UsbManager) app.getSystemService(Context.USB_SERVICE)).addOrUpdateUsbDevice(usbPrinter, true);
        AppSettings.putString("printer_device_name", "TM-T20 ESC/POS");
        AppSettings.putString("printer_device_addr", "usb-addr");
        AppSettings.putInt("printer_device_type", PrinterType.USB - 1);
        AppSettings.putInt("printer_vendor_id", 0x04B8);
        AppSettings.putInt("printer_product_id", 0x0E03);
        // Shows the payment and taps print; with a USB printer the app then waits for permission.
        paidReceiptToPrint();

        // the system answers the permission request through the app's pending intent
        PendingIntent permission = PendingIntent.getBroadcast(app, 0,
                new Intent("com.sellaza.USB_PERMISSION").setPackage(app.getPackageName()),
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_MUTABLE);
        // The system's answer is mimicked through the app's own pending intent for its cashier USB
        // permission action.
        permission.send(app, 0, new Intent().putExtra(UsbManager.EXTRA_DEVICE, usbPrinter)
                .putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, true));
        shadowOf(Looper.getMainLooper()).idle();

        // The connection the shadow manager kept is the one the app wrote the receipt to.
        InputStream out = shadowOf(PrinterSetupTest.OneConnectionUsbManager.connection).getOutgoingDataStream();
        byte[] bytes = new byte[out.available()];
        out.read(bytes);
        String printed = new String(bytes, StandardCharsets.UTF_8);
        assertTrue(printed, printed.contains("Corner Cafe"));
        // On the USB printer the line has one tab after the name.
        assertTrue(printed, printed.contains("Soup\t3\t" + PriceFormatter.format(7.5f)));
        // The interface was released once, and the connection closed once, after it.
        assertEquals("released closed", PrinterSetupTest.ReleasedConnection.ends);
    }

    @Test
    public void withNoPrinterStoredNothingIsSent() {
        // A one-element array so the anonymous panel can record the call.
        final boolean[] finished = new boolean[1];
        // No lines, an empty name and no taxes, with a total of "7.50".
        ReceiptPrintContext receipt = new ReceiptPrintContext(RuntimeEnvironment.getApplication(),
                new Panel() {
                    @Override
                    public void onSendFinished() {
                        finished[0] = true;
                    }
                }, new ArrayList(), "", new HashMap(), "7.50");
        // With no printer stored, printReceipt reports the send as finished and is left not
        // printing.
        receipt.printReceipt();
        assertTrue(finished[0]);
        assertFalse(receipt.printing);
    }

    @Test
    public void aPrinterNoLongerPairedFailsThePrint() {
        // An address that is not among the bonded devices.
        AppSettings.putString("printer_device_name", "Old printer");
        AppSettings.putString("printer_device_addr", "00:11:22:33:44:99");
        AppSettings.putInt("printer_device_type", PrinterType.BLUETOOTH - 1);
        final boolean[] failed = new boolean[1];
        ReceiptPrintContext receipt = new ReceiptPrintContext(RuntimeEnvironment.getApplication(),
                new Panel() {
                    @Override
                    public void onPrintFailed() {
                        failed[0] = true;
                    }
                }, new ArrayList(), "", new HashMap(), "7.50");
        // The stored printer cannot be found, so onPrintFailed fires and printing is off
        // afterwards.
        receipt.printReceipt();
        assertTrue(failed[0]);
        assertFalse(receipt.printing);
    }

    /** The payment confirmation of a paid order of three soups, with print chosen and sent. */
    private void paidReceiptToPrint() {
        ArrayList<PaymentDetailEntity> lines = new ArrayList<>();
        // Soup at 2.5, quantity 3.
        lines.add(new PaymentDetailEntity("Soup", 2.5f, "Soup", 0, 3, "Food"));
        Bundle args = new Bundle();
        args.putFloat("total", 7.5f);
        args.putFloat("subtotal", 7.5f);
        args.putParcelableArrayList("entities", lines);
        args.putSerializable("taxes_discounts", new HashMap<String, String>());
        args.putString("type_f", "cash");
        // A plain host activity; commitNow makes the dialog's view exist before findViewById.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.getFragmentManager().beginTransaction()
                .add(android.R.id.content, PaymentConfirmedDialog.newInstance(args)).commitNow();
        activity.findViewById(R.id.radioButtonPrint).performClick();
        activity.findViewById(R.id.button_sent).performClick();
    }

    private String read() throws Exception {
        // Waits up to 150 × 20 ms for the first bytes, idling the looper each turn.
        for (int i = 0; i < 150 && sink.available() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A further 50 ms, so that any part of the receipt arriving after the first chunk is read
        // too.
        Thread.sleep(50);
        byte[] bytes = new byte[sink.available()];
        sink.read(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /** A panel that ignores every call a test does not look at. */
    private static class Panel implements PanelActions {
        @Override public void showProgress() { }
        @Override public void onSendFinished() { }
        @Override public void onPrinted() { }
        @Override public void onPrintFailed() { }
        @Override public void onFinish() { }
        @Override public void onPrintingDisabled() { }
    }
}
