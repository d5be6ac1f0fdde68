/*
 * Lists payments or orders between a start date and an end date, with a label naming the range and
 * an empty message when nothing matches. The type field picks payments (2020) or orders (2021) and
 * also serves as the loader id. setType and onDateRangeSelected both restart the loader with that
 * id, onCreateLoader builds the matching date query, and onLoadFinished turns the rows into
 * entities for the matching adapter. The range comes from saved state, then from the arguments,
 * then from app defaults. While started, the fragment is registered on the event bus and posts
 * whether the list is empty.
 */
package unnamed;

import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.sellaza.R;
import com.sellaza.entity.OrderEntity;
import com.sellaza.entity.PaymentEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeComparator;

/**
 * Shows the list of payments or orders of a date range.
 */
public final class ReceiptListFragment extends BaseFragment implements LoaderManager.LoaderCallbacks, OnDateRangeChangeListener {
    
    /**
     * 2020 means payments and 2021 means orders; the same value is passed as the loader id.
     */
    int type = 2020;
    PaymentHistoryAdapter paymentAdapter;
    OrderSectionAdapter orderAdapter;
    private TextView dateRangeText;
    private ListView listView;
    /**
     * The inclusive date range on display. It is set in onActivityCreated and replaced on each
     * onDateRangeSelected call.
     */
    DateTime startDate;
    DateTime endDate;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.receipt_list, parent, false);
        listView = (ListView) view.findViewById(R.id.list);
        
        paymentAdapter = new PaymentHistoryAdapter(this.getActivity());
        orderAdapter = new OrderSectionAdapter(this.getActivity());
        // The payment adapter is attached first; onLoadFinished swaps in the order adapter when
        // order rows arrive.
        listView.setAdapter(paymentAdapter);
        // Single choice keeps the tapped row selected beside the detail pane in two-pane mode.
        listView.setChoiceMode(
            AppSettings.isTwoPane ? AbsListView.CHOICE_MODE_SINGLE : AbsListView.CHOICE_MODE_NONE);
        listView.setOnItemClickListener(new ReceiptItemClickListener(this));

        this.dateRangeText = (TextView) view.findViewById(R.id.included1);
        this.dateRangeText.setOnClickListener(new DateFilterClickListener(this));

        return view;
    }

    /**
     * Writes the range label and the matching empty message. Uses the today and yesterday labels
     * only for a single-day range.
     */
    private void showDateRange(DateTime startDate, DateTime endDate) {
        // isEqual compares exact instants, so only a start and end at the very same moment count
        // as one day.
        if (startDate.isEqual(endDate)) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd");
            // The date-only comparator ignores the time of day, so any moment of today matches.
            if (DateTimeComparator.getDateOnlyInstance().compare(startDate, DateTime.now()) == 0) {
                this.dateRangeText.setText(
                    getString(R.string.today_p, dateFormat.format(startDate.toDate())));
                ((TextView) this.getView().findViewById(R.id.empty)).setText(
                    getString(this.getEmptyMessageId(), getString(R.string.today)));
            } else if (DateTimeComparator.getDateOnlyInstance().compare(startDate, DateTime.now().minusDays(1)) == 0) {
                // Any time of yesterday takes the yesterday label.
                this.dateRangeText.setText(
                    getString(R.string.yesterday_p, dateFormat.format(startDate.toDate())));
                ((TextView) this.getView().findViewById(R.id.empty)).setText( 
                    getString(this.getEmptyMessageId(), getString(R.string.yesterday)));
            } else {
                // Other single days show month/day only, for example 03/05.
                this.dateRangeText.setText(dateFormat.format(startDate.toDate()));
                ((TextView) this.getView().findViewById(R.id.empty)).setText( 
                    getString(this.getEmptyMessageId(), dateFormat.format(startDate.toDate())));
            }
        } else {
            // Multi-day ranges use short month names, for example Mar 5 - Mar 9, and the empty
            // message joins the two dates with a dash.
            SimpleDateFormat dateFormat = new SimpleDateFormat("MMM d");
            String shortStartDate = dateFormat.format(startDate.toDate());
            String shortEndDate = dateFormat.format(endDate.toDate());
            this.dateRangeText.setText(getString(R.string.date_range_p, shortStartDate, shortEndDate));
            ((TextView) this.getView().findViewById(R.id.empty)).setText( 
                getString(this.getEmptyMessageId(), String.format("%s-%s", shortStartDate, shortEndDate)));
        }        
    }

    private int getEmptyMessageId() {
        return (this.type == 2020) ? R.string.no_payment_yet : R.string.no_orders_yet_p;
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The fragment stays registered on the bus only between onStart and onStop.
        BusProvider.getInstance().register(this);
    }

    @Override
    public final void onStop() {
        super.onStop();
        BusProvider.getInstance().unregister(this);
    }

    /**
     * Save the date range selected to restore the last view the user has seen.
     */
    @Override
    public final void onSaveInstanceState (Bundle out) {
        out.putSerializable("start_date", this.startDate);
        out.putSerializable("end_date", this.endDate);
        super.onSaveInstanceState(out);
    }   

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Saved state takes priority over the arguments, and the arguments over the app defaults,
        // so a restored fragment keeps the range the user last picked.
        if (savedInstanceState != null) {
            this.startDate = (DateTime) savedInstanceState.getSerializable("start_date");
            this.endDate = (DateTime) savedInstanceState.getSerializable("end_date");
        } else if (this.getArguments() != null) {
            this.startDate = (DateTime) this.getArguments().getSerializable("start_date");
            this.endDate = (DateTime) this.getArguments().getSerializable("end_date");
        } else {
            this.startDate = AppSettings.getInstance().getDefaultStartDate();
            this.endDate = AppSettings.getInstance().getDefaultEndDate();
        }
        // Labels the range and starts the first query for the current type.
        this.onDateRangeSelected(this.startDate, this.endDate);
    }

    /**
     * Creates a new instance with the given arguments.
     */
    public static ReceiptListFragment newInstance(Bundle args) {
        ReceiptListFragment f = new ReceiptListFragment();
        if (args != null) {
            f.setArguments(args);
        }
        return f;
    }

    /**
     * Queries the payments or the orders of the selected date range.
     */
    @Override
    public final Loader onCreateLoader(int loaderId, Bundle args) {
        new StringBuilder("dates ")
            .append(startDate).append(" endDate ").append(endDate.plusDays(1).toString());
        CursorLoader cursorLoader = null;
        // The loader id selects the table and date column. Any id other than 2020 or 2021 yields a
        // null loader.
        if(loaderId == 2020){
            String selection = SelectionBuilder.dateRange("paid_on");
            String[] selectionArgs = new String[] {
                    startDate.toString(), endDate.plusDays(1).toString() };
            cursorLoader = new CursorLoader(this.getActivity(),
                    PaymentsContract.CONTENT_URI, null, selection, selectionArgs, "paid_on DESC");
        }else if(loaderId == 2021){
            String selection = SelectionBuilder.dateRange("date_ordered");
            String[] selectionArgs = new String[] {
                    startDate.toString(), endDate.plusDays(1).toString() };
            cursorLoader = new CursorLoader(this.getActivity(),
                    OrdersContract.CONTENT_URI, null, selection, selectionArgs, "date_ordered DESC");
        }
        return cursorLoader;
    }

    @Override
    public final void onLoadFinished(Loader loader, Object data) {
        Cursor cursor = (Cursor)data;

        this.getView().findViewById(R.id.progress_bar).setVisibility(View.GONE);
        // With no rows, the list is hidden, the empty view gets the icon for the current type, and
        // its message is rewritten for the range.
        if (cursor.getCount() == 0) {
            this.getView().findViewById(R.id.empty).setVisibility(View.VISIBLE);
            this.getView().findViewById(R.id.list).setVisibility(View.GONE);
            if(this.type == 2020){
                ((TextView) this.getView().findViewById(R.id.empty)).setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.no_history, 0, 0);
            }else if (this.type == 2021){
                ((TextView) this.getView().findViewById(R.id.empty)).setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.no_order, 0, 0);
            }

            this.showDateRange(startDate, endDate);

            // Subscribers on the bus learn whether the list is empty, for both outcomes.
            BusProvider.getInstance().post(new EmptyListEvent(true));
        } else {
            BusProvider.getInstance().post(new EmptyListEvent(false));
            
            this.getView().findViewById(R.id.empty).setVisibility(View.GONE);
            this.getView().findViewById(R.id.list).setVisibility(View.VISIBLE);

            // Rows are read by the id of the loader that produced them, not by the current type.
            if(loader.getId() == 2020) {
                List paymentList = new ArrayList();
                while (cursor.moveToNext()) {
                    paymentList.add(new PaymentEntity(cursor));
                }
                this.paymentAdapter.setPayments(paymentList);
                // The adapter is replaced only when the other kind is attached, which avoids
                // resetting the list on every reload.
                if (!(this.listView.getAdapter() instanceof PaymentHistoryAdapter)) {
                    this.listView.setAdapter(this.paymentAdapter);
                }
            }else{
                List orderList = new ArrayList();
                while (cursor.moveToNext()) {
                    orderList.add(new OrderEntity(cursor));
                }
                this.orderAdapter.setOrders(orderList);
                if (!(this.listView.getAdapter() instanceof OrderSectionAdapter)) {
                    this.listView.setAdapter(this.orderAdapter);
                }
            }
        }
    }

    @Override
    public final void onLoaderReset(Loader loader) {
        // Only the payment adapter is cleared here.
        this.paymentAdapter.setPayments(null);
    }

    /**
     * Changing the type reloads the list; values other than 2020 and 2021 are stored but start no
     * query.
     */
    public final void setType(int type){
        this.type = type;
        if(this.type == 2020){
            getLoaderManager().restartLoader(2020, null, this);
        }else if(this.type == 2021) {
            getLoaderManager().restartLoader(2021,null,this);
        }
    }

    @Override
    public final void onDateRangeSelected(DateTime startDate, DateTime endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        this.showDateRange(startDate, endDate);
        // Restarts the query of the type shown (payments 2020 or orders 2021).
        getLoaderManager().restartLoader(type, null, this);
    }

    /**
     * Rows stay selected only in two-pane mode, as the list's choice mode says.
     */
    final boolean isSelectionEnabled() {
        // Mirrors the choice mode set in onCreateView.
        return AppSettings.isTwoPane;
    }
}
