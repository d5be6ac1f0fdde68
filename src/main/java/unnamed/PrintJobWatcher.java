/*
 * Spins on a background thread until the print job is completed or cancelled, then sends an empty
 * message to the printer's handler.
 */
package unnamed;

import android.print.PrintJob;

final class PrintJobWatcher implements Runnable {
    final OrderPrinter printer;
    final PrintJob job;

    @Override
    public final void run() {
        while (!job.isCompleted() && !job.isCancelled()) {}
        printer.handler.sendEmptyMessage(0);
    }

    PrintJobWatcher(OrderPrinter printer, PrintJob job) {
        this.printer = printer;
        this.job = job;
    }
}
