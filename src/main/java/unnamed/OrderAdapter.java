/*
 * Backs a list of orders in which each row shows the order number, total, relative order time and
 * up to three item lines. Rows come from OrderWithItems entries given to setOrders. A row counts
 * as selected when selectedIds has any entry under the order's id. A selected row swaps its item
 * lines for edit and discard actions, whose clicks reach the two callbacks passed to the
 * constructor. selectedIds holds BigDecimal amounts that getSelectedTotal sums, and selectedOrders
 * holds the entries read by getSelectedOrders and removeSelected; nothing in this class adds to
 * either array.
 */
package unnamed;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sellaza.R;
import com.sellaza.entity.OrderEntity;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.ocpsoft.prettytime.PrettyTime;

public final class OrderAdapter extends BaseAdapter {
    OpenByIdCallback editListener;
    DiscardOrderCallback discardListener;
    /**
     * Keys are order ids cast to int. Values must be BigDecimal, because getSelectedTotal casts
     * every value to that type.
     */
    public SparseArray selectedIds;
    /**
     * Values must be OrderWithItems entries, because getSelectedOrders casts them and
     * removeSelected matches them against the backing list.
     */
    public SparseArray selectedOrders;
    private ArrayList orders;
    private Context context;
    /**
     * PrettyTime in the default locale turns each order's parsed date into a relative phrase for
     * textTimePast.
     */
    private PrettyTime timeFormatter;

    public OrderAdapter(Context context, OpenByIdCallback editListener, DiscardOrderCallback discardListener) {
        this.context = context;
        this.orders = new ArrayList();
        this.editListener = editListener;
        this.discardListener = discardListener;
        this.selectedIds = new SparseArray();
        this.selectedOrders = new SparseArray();
        this.timeFormatter = new PrettyTime(Locale.getDefault());
    }


    @Override
    public final View getView(int position, View view, ViewGroup parent) {

        // Only a freshly inflated row looks up its child views. The holder stored as the tag lets
        // recycled rows skip findViewById on every later bind.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.order_item, parent, false);
            OrderViewHolder holder = new OrderViewHolder();

            holder.textNumber = (TextView) view.findViewById(R.id.textNumber);
            holder.textTotal = (TextView) view.findViewById(R.id.textTotal);
            holder.container = (ViewGroup) view.findViewById(R.id.container);
            holder.textTimePast = (TextView) view
                    .findViewById(R.id.textTimePast);
            holder.sectionsView = (ViewGroup) view
                    .findViewById(R.id.sections_view);

            holder.textSections[0] = (TextView) holder.sectionsView
                    .findViewById(R.id.view_section1);
            holder.textSections[1] = (TextView) holder.sectionsView
                    .findViewById(R.id.view_section2);
            holder.textSections[2] = (TextView) holder.sectionsView
                    .findViewById(R.id.view_section3);

            holder.textEdit = (TextView) holder.sectionsView
                    .findViewById(R.id.text_edit);
            holder.textDiscard = (TextView) holder.sectionsView
                    .findViewById(R.id.text_discard);


            view.setTag(holder);
        }

        OrderViewHolder holder = (OrderViewHolder) view.getTag();


        OrderEntity order = getEntry(position).order;
        ArrayList items = getEntry(position).items;
        // Only whether an entry exists decides the selected state; the amount stored there is
        // ignored. The cast to int truncates ids that lie outside int range.
        if (selectedIds.get((int) order.id) != null) {
            view.setSelected(true);
        } else {
            view.setSelected(false);
        }

        // The pattern expects milliseconds and a numeric zone offset. On ParseException the stack
        // trace is printed and textTimePast keeps whatever text it showed before.
        SimpleDateFormat isoFormater = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        try {
            Date date = isoFormater.parse(order.dateOrdered);
            holder.textTimePast.setText(timeFormatter.format(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }


        holder.textNumber.setText("#" + order.id);
        // The BigDecimal total is narrowed to float before PriceFormatter formats it.
        holder.textTotal.setText(PriceFormatter.format(order
                .getTotalAmount().floatValue()));

        // A null or empty item list hides the whole section area, which also hides the edit and
        // discard actions.
        if (items == null || items.size() == 0) {
            holder.sectionsView.setVisibility(View.GONE);
        } else {
            holder.sectionsView.setVisibility(View.VISIBLE);
            int count = 0;
            // Fills at most three slots, and the elements must be CharSequence. For example, five
            // items show only the first three, while one item fills slot 0 and the loop below
            // hides slots 1 and 2. Selected rows hide these lines.
            do {
                CharSequence title = (CharSequence) items.get(count);
                holder.textSections[count].setText(title);
                holder.textSections[count].setVisibility(view.isSelected() ? View.GONE
                        : View.VISIBLE);
                count++;
            } while (count < 3 && count < items.size());

            // Selected rows show edit and discard in place of the item lines.
            holder.textEdit.setVisibility(view.isSelected() ? View.VISIBLE
                    : View.GONE);

            holder.textDiscard.setVisibility(view.isSelected() ? View.VISIBLE
                    : View.GONE);

            // New listeners are made on every bind, so a recycled row always acts on the order it
            // now shows.
            holder.textEdit.setOnClickListener(new OrderEditListener(this, order));
            holder.textDiscard.setOnClickListener(new OrderDiscardListener(this, position, order));

            // Hides the slots past the last item so a recycled row doesn't keep lines from an
            // earlier order.
            while (count < 3) {
                holder.textSections[count].setVisibility(View.GONE);
                count++;
            }
        }

        return view;
    }

    @Override
    public final int getCount() {
        return orders.size();
    }

    /**
     * getItem and getItemId both rely on this cast, so the list must hold OrderWithItems entries.
     */
    public final OrderWithItems getEntry(int position) {
        return (OrderWithItems) orders.get(position);
    }

    @Override
    public final Object getItem(int position) {
        return getEntry(position);
    }

    @Override
    public final long getItemId(int position) {
        // The row id is the order's own id rather than its position.
        return getEntry(position).order.id;
    }

    /**
     * A null argument becomes an empty list. Otherwise the given list is kept by reference, and
     * the notify call redraws the rows.
     */
    public final void setOrders(ArrayList orders) {
        if (orders != null)
            this.orders = orders;
        else
            this.orders = new ArrayList();
        this.notifyDataSetChanged();
    }

    /**
     * Collects each selected entry's order in the SparseArray's ascending key order.
     */
    public final OrderEntity[] getSelectedOrders() {
        OrderEntity[] orders = new OrderEntity[selectedOrders.size()];
        for (int i = 0; i < selectedOrders.size(); i++) {
            orders[i] = ((OrderWithItems) selectedOrders
                    .get(selectedOrders.keyAt(i))).order;
        }
        return orders;
    }

    /**
     * Adds every BigDecimal value exactly and narrows only the final sum to float. An empty
     * selection formats zero.
     */
    public final String getSelectedTotal() {
        BigDecimal total = new BigDecimal(0);
        for (int i = 0; i < selectedIds.size(); i++) {
            int key = selectedIds.keyAt(i);
            BigDecimal bigDecimal = (BigDecimal) selectedIds.get(key);
            total = total.add(bigDecimal);
        }
        return PriceFormatter.format(total.floatValue());
    }

    /**
     * Removes each selected entry from the backing list by equals. It neither clears the selection
     * arrays nor calls notifyDataSetChanged.
     */
    public final void removeSelected() {
        for (int i = 0; i < selectedOrders.size(); i++) {
            orders.remove(selectedOrders.get(selectedOrders.keyAt(i)));
        }
    }
}
