/*
 * Lists payments grouped by day, inserting a header row wherever the day label changes between
 * consecutive payments. setPayments stores the list and calls rebuildIndex, which maps header rows
 * to labels and payment rows to list indexes; getCount, getItem, getItemId and getView all read
 * those maps. Payment rows show time, amount and an icon for split, cash or credit payments.
 * Headers are disabled rows of view type 0, and payment rows are type 1.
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
import com.sellaza.entity.PaymentEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;

public final class PaymentHistoryAdapter extends BaseAdapter {
    /**
     * Maps a row position to its day label; only header rows have entries.
     */
    private final SparseArray headers;
    /**
     * Maps a non-header row position to its index in payments.
     */
    private final SparseIntArray positions;
    private List payments;
    private Context context;

    public PaymentHistoryAdapter(Context context) {
        this.context = context;
        headers = new SparseArray();
        positions = new SparseIntArray();
        // Starts from an empty list and index, so getCount is 0 until payments are set.
        setPayments(null);
    }

    // Groups payments under day headers, using "today"/"yesterday" where they apply
    private void rebuildIndex() {
        headers.clear();
        positions.clear();

        String lastDate = null;
        final int limit = payments.size();
        int headerIndex = 0;
        // The year/month/day string is the default label and is kept unless the payment falls
        // today or yesterday.
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
        for (int i = 0; i < limit; i++) {
            PaymentEntity item = (PaymentEntity) payments.get(i);
            String itemDate = format.format(item.paidOn);
            Date date = item.paidOn;
            DateTime dateTime = new DateTime(date);
            // Today and yesterday come from the device clock in the default zone, recomputed for
            // each payment.
            DateTime currentdateTime = DateTime.now();
            DateTime yesterdayTime = currentdateTime.minusDays(1);
            // Day, month and year are compared separately, so a payment at 00:05 today gets the
            // today label.
            if (dateTime.getDayOfMonth() == currentdateTime.getDayOfMonth()
                    && dateTime.monthOfYear().equals(
                    currentdateTime.monthOfYear())
                    && dateTime.year().equals(currentdateTime.year())) {
                itemDate = context.getString(R.string.today);
            } else if (dateTime.getDayOfMonth() == yesterdayTime
                    .getDayOfMonth()
                    && dateTime.monthOfYear().equals(
                    yesterdayTime.monthOfYear())
                    && dateTime.year().equals(yesterdayTime.year())) {
                itemDate = context.getString(R.string.yesterday);
            }

            // A header is added only when the label changes, so the list should already be ordered
            // by day. Example: days X, Y, Y put headers at rows 0 and 2 and payments at rows 1, 3
            // and 4.
            if (lastDate == null ? itemDate != null : !lastDate.equals(itemDate)) {
                headers.put(headerIndex, itemDate);
                lastDate = itemDate;
                headerIndex++;
            }

            // Each payment takes the row right after any header just added.
            positions.put(headerIndex, i);
            headerIndex++;
        }
    }

    @Override
    public final boolean isEnabled(int position) {
        // Header rows can't be clicked or selected.
        return !isHeader(position);
    }

    public final void setPayments(List payments) {
        if (payments == null) {
            this.payments = new ArrayList();
        } else {
            this.payments = payments;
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
        // One row for each header plus one for each payment.
        return headers.size() + positions.size();
    }

    @Override
    public final Object getItem(int position) {
        // Header rows return their label String; other rows return the PaymentEntity found through
        // positions.
        return isHeader(position) ? headers.get(position) : payments
                .get(positions.get(position));
    }

    @Override
    public final long getItemId(int position) {
        // Header ids are the label's hashCode and payment ids are the payment id.
        return headers.get(position) != null ? headers.get(position)
                .hashCode() : ((PaymentEntity) getItem(position)).id;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {

        // Stays null for header rows, which carry no tag.
        PaymentRowHolder holder = null;

        if (view == null) {
            LayoutInflater inflator = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // The layout follows this row's type. header_view needs a TextView root for the
            // setText cast below.
            if (getItemViewType(position) == 1) {
                view = inflator.inflate(R.layout.receipt_line_item, parent,
                        false);
                holder = new PaymentRowHolder();
                holder.dateText = (TextView) view.findViewById(R.id.textItemDate);
                holder.amountText = (TextView) view
                        .findViewById(R.id.textItemAmount);

                view.setTag(holder);
            } else {
                view = inflator.inflate(R.layout.header_view, parent, false);
            }

        } else {
            // A recycled view always comes from a row of the same type, so for payment rows the
            // tag is a PaymentRowHolder.
            holder = (PaymentRowHolder) view.getTag();
        }

        if (getItemViewType(position) == 1) {
            PaymentEntity item = (PaymentEntity) getItem(position);

            Date date = item.paidOn;
            // Shows only month/day and time, because the header names the day.
            String strDate = (new SimpleDateFormat("MM/dd HH:mm")).format(date);
            String total = PriceFormatter.format(item.amount);
            holder.dateText.setText(strDate);
            holder.amountText.setText(total);
            // A split payment takes the split icon before payWith is checked. Otherwise payWith
            // must be non-null and is compared case-sensitively with the keys from
            // PaymentMethodAdapter.paymentKey. Any other value leaves the icon the recycled view
            // already had.
            if (item.isSplit()) {
                holder.dateText.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.splitthecheck, 0, 0, 0);
            } else if (item.payWith.equals("cash")) {
                holder.dateText.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.cash_money, 0, 0, 0);
            } else if (item.payWith.equals("credit")) {
                holder.dateText.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.credit_card, 0, 0, 0);
            }
        } else {
            String item = (String) getItem(position);

            ((TextView) view).setText(item);
        }

        return view;
    }
}
