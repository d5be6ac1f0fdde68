/*
 * Shows the order being taken as a list with subtotal and total, and hands Done and Discard to the
 * host activity as a TakeOrderListener. The line list comes from saved state when the fragment is
 * recreated, else from the arguments bundle, both under the key entities, which
 * onSaveInstanceState writes back. With the subtotal display on, tapping the total toggles a
 * breakdown built from the shown texts and the adapter's taxesDiscounts. With the printer view on,
 * tapping a line opens a note dialog for it.
 */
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
        // showTakeOrderPanel is a static flag read only here, so a later change does not affect a
        // view already created.
        if(!AppSettings.showTakeOrderPanel) {
            v.findViewById(R.id.take_order_panel).setVisibility(View.GONE);
        }

        this.totalView = ((TextView)v.findViewById(R.id.textViewTotal));
        this.subtotalView = ((TextView)v.findViewById(R.id.textViewSubtotal));
        this.listView = ((ListView)v.findViewById(R.id.list));
        AppSettings.getInstance();

        // Line taps open notes only when the printer view is enabled; otherwise no item listener
        // is set.
        if(AppSettings.isShowPrinterView()) {
            this.listView.setOnItemClickListener(this);
        }

        v.findViewById(R.id.actionbar_done).setOnClickListener(this);
        v.findViewById(R.id.actionbar_discard).setOnClickListener(this);
        AppSettings.getInstance();
        // The total container becomes clickable only with the subtotal shown, because in that mode
        // onActivityCreated calls getTotal, which fills the taxesDiscounts map that onClick reads.
        if(AppSettings.isShowSubtotal()) {
            v.findViewById(R.id.subTotalContaniner).setVisibility(View.VISIBLE);
            v.findViewById(R.id.total_container).setOnClickListener(this);
        } else {
            v.findViewById(R.id.subTotalContaniner).setVisibility(View.GONE);
        }

        return v;
    }

    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View printerView = this.getView().findViewById(R.id.printerview);
        AppSettings.getInstance();
        if(AppSettings.isShowPrinterView()) {
            printerView.setVisibility(View.VISIBLE);
            printerView.setActivated(true);
            // The printer toggle starts activated, and each tap flips its activated state.
            printerView.setOnClickListener(new ToggleActivatedClickListener(this));
        } else {
            if(AppSettings.hideTitle) {
                this.getView().findViewById(R.id.title_container).setVisibility(View.GONE);
            }

            printerView.setVisibility(View.GONE);
        }

        ArrayList entities;
        Bundle arguments = this.getArguments();
        // Saved state is checked before the arguments, so a recreated fragment shows the lines it
        // saved, not the ones it was created with.
        if(savedInstanceState != null) {
            entities = savedInstanceState.getParcelableArrayList("entities");
            this.adapter = new OrderSummaryAdapter(this, entities);

            AppSettings.getInstance();
            if(AppSettings.isShowSubtotal()) {
                this.subtotalView.setText(PriceFormatter.format(this.adapter.getSubtotal().floatValue()));
                this.totalView.setText(PriceFormatter.format(this.adapter.getTotal().floatValue()));
            } else {
                this.totalView.setText(PriceFormatter.format(this.adapter.getSubtotal().floatValue()));
            }
        } else {
            if(arguments != null) {
                entities = arguments.getParcelableArrayList("entities");
                this.adapter = new OrderSummaryAdapter(this, entities);
            }
        }

        this.listView.setAdapter(this.adapter);
        // Without subtotal mode, the total field shows the plain subtotal with no tax added, and
        // getTotal is not called.
        if(this.totalView != null && this.subtotalView != null) {
            AppSettings.getInstance();
            if(AppSettings.isShowSubtotal()) {
                this.subtotalView.setText(PriceFormatter.format(this.adapter.getSubtotal().floatValue()));
                this.totalView.setText(PriceFormatter.format(this.adapter.getTotal().floatValue()));
            } else {
                this.totalView.setText(PriceFormatter.format(this.adapter.getSubtotal().floatValue()));
            }
        }
    }

    public static OrderSummaryFragment newInstance(Bundle bundle) {
        OrderSummaryFragment fragment = new OrderSummaryFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public final void onSaveInstanceState(Bundle outState) {
        // Saved under the same key that onActivityCreated reads back.
        outState.putParcelableArrayList("entities", this.adapter.entities);
        super.onSaveInstanceState(outState);
    }

    public final void onClick(View v) {
        switch(v.getId()) {
            case R.id.total_container:
                LinearLayout subTotalContainer = (LinearLayout) this.getView().findViewById(R.id.detail_total);
                // A second tap on the total removes the breakdown rows, so the container toggles
                // between empty and filled.
                if(subTotalContainer.getChildCount() > 0) {
                    subTotalContainer.removeAllViews();
                    break;
                }

                // The rows reuse the texts already shown: subtotal first, then one row per tax or
                // discount in the HashMap's unspecified iteration order, then the total.
                LinearLayout subtotalRow = this.createTotalRow(this.getString(R.string.subtotal), subtotalView.getText().toString());
                LinearLayout totalRow = this.createTotalRow(this.getString(R.string.total), totalView.getText().toString());
                subTotalContainer.addView(subtotalRow);
                for(TaxDiscountEntity taxdiscountEntity : (Set<TaxDiscountEntity>) adapter.taxesDiscounts.keySet()) {
                    subTotalContainer.addView(this.createTotalRow(taxdiscountEntity.name, PriceFormatter.format(((BigDecimal) adapter.taxesDiscounts.get(taxdiscountEntity)).floatValue())));
                }

                subTotalContainer.addView(totalRow);
                break;
            case R.id.actionbar_discard:
                (((TakeOrderListener)this.getActivity())).discardOrder();
                break;
            case R.id.actionbar_done:
                TakeOrderListener takeOrderListener = (TakeOrderListener)this.getActivity();
                // Done passes the adapter's own list reference to the activity.
                takeOrderListener.placeOrder(adapter.entities);
                break;
        }
    }

    private LinearLayout createTotalRow(String title, String value) {
        // Inflated with no parent, so the root layout parameters from the XML are not applied.
        LinearLayout row = (LinearLayout)this.getActivity().getLayoutInflater().inflate(R.layout.detail_total, null);
        ((TextView)row.findViewById(R.id.textName)).setText(title);
        ((TextView)row.findViewById(R.id.textPrice)).setText(value);
        return row;
    }

    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // A category header row holds its name, not a line, so it opens no note dialog.
        if(!(this.adapter.getItem(position) instanceof TakeOrderEntity)) {
            return;
        }
        TakeOrderEntity item = (TakeOrderEntity)this.adapter.getItem(position);
        Bundle bundle = new Bundle();
        // The dialog receives the line entity under the key entity.
        bundle.putParcelable("entity", item);
        (NoteAttachmentDialog.newInstance(bundle)).show(this.getFragmentManager(), "popup_dialog");
    }
}
