package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sellaza.R;
import com.sellaza.entity.TakeOrderEntity;
import com.sellaza.entity.TaxDiscountEntity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Set;

/**
 * Shows the items of the order being taken, grouped by category, with subtotal and total. Done
 * hands the entities to the activity; Discard asks it to refresh.
 */
public final class OrderSummaryFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    public OrderSummaryAdapter adapter;
    private ListView listView;
    TextView subtotalView;
    TextView totalView;

    public OrderSummaryFragment() {
        super();
    }

    public final View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        super.onCreateView(inflater, parent, savedInstanceState);
        View v = inflater.inflate(R.layout.order_summary, parent, false);
        if(!AppSettings.showTakeOrderPanel) {
            // 8 is View.GONE.
            v.findViewById(R.id.take_order_panel).setVisibility(8);
        }

        this.totalView = ((TextView)v.findViewById(R.id.textViewTotal));
        this.subtotalView = ((TextView)v.findViewById(R.id.textViewSubtotal));
        this.listView = ((ListView)v.findViewById(R.id.list));
        AppSettings.getInstance();

        // Tapping an item opens the note dialog only while the printer view is enabled.
        if(AppSettings.isShowPrinterView()) {
            this.listView.setOnItemClickListener(this);
        }

        v.findViewById(R.id.actionbar_done).setOnClickListener(this);
        v.findViewById(R.id.actionbar_discard).setOnClickListener(this);
        AppSettings.getInstance();
        // The total row expands into a breakdown only when the subtotal is shown.
        if(AppSettings.isShowSubtotal()) {
            v.findViewById(R.id.subTotalContaniner).setVisibility(0);
            v.findViewById(R.id.total_container).setOnClickListener(this);
        } else {
            v.findViewById(R.id.subTotalContaniner).setVisibility(8);
        }

        return v;
    }

    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View printerView = this.getView().findViewById(R.id.printerview);
        AppSettings.getInstance();
        if(AppSettings.isShowPrinterView()) {
            printerView.setVisibility(0);
            printerView.setActivated(true);
            printerView.setOnClickListener(new ToggleActivatedClickListener(this));
        } else {
            if(AppSettings.hideTitle) {
                this.getView().findViewById(R.id.title_container).setVisibility(8);
            }

            printerView.setVisibility(8);
        }

        ArrayList entities;
        Bundle arguments = this.getArguments();
        // Saved state takes priority over the arguments, so edits made through updateEntity
        // survive recreation.
        if(savedInstanceState != null) {
            entities = savedInstanceState.getParcelableArrayList("entities");
            this.adapter = new OrderSummaryAdapter(this, entities);

            AppSettings.getInstance();
            // With the subtotal hidden, the total field shows the pre-tax sum.
            if(AppSettings.isShowSubtotal()) {
                this.subtotalView.setText(PriceFormatter.format(((float)this.adapter.getSubtotal().floatValue())));
                this.totalView.setText(PriceFormatter.format(((float)this.adapter.getTotal().floatValue())));
            } else {
                this.totalView.setText(PriceFormatter.format(((float)this.adapter.getSubtotal().floatValue())));
            }
        } else {
            if(arguments != null) {
                entities = arguments.getParcelableArrayList("entities");
                this.adapter = new OrderSummaryAdapter(this, entities);
            }
        }

        this.listView.setAdapter(this.adapter);
        // Calling getTotal() also rebuilds adapter.taxesDiscounts, which the breakdown in onClick
        // reads.
        if(this.totalView != null && this.subtotalView != null) {
            AppSettings.getInstance();
            if(AppSettings.isShowSubtotal()) {
                OrderSummaryAdapter adapter = this.adapter;
                TextView textView = this.subtotalView;
                textView.setText(PriceFormatter.format(adapter.getSubtotal().floatValue()));
                adapter = this.adapter;
                textView = this.totalView;
                textView.setText(PriceFormatter.format(adapter.getTotal().floatValue()));
            } else {
                OrderSummaryAdapter adapter = this.adapter;
                TextView textView = this.totalView;
                textView.setText(PriceFormatter.format(adapter.getSubtotal().floatValue()));
            }
        }
    }

    public static OrderSummaryFragment newInstance(Bundle bundle) {
        OrderSummaryFragment fragment = new OrderSummaryFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public final void onSaveInstanceState(Bundle outState) {
        Object[] firstEntry = new Object[1];
        firstEntry[0] = this.adapter.entities.size();
        // Saves the adapter's live list, including later additions and removals.
        outState.putParcelableArrayList("entities", this.adapter.entities);
        super.onSaveInstanceState(outState);
    }

    public final void onClick(View v) {
        switch(v.getId()) {
            case R.id.total_container:
                LinearLayout subTotalContainer = (LinearLayout) this.getView().findViewById(R.id.detail_total);
                // The presence of child rows is the toggle state: a second tap collapses the
                // breakdown.
                if(subTotalContainer.getChildCount() > 0) {
                    subTotalContainer.removeAllViews();
                    break;
                }

                LinearLayout subtotalRow = this.createTotalRow(this.getString(R.string.subtotal), subtotalView.getText().toString());
                LinearLayout totalRow = this.createTotalRow(this.getString(R.string.total), totalView.getText().toString());
                subTotalContainer.addView(((View)subtotalRow));
                // Rows come from the map filled by the last getTotal() call. Because it is a
                // HashMap, they appear in no fixed order.
                for(TaxDiscountEntity taxdiscountEntity : (Set<TaxDiscountEntity>) adapter.taxesDiscounts.keySet()) {
                    subTotalContainer.addView(((View)this.createTotalRow(taxdiscountEntity.name, PriceFormatter.format(((BigDecimal) adapter.taxesDiscounts.get(taxdiscountEntity)).floatValue()))));
                }

                subTotalContainer.addView(((View)totalRow));
                break;
            case R.id.actionbar_discard:
                (((TakeOrderListener)this.getActivity())).discardOrder();
                break;
            case R.id.actionbar_done:
                TakeOrderListener takeOrderListener = (TakeOrderListener)this.getActivity();
                takeOrderListener.placeOrder(adapter.entities);
                break;
        }
    }

    private LinearLayout createTotalRow(String title, String value) {
        // Inflated without a parent, so the layout params of the row's root are not applied until
        // addView.
        LinearLayout inflatedRow = ((LinearLayout)this.getActivity().getLayoutInflater().inflate(R.layout.detail_total, null));
        LinearLayout row = inflatedRow;
        ((TextView)row.findViewById(R.id.textName)).setText(title);
        ((TextView)row.findViewById(R.id.textPrice)).setText(value);
        return row;
    }

    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        Bundle bundle;
        // A category header row holds its name, not a line, so it opens no note dialog.
        if(!(this.adapter.getItem(position) instanceof TakeOrderEntity)) {
            return;
        }
        TakeOrderEntity item = (TakeOrderEntity)this.adapter.getItem(position);
        (bundle = new Bundle()).putParcelable("entity", item);
        (NoteAttachmentDialog.newInstance(bundle)).show(this.getFragmentManager(), "popup_dialog");
    }
}
