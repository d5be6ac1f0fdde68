/*
 * Shows orders grouped by day, inserting a header row wherever the day label changes between
 * consecutive orders. setOrders stores the list and calls rebuildIndex, which fills headers (row
 * to label) and positions (row to order index). Every other method reads those two maps, so they
 * must be rebuilt whenever the list changes. Header rows are disabled and use view type 0 while
 * order rows use type 1, so ListView only recycles a view into a row of the same kind.
 */
package unnamed;

import android.content.Context;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sellaza.R;
import com.sellaza.entity.OrderEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;

public final class OrderSectionAdapter extends BaseAdapter {
    /**
     * Maps a row position to its day label; only header rows have entries.
     */
    private final SparseArray headers;
    /**
     * Maps a non-header row position to its index in orders.
     */
    private final SparseIntArray positions;
    private List orders;
    private Context context;

    public OrderSectionAdapter(Context context) {
        this.context = context;
        headers = new SparseArray();
        positions = new SparseIntArray();
        // Starts from an empty list and index, so getCount is 0 until orders are set.
        setOrders(null);
    }

    // Groups orders under day headers, using "today"/"yesterday" where they apply
    private void rebuildIndex() {
        headers.clear();
        positions.clear();

        String lastDate = null;
        final int limit = orders.size();
        int headerIndex = 0;
        // Two orders share a header only when their year/month/day strings match, or when both
        // fall today or both fall yesterday.
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
        for (int i = 0; i < limit; i++) {
            OrderEntity item = (OrderEntity) orders.get(i);
            String itemDate = format.format(item.getOrderedDate());
            Date date = item.getOrderedDate();
            DateTime dateTime = new DateTime(date);
            // Today and yesterday come from the device clock in the default zone, recomputed for
            // each order.
            DateTime currentDateTime = DateTime.now();
            DateTime yesterdayTime = currentDateTime.minusDays(1);
            // Day, month and year are compared separately, so an order at 23:50 yesterday still
            // gets the yesterday label.
            if (dateTime.getDayOfMonth() == currentDateTime.getDayOfMonth()
                    && dateTime.monthOfYear().equals(
                    currentDateTime.monthOfYear())
                    && dateTime.year().equals(currentDateTime.year())) {
                itemDate = context.getString(R.string.today);
            } else if (dateTime.getDayOfMonth() == yesterdayTime
                    .getDayOfMonth()
                    && dateTime.monthOfYear().equals(
                    yesterdayTime.monthOfYear())
                    && dateTime.year().equals(yesterdayTime.year())) {
                itemDate = context.getString(R.string.yesterday);
            }

            // A header is added only when the label differs from the previous order's label. The
            // list isn't sorted here, so a day that recurs after another day gets a second header.
            // Example: days X, X, Y put headers at rows 0 and 3 and orders at rows 1, 2 and 4.
            if (lastDate == null ? itemDate != null : !lastDate.equals(itemDate)) {
                headers.put(headerIndex, itemDate);
                lastDate = itemDate;
                headerIndex++;
            }

            // Each order takes the row right after any header just added.
            positions.put(headerIndex, i);
            headerIndex++;
        }
    }

    @Override
    public final boolean isEnabled(int position) {
        // Header rows can't be clicked or selected.
        return !isHeader(position);
    }

    public final void setOrders(List orders) {
        if (orders == null) {
            this.orders = new ArrayList();
        } else {
            this.orders = orders;
        }
        rebuildIndex();
        this.notifyDataSetChanged();
    }

    @Override
    public final int getItemViewType(int position) {
        return isHeader(position) ? 0 : 1;
    }

    private synchronized boolean isHeader(int position) {
        return headers.get(position) != null;
    }

    @Override
    public final int getViewTypeCount() {
        return 2;
    }

    @Override
    public final int getCount() {
        // One row for each header plus one for each order.
        return headers.size() + positions.size();
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {

        // Stays null for header rows, which carry no tag.
        OrderRowHolder holder = null;

        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // The kind of view inflated follows this row's type. header_view needs a TextView root
            // for the setText cast below.
            if (getItemViewType(position) == 1) {
                view = inflater.inflate(R.layout.order_item, parent, false);
                holder = new OrderRowHolder();
                holder.timeText = (TextView) view
                        .findViewById(R.id.textTimePast);
                // The shared order_item layout is trimmed once, when the view is inflated.
                // Recycled item views keep the section area hidden.
                view.findViewById(R.id.sections_view).setVisibility(View.GONE);
                holder.totalText = (TextView) view
                        .findViewById(R.id.textTotal);
                holder.numberText = (TextView) view
                        .findViewById(R.id.textNumber);

                view.setTag(holder);
            } else {
                view = inflater.inflate(R.layout.header_view, parent, false);
            }
        } else {
            // A recycled view always comes from a row of the same type, so for order rows the tag
            // is an OrderRowHolder.
            holder = (OrderRowHolder) view.getTag();
        }

        if (getItemViewType(position) == 1) {
            OrderEntity item = (OrderEntity) getItem(position);

            Date date = item.getOrderedDate();
            // Rows show only month/day and time, because the header already names the day.
            String strDate = new SimpleDateFormat("MM/dd HH:mm").format(date);
            String total = PriceFormatter.format(item.total);

            holder.timeText.setText(strDate);
            holder.totalText.setText(total);
            holder.numberText.setText("#" + item.id);
        } else {
            String item = (String) getItem(position);
            ((TextView) view).setText(item);
        }

        return view;
    }

    @Override
    public final Object getItem(int position) {
        // Header rows return their label String; other rows return the OrderEntity found through
        // positions.
        return isHeader(position) ? headers.get(position) : orders.get(positions
                .get(position));
    }

    @Override
    public final long getItemId(int position) {
        // Header ids are the label's hashCode and order ids are the order id, so the two ranges
        // can overlap.
        return headers.get(position) != null ? headers.get(position).hashCode()
                : ((OrderEntity) getItem(position)).id;
    }
}
