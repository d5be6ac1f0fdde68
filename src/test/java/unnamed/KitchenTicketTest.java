/*
 * Drives a taken order through to a kitchen printer, once over Bluetooth and once over USB.
 * placeOrder stores the settings the order screen needs, opens the screen, taps take order, and
 * posts the event carrying the order number and its lines. Each test first stores which kitchen
 * printer to use, then checks what reached that printer. The connection shadow from
 * PrinterSetupTest records when a USB connection is released and closed, so the USB test can check
 * both happen after printing.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Looper;

import com.sellaza.MainActivity;
import com.sellaza.R;
import com.sellaza.entity.TakeOrderEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PrinterSetupTest.ReleasedConnection.class)
public class KitchenTicketTest {

    /** Take order, then what TakeOrderSyncService posts once the order is stored. */
    static ActivityController<MainActivity> placeOrder() {
        // Written before the activity is built, so the screen reads them when it starts.
        AppSettings.putString("business", "Corner Cafe");
        AppSettings.putBoolean("virgin_new_design", false);
        AppSettings.putBoolean("kitchen_module_enabled", true);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().findViewById(R.id.button_take_order).performClick();
        // Runs the work queued by the tap before the order event is posted.
        shadowOf(Looper.getMainLooper()).idle();
        ArrayList<TakeOrderEntity> lines = new ArrayList<>();
        // One line of three Soup at 2.5 in Food, under order "12"; the Bluetooth test looks for
        // both the order number and this line on the ticket.
        lines.add(new TakeOrderEntity(1, "Soup", 2.5, 3, "Food", null));
        BusProvider.getInstance().post(new OrderTakenEvent("12", lines));
        return controller;
    }

    @Test
    public void placedOrdersTicketReachesTheKitchenPrinter() throws Exception {
        // Granted so the app may read names of, and connect to, paired devices on platforms that
        // require this permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothDevice printer = ShadowBluetoothDevice.newInstance("00:11:22:33:44:66");
        shadowOf(printer).setName("Kitchen printer");
        // a paired device whose name is not cached comes first
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(new LinkedHashSet<>(Arrays.asList(
                ShadowBluetoothDevice.newInstance("00:11:22:33:44:77"), printer)));
        // The test reads the printed ticket from this sink of the socket made for the printer
        // device.
        InputStream sink = shadowOf(printer.createRfcommSocketToServiceRecord(UUID.randomUUID())).getOutputStreamSink();
        AppSettings.putString("printer_kitchen_device_name", "Kitchen printer");
        AppSettings.putString("printer_kitchen_device_addr", "00:11:22:33:44:66");
        // The stored type is the PrinterType constant minus one, stored with the name and address
        // of the printer among the paired devices.
        AppSettings.putInt("printer_kitchen_device_type", PrinterType.BLUETOOTH - 1);

        ActivityController<MainActivity> controller = placeOrder();

        // Waits at most 150 rounds of 20 ms, about three seconds, for the first bytes, idling the
        // main looper each round so posted work runs.
        for (int i = 0; i < 150 && sink.available() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A short pause lets the rest of the ticket arrive before the available bytes are read in
        // one go.
        Thread.sleep(50);
        byte[] bytes = new byte[sink.available()];
        sink.read(bytes);
        String printed = new String(bytes, StandardCharsets.UTF_8);
        assertTrue(printed, printed.contains(controller.get().getString(R.string.order_p, "12")));
        // The line is expected as name, quantity and category separated by tabs.
        assertTrue(printed, printed.contains("Soup\t3\tFood"));
        // Leaves the process-wide bus as the screen would when it goes.
        controller.pause().stop().destroy();
    }

    @Test
    public void usbKitchenPrinterIsLetGoAfterTheTicket() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UsbDevice usbPrinter = PrinterSetupTest.newUsbPrinter();
        // Adds the device to the USB service as already permitted.
        shadowOf((UsbManager) app.getSystemService(Context.USB_SERVICE)).addOrUpdateUsbDevice(usbPrinter, true);
        // The field is static and outlives each test, so it is cleared before this one records
        // anything.
        PrinterSetupTest.ReleasedConnection.ends = "";
        AppSettings.putString("printer_kitchen_device_name", "TM-T20 ESC/POS");
        AppSettings.putInt("printer_kitchen_device_type", PrinterType.USB - 1);
        // The kitchen printer's USB vendor and product ids, stored with its type.
        AppSettings.putInt("printer_kitchen_vendor_id", 0x04B8);
        AppSettings.putInt("printer_kitchen_product_id", 0x0E03);
        ActivityController<MainActivity> controller = placeOrder();

        // the system answers the permission request through the app's pending intent
        PendingIntent.getBroadcast(app, 0, new Intent("com.sellaza.USB_PERMISSION").setPackage(app.getPackageName()),
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_MUTABLE)
                .send(app, 0, new Intent().putExtra(UsbManager.EXTRA_DEVICE, usbPrinter)
                        .putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, true));
        // Runs the printing that the granted permission lets go ahead.
        shadowOf(Looper.getMainLooper()).idle();
        // Expected in this order: the connection is released first, then closed.
        assertEquals("released closed", PrinterSetupTest.ReleasedConnection.ends);
        controller.pause().stop().destroy();
    }
}
