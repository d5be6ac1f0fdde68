/*
 * Collects sales figures from cursors delivered through CursorCallback and notifies a
 * ReportListener after each one. onCursorLoaded dispatches on the cursor id: id 10 fills the money
 * totals, row count and per-date sums; id 30 sets totalOrders; id 20 sets cancelledOrders. Callers
 * read the results through the public fields or getCancelRate. Wrapping a Context lets it load
 * string resources.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.Cursor;

import com.sellaza.R;

import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public final class SalesReport extends ContextWrapper implements CursorCallback {

    /**
     * Summed amounts per day, keyed by the date as formatted with keyFormat; replaced by each
     * id-10 load.
     */
    public HashMap amountByDate;
    public int rowCount;
    public int totalOrders;
    public double totalAmount;
    public double totalDiscount;
    public double totalOther;
    private long startTime = 0;
    private int cancelledOrders;
    private ReportListener listener;

    public SalesReport(Context context, ReportListener listener) {
        super(context);
        this.listener = listener;
        startTime = System.currentTimeMillis();
    }

    /**
     * Returns cancelled over total orders as a percent with at most two fraction digits: 3 of 40
     * gives 0.075, shown as 7.5% in an English locale. When totalOrders is zero, the integer
     * division throws ArithmeticException and the no-rate string is returned.
     */
    public final String getCancelRate() {
        try {
            if (Double.isNaN(cancelledOrders / totalOrders)) {
                return getString(R.string.report_no_cancel_rate);
            }
        } catch (ArithmeticException e) {
            return getString(R.string.report_no_cancel_rate);
        }
        double rate = (double) cancelledOrders / totalOrders;
        NumberFormat format = NumberFormat.getPercentInstance();
        format.setMaximumFractionDigits(2);
        return format.format(rate);
    }

    @Override
    public final void onCursorLoaded(int id, Cursor cursor) {
        if (id == 10) {
            amountByDate = new HashMap();
            totalAmount = 0;
            totalDiscount = 0;
            totalOther = 0;
            SimpleDateFormat paidOnFormat = new SimpleDateFormat("", Locale.getDefault());
            SimpleDateFormat keyFormat = new SimpleDateFormat("", Locale.getDefault());
            // Every row adds to the three totals, even when its date later fails to parse.
            while (cursor.moveToNext()) {
                final double amount = cursor.getDouble(cursor.getColumnIndex("amount"));
                totalAmount += amount;
                final double discount = cursor.getDouble(cursor.getColumnIndex("discount"));
                totalDiscount = totalDiscount + discount;
                final double other = cursor.getDouble(cursor.getColumnIndex(""));
                totalOther += other;
                try {
                    final Date date = paidOnFormat.parse(cursor.getString(cursor.getColumnIndex("paid_on")));

                    String paidOnDate = keyFormat.format(date);
                    double summedAmount;
                    // Rows with the same key accumulate: 10.0 then 5.5 on one day store 15.5.
                    if (amountByDate.containsKey(paidOnDate)) {
                        summedAmount = ((Double) amountByDate.get(paidOnDate)) + amount;
                    } else {
                        summedAmount = amount;
                    }
                    amountByDate.put(paidOnDate, summedAmount);

                } catch (ParseException p) {
                    p.printStackTrace();
                }
            }
            rowCount = cursor.getCount();
        } else if (id == 30) {
            // Only the first row's _count is read; an empty cursor leaves the previous value,
            // which starts at 0.
            while (cursor.moveToNext()) {
                totalOrders = cursor.getInt(cursor.getColumnIndex("_count"));
                break;
            }
        } else if (id == 20) {
            while (cursor.moveToNext()) {
                cancelledOrders = cursor.getInt(cursor.getColumnIndex("_count"));
                break;
            }
        }
        // The cursor is closed here, and the listener fires after every id, so a report fed three
        // cursors notifies three times.
        cursor.close();
        if (listener != null) {
            listener.onReportReady();
        }
    }
}
