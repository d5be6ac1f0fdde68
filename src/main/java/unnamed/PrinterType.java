package unnamed;

/**
 * Kinds of printer, numbered from 1 (a stored printer type is the number minus 1). The other names
 * stand for the same kinds: ESC/POS bytes go to a Bluetooth printer, a receipt to a USB printer,
 * a PDF to the system (cloud) print service.
 */
public final class PrinterType {
    public static final int BLUETOOTH = 1;
    public static final int USB = 2;
    public static final int CLOUD = 3;

    public static final int ESC_POS = BLUETOOTH;
    public static final int DEFAULT = BLUETOOTH;
    public static final int RECEIPT = USB;
    public static final int SYSTEM_PRINT = CLOUD;
    public static final int PDF = CLOUD;

    private static final int[] TYPES = {BLUETOOTH, USB, CLOUD};

    private PrinterType() {
    }

    public static int[] values() {
        return TYPES.clone();
    }

    public static int[] types() {
        return TYPES.clone();
    }
}
