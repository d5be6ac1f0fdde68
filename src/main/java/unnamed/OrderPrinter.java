/*
 * Holds one order print request: the document name, copies of the order lines, and a callback for
 * the outcome. A connection starts printing through the receipt printer, a finish resets the
 * printer manager and reports success, and cancel, disconnect and error clear the printing flag,
 * with cancel also reporting failure. The handler is bound to the constructing thread's looper.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.hardware.usb.UsbManager;
import android.os.Handler;
import android.webkit.WebView;

import com.sellaza.entity.TakeOrderEntity;

import java.util.ArrayList;

public final class OrderPrinter extends ContextWrapper implements PrintListener {
    public boolean printing;
    public String documentName;
    public ArrayList entities;
    public WebView webView;
    public UsbManager usbManager;
    public PendingIntent permissionIntent;
    public PanelActions callback;
    Handler handler = new PrintHandler(this);

    @Override
    public final void onStatusChanged(int state) {
        if (state == PrintState.CANCELLED) {
            callback.onPrintFailed();
            printing = false;
        } else if (state == PrintState.CONNECTED) {
            ReceiptPrinter.getInstance().printOrder(this, documentName, entities, PrinterType.DEFAULT);
        } else if (state == PrintState.DISCONNECTED) {
            printing = false;
        } else if (state == PrintState.FINISHED) {
            printing = false;
            PrinterManager.getInstance().reset();
            callback.onPrinted();
        } else if (state == PrintState.ERROR) {
            printing = false;
        }
    }

    /**
     * Each line becomes a new TakeOrderEntity built from its fields and notes, with null as the
     * last argument, so the list holds none of the caller's entity objects.
     */
    public OrderPrinter(Context context, PanelActions callback, String name, ArrayList entities) {
        super(context);
        this.entities = new ArrayList();
        for (TakeOrderEntity entity : (ArrayList<TakeOrderEntity>) entities) {
            TakeOrderEntity newEntity = new TakeOrderEntity(entity.itemId, entity.name, entity.price, entity.quantity, entity.category, null);
            newEntity.notes = entity.notes;
            this.entities.add(newEntity);
        }
        documentName = name;
        this.callback = callback;
    }
}
