package unnamed;

import com.squareup.timessquare.CalendarPickerView.OnDateSelectedListener;

import java.util.Date;

import org.joda.time.DateTime;

/**
 * Tracks taps in the dialog's start and end fields. Unselecting a date changes nothing.
 */
final class DateSelectionListener implements OnDateSelectedListener {
    final DateRangePickerDialog dialog;

    DateSelectionListener(DateRangePickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onDateUnselected(Date date) {
    }

    @Override
    public final void onDateSelected(Date date) {
        // first tap starts a new range, second tap closes it; a tap before the start starts it
        // anew, as the calendar does
        if ((dialog.startDate == null) || dialog.endDate != null || new DateTime(date).isBefore(dialog.startDate)) {
            // A third tap restarts the range: the old end is cleared so the next tap closes the
            // new one.
            dialog.startDate = new DateTime(date);
            dialog.endDate = null;
        } else if (dialog.endDate == null) {
            dialog.endDate = new DateTime(date);
        }
    }
}
