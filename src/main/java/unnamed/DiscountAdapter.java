package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.sellaza.R;
import com.sellaza.entity.TaxDiscountEntity;

import java.util.ArrayList;

/**
 * Backs the discount grid. entities must hold only TaxDiscountEntity, because every accessor casts
 * to it.
 */
public final class DiscountAdapter extends BaseAdapter {
    final DiscountChoiceDialog dialog;
    ArrayList entities;

    @Override
    public final Object getItem(int n) {
        return this.getEntity(n);
    }

    public DiscountAdapter(DiscountChoiceDialog discountChoiceDialog, ArrayList arrayList) {
        this.dialog = discountChoiceDialog;
        this.entities = arrayList;
    }

    @Override
    public final int getCount() {
        return this.entities.size();
    }

    public final TaxDiscountEntity getEntity(int n) {
        return (TaxDiscountEntity)this.entities.get(n);
    }

    @Override
    public final long getItemId(int n) {
        // Item ids are the entity ids, not positions.
        return ((TaxDiscountEntity)this.entities.get(n)).id;
    }

    @Override
    public final View getView(int n, View view, ViewGroup viewGroup) {
        View view3 = view;
        if (view3 == null) {
            view3 = this.dialog.getActivity().getLayoutInflater().inflate(R.layout.discount_choice,
                    viewGroup, false);
        }
        CheckedTextView checkedTextView = (CheckedTextView)view3.findViewById(R.id.text_check);
        float f = this.getEntity(n).value.floatValue();
        // Positive values get an explicit plus: 5 shows "+5.00%", -10 shows "-10.00%", 0 shows
        // "0.00%". The default locale decides the decimal separator.
        String string = f > 0.0f ? String.format("+%.2f%%", Float.valueOf(f)) : String.format("%.2f%%", Float.valueOf(f));
        checkedTextView.setText(string);
        ((TextView)view3.findViewById(R.id.text_discount)).setText(this.getEntity(n).name);
        return view3;
    }
}
