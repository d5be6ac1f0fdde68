/*
 * Callback receiving a chosen date range; BaseReportFragment implements it to store the range.
 */
package unnamed;

import org.joda.time.DateTime;

public interface OnDateRangeChangeListener {
    void onDateRangeSelected(DateTime start, DateTime end);
}
