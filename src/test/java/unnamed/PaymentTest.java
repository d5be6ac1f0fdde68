/*
 * Drives the selling screens end to end under Robolectric. Items and open orders go in through the
 * provider, and MainActivity's open-orders grid loads them. Every order is selected and Done opens
 * the payment pane. The tests then work that pane (cash given, card, discounts, tips) and check
 * three things: the figures it shows, the payment and detail rows it writes, and the confirmation
 * intent it starts. Every step waits through the base class's polling loop, which idles the main
 * looper until loaders and background tasks have caught up.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;
import com.sellaza.ConfirmationPaymentActivity;
import com.sellaza.MainActivity;
import com.sellaza.R;
import com.sellaza.TippingActivity;
import com.sellaza.entity.TaxDiscountEntity;

import java.io.File;
import java.math.BigDecimal;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PaymentTest extends SellingTestBase {

    /** Selects every open order and taps Done: the payment pane, once its lines are in. */
    PaymentDialogFragment payOpenOrders(MainActivity activity, double total) throws Exception {
        // Waits until the grid holds at least one order; checking items on an empty adapter would
        // select nothing, and Done would open no pane.
        OrderGridFragment grid = waitFor(() -> grid(activity).adapter.getCount() > 0 ? grid(activity) : null);
        GridView orders = (GridView) grid.getView().findViewById(R.id.grid_orders);
        for (int i = 0; i < grid.adapter.getCount(); i++) {
            // The next step reads grid.actionMode, so these checks must have put the grid into its
            // action mode first.
            orders.setItemChecked(i, true);
        }
        grid.actionMode.getMenu().performIdentifierAction(R.id.action_done, 0);
        // The pane is matched on its amount as well, because it can be in place before its lines
        // have loaded. Exact double comparison works for the whole-number totals these tests pass
        // (15, 23, 22, 40, 20).
        return waitFor(() -> {
            PaymentDialogFragment p = (PaymentDialogFragment) activity.getFragmentManager().findFragmentById(R.id.sub_main_frame);
            return p != null && p.amount != null && p.amount.doubleValue() == total ? p : null;
        });
    }

    /**
     * Setting the cash given updates the change line at once, so its text is read straight after
     * setText, with no waiting.
     */
    String cash(PaymentDialogFragment pay, String given) {
        ((EditText) pay.getView().findViewById(R.id.editCashAmount)).setText(given);
        return pay.changeView.getText().toString();
    }

    /** Two open orders paid together in cash; returns the confirmation the app starts. */
    Intent payTwoOrdersInCash(MainActivity activity) throws Exception {
        // The returned ids become the item_id of the order lines below.
        long pizza = item("Pizza", 10, 1);
        long cola = item("Cola", 2.5, 1);
        order(pizza, "Pizza", 10.0, 1);
        // Pizza 10 × 1 plus Cola 2.5 × 2 makes the 15 that payOpenOrders waits for.
        order(cola, "Cola", 2.5, 2);
        PaymentDialogFragment pay = payOpenOrders(activity, 15);
        Button confirm = (Button) pay.getView().findViewById(R.id.button_confirm);
        // 5 is below the 15 due, so the pane shows the not-enough-cash text and confirm stays
        // disabled.
        assertEquals(app().getString(R.string.no_enough_cash), cash(pay, "5"));
        assertFalse(confirm.isEnabled());
        // A lone "." is no number, so the pane asks for an amount instead of computing change.
        assertEquals(app().getString(R.string.set_cash_amount), cash(pay, "."));
        // 20 given against 15 due gives change of 5, shown with the total of 15. The check uses
        // startsWith because the message may go on after these figures.
        assertTrue(cash(pay, "20").startsWith(app().getString(R.string.cashout_message_1,
                PriceFormatter.format(5f), PriceFormatter.format(15f))));
        assertTrue(confirm.isEnabled());
        confirm.performClick();
        // Robolectric records the activity the app starts; waitFor polls until it appears.
        return waitFor(() -> shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void paysTwoOrdersInCashWithChange() throws Exception {
        MainActivity activity = start();
        Intent confirmation = payTwoOrdersInCash(activity);
        assertEquals(ConfirmationPaymentActivity.class.getName(), confirmation.getComponent().getClassName());
        assertEquals("cash", confirmation.getStringExtra("type_f"));
        // Both orders were inserted with status 0 and must both reach status 2 once paid.
        waitFor(() -> query(OrdersContract.CONTENT_URI, "status=2").getCount() == 2);
        // A single payment row covers both orders, for the full 15.
        Cursor payment = query(PaymentsContract.CONTENT_URI, null);
        assertEquals(1, payment.getCount());
        assertEquals(15.0, payment.getDouble(payment.getColumnIndex("amount")), 0.001);
        assertEquals("cash", text(payment, "paywith"));
        // The payment's detail rows, one per order line: Pizza and Cola.
        Cursor lines = query(PaymentDetailTable.CONTENT_URI, "payment_id=" + text(payment, "_id"));
        assertEquals(2, lines.getCount());
        // Paid orders drop out of the open-orders grid.
        waitFor(() -> grid(activity).adapter.getCount() == 0);
    }

    @Test
    public void creditWithPercentDiscountAndTip() throws Exception {
        pref("tax_module_enabled", true);
        pref("tipping_module_enabled", true);
        // A 15 percent tip on the 20 of two pizzas is 3, giving the 23 waited for below.
        TippingManager.getInstance(app()).setTipPercent(new BigDecimal(15));
        // Two active discounts are stored, but only Promo is picked below. The reload makes the
        // price calculator read the new rows.
        insert(TaxesTable.CONTENT_URI, "name", "Promo", "percentage", -10, "type", 3, "status", 1);
        insert(TaxesTable.CONTENT_URI, "name", "Coupon", "percentage", -5, "type", 4, "status", 1);
        PriceCalculator.getInstance(app()).reload();
        long pizza = item("Pizza", 10, 1);
        order(pizza, "Pizza", 10.0, 2);
        MainActivity activity = start();
        PaymentDialogFragment pay = payOpenOrders(activity, 23);
        // The discount action on the grid's action mode opens the discount picker in the
        // popup_dialog slot.
        grid(activity).actionMode.getMenu().performIdentifierAction(R.id.action_discount, 0);
        DiscountChoiceDialog choice = waitFor(() -> (DiscountChoiceDialog) activity.getFragmentManager().findFragmentByTag("popup_dialog"));
        GridView discounts = (GridView) choice.getView().findViewById(R.id.list);
        // Checks the Promo row and clears every other row.
        for (int i = 0; i < discounts.getCount(); i++) {
            discounts.setItemChecked(i, "Promo".equals(((DiscountAdapter) discounts.getAdapter()).getEntity(i).name));
        }
        choice.getView().findViewById(R.id.button_confirm).performClick();
        // 20 − 2 (10 percent of 20) + 3 = 21. The tip stays 3, reckoned on the 20 before the
        // discount.
        assertEquals(21.0, pay.amount.doubleValue(), 0.001);
        pay.getView().findViewById(R.id.radioButtonCreditCard).performClick();
        pay.getView().findViewById(R.id.button_confirm).performClick();
        Cursor payment = waitFor(() -> {
            Cursor c = query(PaymentsContract.CONTENT_URI, null);
            return c.getCount() == 1 ? c : null;
        });
        assertEquals("credit", text(payment, "paywith"));
        // The stored payment keeps the parts apart: subtotal 20, discount 2, tax 0, and the amount
        // 21 from above.
        assertEquals(20.0, payment.getDouble(payment.getColumnIndex("subtotal")), 0.001);
        assertEquals(2.0, payment.getDouble(payment.getColumnIndex("discount")), 0.001);
        assertEquals(0.0, payment.getDouble(payment.getColumnIndex("tax")), 0.001);
        assertEquals(21.0, payment.getDouble(payment.getColumnIndex("amount")), 0.001);
    }

    /** On a fresh install custom tipping counts as on: the tip row opens the tip editor, until TippingActivity turns it off. */
    @Test
    public void customTipReplacesThePercentage() throws Exception {
        pref("tipping_module_enabled", true);
        long pizza = item("Pizza", 10, 1);
        order(pizza, "Pizza", 10.0, 2);
        MainActivity activity = start();
        // No tip percent is set here, so 22 is the pizzas' 20 plus a tip of 2.
        PaymentDialogFragment pay = payOpenOrders(activity, 22);
        View tipRow = pay.getView().findViewById(R.id.tip_detail);
        View tipEditor = pay.getView().findViewById(R.id.tip_options);
        // The tip row toggles the tip editor: shown after this tap, hidden after the next.
        tipRow.performClick();
        assertEquals(View.VISIBLE, tipEditor.getVisibility());
        tipEditor.findViewById(R.id.textFlat).performClick();
        EditTipDialog tip = waitFor(() -> (EditTipDialog) activity.getFragmentManager().findFragmentByTag("popup_dialog"));
        EditText value = (EditText) tip.getView().findViewById(R.id.editTip);
        // A lone "." is refused with the complete-tip-value error on the field.
        value.setText(".");
        tip.getView().findViewById(R.id.button_confirm).performClick();
        assertEquals(app().getString(R.string.complete_tip_value), value.getError().toString());
        // A flat tip of 4 takes the percentage's place: 20 + 4 = 24, not 26.
        value.setText("4");
        tip.getView().findViewById(R.id.button_confirm).performClick();
        assertEquals(24.0, pay.amount.doubleValue(), 0.001);

        // The second tap closes the editor opened above.
        tipRow.performClick();
        assertEquals(View.GONE, tipEditor.getVisibility());
        // The pane is not reopened, so the switch flipped in TippingActivity must reach the pane
        // already on screen.
        launch(TippingActivity.class, null).findViewById(R.id.switchCustomTipping).performClick();
        tipRow.performClick();
        assertEquals(View.GONE, tipEditor.getVisibility());
    }

    @Test
    public void amountDiscountIsSharedOverTheLines() throws Exception {
        pref("tax_module_enabled", true);
        long pizza = item("Pizza", 30, 1);
        long cola = item("Cola", 10, 1);
        // One order with two lines, 30 + 10 = 40.
        order(pizza, "Pizza", 30.0, 1, cola, "Cola", 10.0, 1);
        MainActivity activity = start();
        PaymentDialogFragment pay = payOpenOrders(activity, 40);
        // An amount discount of 4, marked as AMOUNT_DISCOUNT; Promo below keeps its default type
        // and counts as 10 percent.
        TaxDiscountEntity coupon = new TaxDiscountEntity("Coupon", -4f);
        coupon.type = PaymentDialogFragment.AMOUNT_DISCOUNT;
        activity.addTaxDiscount(coupon);
        // The 4 is shared by line price: Pizza's 30 of 40 takes 3 and Cola's 10 takes 1, so the
        // total is 40 − 4 = 36.
        assertEquals(3.0, pay.lineDiscount(new BigDecimal(30)).doubleValue(), 0.001);
        assertEquals(36.0, pay.amount.doubleValue(), 0.001);
        TaxDiscountEntity promo = new TaxDiscountEntity("Promo", -10f);
        activity.addTaxDiscount(promo);
        // With 10 percent added, Pizza's share becomes 3 + 3 = 6, and the total 40 − 4 − 4 = 32.
        assertEquals(6.0, pay.lineDiscount(new BigDecimal(30)).doubleValue(), 0.001);
        assertEquals(32.0, pay.amount.doubleValue(), 0.001);
    }

    /** The only discount, tapped on and off again, is not sent with the payment. */
    @Test
    public void removedDiscountIsNotConfirmed() throws Exception {
        pref("tax_module_enabled", true);
        insert(TaxesTable.CONTENT_URI, "name", "Promo", "percentage", -10, "type", 3, "status", 1);
        PriceCalculator.getInstance(app()).reload();
        order(item("Pizza", 20, 1), "Pizza", 20.0, 1);
        MainActivity activity = start();
        PaymentDialogFragment pay = payOpenOrders(activity, 20);
        // With a single stored discount the action applies it directly, with no picker: 20 − 2 =
        // 18.
        grid(activity).actionMode.getMenu().performIdentifierAction(R.id.action_discount, 0);
        assertEquals(18.0, pay.amount.doubleValue(), 0.001);
        // The second tap takes the same discount off again.
        grid(activity).actionMode.getMenu().performIdentifierAction(R.id.action_discount, 0);
        pay.getView().findViewById(R.id.radioButtonCreditCard).performClick();
        pay.getView().findViewById(R.id.button_confirm).performClick();
        Intent confirmation = waitFor(() -> shadowOf(activity).getNextStartedActivity());
        // The confirmation's discount map is empty, so the removed discount is not sent along.
        assertEquals(new HashMap(), confirmation.getSerializableExtra("taxes_discounts"));
    }

    /** Without the tax module a discount still comes off the total. */
    @Test
    public void discountCountsWithoutTheTaxModule() throws Exception {
        pref("tax_module_enabled", false);
        order(item("Pizza", 20, 1), "Pizza", 20.0, 1);
        MainActivity activity = start();
        PaymentDialogFragment pay = payOpenOrders(activity, 20);
        // The discount is added through the activity itself; 20 − 10 percent = 18 even with the
        // module off.
        activity.addTaxDiscount(new TaxDiscountEntity("Promo", -10f));
        assertEquals(18.0, pay.amount.doubleValue(), 0.001);
    }

    /** A line added to the order while it is being paid is loaded with the others, not on top of them. */
    @Test
    public void reloadedLinesReplaceTheOldOnes() throws Exception {
        long order = order(item("Pizza", 20, 1), "Pizza", 20.0, 1);
        MainActivity activity = start();
        PaymentDialogFragment pay = payOpenOrders(activity, 20);
        // A Cola line joins the same order while its pane is open; the provider change makes the
        // pane load its lines again.
        insert(OrderDetailTable.CONTENT_URI, "item_id", item("Cola", 2.5, 1), "name", "Cola", "price", 2.5,
                "quantity", 1, "category", "Food", "order_id", order);
        // Waits for that reload instead of sleeping a fixed time.
        waitFor(() -> pay.amount.doubleValue() != 20);
        // 20 + 2.5 = 22.5. If the reloaded lines were appended to the old ones, Pizza would count
        // twice and give 42.5.
        assertEquals(22.5, pay.amount.doubleValue(), 0.001);
    }

    @Test
    public void confirmationWithoutExtrasNamesNoMethod() {
        // Started with no intent, so there is no payment type and no amounts.
        ConfirmationPaymentActivity confirm = launch(ConfirmationPaymentActivity.class, null);
        // With no method given, the change line stays hidden.
        assertEquals(View.GONE, confirm.findViewById(R.id.textViewTotalChange).getVisibility());
    }

    @Test
    public void confirmationMailsTheReceiptPdf() throws Exception {
        // A real cash payment supplies the confirmation intent and all its extras.
        Intent confirmation = payTwoOrdersInCash(start());
        ConfirmationPaymentActivity confirm = launch(ConfirmationPaymentActivity.class, confirmation);
        ((EditText) confirm.findViewById(R.id.edit_email)).setText("owner@example.com");
        // Sending mails the receipt as a SENDTO mailto intent, with the PDF attached as a content
        // URI.
        confirm.findViewById(R.id.button_sent).performClick();
        Intent mail = shadowOf(confirm).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:owner@example.com", mail.getDataString());
        Uri pdf = mail.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", pdf.getScheme());
        // The URI is mapped back to its file through the last path segment, under the app's
        // external files dir.
        File file = new File(confirm.getExternalFilesDir(null), pdf.getLastPathSegment());
        PdfReader reader = new PdfReader(file.getPath());
        String text = new PdfTextExtractor(reader).getTextFromPage(1);
        // Page 1 must name both items and show the total of 15.
        assertTrue(text, text.contains("Pizza") && text.contains("Cola") && text.contains(PriceFormatter.format(15f)));
    }
}
