package unnamed;

import android.view.View;

/**
 * Bound to one row position; looks up that printer and its type when tapped.
 */
final class PrinterTestPrintListener implements View.OnClickListener {
    final PrinterListAdapter adapter;
    final int position;

    PrinterTestPrintListener(PrinterListAdapter printerListAdapter, int i) {
        this.adapter = printerListAdapter;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        PrinterDevice printer = this.adapter.getPrinter(this.position);
        int[] typeIndexMap = PrinterTypeSwitchMap.typeIndexMap;
        int type = printer.type;
    }
}
