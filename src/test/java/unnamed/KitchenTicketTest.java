package unnamed;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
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
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class KitchenTicketTest {

    @Test
    public void placedOrdersTicketReachesTheKitchenPrinter() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothDevice printer = ShadowBluetoothDevice.newInstance("00:11:22:33:44:66");
        shadowOf(printer).setName("Kitchen printer");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(printer));
        InputStream sink = shadowOf(printer.createRfcommSocketToServiceRecord(UUID.randomUUID())).getOutputStreamSink();
        AppSettings.putString("business", "Corner Cafe");
        AppSettings.putBoolean("virgin_new_design", false);
        AppSettings.putBoolean("kitchen_module_enabled", true);
        AppSettings.putString("printer_kitchen_device_name", "Kitchen printer");
        AppSettings.putString("printer_kitchen_device_addr", "00:11:22:33:44:66");
        AppSettings.putInt("printer_kitchen_device_type", PrinterType.BLUETOOTH - 1);

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        activity.findViewById(R.id.button_take_order).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // what TakeOrderSyncService posts once the order is stored
        ArrayList<TakeOrderEntity> lines = new ArrayList<>();
        lines.add(new TakeOrderEntity(1, "Soup", 2.5, 3, "Food", null));
        InstanceHolder.getInstance().post(new NamedList("12", lines));

        for (int i = 0; i < 150 && sink.available() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Thread.sleep(50);
        byte[] bytes = new byte[sink.available()];
        sink.read(bytes);
        String printed = new String(bytes, StandardCharsets.UTF_8);
        assertTrue(printed, printed.contains(activity.getString(R.string.order_p, "12")));
        assertTrue(printed, printed.contains("Soup\t3\tFood"));
        // Leaves the process-wide bus as the screen would when it goes.
        controller.pause().stop().destroy();
    }
}
