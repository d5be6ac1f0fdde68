/*
 * Sets up a bonded Bluetooth printer and an attached USB printer through Robolectric shadows, then
 * opens printer setup on its second page. Choosing a row is checked through the keys it writes to
 * AppSettings. A test print is checked by reading the bytes the app sent: from the Bluetooth
 * socket's sink, or, after a USB permission answer, from the one connection the shadow USB manager
 * hands out. The shadows and newUsbPrinter are shared with ReceiptPrintTest, so their static
 * fields are reset before each test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.hardware.usb.UsbDeviceConnection;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.sellaza.PrinterSetupActivity;
import com.sellaza.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowUsbDeviceConnection;
import org.robolectric.shadows.ShadowUsbManager;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.UUID;

/**
 * Every UsbManager in these tests goes through OneConnectionUsbManager.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PrinterSetupTest.OneConnectionUsbManager.class)
public class PrinterSetupTest {
    private Application app;
    private BluetoothDevice bluetoothPrinter;
    private UsbDevice usbPrinter;
    private UsbManager usbManager;
    /**
     * The page's printer list; rows are clicked and test-printed through its adapter.
     */
    private ListView list;

    /** The USB printer: one connection, so the test reads what the app sent over it. */
    @Implements(UsbManager.class)
    public static class OneConnectionUsbManager extends ShadowUsbManager {
        /**
         * Static so that a test can reach the very connection the app opened. Because it would
         * otherwise carry over into the next test, setUp clears it.
         */
        static UsbDeviceConnection connection;

        @Implementation
        @Override
        protected UsbDeviceConnection openDevice(UsbDevice device) {
            // The first call opens a connection through Robolectric, and every later call gets
            // that same one back; openDevice in a test therefore returns what the app wrote to.
            if (connection == null) {
                connection = super.openDevice(device);
            }
            return connection;
        }
    }

    /** The USB printer's connection: it tells whether the app let go of its interface and of it. */
    @Implements(UsbDeviceConnection.class)
    public static class ReleasedConnection extends ShadowUsbDeviceConnection {
        /**
         * Appended in call order, so "released closed" means one release followed by one close.
         */
        static String ends = "";

        @Implementation
        @Override
        protected boolean releaseInterface(UsbInterface usbInterface) {
            ends += "released ";
            return true;
        }

        @Implementation
        protected void close() {
            ends += "closed";
        }
    }

    /** An attached Epson TM-T20 with one bulk endpoint. */
    static UsbDevice newUsbPrinter() {
        // Interface 0, of the USB printer class, holding a single endpoint.
        UsbInterface usbInterface = new UsbInterface(0, 0, "printer", UsbConstants.USB_CLASS_PRINTER, 1, 2);
        // Address 0x01 has the direction bit clear, so under USB rules this is the bulk OUT
        // endpoint that print data goes to; its max packet size is 64.
        usbInterface.setEndpoints(new UsbEndpoint[] {
                new UsbEndpoint(0x01, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0)});
        UsbConfiguration configuration = new UsbConfiguration(1, "config", 0, 0);
        configuration.setInterfaces(new UsbInterface[] {usbInterface});
        // These vendor and product ids are the ones the tests later read back from AppSettings.
        return new UsbDevice.Builder("/dev/bus/usb/001/002", 0x04B8, 0x0E03, 0, 0, 0, "Epson", "TM-T20",
                "1.0", new UsbConfiguration[] {configuration}, "1", false, false, false, false, false).build(new IUsbSerialReader.Stub() {
                    @Override
                    public String getSerial(String packageName) {
                        return "1";
                    }
                });
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // A connection cached by an earlier test would belong to that test's device.
        OneConnectionUsbManager.connection = null;
        // Reading the bonded devices and their names needs this permission.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        bluetoothPrinter = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(bluetoothPrinter).setName("Bar printer");
        // This is the only bonded device, so it is the list's first row.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(bluetoothPrinter));

        usbPrinter = newUsbPrinter();
        usbManager = (UsbManager) app.getSystemService(Context.USB_SERVICE);
        shadowOf(usbManager).addOrUpdateUsbDevice(usbPrinter, true);

        // the profile's kitchen printer row opens printer setup on its kitchen page
        Intent intent = new Intent(app, PrinterSetupActivity.class).putExtra("type_f", 2023);
        // setup() runs the activity through create, start and resume, so the pager and its
        // fragments exist.
        PrinterSetupActivity activity = Robolectric.buildActivity(PrinterSetupActivity.class, intent).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        // The intent's type extra opens the pager on page 1.
        assertEquals(1, pager.getCurrentItem());
        // FragmentPagerAdapter tags each page fragment "android:switcher:<pager id>:<position>",
        // which is how page 1's fragment is found.
        list = (ListView) activity.getFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":1").getView().findViewById(R.id.list);
    }

    @Test
    public void choosingAPrinterStoresIt() {
        // rows: the paired Bluetooth printer, the USB printer, the cloud entry
        assertEquals(3, list.getAdapter().getCount());
        // Row 0, the Bluetooth printer, goes under the kitchen keys; its type is stored as an
        // index into PrinterType's values.
        click(0);
        assertEquals("Bar printer", AppSettings.getString("printer_kitchen_device_name"));
        assertEquals("00:11:22:33:44:55", AppSettings.getString("printer_kitchen_device_addr"));
        assertEquals(PrinterType.BLUETOOTH, PrinterType.values()[AppSettings.getInt("printer_kitchen_device_type", -1)]);
        assertTrue(AppSettings.hasKitchenPrinter());

        // Row 1 overwrites the same keys with the USB printer: its product name plus " ESC/POS",
        // and the device's vendor and product ids.
        click(1);
        assertEquals("TM-T20 ESC/POS", AppSettings.getString("printer_kitchen_device_name"));
        assertEquals(PrinterType.USB, PrinterType.values()[AppSettings.getInt("printer_kitchen_device_type", -1)]);
        assertEquals(0x04B8, AppSettings.getInt("printer_kitchen_vendor_id", -1));
        assertEquals(0x0E03, AppSettings.getInt("printer_kitchen_product_id", -1));
        // The cashier name stays unset, because choosing on this page writes only kitchen keys.
        assertEquals(null, AppSettings.getString("printer_device_name"));
    }

    @Test
    public void testPrintReachesTheBluetoothPrinter() throws Exception {
        // The sink is taken before printing, so reading it afterwards shows what the app wrote to
        // the socket.
        InputStream sink = shadowOf(bluetoothPrinter.createRfcommSocketToServiceRecord(UUID.randomUUID()))
                .getOutputStreamSink();
        testPrint(0);
        // The print finishes off the main thread. This loop polls up to 100 × 20 ms, idling the
        // looper for posted callbacks, until bytes appear.
        for (int i = 0; i < 100 && sink.available() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        byte[] bytes = new byte[sink.available()];
        sink.read(bytes);
        assertTrue(new String(bytes, StandardCharsets.UTF_8).contains("Test print: Bar printer"));
    }

    @Test
    public void testPrintReachesTheUsbPrinterOnceAllowed() throws Exception {
        // A test print on the USB row first asks for permission, so nothing has been written yet.
        testPrint(1);
        // the system answers the permission request through the app's pending intent
        PendingIntent permission = PendingIntent.getBroadcast(app, 0,
                new Intent(PrinterTestPrintListener.ACTION_USB_TEST_PRINT).setPackage(app.getPackageName()),
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_MUTABLE);
        // With FLAG_NO_CREATE, getBroadcast returns only an existing pending intent, so non-null
        // proves the app made the request. FLAG_MUTABLE lets send fill in the device and grant
        // extras.
        assertNotNull(permission);
        permission.send(app, 0, new Intent().putExtra(UsbManager.EXTRA_DEVICE, usbPrinter)
                .putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, true));
        // Runs the app's permission receiver on the main looper, where the print is sent.
        shadowOf(Looper.getMainLooper()).idle();

        // The shadow manager returns its one cached connection, whose outgoing stream holds the
        // app's bytes.
        InputStream out = shadowOf(usbManager.openDevice(usbPrinter)).getOutgoingDataStream();
        byte[] bytes = new byte[out.available()];
        out.read(bytes);
        assertTrue(new String(bytes, StandardCharsets.UTF_8).contains("Test print: TM-T20 ESC/POS"));
    }

    /**
     * Builds a fresh row view and clicks it the way the list would, with its position and id.
     */
    private void click(int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position,
                list.getAdapter().getItemId(position));
    }

    private void testPrint(int position) {
        // The test-print label of a freshly built row; its click listener comes from the adapter's
        // getView.
        list.getAdapter().getView(position, null, list).findViewById(R.id.text_test_print).performClick();
    }
}
