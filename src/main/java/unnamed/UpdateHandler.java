/*
 * Handler that makes the owner's callback report onPrinted for every message it gets, whatever its
 * what value, before the default handling.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

final class UpdateHandler extends Handler {
    final ReceiptPrintContext owner;

    UpdateHandler(ReceiptPrintContext owner) {
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        this.owner.callback.onPrinted();
        super.handleMessage(msg);
    }

}
