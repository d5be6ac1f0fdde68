/*
 * Repeatedly checks a PrintJob until it reports completed or cancelled, then sends empty message 0
 * to the owner's handler. The loop keeps whichever thread runs it busy until the job ends.
 */
package unnamed;

import android.print.PrintJob;

final class PrintJobWaiter implements Runnable {

    final ReceiptPrintContext owner;
    final PrintJob job;

    PrintJobWaiter(ReceiptPrintContext owner, PrintJob job) {
        this.owner = owner;
        this.job = job;
    }

    @Override
    public final void run() {
        while (!this.job.isCompleted() && !this.job.isCancelled()) {
            // Busy-wait until the job is done (completed or cancelled).
        }
        this.owner.handler.sendEmptyMessage(0);
    }

}
