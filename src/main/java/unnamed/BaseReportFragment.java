/*
 * Base for report screens: it inflates whatever layout a subclass put in layoutRes and hands the
 * view to the onViewInflated hook. A click on imgMore opens the report popup menu, whose choice
 * reaches the hosting ReportActivity through ReportMenuItemListener. A picked date range is stored
 * in startDate and endDate and takes the screen out of its empty state.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import com.sellaza.R;

import org.joda.time.DateTime;

public class BaseReportFragment extends BaseFragment implements View.OnClickListener, OnDateRangeChangeListener {
    public DateTime startDate, endDate;

    /**
     * layoutRes must be set before onCreateView runs because it is inflated as given; titleRes is
     * not read in this class.
     */
    public int titleRes, layoutRes;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(layoutRes, container, false);
        onViewInflated(view);

        return view;
    }

    /**
     * Switches two groups of views: when isEmpty is true, container and headers are hidden and the
     * empty view is shown, and when it is false the reverse happens. Ids missing from the layout
     * are skipped, but getView() must not be null.
     */
    public final void setEmptyState(boolean isEmpty) {
        int[] res = {
                R.id.container, R.id.header_line, R.id.header
        };
        int[] res2 = {
                R.id.empty,
        };

        for (int id : res) {
            View view = getView().findViewById(id);
            if (view != null) {
                if (isEmpty) {
                    view.setVisibility(View.GONE);
                } else {
                    view.setVisibility(View.VISIBLE);
                }
            }
        }

        for (int id : res2) {
            View view = getView().findViewById(id);
            if (view != null) {
                if (isEmpty) {
                    view.setVisibility(View.VISIBLE);
                } else {
                    view.setVisibility(View.GONE);
                }
            }
        }
    }

    public void onViewInflated(View view) {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgMore:
                PopupMenu popup = new PopupMenu(getActivity(), view);
                MenuInflater inflater = popup.getMenuInflater();
                inflater.inflate(R.menu.report_list_popup, popup.getMenu());

                popup.setOnMenuItemClickListener(new ReportMenuItemListener(this));
                popup.show();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDateRangeSelected(DateTime start, DateTime end) {
        // The range is stored even before a view exists; only the visibility switch needs the
        // view.
        if (getView() != null) {
            setEmptyState(false);
        }

        this.startDate = start;
        this.endDate = end;
    }
}
