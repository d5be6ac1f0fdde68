/*
 * Done-button handler for DateRangePickerDialog: when a listener is attached it reports the picked
 * start and end to it, and in every case it then dismisses the dialog.
 */
package unnamed;

import android.view.View;

final class DoneClickListener implements View.OnClickListener {
    final DateRangePickerDialog dialog;

    DoneClickListener(DateRangePickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View view) {
        if (dialog.listener != null) {
            // a single selected day is a one-day range
            if (dialog.endDate == null) {
                dialog.endDate = dialog.startDate;
            }

            dialog.listener.onDateRangeSelected(dialog.startDate, dialog.endDate);
        }

        dialog.dismiss();
    }
}
