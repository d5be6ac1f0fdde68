/*
 * Shows one payment or order: its title, date, totals, how it was paid and its line items.
 * onCreateView inflates the layout with only the empty view visible. onActivityCreated reads the
 * type and entity from the arguments and calls bindEntity, which can also be called directly to
 * show another entity in the same view. For a split payment, bindEntity starts a cursor loader
 * over the split rows, and onLoadFinished draws one colored square per split. bindEntity relies on
 * getView() being non-null, so it must run after onCreateView.
 */
package unnamed;

import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sellaza.R;
import com.sellaza.entity.OrderEntity;
import com.sellaza.entity.PaymentEntity;
import com.sellaza.entity.SplitEntity;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * Shows the details of a given receipt: the amount the person paid, the items
 * paid, the time and date.
 */
public final class ReceiptDetailFragment extends BaseFragment implements LoaderManager.LoaderCallbacks {

    /**
     * Text views cached in onCreateView and filled in by bindEntity.
     */
    private TextView titleText;
    private TextView dateText;
    private TextView totalText;
    private TextView paidWithText;
    private TextView discountTotalText;
    private TextView subtotalText;
    private TextView taxesText;
    private ReceiptItemAdapter itemAdapter;
    private ListView itemList;
    /**
     * 2020 selects the payment branch in onActivityCreated; any other value takes the order
     * branch.
     */
    private int type = 2020;

    /**
     * Receives the split rows of the payment requested in bindEntity and adds one colored square
     * per split to the color container, which starts out with no children because bindEntity
     * emptied it.
     */
    @Override
    public final void onLoadFinished(Loader loader, Object data) {
        Cursor cursor = (Cursor)data;
        LinearLayout colorContainer = (LinearLayout) getView().findViewById(R.id.color_container);
        // The progress view is hidden whether or not any split rows came back.
        getView().findViewById(R.id.progress).setVisibility(View.GONE);
        // An empty cursor adds no squares, but the container is still made visible below.
        while (cursor.moveToNext()) {
            SplitEntity split =new SplitEntity(cursor);
            // The view is inflated against colorContainer so it gets that parent's layout params,
            // but it is attached explicitly on the next lines.
            View square = getActivity().getLayoutInflater().inflate(R.layout.color_square,colorContainer,false);
            square.setBackgroundColor(split.color);
            colorContainer.addView(square);
        }
        colorContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The content starts hidden behind the empty view; bindEntity swaps them once an entity is
        // known.
        final View view = inflater.inflate(R.layout.receipt, container, false);
        
        titleText = (TextView) view.findViewById(R.id.textTitle);
        dateText = (TextView) view.findViewById(R.id.textDate);
        totalText = (TextView) view.findViewById(R.id.textTotal);
        discountTotalText = (TextView) view.findViewById(R.id.textDiscountTotal);
        subtotalText = (TextView) view.findViewById(R.id.textSubtotal);
        taxesText = (TextView) view.findViewById(R.id.textTaxes);
        paidWithText = (TextView) view.findViewById(R.id.textPaidWith);

        view.findViewById(R.id.empty).setVisibility(View.VISIBLE);
        view.findViewById(R.id.textTitle).setVisibility(View.GONE);
        view.findViewById(R.id.total_container).setVisibility(View.GONE);
        view.findViewById(R.id.container).setVisibility(View.GONE);
        
        // The adapter starts with an empty list, so the list shows no rows until bindEntity
        // supplies items.
        itemList = (ListView) view.findViewById(R.id.list);
        itemAdapter = new ReceiptItemAdapter(getActivity());
        itemList.setAdapter(itemAdapter);
        return view;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle arguments = getArguments();
        if (arguments != null) {
            // Bundle.getInt returns 0 for a missing key, and 0 takes the order branch. The class
            // put under "entity" must match the type of the chosen branch.
            type = getArguments().getInt("type_f");
            if(type == 2020){
                PaymentEntity entity = arguments.getParcelable("entity");
                bindEntity(arguments.getParcelableArrayList("entities"), entity, type);
            }else{
                OrderEntity entity = arguments.getParcelable("entity");
                bindEntity(arguments.getParcelableArrayList("entities"), entity, type);
            }

        }
    }

    /**
     * Fills the views with the given payment or order and its items.
     */
    public final void bindEntity(List items, Object entity, int type) {
        // The type passed in is stored, but the branch below is chosen by the entity's class.
        this.type = type;
        if(entity instanceof PaymentEntity){
            PaymentEntity payment = (PaymentEntity)entity;
            // Only split payments query their parts. The payment id is passed as a string because
            // onCreateLoader reads it with getString as the selection argument.
            if(payment.isSplit()){
                //get parts
                Bundle args = new Bundle();
                args.putString("id",String.valueOf(payment.id));

                // restartLoader with id -1 drops any earlier split query, so showing a second
                // split payment replaces the first one's result.
                getLoaderManager().restartLoader(-1,args,this);
                //get the color to set the view
            }
            this.titleText.setText(this.getString(R.string.payment_details, String.valueOf(payment.id)));
            // The date shows month/day and 24-hour time, for example 03/05 14:07, with no year.
            this.dateText.setText(new SimpleDateFormat("MM/dd HH:mm").format(payment.paidOn));
            this.totalText.setText(PriceFormatter.format(payment.amount));

            // The subtotal row appears only when it differs from the total. For example, an amount
            // of 12.0 with a subtotal of 10.0 shows both values, while 10.0 and 10.0 hides the
            // row.
            if (payment.subtotal != payment.amount) {
                this.getView().findViewById(R.id.containerSubtotal).setVisibility(View.VISIBLE);
                this.subtotalText.setText(PriceFormatter.format(payment.subtotal));
            } else {
                this.getView().findViewById(R.id.containerSubtotal).setVisibility(View.GONE);
            }
            
            // Taxes and discounts are shown only when positive; zero or negative values hide their
            // rows.
            if (payment.tax > 0) {
                this.getView().findViewById(R.id.containerTaxes).setVisibility(View.VISIBLE);
                this.taxesText.setText(PriceFormatter.format(payment.tax));
            } else {
                this.getView().findViewById(R.id.containerTaxes).setVisibility(View.GONE);
            }
        
            if (payment.discount > 0) {
                this.getView().findViewById(R.id.containerDiscount).setVisibility(View.VISIBLE);
                this.discountTotalText.setText(PriceFormatter.format(payment.discount));
            } else {
                this.getView().findViewById(R.id.containerDiscount).setVisibility(View.GONE);
            }
            // Cash is the starting choice, so a payWith value that matches none of the five
            // strings below shows the cash text and icon.
            int paidWithTextId = R.string.paid_with_cash;
            int paidWithIconId = R.drawable.cash_money_unselected;
            if (payment.payWith.equals("cash")) {
                paidWithTextId = R.string.paid_with_cash;
                paidWithIconId = R.drawable.cash_money_unselected;
            } else if (payment.payWith.equals("credit")) {
                paidWithTextId = R.string.paid_with_credit_card;
                paidWithIconId = R.drawable.credit_card_unselected;
            } else if (payment.payWith.equals("split_evenly")) {
                paidWithTextId = R.string.split_slice_evenly;
                paidWithIconId = R.drawable.splitthecheck;
            } else if (payment.payWith.equals("split_orders")) {
                paidWithTextId = R.string.split_order;
                paidWithIconId = R.drawable.splitthecheck;
            }else if (payment.payWith.equals("split_parts")) {
                paidWithTextId = R.string.split_item;
                paidWithIconId = R.drawable.splitthecheck;
            }
            ((LinearLayout) getView().findViewById(R.id.color_container)).removeAllViews();

            // The icon is placed above the text, since only the top drawable is set.
            paidWithText.setCompoundDrawablesWithIntrinsicBounds(0, paidWithIconId, 0, 0);
            paidWithText.setText(paidWithTextId);
        }else if (entity instanceof OrderEntity) {
            OrderEntity orderEntity = (OrderEntity)entity;
            this.titleText.setText(this.getString(R.string.order_details, String.valueOf(orderEntity.id)));
            this.dateText.setText(new SimpleDateFormat("MM/dd HH:mm").format(orderEntity.getOrderedDate()));
            this.totalText.setText(PriceFormatter.format(orderEntity.total));
            if (orderEntity.subtotal != orderEntity.total) {
                this.getView().findViewById(R.id.containerSubtotal).setVisibility(View.VISIBLE);
                this.subtotalText.setText(PriceFormatter.format(orderEntity.subtotal));
            } else {
                this.getView().findViewById(R.id.containerSubtotal).setVisibility(View.GONE);
            }
            if (orderEntity.tax > 0) {
                this.getView().findViewById(R.id.containerTaxes).setVisibility(View.VISIBLE);
                this.taxesText.setText(PriceFormatter.format(orderEntity.tax));
            } else {
                this.getView().findViewById(R.id.containerTaxes).setVisibility(View.GONE);
            }

            this.getView().findViewById(R.id.containerDiscount).setVisibility(View.GONE);
            this.getView().findViewById(R.id.color_container).setVisibility(View.GONE);
            this.paidWithText.setVisibility(View.GONE);
            
            this.itemAdapter.setItems(items);
        }
        // Whichever branch ran, the empty view gives way to the title, the totals and the content
        // container.
        this.getView().findViewById(R.id.empty).setVisibility(View.GONE);
        this.getView().findViewById(R.id.container).setVisibility(View.VISIBLE);
        this.getView().findViewById(R.id.textTitle).setVisibility(View.VISIBLE);
        this.getView().findViewById(R.id.total_container).setVisibility(View.VISIBLE);

        this.itemAdapter.setItems(items);
    }

    /**
     * Selects the split rows whose payment_id equals the id that bindEntity put in the bundle.
     */
    @Override
    public final Loader onCreateLoader(int loaderId, Bundle args) {
        return new CursorLoader(this.getActivity(), SplitContract.CONTENT_URI,
                null, "payment_id=?", new String[] {args.getString("id")}, null);
    }

    @Override
    public final void onLoaderReset(Loader loader) {
    }

    /**
     * A null bundle leaves the fragment without arguments, and onActivityCreated then binds
     * nothing.
     */
    public static ReceiptDetailFragment newInstance(Bundle args) {
        ReceiptDetailFragment f = new ReceiptDetailFragment();
        if (args != null) {
            f.setArguments(args);
        }
        return f;
    }
}
