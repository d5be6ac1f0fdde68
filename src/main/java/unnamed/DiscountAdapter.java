/*
 * Feeds a list of tax or discount entities to the choice dialog's grid. Each row shows the
 * entity's value as a percentage with two decimals, next to its name, and the entity id serves as
 * the row id. The list is kept as given and cast to TaxDiscountEntity on each read.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.sellaza.R;
import com.sellaza.entity.TaxDiscountEntity;

import java.util.ArrayList;

public final class DiscountAdapter extends BaseAdapter {
    final DiscountChoiceDialog dialog;
    ArrayList entities;

    @Override
    public final Object getItem(int position) {
        return this.getEntity(position);
    }

    public DiscountAdapter(DiscountChoiceDialog dialog, ArrayList entities) {
        this.dialog = dialog;
        this.entities = entities;
    }

    @Override
    public final int getCount() {
        return this.entities.size();
    }

    public final TaxDiscountEntity getEntity(int position) {
        return (TaxDiscountEntity)this.entities.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Row ids come from the entity id, not from the position.
        return ((TaxDiscountEntity)this.entities.get(position)).id;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A recycled row is reused as is; otherwise discount_choice is inflated through the
        // dialog's activity, so the dialog must be attached when rows are built.
        if (view == null) {
            view = this.dialog.getActivity().getLayoutInflater().inflate(R.layout.discount_choice,
                    parent, false);
        }
        CheckedTextView checkedTextView = (CheckedTextView)view.findViewById(R.id.text_check);
        float value = this.getEntity(position).value.floatValue();
        // Only positive values get an explicit plus sign: 5 shows as +5.00%, -3 as -3.00% and 0 as
        // 0.00%.
        String text = value > 0.0f ? String.format("+%.2f%%", value) : String.format("%.2f%%", value);
        checkedTextView.setText(text);
        ((TextView)view.findViewById(R.id.text_discount)).setText(this.getEntity(position).name);
        return view;
    }
}
