/*
 * Backs the list of line items on a receipt. It accepts a list of payment detail entities or order
 * entities and renders either kind into the same three-column row of description, quantity and
 * amount.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sellaza.R;
import com.sellaza.entity.PaymentDetailEntity;
import com.sellaza.entity.TakeOrderEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter that stores all the itens of a given receipt.
 */
public final class ReceiptItemAdapter extends BaseAdapter {
    
    private Context context;
    /**
     * Never null: the constructor and setItems both fall back to an empty list.
     */
    private List items;

    public ReceiptItemAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList();
    }

    /**
     * Keeps the caller's list itself rather than a copy, then asks the list view to redraw.
     */
    public final void setItems(List items) {
        if (items != null) {
            this.items = items;
        } else {
            this.items = new ArrayList();
        }
        this.notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Rows have no stable ids, so an item's id is simply its position.
        return position;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        
        // Rows handed back for reuse are refilled in place instead of being inflated again.
        if (view == null) {
            view = inflater.inflate(R.layout.payment_line_item, parent, false);
        }
        final TextView textDescription = (TextView) view.findViewById(R.id.textItemDescription);
        final TextView textQuantity = (TextView) view.findViewById(R.id.textItemQuantity);
        final TextView textAmount = (TextView) view.findViewById(R.id.textItemAmount);

        // The row text is chosen by the element's class. An element of any other type leaves the
        // recycled row's old text in place.
        if(getItem(position) instanceof PaymentDetailEntity){
            PaymentDetailEntity entity = (PaymentDetailEntity) getItem(position);
            textDescription.setText(entity.note);
            textAmount.setText(PriceFormatter.format(entity.getTotalValue()));
            textQuantity.setText(String.valueOf(entity.quantity));
        }else if(getItem(position) instanceof TakeOrderEntity){
            TakeOrderEntity entity = (TakeOrderEntity) getItem(position);

            textDescription.setText(entity.name);
            // The total price is narrowed to float before PriceFormatter formats it.
            textAmount.setText(PriceFormatter.format(entity.getTotalPrice().floatValue()));
            textQuantity.setText(String.valueOf(entity.quantity));
        }

        return view;
    }
}
