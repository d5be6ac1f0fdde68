/*
 * Drives an order-taking screen. Categories and items come from two cursor loaders, are grouped
 * into a category-to-items map, and feed a tabbed pager with one page per category. A saved order
 * can be pulled in through a third loader, which swaps its lines into the map and into
 * selectedEntities. updateTotals keeps the total row and the action bar in step with the
 * selection. Done either shows a summary fragment on the back stack or hands the order to a sync
 * service. When an order-taken event arrives on the bus, a kitchen ticket goes to a Bluetooth, USB
 * or PDF printer as set in AppSettings, and the back stack is cleared.
 */
package unnamed;

import android.app.ActionBar;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.LoaderManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.Loader;
import android.database.Cursor;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.otto.Subscribe;
import com.sellaza.R;
import com.sellaza.entity.TakeOrderEntity;
import com.sellaza.printer.PrintDialogActivity;
import com.sellaza.service.TakeOrderSyncService;
import com.viewpagerindicator.TabPageIndicator;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class TakeOrderPagerFragment extends BaseFragment implements
        LoaderManager.LoaderCallbacks<Cursor>, View.OnClickListener {

    private TextView totalText;

    private TextView subtotalText;

    /**
     * pager, tabIndicator, categories, entitiesByCategory, loadingOrder and pagerAdapter are
     * package-visible because PagerSetupTask reads and assigns them when it builds the adapter.
     */
    ViewPager pager;

    TabPageIndicator tabIndicator;

    /**
     * Passed to each page as its edit_mode flag. loadOrder sets it to true before the order's
     * lines load, and discardOrder clears it.
     */
    boolean loadingOrder = false;

    ArrayList categories;

    /**
     * Maps a category name to its ArrayList of TakeOrderEntity. It is built from loader 1 and
     * edited in place when an order is loaded or discarded.
     */
    HashMap entitiesByCategory;

    /**
     * Lines of the order in progress. updateTotals sums them, onSaveInstanceState stores them, and
     * ReplaceEntitiesTask hands them to the summary.
     */
    public ArrayList selectedEntities;

    /**
     * Sum of getTotalPrice over selectedEntities before tax; subtotal holds the same lines after
     * PriceCalculator.getTotalWithTax.
     */
    BigDecimal total;

    BigDecimal subtotal;

    TabPagerAdapter pagerAdapter;

    OrderPrinter printJob;

    /**
     * A value of -1 means no saved order. loadOrder sets it, discardOrder resets it, and
     * placeOrder passes it to TakeOrderSyncService as "id".
     */
    private long orderId = -1;

    private final Handler handler = new Handler();

    /**
     * The last PagerSetupTask built by scheduleAdapterRefresh. onPause removes it from the handler
     * so a pending rebuild does not run after the pause.
     */
    private Runnable refreshTask;

    /**
     * Set to true in onActivityCreated once the views are found. scheduleAdapterRefresh posts only
     * while it is true, because PagerSetupTask works on pager and tabIndicator.
     */
    private boolean viewReady = false;

    /**
     * Added to the fragment manager only when placeOrder shows the summary. It is removed when
     * this fragment is visible again or when an order is finished.
     */
    FragmentManager.OnBackStackChangedListener backStackListener = new SummaryBackStackListener(this);

    /**
     * Receives the USB permission broadcast requested in onTakeOrderFinished and the accessory
     * attach and detach actions. It is registered in onResume and unregistered in onPause.
     */
    private final BroadcastReceiver usbReceiver = new OrderUsbPermissionReceiver(this);

    /**
     * Set by the host when the summary's Discard pops the summary; the order is discarded once
     * this fragment shows again.
     */
    public static boolean discardRequested = false;

    public TakeOrderPagerFragment() {
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
            final ViewGroup container, final Bundle savedInstanceState) {
        // Only phones get an options menu; with false, onCreateOptionsMenu is not called for this
        // fragment.
        setHasOptionsMenu(!AppSettings.isTablet);

        // attachToRoot is false because the container adds the returned view itself.
        return inflater.inflate(R.layout.take_order_pager, container, false);
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater){

        // setDoneActionBar switches the action bar to the custom Done/Discard view and calls
        // invalidateOptionsMenu, which leads here. While the display options equal
        // DISPLAY_SHOW_CUSTOM the menu is cleared; otherwise the pager menu is inflated.
        if(getActivity().getActionBar().getDisplayOptions() != ActionBar.DISPLAY_SHOW_CUSTOM){
            inflater.inflate(R.menu.take_order_pager, menu);
        }else {
        	menu.clear();
        }
        
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        if (!AppSettings.isTablet) {
        	getActivity().setTitle(R.string.take_order);
        }

        viewReady = true;

        loadingOrder = false;
        totalText = (TextView) (getView().findViewById(R.id.textViewTotal));
        subtotalText = (TextView) (getView().findViewById(R.id.textViewSubtotal));
        pager = (ViewPager) getView().findViewById(R.id.pager);
        tabIndicator = (TabPageIndicator) getView().findViewById(R.id.title_indicator);

        // Starts empty so that updateTotals and discardOrder can iterate it before anything is
        // restored or selected.
        selectedEntities = new ArrayList();

        // Reads back the keys written by onSaveInstanceState. subtotal is not saved because
        // updateTotals recomputes it at the end of this method.
        if (savedInstanceState != null) {
            categories = savedInstanceState.getStringArrayList("categories");
            entitiesByCategory = (HashMap) savedInstanceState.getSerializable("entities");
            orderId = savedInstanceState.getLong("id");
            total = (BigDecimal) savedInstanceState.getSerializable("total");
            selectedEntities = savedInstanceState
                    .getParcelableArrayList("selected_entities");
        } else {
            // A fresh phone start can open an existing order whose id comes from the newInstance
            // arguments. That order is loaded once loader 1 has grouped the items.
            if (getArguments() != null && !AppSettings.isTablet)  {
                if (!AppSettings.isTablet) {
                    orderId = getArguments().getLong("id");
                }
            }
        }

        // Below API 17 both loaders are restarted so their data is read again. The pager is then
        // built later through setupPager and a posted PagerSetupTask.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
        	getLoaderManager().restartLoader(0, null, this);
            getLoaderManager().restartLoader(1, null, this);
        } else {
            // In this branch the SDK is at least JELLY_BEAN_MR1, so the child fragment manager is
            // used. After a restore, categories may already be set and the pager can show at once.
            pagerAdapter = new TabPagerAdapter(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 ? getFragmentManager() : getChildFragmentManager(), categories,
                    entitiesByCategory, loadingOrder);
            pager.setAdapter(pagerAdapter);
            tabIndicator.setViewPager(pager);
            // On a fresh start categories is null and getCount returns 0, so the loaders are
            // started. initLoader reuses a loader that already has data rather than querying
            // again.
            if (pagerAdapter.getCount() > 0) {
                getView().findViewById(R.id.progress_bar)
                        .setVisibility(View.GONE);
                pager.setVisibility(View.VISIBLE);
                tabIndicator.setVisibility(View.VISIBLE);

            } else {

            getLoaderManager().initLoader(0, null, this);
            getLoaderManager().initLoader(1, null, this);
            }
        }
        // Runs last so the restored selection is reflected in the total row and the action bar.
        updateTotals();
    }

    @Override
    public void onResume() {
        super.onResume();
        final IntentFilter filter = new IntentFilter(
                "com.sellaza.USB_PERMISSION");
        filter.addAction(UsbManager.ACTION_USB_ACCESSORY_ATTACHED);
        filter.addAction(UsbManager.ACTION_USB_ACCESSORY_DETACHED);
        // The custom action string must match the one in the PendingIntent built in
        // onTakeOrderFinished.
        getActivity().registerReceiver(usbReceiver, filter, android.content.Context.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onSaveInstanceState(final Bundle state) {
        // These keys must match the ones read in onActivityCreated.
        state.putStringArrayList("categories", categories);
        state.putSerializable("entities", entitiesByCategory);
        state.putSerializable("total", total);
        state.putLong("id", orderId);
        state.putParcelableArrayList("selected_entities", selectedEntities);
        super.onSaveInstanceState(state);
    }

    private void scheduleAdapterRefresh() {
        refreshTask = new PagerSetupTask(this);
        // Before the view exists, the task is only stored, not posted.
        if (viewReady) {
            handler.post(refreshTask);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registerReceiver call in onResume. unregisterReceiver throws for a
        // receiver that is not registered, so these calls must stay paired.
        handler.removeCallbacks(refreshTask);
        getActivity().unregisterReceiver(usbReceiver);
    }

    /**
     * An "id" long in args names an order for phones to open; see onActivityCreated.
     */
    public static TakeOrderPagerFragment newInstance(final Bundle args) {
    	TakeOrderPagerFragment fragment = new TakeOrderPagerFragment();
    	fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {

        case R.id.actionbar_discard:
            discardOrder();
            break;

        case R.id.actionbar_done:

            final ArrayList entities = new ArrayList<TakeOrderEntity>();
            // Only pages the adapter has instantiated are in fragments, keyed by position, and
            // each contributes the entities its adapter reports as selected. For example, if pages
            // 0 and 2 were created, keyAt yields 0 and then 2.
            for (int i = 0; i < pagerAdapter.fragments.size(); i++) {
                entities.addAll(((TakeOrderFragment) pagerAdapter.fragments
                        .get(pagerAdapter.fragments.keyAt(i))).adapter
                        .getSelectedEntities());
            }
            placeOrder(entities);
            break;

        default:
        }
    }

    /**
     * Otto delivers this while the fragment is registered, from onStart to onDestroy. The event
     * carries the order number and entities for the ticket.
     */
    @Subscribe
    public void onTakeOrderFinished(final OrderTakenEvent orderInfo) {

        // AppSettings.load() runs before each read here, so every value comes from the latest
        // stored settings.
        AppSettings.load();
        if (AppSettings.isPrintingEnabled()) {
            printJob = new OrderPrinter(getActivity(),
            		new PrintStatusListener(), orderInfo.orderNumber, orderInfo.entities);
            final OrderPrinter printer = printJob;
            AppSettings.load();
            if (AppSettings.isKitchenPrinterEnabled()) {
                // printing marks the job as busy, and showProgress toasts that the kitchen ticket
                // is printing.
                printer.printing = true;
                printer.callback.showProgress();
                AppSettings.load();
                final String deviceName = AppSettings.getString("printer_kitchen_device_name");
                AppSettings.load();
                final String deviceAddress = AppSettings.getString("printer_kitchen_device_addr");
                AppSettings.load();
                final int typeIndex = AppSettings.getInt("printer_kitchen_device_type", 0);
                final int type = PrinterType.values()[typeIndex];
                if (type == PrinterType.BLUETOOTH) {
                    // Connect to the paired device that matches the saved kitchen printer
                    final Iterator iterator = PrinterManager.getInstance().getPairedDevices().iterator();
                    while (iterator.hasNext()) {
                        final BluetoothDevice device = (BluetoothDevice) iterator.next();
                        // TextUtils.equals accepts a null device name. The loop stops at the first
                        // device whose name and address both match; if none match, no connection
                        // is made.
                        if (TextUtils.equals(device.getName(), deviceName) && device.getAddress().equals(deviceAddress)) {
                            final PrinterManager manager = PrinterManager.getInstance();
                            manager.listener = printer;
                            manager.connect(device);
                            break;
                        }
                    }
                } else if (type == PrinterType.USB) {
                    AppSettings.load();
                    final int vendorId = AppSettings.getInt("printer_kitchen_vendor_id", -1);
                    AppSettings.load();
                    final int productId = AppSettings.getInt("printer_kitchen_product_id", -1);
                    // Both ids default to -1 and must be positive, so an unset USB printer
                    // requests nothing.
                    if (vendorId > 0 && productId > 0) {
                        printer.usbManager = (UsbManager) printer.getSystemService(Context.USB_SERVICE);
                        final HashMap<String, UsbDevice> deviceList = printer.usbManager.getDeviceList();
                        // OrderUsbPermissionReceiver ignores any intent whose "type_f" is not 2023.
                        // Both values must change together.
                        final Intent intent = new Intent("com.sellaza.USB_PERMISSION");
                        intent.putExtra("type_f", 2023);
                        intent.setPackage(printer.getPackageName());
                        // FLAG_UPDATE_CURRENT makes an existing PendingIntent for this action take
                        // the new extras. FLAG_MUTABLE lets UsbManager add the device and
                        // grant-result extras.
                        printer.permissionIntent = PendingIntent.getBroadcast(printer, 0, intent,
                                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
                        // Permission is requested for every attached device that matches both ids.
                        // Printing continues in OrderUsbPermissionReceiver once permission is granted.
                        for (final UsbDevice device : deviceList.values()) {
                            if (device.getVendorId() == vendorId && device.getProductId() == productId) {
                                printer.usbManager.requestPermission(device, printer.permissionIntent);
                            }
                        }
                    }
                } else if (type == PrinterType.PDF) {
                    printer.printing = true;
                    final File file = new File(printer.getExternalFilesDir(null),
                            printer.getString(R.string.order_file_name) + ".pdf");
                    // From KitKat on, the ticket is rendered as HTML in a WebView, and the two
                    // clients receive the printer and the title; what follows the load happens in
                    // those clients. Below KitKat, a PDF file is written and opened in
                    // PrintDialogActivity.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        final String title = printer.getString(R.string.app_name) + " "
                                + printer.getString(R.string.order_file_name) + "#" + printer.documentName;
                        final WebView webView = new WebView(printer);
                        webView.setWebChromeClient(new PrintChromeClient(printer));
                        webView.setWebViewClient(new PrintWebViewClient(printer, title));
                        ReceiptPrinter.getInstance();
                        final String html = ReceiptPrinter.buildOrderHtml(printer.documentName, printer.entities);
                        // The list is cleared only after buildOrderHtml has used it.
                        printer.entities.clear();
                        webView.loadData(html, "text/HTML", "UTF-8");
                        printer.webView = webView;
                    } else {
                        ReceiptPrinter.getInstance();
                        // onFinish runs only when writeOrderPdf reports success; on failure no
                        // callback is made here.
                        if (ReceiptPrinter.writeOrderPdf(printer, file, printer.documentName, printer.entities)) {
                            final Uri uri = Uri.fromFile(file);
                            final Intent intent = new Intent(printer, PrintDialogActivity.class);
                            intent.setDataAndType(uri, "application/pdf");
                            // The single argument fills the order_subject format string with the
                            // subject name.
                            final Object[] args = new Object[1];
                            AppSettings.load();
                            args[0] = AppSettings.getSubjectName();
                            intent.putExtra("title", printer.getString(R.string.order_subject, args));
                            printer.startActivity(intent);
                            printer.callback.onFinish();
                        }
                    }
                    // Reset as soon as the PDF step has started; on KitKat and later, the WebView
                    // load is still running at this point.
                    printer.printing = false;
                }
            } else {
                // Printing is enabled but no kitchen printer is enabled, so the listener toasts
                // kitchen_printer_missing.
                printer.callback.onPrintingDisabled();
            }
        }


		// Runs whether or not anything was printed. It restores the standard action bar, stops
		// watching the back stack, and pops every entry, because a null name with
		// POP_BACK_STACK_INCLUSIVE clears the whole stack.
		getActivity().getActionBar().setDisplayOptions(
				ActionBar.DISPLAY_USE_LOGO
				| ActionBar.DISPLAY_SHOW_HOME 
				| ActionBar.DISPLAY_HOME_AS_UP
				| ActionBar.DISPLAY_SHOW_TITLE);

		// The listener is removed before the pop so that the pop does not trigger
		// onBackStackChanged and its discard check.
		getFragmentManager().removeOnBackStackChangedListener(backStackListener);
    	getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        // On tablets the finished order is also cleared from this fragment right away.
        if (AppSettings.isTablet) {
        	discardOrder();
        }
    }

    public void placeOrder(final ArrayList entities) {

        // Tablets, and phones where this fragment is hidden, send the order straight to
        // TakeOrderSyncService with the current orderId, which is -1 for a new order. A visible
        // phone screen shows the summary first.
        if (AppSettings.isTablet || !isVisible()) {
            final Intent intent = new Intent(getActivity(),
                    TakeOrderSyncService.class);
            intent.putExtra("id", orderId);
            intent.putParcelableArrayListExtra("entities", entities);
            getActivity().startService(intent);
        } else {

        	FragmentTransaction transaction = getFragmentManager().beginTransaction();

            final Bundle args = new Bundle();
            args.putParcelableArrayList("entities", entities);

            final OrderSummaryFragment orderSummaryFragment = OrderSummaryFragment.newInstance(args);
            // hide plus add, rather than replace, keeps this fragment and its selection alive
            // under the summary. addToBackStack lets Back reveal it again.
            transaction.hide(this).add(R.id.main_frame, orderSummaryFragment).addToBackStack(null).commit();
            setDoneActionBar(false);
            // The listener reacts when the summary is popped and removes itself once this fragment
            // is visible.
            getFragmentManager().addOnBackStackChangedListener(backStackListener);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration lasts until onDestroy, so onTakeOrderFinished can be delivered while the
        // fragment exists.
        BusProvider.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
    }

    public void discardOrder() {
        final long time = System.currentTimeMillis();



        // While hidden under the summary, a discard only pops the summary, and only if it is the
        // fragment in main_frame. The data reset happens on a later call once this fragment is
        // visible, for example through SummaryBackStackListener when discardRequested is set.
        if (!isVisible()) {
            if (getFragmentManager().findFragmentById(R.id.main_frame) instanceof OrderSummaryFragment) {
            	getFragmentManager().popBackStack();
            }
        } else {

            // Each selected entity must have its category in entitiesByCategory and an equal
            // entity in that list; otherwise a null list or get(-1) throws. The matching list
            // entry gets quantity 0, and its modifiers are cleared when it has portions.
            for (final TakeOrderEntity orderEntity : (ArrayList<TakeOrderEntity>) selectedEntities) {
                final ArrayList<TakeOrderEntity> list = (ArrayList<TakeOrderEntity>) entitiesByCategory
                        .get(orderEntity.category);
                final TakeOrderEntity entity = list.get(list
                        .indexOf(orderEntity));
                entity.quantity = 0;
                if (entity.hasPortions()) {
                    entity.modifiers.clear();
                }
            }

            // Clearing the flag stops SummaryBackStackListener from discarding again on the next
            // back stack change.
            discardRequested = false;
            selectedEntities.clear();
            orderId = -1;
            loadingOrder = false;
            // total and subtotal are zeroed, then recomputed by updateTotals from the now empty
            // selection, which hides the total row on phones.
            total = new BigDecimal(0);
            subtotal = new BigDecimal(0);
            updateTotals();

            // Tablets pop one back stack entry; phones get the standard action bar back in place
            // of Done/Discard.
            if (AppSettings.isTablet) {
            	getFragmentManager().popBackStack();
            } else {
                getActivity().getActionBar().setDisplayOptions(
                        ActionBar.DISPLAY_USE_LOGO
                        | ActionBar.DISPLAY_SHOW_HOME 
                        | ActionBar.DISPLAY_HOME_AS_UP
                        | ActionBar.DISPLAY_SHOW_TITLE);
            }
            // The pager is rebuilt through a posted PagerSetupTask so the pages show the zeroed
            // quantities.
            scheduleAdapterRefresh();
            // Logs the reset's elapsed milliseconds through the error log.
            LogUtils.logError(this, "It took " + (System.currentTimeMillis() - time), null);
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // On detach the standard action bar is restored, replacing the Done/Discard view if it was
        // showing.
        getActivity().getActionBar()
                .setDisplayOptions(
                        ActionBar.DISPLAY_USE_LOGO
                        | ActionBar.DISPLAY_SHOW_HOME 
                        | ActionBar.DISPLAY_HOME_AS_UP
                        | ActionBar.DISPLAY_SHOW_TITLE);
    }

    /**
     * Sums each entity's price after PriceCalculator.getTotalWithTax. Returns 0 when nothing is
     * selected.
     */
    private BigDecimal computeSubtotal() {
        BigDecimal result = new BigDecimal(0);
        result.setScale(1, RoundingMode.HALF_UP);
        for (final TakeOrderEntity entity : (ArrayList<TakeOrderEntity>) selectedEntities) {
            PriceCalculator.getInstance(getActivity());
            result = result.add(PriceCalculator.getTotalWithTax(
                    entity.getTotalPrice(), entity.itemId));
        }
        return result;
    }

    public void updateTotals() {

        // total is the plain sum of getTotalPrice. For example, lines priced 3.50 and 2.00 give
        // 5.50, and subtotal then holds those same lines after tax.
        BigDecimal total = new BigDecimal(0);
        for (final TakeOrderEntity entity : (ArrayList<TakeOrderEntity>) selectedEntities) {
            total = total.add(entity.getTotalPrice());
        }
        this.total = total;
        this.subtotal = computeSubtotal();
        if (!AppSettings.isTablet) {
            final View totalContainer = getView().findViewById(R.id.totalContainer);
            AppSettings.load();
            // With the subtotal row on, subtotalText shows the sum before tax and totalText the
            // sum after tax. With the row off, totalText shows the sum before tax.
            if (AppSettings.isSubtotalEnabled()) {
                totalContainer.findViewById(R.id.subTotalContaniner).setVisibility(
                        View.VISIBLE);
                subtotalText.setText(PriceFormatter
                        .format(total.floatValue()));
                totalText.setText(PriceFormatter
                        .format(subtotal.floatValue()));
            } else {
                totalContainer.findViewById(R.id.subTotalContaniner).setVisibility(
                        View.GONE);
                totalText.setText(PriceFormatter
                        .format(total.floatValue()));
            }

            // The container still has the visibility set by the previous call, so the Done bar
            // turns on when the first priced item is added. Otherwise intValue truncates: a total
            // of 0.50 in an already visible row takes the second branch, which resets subtotal and
            // the action bar.
            if (total.floatValue() > 0 && totalContainer.getVisibility() == View.GONE) {
                setDoneActionBar(true);
            } else if (total == null || total.intValue() == 0) {
                subtotal = new BigDecimal(0);
                getActivity().getActionBar().setDisplayOptions(
                        ActionBar.DISPLAY_USE_LOGO
                        | ActionBar.DISPLAY_SHOW_HOME 
                        | ActionBar.DISPLAY_HOME_AS_UP
                        | ActionBar.DISPLAY_SHOW_TITLE);
            }

            // Set last so that the next call can tell whether the row was hidden before.
            totalContainer.setVisibility(total.floatValue() > 0 ? View.VISIBLE
                    : View.GONE);
        }
    }

    /**
     * Builds the custom Done/Discard action bar, and both buttons route to onClick. true labels
     * Done as order summary with an arrow, false as take order. Invalidating the menu lets
     * onCreateOptionsMenu clear it.
     */
    void setDoneActionBar(boolean hasItemsSelected) {
        final View customView = getActivity().getLayoutInflater().inflate(
                R.layout.actionbar_custom_view_done_discard, null);

        customView.findViewById(R.id.actionbar_discard).setOnClickListener(this);
        final View doneButton = customView.findViewById(R.id.actionbar_done);

        final TextView textView = (TextView) doneButton.findViewById(R.id.text_button);
        if (hasItemsSelected) {
            textView.setText(R.string.order_summary);
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.next_arrow, 0);
        } else {
            textView.setText(R.string.take_order);
        }
        doneButton.setOnClickListener(this);
        getActivity().getActionBar().setDisplayOptions(
                ActionBar.DISPLAY_SHOW_CUSTOM, 31);
        getActivity().getActionBar().setCustomView(customView,
                new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
                        ActionBar.LayoutParams.MATCH_PARENT));
        getActivity().invalidateOptionsMenu();
    }

    @Override
    public Loader<Cursor> onCreateLoader(final int id, final Bundle args) {
        // Loader 0 reads categories not marked deleted, loader 1 reads all items sorted by
        // category descending, and loader 2 reads the lines of the order whose id string is in
        // args. Any other id returns null.
        switch (id) {
        case 0:
            return new CursorLoader(getActivity(),
                    CategoriesTable.CONTENT_URI, null,
                    ProviderContract.DELETED + "=?", new String[] { "0" }, null);

        case 1:
            return new CursorLoader(getActivity(),
                    ItemContract.CONTENT_URI, null, null, null, "category DESC");
        case 2:
            return new CursorLoader(getActivity(),
                    OrderDetailTable.CONTENT_URI, null,
                    "order_id=?", new String[] { args
                    .getString("id") }, null);

        default:
        }

        return null;
    }

    @Override
    public void onLoadFinished(final Loader loader, final Cursor cursor) {
        onCategoriesOrEntitiesLoaded((Loader<Cursor>) loader, cursor);
    }

    private synchronized void onCategoriesOrEntitiesLoaded(
            final Loader<Cursor> loader, final Cursor cursor) {
        // Only a cursor that has not been read yet is handled. A cursor already moved past its
        // start, as when the same cursor is delivered again, is ignored.
        if (cursor.isBeforeFirst()) {
            if (loader.getId() == 0) {

                // One entry per non-deleted category, in cursor order; this becomes the tab order.
                categories = new ArrayList();
                while (cursor.moveToNext()) {
                    final String category = cursor.getString(cursor
                            .getColumnIndex("category"));
                    categories.add(category);

                }

            } else if (loader.getId() == 1) {
                // Groups the items by category, keeping cursor order within each list.
                entitiesByCategory = new HashMap<String, ArrayList<TakeOrderEntity>>();

                for (final TakeOrderEntity entity : (List<TakeOrderEntity>) OrderStorage.readEntities(cursor)) {

                    ArrayList<TakeOrderEntity> categoryEntityList = (ArrayList<TakeOrderEntity>) entitiesByCategory
                            .get(entity.category);

                    if (categoryEntityList == null) {
                        categoryEntityList = new ArrayList<TakeOrderEntity>();
                        entitiesByCategory.put(entity.category,
                                categoryEntityList);

                    }
                    categoryEntityList.add(entity);

                }
                // The order is loaded only after the map exists, because loader 2 swaps its lines
                // into this map.
                if (!AppSettings.isTablet && orderId > 0) {
                    loadOrder(orderId);
                }
            } else if (loader.getId() == 2) {
                // orderId <= -1 means no order is wanted, and an empty cursor leaves the current
                // selection untouched.
                if (orderId <= -1 || cursor.getCount() == 0) {
                    return;
                }
                selectedEntities.clear();
                while (cursor.moveToNext()) {
                    final TakeOrderEntity entityInOrder = new TakeOrderEntity(cursor);
                    final ArrayList<TakeOrderEntity> categoryEntityList = (ArrayList<TakeOrderEntity>) entitiesByCategory
                            .get(entityInOrder.category);

                    // An order line whose category is not in the map stops the load here. Lines
                    // already read stay in selectedEntities, and setupPager is skipped.
                    if (categoryEntityList == null) {
                        return;
                    }
                    // Replaces the equal item in its category list with the line read from the
                    // order. indexOf must find that item, because set(-1) throws.
                    categoryEntityList.set(
                            categoryEntityList.indexOf(entityInOrder),
                            entityInOrder);
                    selectedEntities.add(entityInOrder);
                }

                // Tablets go straight to the summary, posted to the handler rather than committed
                // inside this loader callback. Phones show the Done bar instead.
                if (AppSettings.isTablet) {
                    handler.post(new ReplaceEntitiesTask(this));
                } else {
                    setDoneActionBar(true);
                }
            }
            // Called after every loader. setupPager does nothing until both categories and the map
            // exist, so whichever of loaders 0 and 1 finishes second builds the pager.
            setupPager(getView(), categories,
                    entitiesByCategory);
        }
    }

    /**
     * Read by SummaryBackStackListener; the visible path of discardOrder sets the flag back to
     * false.
     */
    static boolean shouldDiscardOrder() {
        return discardRequested;
    }

    public void loadOrder(final long orderId) {
        // Set before the restart so the pager rebuilt after loader 2 passes edit_mode true to its
        // pages.
        loadingOrder = true;
        this.orderId = orderId;
        final Bundle args = new Bundle();
        // The id is stored as a string because loader 2 uses it as a selection argument.
        args.putString("id", String.valueOf(orderId));
        getLoaderManager().restartLoader(2, args, this);
    }

    @Override
    public void onLoaderReset(final Loader loader) {
    }

    private synchronized void setupPager(final View root,
            final ArrayList categories, final HashMap entitiesByCategory) {

        if (categories != null && entitiesByCategory != null) {
            // From API 17 the adapter is rebuilt here with child fragments. Earlier versions post
            // a PagerSetupTask, which uses this fragment's own manager.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {

                pagerAdapter = new TabPagerAdapter(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 ? getFragmentManager() : getChildFragmentManager(),
                        categories, entitiesByCategory, loadingOrder);
                pager.setAdapter(pagerAdapter);
                root.findViewById(R.id.progress_bar).setVisibility(View.GONE);
                pager.setVisibility(View.VISIBLE);
                tabIndicator.setVisibility(View.VISIBLE);
                tabIndicator.notifyDataSetChanged();

            } else {
                scheduleAdapterRefresh();
            }
        }

    }

    /**
     * Reports the state of a kitchen ticket with short toasts.
     */
    final class PrintStatusListener implements PanelActions {

        @Override
        public void showProgress() {
            toast(R.string.kitchen_printing);
        }

        @Override
        public void onSendFinished() {
        }

        @Override
        public void onPrinted() {
            toast(R.string.kitchen_printed);
        }

        @Override
        public void onPrintFailed() {
            toast(R.string.printer_error);
        }

        /**
         * onFinish shows the same message as onPrinted, and onSendFinished shows nothing.
         */
        @Override
        public void onFinish() {
            toast(R.string.kitchen_printed);
        }

        @Override
        public void onPrintingDisabled() {
            toast(R.string.kitchen_printer_missing);
        }

        private void toast(int message) {
            // Skips the toast while the fragment has no activity, because the toast needs a
            // Context.
            if (getActivity() != null) {
                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
