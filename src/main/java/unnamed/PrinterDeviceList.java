package unnamed;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.hardware.usb.UsbDevice;

import com.sellaza.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class PrinterDeviceList {
    public static List buildPrinterList(
        final Context ctx,
        List<BluetoothDevice> btPrinters,
        HashMap<String, UsbDevice> usbPrinters)
    {
        List<PrinterDevice> printers = new ArrayList();

        // Bluetooth
        for (BluetoothDevice device : btPrinters)
            printers.add(new PrinterDevice(
                device.getAddress(),
                device.getName(),
                PrinterType.BLUETOOTH));

        // USB
        for (UsbDevice usbDevice : usbPrinters.values()) {
            String model = "Unknown";
            // Only one vendor and product id pair gets a model label; every other USB device is
            // listed as "Unknown". The map keys are not used.
            if (usbDevice.getProductId() == 0x0E03 && usbDevice.getVendorId() == 0x04B8)
	            model = "TM-T20 ESC/POS";
            printers.add(new PrinterDevice(
                model,
                usbDevice.getVendorId(),
                usbDevice.getProductId()));
        }

        // Google Cloud Printer
        printers.add(new PrinterDevice(
            "0.0.0.0",
            ctx.getString(R.string.google_cloud_printer),
            PrinterType.CLOUD));

        return printers;
    }
}
