/*
 * Describes one printer choice by address, name and printer type. The USB constructor fixes the
 * address to "usb-addr" and the type to USB and records the vendor and product ids, which stay 0
 * with the other constructor.
 */
package unnamed;

public final class PrinterDevice {
    public String address;
    public String name;
    public int type;

    public int productId;
    public int vendorId;

    public PrinterDevice(String address, String name, int type) {
        this.address = address;
        this.name = name;
        this.type = type;
    }

    public PrinterDevice(String name, int vendorId, int productId) {
        this.name = name;
        this.address = "usb-addr";
        this.type = PrinterType.USB;
        this.vendorId = vendorId;
        this.productId = productId;
    }
}
