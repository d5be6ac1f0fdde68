/*
 * Drives the order grid's multi-select action mode: it tracks which orders are checked, keeps the
 * mode title in step with the selection and sends the action buttons to the host activity. Checked
 * orders live in two maps on the fragment's adapter under the same int id: selectedIds holds each
 * order's total amount and selectedOrders its entry. onCreateActionMode stores the mode in
 * fragment.actionMode, which the other callbacks use to retitle or finish it. onDestroyActionMode
 * clears the maps, that field and fragment.multiChoice. On a tablet layout, each selection change
 * also shows the chosen orders in a PaymentDialogFragment in the sub frame.
 */
package unnamed;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.AbsListView;

import com.sellaza.MainActivity;
import com.sellaza.R;
import com.sellaza.entity.OrderEntity;
import com.sellaza.entity.TaxDiscountEntity;

import java.math.BigDecimal;
import java.util.ArrayList;

final class OrderMultiChoiceListener implements AbsListView.MultiChoiceModeListener {
    final OrderGridFragment fragment;

    OrderMultiChoiceListener(OrderGridFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Returns true for the four handled menu ids and false for any other, so an unknown item is
     * reported as not consumed.
     */
    public final boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        boolean consumed = true;
        switch(item.getItemId()) {
            case R.id.action_split_check:
                MainActivity splitActivity = (MainActivity)this.fragment.getActivity();
                splitActivity.showSplitCheck();
                break;
            case R.id.action_discount:
                // With exactly one discount, the button applies or removes that entry directly and
                // records the state in fragment.discountApplied. With any other count it opens the
                // discount chooser instead.
                if(!this.fragment.discountApplied) {
                    if(this.fragment.discounts.size() != 1) {
                        MainActivity hostActivity = (MainActivity) this.fragment.getActivity();
                        Bundle b = new Bundle();
                        b.putInt("title", R.string.discount);
                        b.putInt("positive_text", R.string.ok);
                        b.putParcelableArrayList("entities", this.fragment.discounts);
                        // The dialog gets the activity's selectedDiscounts list, created here on
                        // first use so a null list is never put into the bundle.
                        if(hostActivity.selectedDiscounts == null) {
                            hostActivity.selectedDiscounts = new ArrayList();
                        }

                        b.putParcelableArrayList("selected_entities", hostActivity.selectedDiscounts);
                        (DiscountChoiceDialog.newInstance(b)).show(this.fragment.getFragmentManager(), "popup_dialog");
                    } else {
                        item.setIcon(R.drawable.ic_percentage_selected);
                        this.fragment.discountApplied = true;
                        ((OrderCallback)this.fragment.getActivity()).addTaxDiscount((TaxDiscountEntity) this.fragment.discounts.get(0));
                    }
                } else if(this.fragment.discounts.size() == 1) {
                    item.setIcon(R.drawable.ic_action_discount);
                    this.fragment.discountApplied = false;
                    ((OrderCallback)this.fragment.getActivity()).removeDiscounts();
                }
                break;
            case R.id.action_done:
                ((OrderCallback)this.fragment.getActivity()).showPayment(this.fragment.adapter.getSelectedOrders());
                // multiChoice becomes the opposite of isTabletLayout(). The invalidate below
                // re-runs onPrepareActionMode, which reads this value to pick the visible menu
                // items.
                this.fragment.multiChoice = !OrderGridFragment.isTabletLayout();
                this.fragment.actionMode.setTitle(R.string.payment);
                mode.invalidate();
                break;
            case R.id.action_discard:
                OrderGridFragment.resetSelectedOrder(this.fragment);
                this.fragment.showRemoveOrderDialog();
                break;
            default:
                consumed = false;
        }

        return consumed;
    }

    public final boolean onCreateActionMode(ActionMode mode, Menu menu) {
        mode.getMenuInflater().inflate(R.menu.context_order_menu, menu);
        // A tablet titles the mode Payment, while a phone shows the total of the checked orders as
        // returned by getSelectedTotal.
        if(OrderGridFragment.isTabletLayout()) {
            mode.setTitle(R.string.payment);
        } else {
            mode.setTitle(this.fragment.adapter.getSelectedTotal());
        }

        this.fragment.actionMode = mode;
        return true;
    }

    public final void onDestroyActionMode(ActionMode mode) {
        OrderAdapter orderAdapter = this.fragment.adapter;
        // Ending the mode drops every checked order, so the next mode starts with an empty
        // selection. notifyDataSetChanged then redraws the rows after the clear.
        orderAdapter.selectedIds.clear();
        orderAdapter.selectedOrders.clear();
        orderAdapter.notifyDataSetChanged();
        this.fragment.actionMode = null;
        this.fragment.multiChoice = false;
    }

    /**
     * In multiChoice mode, Done and Discard are hidden and split check is shown. Discount is shown
     * only when there is at least one discount and the subtotal is displayed.
     */
    public final boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // result ends true only in multiChoice mode. The other branch always returns false, after
        // it sets the discount item's visibility on a tablet.
        boolean result = true;
        boolean visible = false;
        if(this.fragment.multiChoice) {
            menu.findItem(R.id.action_done).setVisible(false);
            menu.findItem(R.id.action_discard).setVisible(false);
            menu.findItem(R.id.action_split_check).setVisible(true);
            MenuItem discountItem = menu.findItem(R.id.action_discount);
            if(this.fragment.discounts.size() > 0) {
                AppSettings.getInstance();
                if(AppSettings.isShowSubtotal()) {visible = true;}
            }

            discountItem.setVisible(visible);
        } else {
            // On a tablet outside multiChoice, result doubles as the discount item's visibility.
            // It is true only when discounts exist and the subtotal is shown; for example, two
            // discounts with the subtotal off hide the item.
            if(OrderGridFragment.isTabletLayout()) {
                MenuItem discountItem = menu.findItem(R.id.action_discount);
                if(this.fragment.discounts.size() > 0) {
                    AppSettings.getInstance();
                    if(!AppSettings.isShowSubtotal()) {
                        result = false;
                    }
                } else {
                    result = false;
                }
                discountItem.setVisible(result);
            }
            result = false;
        }

        return result;
    }

    public final void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
        OrderAdapter orderAdapter = this.fragment.adapter;
        // The checked flag is not read. The id's presence in selectedIds decides the toggle: a
        // first call adds the order and its total amount, and a second call for the same id
        // removes both.
        if(orderAdapter.selectedIds.get((int)id) == null) {
            orderAdapter.selectedOrders.put((int)id, orderAdapter.getEntry(position));
            BigDecimal amount = orderAdapter.getEntry(position).order.getTotalAmount();
            orderAdapter.selectedIds.put((int)id, amount);
        } else {
            orderAdapter.selectedIds.remove((int)id);
            orderAdapter.selectedOrders.remove((int)id);
        }

        orderAdapter.notifyDataSetChanged();
        // The title shows the running total of selected amounts unless isTabletLayout() is set.
        if(this.fragment.actionMode != null) {
            if(!OrderGridFragment.isTabletLayout()) {
                this.fragment.actionMode.setTitle(this.fragment.adapter.getSelectedTotal());
            } else {
                this.fragment.actionMode.setTitle(R.string.payment);
            }
        } else {
            // The field is null here, so the mode this callback was handed is retitled.
            mode.setTitle(R.string.payment);
        }

        // current is looked up before the selection check and is used only on a tablet, to decide
        // whether a payment pane already sits in the sub frame.
        Fragment current = this.fragment.getFragmentManager().findFragmentById(R.id.sub_main_frame);
        Bundle bundle = new Bundle();
        // Unchecking the last order finishes the mode, which runs onDestroyActionMode and resets
        // the fragment's selection state.
        if(this.fragment.adapter.selectedIds.size() == 0 && this.fragment.actionMode != null) {
            this.fragment.actionMode.finish();
        } else {
            OrderEntity[] orders = this.fragment.adapter.getSelectedOrders();
            bundle.putInt("title", R.string.payment);
            if(OrderGridFragment.isTabletLayout()) {
                // An existing payment pane only receives the new orders. Otherwise a new one fades
                // in, replaces the sub frame content and goes on the back stack, so Back removes
                // it.
                if(current instanceof PaymentDialogFragment) {
                    ((PaymentDialogFragment)current).setOrders(orders);
                } else {
                    FragmentTransaction transaction = this.fragment.getFragmentManager().beginTransaction();
                    transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out);
                    bundle.putParcelableArray("entities", orders);
                    PaymentDialogFragment paymentFragment = PaymentDialogFragment.newInstance(bundle);
                    transaction.replace(R.id.sub_main_frame, paymentFragment).addToBackStack(null).commit();
                }
            }
        }
    }
}
