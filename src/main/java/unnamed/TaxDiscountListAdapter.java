/*
 * List adapter over TaxDiscountEntity rows for the tax or discount list. The fragment passes in
 * the entities its loader builds and supplies the activity used for inflation. Each row shows the
 * name and the formatted value, and both are disabled when the entity is off.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sellaza.R;
import com.sellaza.entity.TaxDiscountEntity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public final class TaxDiscountListAdapter extends BaseAdapter {

    final TaxDiscountListFragment fragment;

    /**
     * Every element must be a TaxDiscountEntity, because getEntity casts it.
     */
    public List entities = new ArrayList();

    public TaxDiscountListAdapter(TaxDiscountListFragment fragment) {
        this.fragment = fragment;
    }
    /**
     * A null list is replaced by an empty one, so getCount always has a list to measure.
     */
    public final void setEntities(List newEntities) {
        if(newEntities != null) {
            this.entities = newEntities;
        } else {
            this.entities = new ArrayList();
        }
        notifyDataSetChanged();
    }

    @Override
    public final View getView(int position, View convertView,
            ViewGroup parent) {

        LayoutInflater li = fragment.getActivity().getLayoutInflater();
        // A recycled row is reused, and only its texts and enabled state are rewritten.
        if (convertView == null) {
            convertView = li.inflate(R.layout.tax_discount_item, parent, false);
        }

        TaxDiscountEntity entity = getEntity(position);

        TextView nameLbl = ((TextView) convertView.findViewById(R.id.textItemName));
        TextView valueLbl = ((TextView) convertView.findViewById(R.id.textAmount));

        nameLbl.setEnabled(entity.enabled);
        valueLbl.setEnabled(entity.enabled);

        nameLbl.setText(entity.name);

        float value = entity.value.floatValue();
        // Percentage discounts and taxes are divided by 100 and shown as percents, so -15 shows as
        // -15% and 16 as 16%.
        // Amount discounts are shown as stored, and the sign is kept.
        if(value < 0) {
                // Type 3 marks a percentage discount.
                if(entity.type == 3) {
                        valueLbl.setText(PriceFormatter.format(new BigDecimal(value / 100f)));
                } else {
                        valueLbl.setText(PriceFormatter.format(value));
                }
        } else {
            valueLbl.setText(PriceFormatter.format(new BigDecimal(value / 100f)));
        }

        return convertView;
    }

    @Override public final int getCount() {
        return entities.size();
    }

    @Override
    public final Object getItem(int position) {
        return getEntity(position);
    }

    /**
     * The position serves as the id, so ids do not follow an entity across reloads.
     */
    @Override public final long getItemId(int position) {
        return position;
    }

    public final TaxDiscountEntity getEntity(int position) {
        return (TaxDiscountEntity) entities.get(position);
    }
}
