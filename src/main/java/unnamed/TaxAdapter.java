/*
 * Lists items as switches grouped under category headers, with each switch showing whether a tax
 * or discount applies to that item. setItems stores the list and calls rebuildIndex, which maps
 * header rows to category names and item rows to list indexes; the count, item and view methods
 * all read those maps. Each switch carries its ItemEntity as a tag and reports changes to the
 * listener given to the constructor.
 */
package unnamed;

import android.content.Context;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.sellaza.R;
import com.sellaza.entity.ItemEntity;
import com.sellaza.entity.TaxDiscountEntity;

import java.util.ArrayList;

public final class TaxAdapter extends BaseAdapter {
    public  ArrayList items;
    public  TaxDiscountEntity taxDiscount;
    /**
     * Maps a non-header row position to its index in items.
     */
    public final SparseIntArray positions;
    /**
     * Layout for item rows, which must contain a Switch with id switchName.
     */
    protected int layoutId = R.layout.tax_item;
    /**
     * Maps a row position to its category name; only header rows have entries.
     */
    private final SparseArray headers;
    private Context context;
    /**
     * Shared by every switch and told of each checked change, including the changes made while
     * binding.
     */
    private CompoundButton.OnCheckedChangeListener checkedListener;

    // Maps list positions to category headers and item indexes
    private void rebuildIndex() {
        headers.clear();
        positions.clear();

        String lastCategory = null;
        final int limit = items.size();
        int headerIndex = 0;
        for (int i = 0; i < limit; i++) {
            ItemEntity item = (ItemEntity) items.get(i);

            // Example: categories A, A, B put headers at 0 and 3 and items at 1, 2 and 4, for five
            // rows. An item with a null category adds no header.
            if (lastCategory == null ? item.category != null
                    : !lastCategory.equals(item.category)) {
                if (item.category != null) {
                    headers.put(headerIndex, item.category);
                    headerIndex++;
                }
                // lastCategory also tracks null, so categories A, null, A give the second A its
                // own header at row 3.
                lastCategory = item.category;
            }

            // Each item takes the row right after any header just added.
            positions.put(headerIndex, i);
            headerIndex++;
        }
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
        // One row for each header plus one for each item.
        return headers.size() + positions.size();
    }

    @Override
    public final Object getItem(int position) {

        // Header rows return their category String; other rows return the ItemEntity found through
        // positions.
        return isHeader(position) ? headers.get(position) : items
                .get(positions.get(position));
    }

    @Override
    public final long getItemId(int position) {
        // Header ids are the category's hashCode and item ids are the item id.
        return headers.get(position) != null ? headers.get(position)
                .hashCode() : ((ItemEntity) getItem(position)).id;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {

        SwitchViewHolder holder = null;

        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // header_view needs a TextView root for the setText cast below.
            if (getItemViewType(position) == 1) {
                view = inflater.inflate(layoutId, parent, false);
                holder = new SwitchViewHolder();
                holder.switchView = (Switch) view.findViewById(R.id.switchName);

                view.setTag(holder);
            } else {
                view = inflater.inflate(R.layout.header_view, parent, false);
            }
        } else {
            // A recycled view always comes from a row of the same type, so for item rows the tag
            // is a SwitchViewHolder.
            holder = (SwitchViewHolder) view.getTag();
        }

        if (getItemViewType(position) == 1) {
            ItemEntity item = (ItemEntity) getItem(position);
            holder.switchView.setText(item.name);
            // The listener is attached before setChecked, so binding a recycled row whose state
            // differs fires it for the newly shown item.
            holder.switchView.setOnCheckedChangeListener(checkedListener);
            // The tag lets the shared listener tell which item's switch changed.
            holder.switchView.setTag(item);

            // A taxDiscount of type 0 shows every switch checked; other types ask appliesTo for
            // each item.
            if (taxDiscount.type == 0) {
                holder.switchView.setChecked(true);
            } else {
                holder.switchView.setChecked(taxDiscount.appliesTo(item));
            }
        } else {
            String item = (String) getItem(position);
            ((TextView) view).setText(item);
        }

        return view;
    }

    /**
     * A null argument becomes an empty list. Otherwise the list is kept by reference, then
     * re-indexed and redrawn.
     */
    public final void setItems(ArrayList items) {
        if (items == null) {
            this.items = new ArrayList();
        } else {
            this.items = items;
        }
        rebuildIndex();
        this.notifyDataSetChanged();
    }

    public TaxAdapter(Context context, TaxDiscountEntity taxDiscount,
                      CompoundButton.OnCheckedChangeListener checkedListener) {
        this.checkedListener = checkedListener;
        this.context = context;
        this.taxDiscount = taxDiscount;
        this.items = new ArrayList();
        this.headers = new SparseArray();
        this.positions = new SparseIntArray();
        // Builds an empty index so getCount is 0 until setItems supplies items.
        rebuildIndex();
    }

    @Override
    public final boolean isEnabled(int position) {
        // Header rows can't be clicked or selected.
        return !isHeader(position);
    }

}
