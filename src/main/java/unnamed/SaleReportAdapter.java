/*
 * List adapter for the top sales report. Each element is a TitledPrice, shown as name, quantity
 * and formatted price in one inflated row. The fragment is used only to reach an inflater.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sellaza.R;
import com.sellaza.fragment.ReportTopFragment;

import java.util.List;

public final class SaleReportAdapter extends BaseAdapter {
    
    final ReportTopFragment fragment;
    /**
     * Read in place, so a caller that changes this list should make sure the list view redraws.
     */
    public List items;

    public SaleReportAdapter(ReportTopFragment fragment, List items) {
        this.fragment = fragment;
        this.items = items;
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
        return position;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        // The row is inflated with no parent and reused when the list passes one back.
        if (view == null) {
            view = this.fragment.getActivity().getLayoutInflater().inflate(R.layout.sale_report_item, null);
        }
        // Every element must be a TitledPrice, or the cast throws.
        TitledPrice titledPrice = (TitledPrice) this.getItem(position);
        ((TextView) view.findViewById(R.id.textItemName)).setText(titledPrice.title);
        ((TextView) view.findViewById(R.id.textQuantity)).setText(titledPrice.subtitle);
        ((TextView) view.findViewById(R.id.textPrice)).setText(titledPrice.formattedPrice);
        return view;
    }
}
