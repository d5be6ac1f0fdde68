/*
 * Shows a payment screen for a set of orders. It loads their grouped order lines through a
 * CursorLoader, totals them with discounts, taxes and an optional tip, and lays the figures out as
 * rows in an animated breakdown panel. On confirm it stores a payment and its lines through the
 * content resolver and posts the result on the event bus. setOrders restarts the loader,
 * onLoadFinished refills details and calls recalculate, and recalculate rebuilds every amount
 * field before addSummaryRows redraws the panel from them. Discount, tip and payment-method
 * choices are kept in fields that recalculate and confirmPayment read.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.app.LoaderManager;
import android.content.ContentValues;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.sellaza.R;
import com.sellaza.entity.OrderEntity;
import com.sellaza.entity.PaymentDetailEntity;
import com.sellaza.entity.TaxDiscountEntity;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

import org.joda.time.DateTime;

/**
 * The loader callbacks use raw types, so the loaded cursor arrives as an Object and onLoadFinished
 * casts it.
 */
public class PaymentDialogFragment
  extends BaseFragment
  implements LoaderManager.LoaderCallbacks, View.OnClickListener
{
  public static final String TAG = PaymentDialogFragment.class.getName();
  /**
   * Grand total set by recalculate: the discounted lines, plus tax in tax-inclusive mode, plus the
   * tip when tipping is on, not excluded, and counted toward payment.
   */
  public BigDecimal amount;
  /**
   * Orders being paid. They come from the entities argument on first creation and from saved state
   * afterwards, and their ids form the loader's selection.
   */
  private ArrayList<OrderEntity> orders;
  /**
   * Receives each loaded cursor. It is attached to a list only on tablets.
   */
  PaymentLineCursorAdapter detailAdapter;
  /**
   * One entry per grouped line from the last loaded cursor. The totals in recalculate and the
   * stored payment lines are built from this list.
   */
  private ArrayList<PaymentDetailEntity> details;
  private TextView subtotalView;
  private TextView totalView;
  private TextView discountTotalView;
  private TextView discountTitleView;
  /**
   * Shown with the cash amount input in cash mode and hidden in card mode.
   */
  TextView changeView;
  private TextView detailOrderedView;
  private EditText cashAmountInput;
  /**
   * discountAmount, subtotal and taxAmount are rebuilt from zero by each recalculate and stored as
   * floats by confirmPayment.
   */
  private BigDecimal discountAmount;
  private BigDecimal subtotal;
  private BigDecimal taxAmount;
  /**
   * Rewritten by recalculate only for a percentage tip. When tipFlat is set, it keeps its current
   * value across recalculations.
   */
  BigDecimal tipAmount;
  /**
   * Tax per tax entity for the current lines. PriceCalculator.distributeTaxes fills it only in
   * tax-inclusive mode, and its entries become tax rows and are copied into taxesDiscounts at
   * confirm.
   */
  private HashMap<TaxDiscountEntity, BigDecimal> taxesMap = new HashMap<TaxDiscountEntity, BigDecimal>();
  /**
   * Keyed by display label and rebuilt on every recalculate(), so labels of discounts that were
   * removed go too. The whole map is sent with confirm_pay.
   */
  private HashMap<String, String> taxesDiscounts = new HashMap<String, String>();
  /**
   * Set by the radio buttons to cash or credit. It is stored as paywith and sent as type_f unless
   * the payment is split over more than one entity.
   */
  private String paymentMethod = "cash";
  /**
   * Gates whether recalculate takes lineDiscount off each line. Set by addDiscount and
   * removeDiscount.
   */
  public boolean hasDiscount = false;
  /**
   * When set, recalculate adds no tip and addSummaryRows shows no tip row.
   */
  boolean tipDisabled = false;
  /**
   * Set by saveTip, so recalculate stops replacing tipAmount with the percentage tip.
   */
  boolean tipFlat = false;
  /**
   * Chosen discounts, either of type AMOUNT_DISCOUNT or percentage. lineDiscount shares them over
   * the lines, and each gets a row drawn in the removal colour.
   */
  public ArrayList<TaxDiscountEntity> discounts = new ArrayList<TaxDiscountEntity>();
  
  /**
   * Each delivered cursor replaces the lines in details, read from its first row, since the
   * adapter moves the same cursor.
   */
  @Override
  public void onLoadFinished(Loader loader, Object data)
  {
    Cursor cursor = (Cursor)data;
    // Clearing first means a reload replaces the lines instead of appending to them.
    this.details.clear();
    cursor.moveToPosition(-1);
    while (cursor.moveToNext())
    {
      // Column names match the projection in onCreateLoader; quantity is the summed alias over the
      // grouped rows.
      String name = cursor.getString(cursor.getColumnIndex("name"));
      int itemId = cursor.getInt(cursor.getColumnIndex("item_id"));
      int orderId = cursor.getInt(cursor.getColumnIndex("order_id"));
      String category = cursor.getString(cursor.getColumnIndex("category"));
      int quantity = cursor.getInt(cursor.getColumnIndex("quantity"));
      float price = cursor.getFloat(cursor.getColumnIndex("price"));
      // confirmPayment later writes note back as name and seatNumber as order_id, and the summary
      // below groups by type.
      PaymentDetailEntity entity = new PaymentDetailEntity(itemId, price, name, orderId, quantity, category);
      this.details.add(entity);
    }
    // Phones show a short text summary and hide the progress bar. Tablets bind detailAdapter to a
    // list in onActivityCreated instead.
    if (!AppSettings.isTablet)
    {
      getView().findViewById(R.id.progress_bar).setVisibility(View.GONE);
      DetailSummary summary = new DetailSummary(getActivity(), this.details);
      String text;
      if ((summary.items != null) && (summary.items.size() > 0))
      {
        // One or two items are named with their quantities. Three or more are summarised by type
        // below.
        if (summary.items.size() == 1)
        {
          PaymentDetailEntity entity = (PaymentDetailEntity)summary.items.get(0);
          text = summary.getString(R.string.detail_message_1, Integer.valueOf(entity.quantity), entity.note);
        }
        else if (summary.items.size() == 2)
        {
          PaymentDetailEntity entity = (PaymentDetailEntity)summary.items.get(0);
          PaymentDetailEntity second = (PaymentDetailEntity)summary.items.get(1);
          text = summary.getString(R.string.detail_message_2, Integer.valueOf(entity.quantity), entity.note, Integer.valueOf(second.quantity), second.note);
        }
        else if (summary.items.size() > 2)
        {
          StringBuilder builder = new StringBuilder();
          HashMap<String, Integer> quantities = new HashMap<String, Integer>();
          // sum the quantities per type
          for (PaymentDetailEntity entity : (ArrayList<PaymentDetailEntity>)summary.items)
          {
            if (quantities.containsKey(entity.type))
            {
              String type = entity.type;
              int intValue = quantities.get(entity.type);
              quantities.put(type, entity.quantity + intValue);
              continue;
            }
            quantities.put(entity.type, entity.quantity);
          }
          // At most three types are listed, in HashMap order. With five types, a newline follows
          // the third and then the and_more text. With exactly three, i equals the size, so
          // and_more follows the third type on the same line.
          int i = 0;
          for (String type : quantities.keySet())
          {
            builder.append(String.format("%s %s", quantities.get(type), type));
            i++;
            if (i < quantities.size()) {
              builder.append("\n");
            }
            if (i == 3)
            {
              builder.append(summary.getString(R.string.and_more));
              break;
            }
          }
          text = summary.getString(R.string.order_included) + "\n" + builder.toString();
        }
        else
        {
          text = null;
        }
      }
      else
      {
        text = null;
      }
      // A null text clears the view.
      this.detailOrderedView.setText(text);
      this.detailOrderedView.setVisibility(View.VISIBLE);
    }
    this.detailAdapter.swapCursor(cursor);
    // Runs after details is refilled, so the totals reflect the loaded lines.
    recalculate();
  }
  
  /**
   * The arguments must hold an entities parcelable array of OrderEntity and a title string
   * resource id, both read in onCreateView.
   */
  public static PaymentDialogFragment newInstance(Bundle args)
  {
    PaymentDialogFragment fragment = new PaymentDialogFragment();
    fragment.setArguments(args);
    return fragment;
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    View view = inflater.inflate(R.layout.payment_dialog, container, false);
    // taxAmount starts at zero so it has a value before the first recalculate.
    this.taxAmount = new BigDecimal(0);
    this.detailAdapter = new PaymentLineCursorAdapter(getActivity());
    this.details = new ArrayList<PaymentDetailEntity>();
    Bundle arguments = getArguments();
    // On restore, the orders come from onSaveInstanceState, so orders replaced through setOrders
    // survive instead of reverting to the arguments.
    if (savedInstanceState == null) {
      this.orders = new ArrayList<OrderEntity>(Arrays.asList((OrderEntity[])arguments.getParcelableArray("entities")));
    } else {
      this.orders = savedInstanceState.getParcelableArrayList("entities");
    }
    TextView titleView = (TextView)view.findViewById(android.R.id.title);
    if (titleView != null) {
      titleView.setText(arguments.getInt("title"));
    }
    view.findViewById(R.id.button_confirm).setOnClickListener(this);
    view.findViewById(R.id.button_cancel).setOnClickListener(this);
    this.cashAmountInput = ((EditText)view.findViewById(R.id.editCashAmount));
    this.changeView = ((TextView)view.findViewById(R.id.textChange));
    this.cashAmountInput.setHint(PriceFormatter.format(0.0F));
    this.cashAmountInput.addTextChangedListener(new CashoutAmountWatcher(this));
    // Radio clicks go to onClick, which switches paymentMethod and cash mode only for a checked
    // button.
    view.findViewById(R.id.radioButtonCash).setOnClickListener(this);
    view.findViewById(R.id.radioButtonCreditCard).setOnClickListener(this);
    return view;
  }
  
  @Override
  public void onSaveInstanceState(Bundle outState)
  {
    // Saves the current orders for onCreateView to restore.
    outState.putParcelableArrayList("entities", this.orders);
    super.onSaveInstanceState(outState);
  }
  
  @Override
  public void onActivityCreated(Bundle savedInstanceState)
  {
    super.onActivityCreated(savedInstanceState);
    AppSettings.load();
    // The subtotal container shows, and the total becomes a tap target that toggles the breakdown,
    // when prices are tax inclusive or tipping is enabled. Otherwise the subtotal hides and the
    // total is not clickable.
    if (!AppSettings.isTaxInclusive())
    {
      AppSettings.load();
      if (!AppSettings.isTippingEnabled())
      {
        getView().findViewById(R.id.containerSubtotal).setVisibility(View.GONE);
      }
      else
      {
        getView().findViewById(R.id.containerSubtotal).setVisibility(View.VISIBLE);
        getView().findViewById(R.id.total_container).setOnClickListener(this);
      }
    }
    else
    {
      getView().findViewById(R.id.containerSubtotal).setVisibility(View.VISIBLE);
      getView().findViewById(R.id.total_container).setOnClickListener(this);
    }
    // These views must be found before setOrders below, because recalculate writes to them.
    this.subtotalView = ((TextView)getView().findViewById(R.id.textSubtotal));
    this.totalView = ((TextView)getView().findViewById(R.id.textTotal));
    this.discountTotalView = ((TextView)getView().findViewById(R.id.textDiscountTotal));
    this.discountTitleView = ((TextView)getView().findViewById(R.id.textDiscountTitle));
    this.detailOrderedView = ((TextView)getView().findViewById(R.id.textDetailOrdered));
    if (!AppSettings.isTablet) {
      getView().findViewById(R.id.textDetail).setOnClickListener(new PaymentDetailClickListener(this));
    } else {
      ((ListView)getView().findViewById(R.id.list)).setAdapter(this.detailAdapter);
    }
    // Passing null keeps the orders from onCreateView. It runs a first recalculate on the
    // still-empty details and starts the loader, whose result calls recalculate again.
    setOrders(null);
  }
  
  public final void setOrders(OrderEntity[] newOrders)
  {
    // Replacing orders also clears details, so totals computed before the reload are zero rather
    // than the old lines.
    if (newOrders != null)
    {
      this.orders.clear();
      this.details.clear();
      this.orders.addAll(Arrays.asList(newOrders));
    }
    recalculate();
    // Restarting loader id 1 drops the previous query and builds a new one from the current orders
    // in onCreateLoader.
    getLoaderManager().restartLoader(1, null, this);
  }
  
  final void recalculate()
  {
    AppSettings.load();
    boolean taxInclusive = AppSettings.isTaxInclusive();
    // Every figure and both maps restart empty on each call, so repeated calls do not accumulate.
    this.amount = new BigDecimal(0);
    this.subtotal = new BigDecimal(0);
    this.discountAmount = new BigDecimal(0);
    this.taxAmount = new BigDecimal(0);
    this.taxesMap.clear();
    this.taxesDiscounts = new HashMap<String, String>();
    for (PaymentDetailEntity entity : this.details)
    {
      // When isTaxInclusive() is true, each line's tax comes from PriceCalculator and is added to
      // amount. When it is false, amount is the sum of the discounted lines and tax stays 0.
      if (taxInclusive)
      {
        this.subtotal = this.subtotal.add(entity.getTotal());
        BigDecimal discount = new BigDecimal(0);
        // In the tax branch each line is reduced by its discount before tax is computed and
        // distributed.
        if (this.hasDiscount)
        {
          PriceCalculator.getInstance(getActivity());
          discount = lineDiscount(entity.getTotal());
          this.discountAmount = this.discountAmount.add(discount);
          PriceCalculator.getInstance(getActivity());
          BigDecimal totalWithTax = PriceCalculator.getTotalWithTax(entity.getTotal().subtract(discount), entity.itemId);
          // Example: a 20.00 line with 2.00 off is taxed on 18.00. If getTotalWithTax gives 19.80,
          // amount grows by 19.80 and taxAmount by 1.80.
          this.amount = this.amount.add(totalWithTax);
          // The tax is what the discounted line gains, not the taxed line less the full line.
          this.taxAmount = this.taxAmount.add(totalWithTax.subtract(entity.getTotal().subtract(discount)));
        }
        else
        {
          PriceCalculator.getInstance(getActivity());
          BigDecimal totalWithTax = PriceCalculator.getTotalWithTax(entity.getTotal(), entity.itemId);
          this.amount = this.amount.add(totalWithTax);
          this.taxAmount = this.taxAmount.add(totalWithTax.subtract(entity.getTotal()));
        }
        PriceCalculator.getInstance(getActivity());
        // Taxes are spread over the discounted line, matching the tax added to amount. discount
        // stays 0 when hasDiscount is false.
        PriceCalculator.distributeTaxes(this.taxesMap, entity.getTotal().subtract(discount), entity.itemId);
        continue;
      }
      // Example: lines of 30 and 10 with 4.00 off as an amount give discounts of 3.00 and 1.00, a
      // subtotal of 40 and an amount of 36.
      BigDecimal discount = this.hasDiscount ? lineDiscount(entity.getTotal()) : new BigDecimal(0);
      this.discountAmount = this.discountAmount.add(discount);
      this.subtotal = this.subtotal.add(entity.getTotal());
      this.amount = this.amount.add(entity.getTotal().subtract(discount));
      this.taxAmount = new BigDecimal(0);
    }
    AppSettings.load();
    if ((AppSettings.isTippingEnabled()) && (!this.tipDisabled))
    {
      TippingManager tippingManager = TippingManager.getInstance(getActivity());
      if (!this.tipFlat)
      {
        // The percentage tip is taken of the undiscounted, untaxed subtotal and rounded up to one
        // decimal: 15 percent of 23.45 is 3.5175, which becomes 3.6. Dividing by 100 always
        // terminates, so the exact divide does not throw.
        BigDecimal tip = tippingManager.getTipPercent().multiply(this.subtotal).divide(new BigDecimal(100));
        tip = tip.setScale(1, RoundingMode.UP);
        this.tipAmount = tip;
      }
      int includeTip;
      // A tip counts toward amount unless the include-payment setting is false; the setting
      // defaults to true. A tip left out of the amount still keeps its value and row.
      if (AppSettings.isTippingEnabled())
      {
        if (AppSettings.getBoolean("tipping_module_include_payment", true)) {
          includeTip = 1;
        } else {
          includeTip = 0;
        }
      }
      else
      {
        includeTip = 0;
      }
      if (includeTip != 0) {
        this.amount = this.amount.add(this.tipAmount);
      }
    }
    // Title and total are refreshed only while discounts exist. removeDiscount hides their
    // container when no discount applies.
    if (this.discounts.size() > 0)
    {
      this.discountTotalView.setText(PriceFormatter.format(this.discountAmount.floatValue()));
      Object[] formatArgs = new Object[1];
      PriceCalculator.getInstance(getActivity());
      // Percentage discounts show their rate; amount discounts alone show the money taken off.
      formatArgs[0] = percentageDiscounts().isEmpty() ? PriceFormatter.format(this.discountAmount.floatValue())
          : PriceCalculator.getDiscountPercent(percentageDiscounts());
      String title = getString(R.string.discount_title, formatArgs);
      // The discount total is filed under its displayed title, so confirm_pay carries it next to
      // the tax entries.
      this.taxesDiscounts.put(title, PriceFormatter.format(this.discountAmount.floatValue()));
      this.discountTitleView.setText(title);
    }
    // Both texts are set before addSummaryRows, which copies them into its first and last rows.
    this.subtotalView.setText(PriceFormatter.format(this.subtotal.floatValue()));
    this.totalView.setText(PriceFormatter.format(this.amount.floatValue()));
    addSummaryRows();
  }
  
  /**
   * Builds an IN clause of quoted order ids, e.g. orders 7 and 9 give order_id in ('7','9'), with
   * substring cutting the trailing comma. Rows are grouped by item and item price and their
   * quantities summed, so the same item across orders becomes one line.
   */
  @Override
  public Loader onCreateLoader(int id, Bundle args)
  {
    StringBuilder builder = new StringBuilder();
    Iterator<OrderEntity> iterator = this.orders.iterator();
    while (iterator.hasNext()) {
      builder.append("'" + iterator.next().id + "',");
    }
    String ids = builder.substring(0, builder.length() - 1);
    Uri uri = OrderDetailTable.CONTENT_URI.buildUpon().appendQueryParameter(ProviderContract.GROUP_BY, "item_id,item_price_id").build();
    return new CursorLoader(getActivity(), uri, new String[] { "_id", "item_id", "category", "order_id", "price", "name", SelectionBuilder.sumAs("quantity", "quantity") }, "order_id" + String.format(" in (%s)", ids), null, null);
  }
  
  @Override
  public void onLoaderReset(Loader loader)
  {
    // Releases the cursor from the adapter; details keeps its last lines.
    this.detailAdapter.swapCursor(null);
  }
  
  /**
   * data carries a split result: type_f picks the split label and entities holds the split parts.
   * Null data, as from the confirm button, pays with paymentMethod.
   */
  public final void confirmPayment(Intent data)
  {
    String splitType = null;
    int type;
    if (data != null) {
      type = data.getIntExtra("type_f", -1);
    } else {
      type = -1;
    }
    ArrayList splitEntities;
    if (data != null) {
      splitEntities = data.getParcelableArrayListExtra("entities");
    } else {
      splitEntities = null;
    }
    // Type 3002 maps to split_evenly, 3001 to split_parts and 3003 to split_orders. Any other
    // value leaves splitType null.
    if (type == 3002) {
      splitType = "split_evenly";
    } else if (type == 3001) {
      splitType = "split_parts";
    } else if (type == 3003) {
      splitType = "split_orders";
    }
    ContentValues values = new ContentValues();
    // paid_on is the current local time with milliseconds and the zone offset.
    values.put("paid_on", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault()).format(Calendar.getInstance().getTime()));
    // A payment counts as split only with more than one entity; a single entity is stored under
    // paymentMethod.
    if ((splitEntities != null) && (splitEntities.size() > 1)) {
      values.put("paywith", splitType);
    } else {
      values.put("paywith", this.paymentMethod);
    }
    // Amounts are floats taken from the figures of the last recalculate.
    values.put("discount", Float.valueOf(this.discountAmount.floatValue()));
    values.put("tax", Float.valueOf(this.taxAmount.floatValue()));
    values.put("subtotal", Float.valueOf(this.subtotal.floatValue()));
    values.put("amount", Float.valueOf(this.amount.floatValue()));
    Uri uri = getActivity().getContentResolver().insert(PaymentsContract.CONTENT_URI, values);
    if (uri != null)
    {
      // All lines share one timestamp, taken once before the loop. The new payment's id is the
      // last path segment of the returned uri, and each line links to it through payment_id.
      DateTime time = DateTime.now();
      long paymentId = Long.valueOf(uri.getLastPathSegment());
      Iterator<PaymentDetailEntity> iterator = this.details.iterator();
      ContentValues lineValues;
      // stops storing the paid items as soon as one insert fails
      do
      {
        if (!iterator.hasNext())
        {
          // Split parts are saved only after every line insert has succeeded.
          if ((splitEntities != null) && (splitEntities.size() > 1)) {
            SplitEntityWriter.saveEntities(getActivity().getContentResolver(), splitEntities, paymentId);
          }
          break;
        }
        PaymentDetailEntity entity = iterator.next();
        lineValues = new ContentValues();
        lineValues.put("name", entity.note);
        lineValues.put("price", Float.valueOf(entity.price));
        lineValues.put("quantity", Integer.valueOf(entity.quantity));
        lineValues.put("order_id", Integer.valueOf(entity.seatNumber));
        lineValues.put("paid_on", time.toString());
        lineValues.put("payment_id", Long.valueOf(paymentId));
      } while (getActivity().getContentResolver().insert(PaymentDetailTable.CONTENT_URI, lineValues) != null);
    }
    // The bus event carries the totals, the lines and a label-to-text map. Tax entries are added
    // to that map here, next to the discount entry from recalculate.
    Bundle bundle = new Bundle();
    bundle.putFloat("subtotal", this.subtotal.floatValue());
    // A split payment is confirmed under its split label, as it was stored.
    bundle.putString("type_f", (splitEntities != null) && (splitEntities.size() > 1) ? splitType : this.paymentMethod);
    bundle.putFloat("total", this.amount.floatValue());
    bundle.putParcelableArrayList("entities", this.details);
    for (TaxDiscountEntity tax : this.taxesMap.keySet()) {
      this.taxesDiscounts.put(tax.name, PriceFormatter.format(this.taxesMap.get(tax).floatValue()));
    }
    bundle.putSerializable("taxes_discounts", this.taxesDiscounts);
    BusProvider.getInstance().post(new PaymentEvent("confirm_pay", bundle));
  }
  
  @Override
  public void onClick(View view)
  {
    // Cancel and confirm post to the bus, and the total container toggles the breakdown; delta is
    // unused when toggling.
    switch (view.getId())
    {
    case R.id.button_cancel: 
      BusProvider.getInstance().post(new PaymentEvent("cancel_pay", null));
      break;
    case R.id.button_confirm: 
      confirmPayment(null);
      break;
    case R.id.total_container: 
      toggleDetails(true, -1);
      break;
    case R.id.radioButtonCash: 
      if (((RadioButton)view).isChecked())
      {
        this.paymentMethod = "cash";
        setCashMode(true);
      }
      break;
    case R.id.radioButtonCreditCard: 
      if (((RadioButton)view).isChecked())
      {
        this.paymentMethod = "credit";
        setCashMode(false);
      }
      break;
    default: 
      break;
    }
  }
  
  /**
   * Cash mode shows the amount input and change and disables confirm. Card mode hides both and
   * enables confirm.
   */
  private void setCashMode(boolean cash)
  {
    if (cash)
    {
      this.cashAmountInput.setVisibility(View.VISIBLE);
      this.changeView.setVisibility(View.VISIBLE);
      getView().findViewById(R.id.button_confirm).setEnabled(false);
      return;
    }
    this.cashAmountInput.setVisibility(View.GONE);
    this.changeView.setVisibility(View.GONE);
    getView().findViewById(R.id.button_confirm).setEnabled(true);
  }
  
  /**
   * When the first argument is true, this toggles the panel: a visible panel collapses to 0 and a
   * hidden one expands from 0. When it is false, only a visible panel is resized by delta, e.g.
   * -40 shrinks it after a 40-pixel row goes.
   */
  private void toggleDetails(boolean toggle, int delta)
  {
    LinearLayout panel = (LinearLayout)getView().findViewById(R.id.detail_total);
    View parent = (View)panel.getParent();
    // Measures the panel at the parent's inner width with unbounded height, which gives its full
    // content height even while it is hidden or collapsed.
    panel.measure(View.MeasureSpec.makeMeasureSpec(parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    int height = panel.getMeasuredHeight();
    ValueAnimator animator = null;
    if (panel.getVisibility() == View.VISIBLE)
    {
      getApp().trackEvent("payment-main", "hide-details");
      if (toggle) {
        animator = ValueAnimator.ofInt(height, 0);
      } else {
        animator = ValueAnimator.ofInt(height, height + delta);
      }
      animator.addListener(new CollapseAnimatorListener(this, toggle, panel));
    }
    else if (toggle)
    {
      getApp().trackEvent("payment-main", "show-details");
      animator = ValueAnimator.ofInt(0, height);
      // Height is set to 0 before the panel is shown, so it starts collapsed rather than at full
      // size before the first frame.
      panel.getLayoutParams().height = 0;
      panel.setVisibility(View.VISIBLE);
    }
    if (animator != null)
    {
      animator.addUpdateListener(new HeightUpdateListener(this, panel));
      animator.addListener(new ExpandEndListener(this, panel));
      // The duration comes from an integer resource, so both directions run for the same time.
      animator.setDuration(getResources().getInteger(R.integer.animation_time));
      animator.start();
    }
  }
  
  /**
   * Row order is subtotal at 0, tip at 1 when shown, then discounts, taxes and total; index is
   * the next insert index. Example: tip shown, one discount and one tax give discount 2, tax 3 and
   * total 4.
   */
  private void addSummaryRows()
  {
    int index = 2;
    // Rows are found by label on each call, so a recalculation updates existing rows in place.
    addDetailRow(getString(R.string.subtotal), this.subtotalView.getText().toString(), false, 0);
    AppSettings.load();
    if ((AppSettings.isTippingEnabled()) && (!this.tipDisabled))
    {
      if (this.tipFlat)
      {
        // A flat tip row shows tipAmount as it stands.
        addTipRow(getString(R.string.tip), PriceFormatter.format(this.tipAmount.floatValue()));
      }
      else
      {
        TippingManager tippingManager = TippingManager.getInstance(getActivity());
        // The label uses tipPercent divided by 100, e.g. 15 becomes 0.15 for the percent format.
        String label = getString(R.string.tip_p, PriceFormatter.format(tippingManager.getTipPercent().divide(new BigDecimal(100))));
        // Rounded as recalculate() rounds the tip it puts into the total.
        addTipRow(label, PriceFormatter.format(tippingManager.getTipPercent().multiply(this.subtotal).divide(new BigDecimal(100)).setScale(1, RoundingMode.UP).floatValue()));
      }
    }
    else
    {
      index = 1;
    }
    if ((this.discounts != null) && (this.discounts.size() > 0)) {
      for (TaxDiscountEntity entity : this.discounts)
      {
        String name = entity.name;
        PriceCalculator.getInstance(getActivity());
        // Amount discounts show their stored value. Percentage discounts show
        // PriceCalculator.getTaxAmount of the subtotal.
        addDetailRow(name, entity.type == AMOUNT_DISCOUNT ? PriceFormatter.format(entity.value.floatValue())
            : PriceCalculator.getTaxAmount(entity, this.subtotal), true, index);
        index++;
      }
    }
    // taxesMap is empty outside tax-inclusive mode, so no tax rows are added then; their order
    // follows HashMap iteration.
    for (TaxDiscountEntity entity : this.taxesMap.keySet())
    {
      addDetailRow(entity.name, PriceFormatter.format(this.taxesMap.get(entity).floatValue()), false, index);
      index++;
    }
    // The total row copies totalView, which recalculate sets just before calling this.
    addDetailRow(getString(R.string.total), this.totalView.getText().toString(), false, index);
  }
  
  /**
   * A tip typed in by hand stays as it is on every recalculation instead of the percentage tip.
   */
  static void saveTip(PaymentDialogFragment fragment)
  {
    fragment.tipFlat = true;
  }

  /**
   * Resizes the open breakdown by delta pixels as a row inside it shows or hides.
   */
  static void animateDetails(PaymentDialogFragment fragment, int delta)
  {
    fragment.toggleDetails(false, delta);
  }

  /**
   * Discount rows of type 4 hold an amount of money (stored negative); the others a percentage.
   */
  static final int AMOUNT_DISCOUNT = 4;

  /**
   * Returns a new list of the discounts not of AMOUNT_DISCOUNT type, empty when there are none.
   */
  private ArrayList<TaxDiscountEntity> percentageDiscounts()
  {
    ArrayList<TaxDiscountEntity> percentages = new ArrayList<TaxDiscountEntity>();
    for (TaxDiscountEntity discount : this.discounts) {
      if (discount.type != AMOUNT_DISCOUNT) {
        percentages.add(discount);
      }
    }
    return percentages;
  }

  /**
   * A line's share of the chosen discounts: a percentage discount takes its rate of the line, an
   * amount discount is shared out over the lines in proportion to their totals. For example 4.00
   * off lines of 30 and 10 takes 3.00 and 1.00.
   */
  final BigDecimal lineDiscount(BigDecimal line)
  {
    ArrayList<TaxDiscountEntity> percentages = percentageDiscounts();
    // getTaxTotal is applied only when at least one percentage discount exists.
    BigDecimal discount = percentages.isEmpty() ? new BigDecimal(0) : PriceCalculator.getTaxTotal(line, percentages);
    BigDecimal amounts = new BigDecimal(0);
    for (TaxDiscountEntity entity : this.discounts) {
      if (entity.type == AMOUNT_DISCOUNT) {
        // abs turns the stored negative value into money off, e.g. -4.00 becomes 4.00.
        amounts = amounts.add(entity.value.abs());
      }
    }
    BigDecimal lines = new BigDecimal(0);
    for (PaymentDetailEntity entity : this.details) {
      lines = lines.add(entity.getTotal());
    }
    if (amounts.signum() > 0 && lines.signum() > 0) {
      // The share is rounded half up to two decimals: 4.00 × 30 / 40 = 3.00. It is skipped when
      // there is no amount discount or the lines sum to zero, which also avoids dividing by zero.
      discount = discount.add(amounts.multiply(line).divide(lines, 2, RoundingMode.HALF_UP));
    }
    return discount;
  }

  /**
   * Shows the discount container and recomputes with the new discount. The list accepts the same
   * entity twice, and then it counts twice.
   */
  public final void addDiscount(TaxDiscountEntity discount)
  {
    this.discounts.add(discount);
    this.hasDiscount = (this.discounts.size() > 0);
    getView().findViewById(R.id.containerDiscount).setVisibility(View.VISIBLE);
    recalculate();
  }
  
  /**
   * A null discount removes every discount and its row; a non-null one removes that entity and its
   * row.
   */
  public final void removeDiscount(TaxDiscountEntity discount)
  {
    if (discount != null)
    {
      this.discounts.remove(discount);
      removeDetailRow(discount.name);
    }
    else
    {
      for (TaxDiscountEntity entity : this.discounts) {
        removeDetailRow(entity.name);
      }
      this.discounts.clear();
    }
    this.hasDiscount = ((this.discounts.size() > 0) && (discount != null));
    // The container hides whenever hasDiscount is false, including after a full clear.
    getView().findViewById(R.id.containerDiscount).setVisibility(!this.hasDiscount ? View.GONE : View.VISIBLE);
    recalculate();
  }
  
  /**
   * Finds the row by the id addDetailRow gave it and shrinks an open panel by the row's measured
   * height before removing it. Returns null when no row has that label.
   */
  private View removeDetailRow(String label)
  {
    ViewGroup panel = (ViewGroup)getView().findViewById(R.id.detail_total);
    LinearLayout row = (LinearLayout)panel.findViewById(Math.abs(label.hashCode()));
    if (row != null)
    {
      toggleDetails(false, -row.getMeasuredHeight());
      panel.removeView(row);
    }
    return row;
  }
  
  // rows are identified by the hash of their label
  private LinearLayout addDetailRow(String label, String price, boolean removal, int index)
  {
    ViewGroup panel = (ViewGroup)getView().findViewById(R.id.detail_total);
    LinearLayout row = (LinearLayout)panel.findViewById(Math.abs(label.hashCode()));
    // A row with the same label is reused where it stands; index only positions a new row. Once
    // the removal color is set, it is never reset.
    if (row == null)
    {
      row = (LinearLayout)getActivity().getLayoutInflater().inflate(R.layout.detail_total, null);
      row.setId(Math.abs(label.hashCode()));
      panel.addView(row, index);
    }
    ((TextView)row.findViewById(R.id.textName)).setText(label);
    TextView priceView = (TextView)row.findViewById(R.id.textPrice);
    if (removal) {
      priceView.setTextColor(getResources().getColor(R.color.removal_color));
    }
    priceView.setText(price);
    return row;
  }
  
  /**
   * Keeps one tip row under a fixed id at position 1, right after the subtotal. Its listeners are
   * attached only when it is first created, so later calls only update the label and price.
   */
  private LinearLayout addTipRow(String label, String price)
  {
    ViewGroup panel = (ViewGroup)getView().findViewById(R.id.detail_total);
    LinearLayout row = (LinearLayout)panel.findViewById(R.id.custom_container);
    boolean created = row == null;
    if (created)
    {
      row = (LinearLayout)getActivity().getLayoutInflater().inflate(R.layout.detail_tip, null);
      row.setId(R.id.custom_container);
      panel.addView(row, 1);
    }
    ((TextView)row.findViewById(R.id.textName)).setText(label);
    TextView priceView = (TextView)row.findViewById(R.id.textPrice);
    priceView.setText(price);
    if (created)
    {
      View tipOptions = row.findViewById(R.id.tip_options);
      // The tip options start hidden; the tip_detail click listener receives them to show or hide.
      tipOptions.setVisibility(View.GONE);
      row.findViewById(R.id.tip_detail).setOnClickListener(new TipToggleClickListener(this, tipOptions));
      int paintFlags = priceView.getPaintFlags();
      row.findViewById(R.id.textIncludeTip).setOnClickListener(new ExcludeTipClickListener(this, priceView, paintFlags, panel));
      row.findViewById(R.id.textFlat).setOnClickListener(new EditTipClickListener(this));
    }
    return row;
  }
  
  @Override
  public void onStart()
  {
    super.onStart();
    // Pairs with the unregister in onStop, so the bus holds this fragment only while it is
    // started.
    BusProvider.getInstance().register(this);
  }
  
  @Override
  public void onStop()
  {
    super.onStop();
    BusProvider.getInstance().unregister(this);
  }
}
