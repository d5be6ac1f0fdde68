/*
 * Shows the open orders in a multi-select grid, one card per order, with each category and its
 * item count. A CursorLoader with id 1 queries orders with status 0, newest first. onLoadFinished
 * folds the cursor rows, one per order and category, into OrderWithItems entries, then updates the
 * title and the empty view and posts an order count on the Otto bus. The fragment is registered on
 * the bus only between onResume and onPause, and a confirm_pay event marks each selected order
 * with status 2. Discard on a row keeps that order's id and asks the host to show the removal
 * dialog.
 */
package unnamed;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.ContentProviderOperation;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.sellaza.BaseActivity;
import com.sellaza.MainActivity;
import com.squareup.otto.Produce;
import com.squareup.otto.Subscribe;
import com.sellaza.R;
import com.sellaza.entity.OrderEntity;

import java.util.ArrayList;

public final class OrderGridFragment extends BaseFragment implements OpenByIdCallback, DiscardOrderCallback,
        LoaderManager.LoaderCallbacks, View.OnClickListener, AdapterView.OnItemClickListener {
    private AbsListView gridView;
    public OrderAdapter adapter;
    /**
     * Loaded from PriceCalculator on the first resume. Null means not loaded yet.
     */
    ArrayList discounts;
    /**
     * Set from the activity in onAttach and cleared in onDetach.
     */
    TakeOrderListener host;
    boolean multiChoice;
    boolean discountApplied = false;
    /**
     * -1 means no single order was chosen through a row's Discard.
     */
    public long selectedOrderId = -1L;
    /**
     * The current multi-select mode, if any. It is finished before an order is opened.
     */
    ActionMode actionMode;

    public final void onLoadFinished(Loader loader, Object object) {
        final Cursor cursor = (Cursor)object;
        this.getView().findViewById(android.R.id.empty).setVisibility(cursor.getCount() > 0 ? View.GONE : View.VISIBLE);
        this.getView().findViewById(R.id.progress_bar).setVisibility(View.GONE);
        // With no rows, the adapter gets null instead of an empty list, and the title says there
        // are no orders yet.
        if (cursor.getCount() == 0) {
            this.getActivity().setTitle(R.string.no_orders_yet);
            this.adapter.setOrders(null);
            BusProvider.getInstance().post(produceOrderCount());
            return;
        }
        // Each order arrives as one cursor row per category. contains and indexOf rely on how
        // OrderWithItems defines equals to find the entry already built for an order.
        ArrayList orders = new ArrayList();
        do {
            // The loop ends when moveToNext fails. The title count is the adapter's count, which
            // is distinct orders rather than cursor rows: three rows for two orders give a title
            // for 2 orders.
            if (!cursor.moveToNext()) {
                this.adapter.setOrders(orders);
                int count = this.adapter.getCount();
                this.getActivity().setTitle(this.getResources().getQuantityString(R.plurals.orders_p, count, count));
                BusProvider.getInstance().post(this.produceOrderCount());
                return;
            }
            OrderWithItems order = new OrderWithItems();
            order.order = new OrderEntity(cursor);
            String category = cursor.getString(cursor.getColumnIndex("category"));
            int itemCount = cursor.getInt(cursor.getColumnIndex(OrderItemsContract.COUNT));
            // The first row for an order starts that order's item list with its category line.
            if (!orders.contains(order)) {
                ArrayList<String> items = new ArrayList<String>();
                items.add(this.getString(R.string.category_count, category, itemCount));
                order.items = items;
                orders.add(order);
                continue;
            }
            // Later rows for the same order append to the entry already in the list. The freshly
            // built object only serves as a lookup key here.
            order = (OrderWithItems)orders.get(orders.indexOf(order));
            order.items.add(this.getString(R.string.category_count, category, itemCount));
        } while (true);
    }

    public static OrderGridFragment newInstance() {
        OrderGridFragment fragment = new OrderGridFragment();
        fragment.setArguments(null);
        return fragment;
    }

    public final void onPause() {
        super.onPause();
        // This pairs with register in onResume, so bus events and produced counts reach the
        // fragment only while it is resumed.
        BusProvider.getInstance().unregister(this);
    }

    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.order_grid, container, false);
        view.findViewById(R.id.progress_bar).setVisibility(View.VISIBLE);
        // In single-pane layout, the empty view and the take-order button start a new order. In
        // dual-pane layout they are left without click handlers.
        if (!AppSettings.isDualPane) {
            view.findViewById(android.R.id.empty).setOnClickListener(this);
            view.findViewById(R.id.button_take_order).setVisibility(View.VISIBLE);
            view.findViewById(R.id.button_take_order).setOnClickListener(
                    new TakeOrderClickListener(this));
        }
        this.gridView = (AbsListView)view.findViewById(R.id.grid_orders);
        this.gridView.setOnItemClickListener(this);
        // MULTIPLE_MODAL starts an action mode when an item gets selected. Its listener is
        // attached in onActivityCreated.
        this.gridView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE_MODAL);
        this.adapter = new OrderAdapter(this.getActivity(), this, this);
        this.gridView.setAdapter(this.adapter);
        this.setHasOptionsMenu(true);
        return view;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // restartLoader drops any earlier result for id 1, so each new view runs a fresh query.
        this.getLoaderManager().restartLoader(1, null, this);
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // This cast fails unless the activity implements TakeOrderListener.
        this.host = (TakeOrderListener)this.getActivity();
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        this.host = null;
    }

    @Override
    public final void onResume() {
        super.onResume();
        BusProvider.getInstance().register(this);
        if (this.discounts == null) {
            this.loadData();
        }
    }

    public final void loadData() {
        // getInstance is called with the activity before the static getDiscounts, and its return
        // value is not kept.
        PriceCalculator.getInstance(this.getActivity());
        this.discounts = PriceCalculator.getDiscounts();
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!AppSettings.isDualPane) {
            this.getActivity().setTitle(R.string.orders);
        }
        this.gridView.setMultiChoiceModeListener(new OrderMultiChoiceListener(this));
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.order_list, menu);
    }

    public final Loader onCreateLoader(int id, Bundle args) {
        // The selection keeps only orders whose status is 0, and _id DESC puts the newest first.
        return new CursorLoader(this.getActivity(), OrdersContract.ordersWithCategoriesUri,
                null, "status = ?", new String[]{"0"},
                "_id DESC");
    }

    public final void onLoaderReset(Loader loader) {
    }

    /**
     * The dialog arguments are string ids. The host's showFragmentDialog builds and shows the
     * dialog.
     */
    final void showRemoveOrderDialog() {
        Bundle args = new Bundle();
        args.putInt("title", R.string.remove_order_title);
        args.putInt("message", R.string.remove_order_warning);
        args.putInt("positive_text", R.string.discard);
        args.putInt("negative_text", android.R.string.no);
        ((BaseActivity)this.getActivity()).showFragmentDialog(args);
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // Toggles the tapped cell's checked state, taking its current state from whether its view
        // is selected.
        this.gridView.setItemChecked(position, !view.isSelected());
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            default: {
                return;
            }
            case android.R.id.empty: {
                ((TakeOrderListener)this.getActivity()).takeNewOrder();
                return;
            }
        }
    }

    @Subscribe
    public final void onTransactionCompleteEvent(PaymentEvent event) {
        // cancel_pay only records an analytics event. Any other action besides confirm_pay is
        // ignored.
        if (event.action.equals("cancel_pay")) {
            this.getApp().trackEvent("payment-main", "payment-cancel");
            return;
        }
        if (event.action.equals("confirm_pay")) {
            ArrayList operations = new ArrayList();
            // Each key in selectedIds is taken as an order id and gets its own update to status 2.
            // MarkOrdersPaidTask receives the whole batch.
            for (int i = 0; i < this.adapter.selectedIds.size(); ++i) {
                int orderId = this.adapter.selectedIds.keyAt(i);
                operations.add(ContentProviderOperation.newUpdate(
                        OrdersContract.CONTENT_URI.buildUpon().appendPath(String.valueOf(orderId)).build())
                        .withValue("status", 2).build());
            }
            new MarkOrdersPaidTask(this, operations).execute(new Void[0]);
            return;
        }
    }

    @Produce
    public final OrderCountEvent produceOrderCount() {
        return new OrderCountEvent(this.adapter.getCount());
    }

    @Override
    public final void onDiscard(long selectedOrderId) {
        // Keeps the order id so the removal dialog's result can apply to this single order.
        this.selectedOrderId = selectedOrderId;
        showRemoveOrderDialog();
    }

    @Override
    public final void onOpen(long id) {
        if (this.actionMode != null) {
            this.actionMode.finish();
        }
        ((MainActivity) this.getActivity()).showOrder(id);
    }

    /**
     * Forgets the single order chosen through a row's Discard, so a removal applies to the
     * selection.
     */
    static void resetSelectedOrder(OrderGridFragment fragment) {
        fragment.selectedOrderId = -1L;
    }

    /**
     * Ends the multi-select mode; onDestroyActionMode clears the selection.
     */
    static void finishActionMode(OrderGridFragment fragment) {
        if (fragment.actionMode != null) {
            fragment.actionMode.finish();
        }
    }
}
