/*
 * Opens the date range picker on click, prefilled with the report's current range.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.sellaza.ReportActivity;

public final class PopupDialogClickListener implements View.OnClickListener {
    final ReportActivity activity;

    public PopupDialogClickListener(ReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Bundle args = null;
        // Dates are passed only as a pair; if either is unset, args stay null and the dialog gets
        // no start or end date.
        if (ReportActivity.getStartDate(activity) != null && ReportActivity.getEndDate(activity) != null) {
            args = new Bundle();
            args.putSerializable("start_date", ReportActivity.getStartDate(activity));
            args.putSerializable("end_date", ReportActivity.getEndDate(activity));
        }
        DateRangePickerDialog.newInstance(args).show(activity.getFragmentManager(), "popup_dialog");
    }
}
