/*
 * For any message, calls the printer's printed callback on the looper of the thread that built
 * this handler.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

final class PrintHandler extends Handler {
    final OrderPrinter printer;

    @Override
    public final void handleMessage(Message msg) {
        printer.callback.onPrinted();
        super.handleMessage(msg);
    }

    PrintHandler(OrderPrinter printer) {
        this.printer = printer;
    }
}
