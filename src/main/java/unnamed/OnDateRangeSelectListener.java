/*
 * Callback that the host activity of DateRangePickerDialog implements to receive the range on
 * Done.
 */
package unnamed;

import org.joda.time.DateTime;

public interface OnDateRangeSelectListener {
    void onDateRangeSelected(DateTime start, DateTime stop);
}
