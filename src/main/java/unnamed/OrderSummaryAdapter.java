/*
 * Lists the lines of an order under category headers and totals them. The entities list is the
 * source; rebuildRows derives two position maps from it, headers for header rows and entityIndexes
 * for item rows. It must run after each change so that getCount, getItem, getItemId and getView
 * agree. getSubtotal sums each line's getTotalPrice. getTotal adds each line's price with tax
 * through PriceCalculator and, as a side effect, refills taxesDiscounts.
 */
package unnamed;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sellaza.R;
import com.sellaza.entity.TakeOrderEntity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

public final class OrderSummaryAdapter extends BaseAdapter {
    /**
     * Read directly by the fragment for saving state and placing the order. Changing it from
     * outside leaves the row maps stale until updateEntity rebuilds them.
     */
    public ArrayList entities;
    private final SparseIntArray entityIndexes;
    private final SparseArray headers;
    final OrderSummaryFragment fragment;
    /**
     * Null until getTotal first runs, and replaced by a new map on every getTotal call, so readers
     * see the split from the most recent total.
     */
    public HashMap taxesDiscounts;

    public OrderSummaryAdapter(OrderSummaryFragment fragment, ArrayList entities) {
        super();
        this.headers = new SparseArray();
        this.entityIndexes = new SparseIntArray();
        this.fragment = fragment;
        // A null list is replaced by an empty one, so the other methods can iterate entities
        // without a null check.
        if(entities == null) {
            this.setEntities(new ArrayList());
        } else {
            this.setEntities(entities);
        }
    }

    private void setEntities(ArrayList entities) {
        this.entities = entities;
        this.rebuildRows();
        this.notifyDataSetChanged();
    }

    public final BigDecimal getSubtotal() {
        // Starts at zero, so an empty order gives a subtotal of 0.
        BigDecimal subTotal = new BigDecimal(0);
        for(Object entity : entities) {
            BigDecimal price = ((TakeOrderEntity)entity).getTotalPrice();
            subTotal = subTotal.add(price);
        }
        return subTotal;
    }

    public final BigDecimal getTotal() {
        BigDecimal total = new BigDecimal(0);
        taxesDiscounts = new HashMap();
        for(Object next : entities) {
            TakeOrderEntity orderEntity = (TakeOrderEntity)next;
            PriceCalculator.getInstance(this.fragment.getActivity());
            BigDecimal itemTotal = orderEntity.getTotalPrice();
            // Each line adds its price with tax to the total. Its pre-tax price and item id then
            // go to distributeTaxes, which fills the map that the fragment reads as
            // TaxDiscountEntity keys and BigDecimal amounts.
            BigDecimal itemTotalWithTax = PriceCalculator.getTotalWithTax(itemTotal, orderEntity.itemId);
            total = total.add(itemTotalWithTax);
            PriceCalculator.getInstance(this.fragment.getActivity());
            BigDecimal totalPrice =orderEntity.getTotalPrice();
            PriceCalculator.distributeTaxes(this.taxesDiscounts, totalPrice, orderEntity.itemId);
        }
        return total;
    }

    // Maps list positions to category headers and entity indexes.
    private void rebuildRows() {
        this.headers.clear();
        this.entityIndexes.clear();
        int position = 0;
        String lastCategory = null;
        int size = this.entities.size();
        int i;
        for(i = 0; i < size; ++i) {
            TakeOrderEntity entity = (TakeOrderEntity) this.entities.get(i);
            // Example: categories A, A, B give a header at 0, items at 1 and 2, a header at 3 and
            // an item at 4, so getCount is 5. Items with a null category get no header.
            // Grouping depends on equal categories being adjacent.
            if(entity.category != null && !entity.category.equals(lastCategory)) {
                this.headers.put(position, entity.category);
                lastCategory = entity.category;
                ++position;
            }

            this.entityIndexes.put(position, i);
            ++position;
        }
    }

    public final int getViewTypeCount() {
        // Two view types, 0 for headers and 1 for items, make ListView pass getView a recycled
        // view of the matching layout.
        return 2;
    }

    public final int getItemViewType(int position) {
        return this.isHeaderPosition(position) ? 0 : 1;
    }

    public final int getCount() {
        return this.headers.size() + this.entityIndexes.size();
    }

    public final Object getItem(int position) {
        // Header rows return the category String and item rows the TakeOrderEntity at the mapped
        // index, so callers must check the type.
        return this.isHeaderPosition(position) ? this.headers.get(position) : this.entities.get(this.entityIndexes.get(position));
    }

    public final long getItemId(int position) {
        // Header ids are the category's hashCode, and item ids are the entity's itemId.
        return this.headers.get(position) != null ? ((long)((String)this.headers.get(position)).hashCode()) : ((TakeOrderEntity)this.getItem(position)).itemId;
    }

    private synchronized boolean isHeaderPosition(int position) {
        return this.headers.get(position) != null;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        View row;
        if(this.isHeaderPosition(position)) {
            String header = (String) this.headers.get(position);
            if(convertView == null) {
                convertView = this.fragment.getActivity().getLayoutInflater().inflate(R.layout.header_view, parent, false);
            }

            ((TextView)convertView.findViewById(R.id.textHeader)).setText(header);
            row = convertView;
        } else {
            TakeOrderEntity item = (TakeOrderEntity)this.getItem(position);
            if(convertView == null) {
                convertView = this.fragment.getActivity().getLayoutInflater().inflate(R.layout.payment_line_item, parent, false);
            }

            TextView itemQuantity = (TextView)convertView.findViewById(R.id.textItemQuantity);
            TextView itemDescription = (TextView)convertView.findViewById(R.id.textItemDescription);
            TextView itemAmount = (TextView)convertView.findViewById(R.id.textItemAmount);
            TextView multiText = (TextView)convertView.findViewById(R.id.textPriceDetailItem);
            // The modifier line reads like "x2 Large x1 Small ".
            multiText.setVisibility(item.hasModifiers() ? View.VISIBLE : View.GONE);
            if(item.hasModifiers()) {
                StringBuilder priceDetails = new StringBuilder();
                Iterator modIterator = item.modifiers.iterator();
                while(modIterator.hasNext()) {
                    MultiPrice multiPrice = (MultiPrice)modIterator.next();
                    priceDetails.append(String.format("x%s %s ", Integer.valueOf(multiPrice.quantity), multiPrice.priceName));
                }
                multiText.setText(priceDetails.toString());
            } else {
                multiText.setText("");
            }
            itemQuantity.setText(String.valueOf(item.quantity));
            itemDescription.setText(item.name);
            itemAmount.setText(PriceFormatter.format(item.getTotalPrice().floatValue()));
            row = convertView;
        }

        return row;
    }

    public final OrderSummaryAdapter updateEntity(TakeOrderEntity entity) {
        // A quantity of 0 removes the line, matched by equals. An existing line is replaced in
        // place and keeps its position, while a new line is appended and the list is sorted by its
        // natural order before the rows are rebuilt.
        if(entity.quantity == 0) {
            this.entities.remove(entity);
        } else {
                if(this.entities.contains(entity)) {
                this.entities.set(this.entities.indexOf(entity), entity);
            } else {
                this.entities.add(entity);
                Collections.sort(this.entities);
            }
        }

        this.rebuildRows();
        this.notifyDataSetChanged();
        return this;
    }
}
