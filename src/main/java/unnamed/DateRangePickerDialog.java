/*
 * Dialog for picking a date range on a timessquare calendar that spans the past year up to
 * tomorrow. startDate and endDate are shared state: DateSelectionListener rewrites them on each
 * tap, and DoneClickListener reports them to the host activity and then dismisses the dialog. On
 * first show they come from the arguments, and after recreation from saved state; every state save
 * writes them back.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.sellaza.R;
import com.squareup.timessquare.CalendarPickerView;
import com.squareup.timessquare.CalendarPickerView.FluentInitializer;
import com.squareup.timessquare.CalendarPickerView.SelectionMode;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;

public final class DateRangePickerDialog extends BaseDialogFragment {
    /**
     * These fields are package-private so the selection and done listeners can read and write
     * them; endDate stays null while a range is still open.
     */
    DateTime startDate;
    DateTime endDate;
    OnDateRangeSelectListener listener;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return inflater.inflate(R.layout.calendar_view, container, false);
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement OnDateRangeSelectListener, or this cast throws
        // ClassCastException.
        listener = (OnDateRangeSelectListener) getActivity();
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        // The title feature is requested before the superclass call, because a window feature can
        // only be requested before the dialog's content is set.
        getDialog()
                .getWindow()
                .requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);

        List<Date> selectedDates = null;

        // Saved state wins over arguments, so picks made before a recreation survive it.
        if (savedInstanceState != null) {
            startDate = (DateTime) savedInstanceState.getSerializable("start_date");
            endDate = (DateTime) savedInstanceState.getSerializable("end_date");

            // Saved before any pick, or after the first tap of a new range, a date is null.
            if (startDate != null) {
                selectedDates = new ArrayList<Date>();
                selectedDates.add(startDate.toDate());
                if (endDate != null) {
                    selectedDates.add(endDate.toDate());
                }
            }
        } else if (getArguments() != null) {
            // Arguments must carry both start_date and end_date as DateTime values, because both
            // are converted to Date below.
            startDate = (DateTime) getArguments().getSerializable("start_date");
            endDate = (DateTime) getArguments().getSerializable("end_date");

            selectedDates = new ArrayList<Date>();
            selectedDates.add(startDate.toDate());
            selectedDates.add(endDate.toDate());
        }

        DateTime now = DateTime.now();
        CalendarPickerView datePickerView = (CalendarPickerView) getView().findViewById(
                R.id.calendar_view);

        // Range mode lets two taps mark a span. The selectable window starts one year before now
        // and ends one day after now, so a saved start older than a year cannot be shown.
        FluentInitializer init = datePickerView.init(now.minusYears(1).toDate(), now.plusDays(1)
                .toDate()).inMode(SelectionMode.RANGE);
        // Without incoming dates, or with a start the calendar no longer shows, only today is
        // preselected.
        if (selectedDates == null || startDate.isBefore(now.minusYears(1))) {
            init.withSelectedDate(now.toDate());
        } else {
            init.withSelectedDates(selectedDates);
        }

        // Taps update startDate and endDate through DateSelectionListener; Done then hands them to
        // the host listener.
        datePickerView.setOnDateSelectedListener(new DateSelectionListener(this));

        View actionBarDone = getView().findViewById(R.id.actionbar_done);
        actionBarDone.setOnClickListener(new DoneClickListener(this));
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // A null start or end is saved as it is, and onActivityCreated restores that, so a
        // half-picked range survives rotation.
        outState.putSerializable("start_date", startDate);
        outState.putSerializable("end_date", endDate);
        super.onSaveInstanceState(outState);
    }

    /**
     * Pass start_date and end_date as Serializable DateTime values; with a null bundle no
     * arguments are set and only today is preselected.
     */
    public static DateRangePickerDialog newInstance(Bundle bundle) {
        DateRangePickerDialog dialog = new DateRangePickerDialog();
        if (bundle != null) {
            dialog.setArguments(bundle);
        }

        return dialog;
    }
}
