/*
 * Opens the date range picker when the receipt list's date label is tapped, prefilled with the
 * list's current range when both ends are set.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

final class DateFilterClickListener implements View.OnClickListener {

    final ReceiptListFragment fragment;

    DateFilterClickListener(ReceiptListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // When either date is missing, a null bundle is passed, so the picker opens without a
        // starting range.
        Bundle startAndEndDate = null;
        if (fragment.startDate != null && fragment.endDate != null) {
            startAndEndDate = new Bundle();
            startAndEndDate.putSerializable("start_date", fragment.startDate);
            startAndEndDate.putSerializable("end_date", fragment.endDate);
        }
        DateRangePickerDialog.newInstance(startAndEndDate)
            .show(fragment.getFragmentManager(), "popup_dialog");
    }
}
