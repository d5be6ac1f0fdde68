/*
 * Renders a shop receipt or an order list into several outputs: a PDF file, an HTML string, raw
 * bytes sent in one USB bulk transfer, or ESC/POS bytes built with EscPosBuilder and handed to
 * PrinterManager. The PDF and HTML builders are static and read the shop name from AppSettings.
 * The print methods run on the shared instance from getInstance. Their USB branch needs withDevice
 * to have been called first and does nothing while no device is set. List arguments are raw and
 * are cast per element to PaymentDetailEntity for receipts and TakeOrderEntity for orders.
 */
package unnamed;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.text.TextUtils;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;
import com.lowagie.text.pdf.draw.LineSeparator;
import com.sellaza.R;
import com.sellaza.entity.PaymentDetailEntity;
import com.sellaza.entity.TakeOrderEntity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class ReceiptPrinter {

    /**
     * Created lazily by getInstance and shared by every caller, so the device fields set by
     * withDevice persist between print calls.
     */
    private static ReceiptPrinter instance;
    /**
     * Shared fonts: 18-point bold for PDF titles, 16-point bold for the subtotal, tax or discount,
     * and total lines.
     */
    private static Font titleFont = new Font(Font.TIMES_ROMAN, 18, Font.BOLD);
    private static Font bodyFont = new Font(Font.TIMES_ROMAN, 16, Font.BOLD);
    /**
     * Both stay null until withDevice; the USB branches check usbDevice before using either.
     */
    private UsbDevice usbDevice;
    private UsbManager usbManager;

    private ReceiptPrinter() {
    }

    public static ReceiptPrinter getInstance() {
        if (instance == null) {
            instance = new ReceiptPrinter();
        }
        return instance;
    }

    /**
     * Writes the receipt PDF to file and returns true. On a file, I/O or document error it prints
     * the stack trace and returns false. Other runtime errors propagate, such as a list element
     * that is not a PaymentDetailEntity. The stream is closed by try-with-resources after
     * document.close has finished writing.
     */
    public static boolean writeReceiptPdf(Context context, File file, ArrayList paymentDetails, String subtotal, Map taxesDiscounts, String paidAmount) {
        try (FileOutputStream fos = new FileOutputStream(file)) {
            Document document = new Document();
            // The writer must be attached before open so that everything added to the document is
            // written to fos.
            PdfWriter.getInstance(document, fos);
            document.open();
            // Metadata: title and subject come from the receipt file name resource, author and
            // creator from the app name.
            document.addTitle(context.getString(R.string.receipt_file_name));
            document.addSubject(context.getString(R.string.receipt_file_name));
            document.addAuthor(context.getString(R.string.app_name));
            document.addCreator(context.getString(R.string.app_name));

            Paragraph header = new Paragraph();
            header.add(new Paragraph(AppSettings.getInstance().getShopName(), titleFont));
            // Full-width (100 percent) rule 0.3 thick, centered, with a -2 vertical offset; the
            // same rule closes the item table.
            header.add(new LineSeparator(0.3f, 100, null, Element.ALIGN_CENTER, -2));
            addBlankLines(header);

            Paragraph body = new Paragraph();
            // Four columns: quantity, description, price and total. Each item must add exactly
            // four cells so that rows stay aligned.
            PdfPTable table = new PdfPTable(4);
            PdfPCell cell = new PdfPCell(new Phrase(context.getString(R.string.quantity)));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            table.addCell(cell);
            cell = new PdfPCell(new Phrase(context.getString(R.string.description)));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            table.addCell(cell);
            cell = new PdfPCell(new Phrase(context.getString(R.string.price)));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            table.addCell(cell);
            cell = new PdfPCell(new Phrase(context.getString(R.string.total)));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            table.addCell(cell);
            // Marks the first row as the header row, which the table repeats if it spans pages.
            table.setHeaderRows(1);
            Iterator iterator = paymentDetails.iterator();
            while (iterator.hasNext()) {
                PaymentDetailEntity item = (PaymentDetailEntity) iterator.next();
                table.addCell(String.valueOf(item.quantity));
                // The item's note text fills the description column.
                table.addCell(item.note);
                table.addCell(PriceFormatter.format(item.price));
                table.addCell(PriceFormatter.format(item.getTotalValue()));
            }
            body.add(table);
            body.add(new LineSeparator(0.3f, 100, null, Element.ALIGN_CENTER, -2));
            addBlankLines(body);
            body.add(new Paragraph(context.getString(R.string.subtotal_p, subtotal), bodyFont));
            // Keys are cast to String; lines follow the map's own iteration order.
            iterator = taxesDiscounts.keySet().iterator();
            while (iterator.hasNext()) {
                String name = (String) iterator.next();
                body.add(new Paragraph(name + " : " + taxesDiscounts.get(name), bodyFont));
            }
            body.add(new Paragraph(context.getString(R.string.total_p, paidAmount), bodyFont));

            // Header goes in before body; both paragraphs are complete before they are added to
            // the document.
            document.add(header);
            document.add(body);
            document.close();
            return true;

        } catch (FileNotFoundException nf) {
            nf.printStackTrace();
        } catch (IOException io) {
            io.printStackTrace();
        } catch (DocumentException de) {
            de.printStackTrace();
        }
        return false;
    }

    /**
     * Appends three single-space paragraphs as vertical spacing.
     */
    private static void addBlankLines(Paragraph p) {
        for (int i = 0; i < 3; i++) {
            p.add(new Paragraph(" "));
        }
    }

    /**
     * Sends a receipt to the printer chosen by printerType. Values other than PrinterType.USB and
     * PrinterType.ESC_POS do nothing. IOExceptions are printed and swallowed, so the caller gets
     * no failure signal.
     */
    public final void printReceipt(Context context, final ArrayList paymentItems, String paidAmount, int printerType) {
        try {
            byte[] output;
            if (printerType == PrinterType.USB) {
                if (usbDevice != null) {
                    // Uses the first interface and its first endpoint as the output for the bulk
                    // transfer.
                    UsbInterface usbInterface = usbDevice.getInterface(0);
                    UsbEndpoint usbEndpoint = usbInterface.getEndpoint(0);
                    UsbDeviceConnection usbDeviceConnection = usbManager.openDevice(usbDevice);
                    // Passing true forces the claim, detaching any kernel driver bound to the
                    // interface.
                    usbDeviceConnection.claimInterface(usbInterface, true);
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    out.write(new byte[]{});
                    out.write(new byte[]{});
                    out.write(AppSettings.getInstance().getShopName().getBytes("UTF-8"));
                    out.write(new byte[]{});
                    for (int i = 0; i < paymentItems.size(); i++) {
                        PaymentDetailEntity item = (PaymentDetailEntity) paymentItems.get(i);
                        String note = item.note;
                        // Notes are cut to 10 characters to keep the columns narrow; for example,
                        // "Chicken Burger" becomes "Chicken Bu".
                        if (note.length() > 10) {
                            note = note.substring(0, 10);
                        }
                        out.write(note.getBytes("UTF-8"));
                        // 0x09 separates the note, quantity and total columns, and 0x0A ends each
                        // item line.
                        out.write(0x09);
                        out.write(String.valueOf(item.quantity + "").getBytes("UTF-8"));
                        out.write(0x09);
                        // The total goes through writeText rather than being written directly.
                        writeText(out, PriceFormatter.format(item.getTotalValue()));
                        out.write(0x0A);
                    }
                    out.write(new byte[]{});
                    out.write(context.getString(R.string.total).getBytes("UTF-8"));
                    out.write(9);
                    // The paid amount also goes through writeText, after the total label and a tab
                    // byte.
                    writeText(out, paidAmount);
                    out.write(new byte[]{});
                    out.write(new byte[]{});
                    out.write(new byte[]{});
                    output = out.toByteArray();
                    // Sends the whole buffer in one bulk transfer with a 500 ms timeout, then
                    // releases the interface and closes the connection.
                    usbDeviceConnection.bulkTransfer(usbEndpoint, output, output.length, 500);
                    usbDeviceConnection.releaseInterface(usbInterface);
                    usbDeviceConnection.close();
                    out.close();
                }
            } else if (printerType == PrinterType.ESC_POS) {
                // A fresh builder per receipt, so no bytes from an earlier print carry over.
                EscPosBuilder builder = new EscPosBuilder();
                // Shop name in the size-2 font followed by three feeds; the size-1 font set next
                // applies to all item and total lines.
                builder.setFontType(FontCodes.digit1, (short) 2)
                        .writeLine(AppSettings.getInstance().getShopName(), 3);
                builder.setFontType(ExtendedFontCodes.code11, (short) 1);

                for (int i = 0; i < paymentItems.size(); i++) {
                    PaymentDetailEntity item = (PaymentDetailEntity) paymentItems.get(i);
                    // Short notes get two tabs and longer ones one, so the quantity column lines
                    // up: "Tea" (3 chars) gets 2, "Chocolate cake" (14) gets 1. Each item ends
                    // with two feeds after its total.
                    builder.writeLine(item.note, 0)
                            .writeTabs(item.note.length() <= 12 ? 2 : 1)
                            .writeLine(String.valueOf(item.quantity), 0)
                            .writeTabs(1).writeLine(PriceFormatter.format(item.getTotalValue()), 2);
                }
                // Writes the dashed rule straight into the builder's buffer; the single feed after
                // it ends that line.
                builder.buffer.write("--------------------------------------------------".getBytes());
                builder.feedLines(1);
                // Total label, three tabs, the paid amount, then twelve feeds.
                builder.writeLine(context.getString(R.string.total), 0).writeTabs(3).writeLine(paidAmount, 12);

                // toBytes appends its closing byte, so it runs once, after all writing, and the
                // buffer is closed afterwards.
                PrinterManager.getInstance().print(builder.toBytes());
                builder.buffer.close();
            }
        } catch (IOException io) {
            io.printStackTrace();
        }
    }

    /**
     * Writes an amount on the USB path. When the currency check passes, a single 0x80 byte is
     * added before or after the text, depending on the indexOf test. Otherwise the text is written
     * unchanged as UTF-8.
     */
    private static void writeText(ByteArrayOutputStream out, String text) throws IOException {
        if (AppSettings.getInstance().getCurrency().code.equals("")) {
            if (text.indexOf("") == 0) {
                out.write(new byte[]{});
                out.write(0x80);
                out.write(new byte[]{});
                out.write(text.replaceAll("", "").getBytes("UTF-8"));
            } else {
                out.write(text.replaceAll("", "").getBytes("UTF-8"));
                out.write(new byte[]{});
                out.write(0x80);
                out.write(new byte[]{});
            }
        } else {
            out.write(text.getBytes("UTF-8"));
        }
    }

    /**
     * Builds the receipt as one HTML string: a header, a style block, a table header and one row
     * per item. These are followed by the closing table tag and div lines for the subtotal, each
     * tax or discount, and the total. Map keys are cast to String and appear in the HashMap's
     * iteration order.
     */
    public static String buildReceiptHtml(Context context, ArrayList paymentDetails, String subtotal, HashMap taxesDiscounts, String paidAmount) {
        StringBuilder html = new StringBuilder();
        html.append(String.format("", AppSettings.getInstance().getShopName(), titleFont));
        // CSS gives the table and its cells single collapsed borders with 10px padding, and spaces
        // the summary divs 10px apart with 20px text.
        html.append("<style>table, th, td { border: 1px solid black; border-collapse:collapse; padding:10px;} div { margin-top: 10px; } div span{ font-size: 20px;}</style>");
        html.append(String.format("", context.getString(R.string.quantity), TextUtils.htmlEncode(context.getString(R.string.description)), context.getString(R.string.price), context.getString(R.string.total)));

        Iterator iterator = paymentDetails.iterator();
        while (iterator.hasNext()) {
            PaymentDetailEntity item = (PaymentDetailEntity) iterator.next();
            html.append(String.format("", String.valueOf(item.quantity), item.note, PriceFormatter.format(item.price), PriceFormatter.format(item.getTotalValue())));
        }
        html.append(String.format("</table>"));
        // subtotal_p is a formatted string resource that receives the subtotal text.
        html.append(String.format("<div><span>%s</span></div>", context.getString(R.string.subtotal_p, subtotal)));
        iterator = taxesDiscounts.keySet().iterator();
        while (iterator.hasNext()) {
            String name = (String) iterator.next();
            html.append(String.format("<div><span>%s</span></div>", name + " : " + taxesDiscounts.get(name)));
        }
        html.append(String.format("<div><span>%s</span></div>", context.getString(R.string.total_p, paidAmount)));
        return html.toString();
    }

    /**
     * Stores the device and manager used by both USB branches and returns this for chaining, as in
     * getInstance().withDevice(device, manager).printReceipt(...).
     */
    public final ReceiptPrinter withDevice(UsbDevice usbDevice, UsbManager usbManager) {
        this.usbDevice = usbDevice;
        this.usbManager = usbManager;
        return this;
    }

    /**
     * Prints an order list with the same USB and ESC/POS structure as printReceipt. Rows hold
     * name, quantity and category, with no truncation, no currency handling and no total line.
     * IOExceptions are printed and swallowed.
     */
    public final void printOrder(Context context, String orderId, ArrayList items, int printerType) {
        try {
            byte[] output;
            if (printerType == PrinterType.USB) {
                if (usbDevice != null) {
                    UsbInterface usbInterface = usbDevice.getInterface(0);
                    UsbEndpoint usbEndpoint = usbInterface.getEndpoint(0);
                    UsbDeviceConnection usbDeviceConnection = usbManager.openDevice(usbDevice);
                    usbDeviceConnection.claimInterface(usbInterface, true);
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    out.write(new byte[]{});
                    out.write(new byte[]{});
                    // The title line is the order_p resource formatted with orderId, followed by a
                    // dashed rule.
                    out.write(context.getString(R.string.order_p, orderId).getBytes("UTF-8"));
                    out.write(new byte[]{});
                    out.write("------------------------------------------".getBytes("UTF-8"));
                    out.write(new byte[]{});
                    for (int i = 0; i < items.size(); i++) {
                        TakeOrderEntity item = (TakeOrderEntity) items.get(i);
                        out.write(item.name.getBytes("UTF-8"));
                        out.write(0x09);
                        out.write(String.valueOf(item.quantity).getBytes("UTF-8"));
                        out.write(0x09);
                        out.write(item.category.getBytes("UTF-8"));
                        out.write(0x0A);
                        // The two line-feed bytes leave a blank line between items.
                        out.write(0x0A);
                    }
                    out.write(new byte[]{});
                    out.write(new byte[]{});
                    out.write(new byte[]{});
                    output = out.toByteArray();
                    // One bulk transfer with a 500 ms timeout, then the interface is released and
                    // the connection closed.
                    usbDeviceConnection.bulkTransfer(usbEndpoint, output, output.length, 500);
                    usbDeviceConnection.releaseInterface(usbInterface);
                    usbDeviceConnection.close();
                    out.close();
                }
            } else if (printerType == PrinterType.ESC_POS) {
                EscPosBuilder builder = new EscPosBuilder();
                // Title in the size-2 font with three feeds, then the size-1 font for items. Each
                // item row is name, tab, quantity, tab, category, followed by two feeds.
                builder.setFontType(FontCodes.digit1, (short) 2).writeLine(context.getString(R.string.order_p, orderId), 3);
                builder.setFontType(ExtendedFontCodes.code11, (short) 1);
                for (int i = 0; i < items.size(); i++) {
                    TakeOrderEntity item = (TakeOrderEntity) items.get(i);
                    builder.writeLine(item.name, 0)
                            .writeTabs(1).writeLine(String.valueOf(item.quantity), 0)
                            .writeTabs(1).writeLine(item.category, 2);
                }

                // Bytes go to PrinterManager only after every item is written.
                PrinterManager.getInstance().print(builder.toBytes());
                builder.buffer.close();
            }
        } catch (IOException io) {
            io.printStackTrace();
        }

    }

    /**
     * Writes the order PDF and returns true. On a file, I/O or document error it returns false
     * after printing the stack trace.
     */
    public static boolean writeOrderPdf(Context context, File file, String orderId, ArrayList items) {
        try (FileOutputStream fos = new FileOutputStream(file)) {
            Document document = new Document();
            PdfWriter.getInstance(document, fos);
            document.open();
            Paragraph header = new Paragraph();
            // Title is the order_file_name resource, then "#" and the id; id 42 gives "<name>#42".
            header.add(new Paragraph(context.getString(R.string.order_file_name) + "#" + orderId, titleFont));
            header.add(new LineSeparator(0.3f, 100, null, Element.ALIGN_CENTER, -2));
            addBlankLines(header);

            Paragraph body = new Paragraph();
            for (int i = 0; i < items.size(); i++) {
                TakeOrderEntity item = (TakeOrderEntity) items.get(i);
                // Each item adds its quantity, a space and its name.
                body.add("" + String.valueOf(item.quantity) + " " + item.name);
                // Notes follow their item only when the array exists and has at least one entry.
                if (item.notes != null && item.notes.length > 0) {
                    for (String note : item.notes) {
                        body.add(note);
                    }
                }
            }
            // A closing rule and three blank lines follow the last item.
            body.add(new LineSeparator(0.3f, 100, null, Element.ALIGN_CENTER, -2));
            addBlankLines(body);
            document.add(header);
            document.add(body);
            document.close();
            return true;

        } catch (FileNotFoundException nf) {
            nf.printStackTrace();
        } catch (IOException io) {
            io.printStackTrace();
        } catch (DocumentException de) {
            de.printStackTrace();
        }
        return false;
    }

    /**
     * Builds order HTML: a header from the shop name and orderId, a style block, then per item a
     * quantity-and-name span and one indented div per note.
     */
    public static String buildOrderHtml(String orderId, ArrayList items) {
        StringBuilder html = new StringBuilder();
        String shopName = AppSettings.getInstance().getShopName();
        String header = String.format("", shopName, orderId);
        html.append(header);
        html.append("<style>div { margin-top: 10px; } div span{ font-size: 20px;}</style>");
        for (int i = 0; i < items.size(); i++) {
            TakeOrderEntity item = (TakeOrderEntity) items.get(i);
            // For quantity 2 and name "Latte" this gives <br><span>x2 Latte</span><br/>.
            html.append(String.format("<br><span>x%s %s</span><br/>", item.quantity, item.name));
            if (item.notes != null && item.notes.length > 0) {
                for (String note : item.notes) {
                    html.append(String.format("<div style=\"padding-left:1.5em\">%s</div>", note));
                }
            }
        }
        return html.toString();
    }
}
