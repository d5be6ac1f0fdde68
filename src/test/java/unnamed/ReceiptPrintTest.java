package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.os.Looper;

import com.sellaza.R;
import com.sellaza.entity.PaymentDetailEntity;
import com.sellaza.entity.TakeOrderEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.UUID;

/** Receipts and kitchen tickets on a paired Bluetooth printer. */
@RunWith(RobolectricTestRunner.class)
public class ReceiptPrintTest {
    private BluetoothDevice printer;
    private InputStream sink;

    @Before
    public void setUp() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        printer = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(printer).setName("Bar printer");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(printer));
        sink = shadowOf(printer.createRfcommSocketToServiceRecord(UUID.randomUUID())).getOutputStreamSink();
        AppSettings.putString("business", "Corner Cafe");
    }

    @Test
    public void paidReceiptReachesTheCashierPrinter() throws Exception {
        AppSettings.putString("printer_device_name", "Bar printer");
        AppSettings.putString("printer_device_addr", "00:11:22:33:44:55");
        AppSettings.putInt("printer_device_type", PrinterType.BLUETOOTH - 1);
        ArrayList<PaymentDetailEntity> lines = new ArrayList<>();
        lines.add(new PaymentDetailEntity("Soup", 2.5f, "Soup", 0, 3, "Food"));
        Bundle args = new Bundle();
        args.putFloat("total", 7.5f);
        args.putFloat("subtotal", 7.5f);
        args.putParcelableArrayList("entities", lines);
        args.putSerializable("taxes_discounts", new HashMap<String, String>());
        args.putString("type_f", "cash");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.getFragmentManager().beginTransaction()
                .add(android.R.id.content, PaymentConfirmedDialog.newInstance(args)).commitNow();

        activity.findViewById(R.id.radioButtonPrint).performClick();
        activity.findViewById(R.id.button_sent).performClick();

        String printed = read();
        assertTrue(printed, printed.contains("Corner Cafe"));
        assertTrue(printed, printed.contains("Soup\t\t3\t" + PriceFormatter.format(7.5f)));
        assertTrue(printed, printed.contains(PriceFormatter.format(7.5f)));
    }

    @Test
    public void withNoPrinterStoredNothingIsSent() {
        final boolean[] finished = new boolean[1];
        ReceiptPrintContext receipt = new ReceiptPrintContext(RuntimeEnvironment.getApplication(),
                new Panel() {
                    @Override
                    public void onSendFinished() {
                        finished[0] = true;
                    }
                }, new ArrayList(), "", new HashMap(), "7.50");
        receipt.printReceipt();
        assertTrue(finished[0]);
        assertFalse(receipt.printing);
    }

    private String read() throws Exception {
        for (int i = 0; i < 150 && sink.available() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Thread.sleep(50);
        byte[] bytes = new byte[sink.available()];
        sink.read(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /** A panel that ignores every call a test does not look at. */
    private static class Panel implements PanelActions {
        @Override public void showProgress() { }
        @Override public void onSendFinished() { }
        @Override public void refresh() { }
        @Override public void onDismiss() { }
        @Override public void onFinish() { }
        @Override public void onPrintingDisabled() { }
    }
}
