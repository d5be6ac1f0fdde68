/*
 * Lists an item's prices and lets the user either pick one or edit them. With an entity in the
 * arguments it runs in edit mode: the list gains a trailing add row, and taps flip to a panel
 * whose save goes through savePrice on an asynchronous query handler. Without an entity it lists
 * the prices for itemId, and a tap stores the selection and posts a PriceSelectEvent. The event is
 * also produced for subscribers while the fragment is registered on the bus between onStart and
 * onStop. The entity and id survive recreation through the saved state.
 */
package unnamed;

import android.app.LoaderManager;
import android.content.ContentValues;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.MergeCursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CursorAdapter;
import android.widget.EditText;

import com.squareup.otto.Produce;
import com.sellaza.R;
import com.sellaza.entity.ItemEntity;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;

public final class MultiPriceFragment extends BaseDialogFragment
  implements LoaderManager.LoaderCallbacks {

  public static final String ARG_ENTITY = "entity";
  public static final String ARG_ID = "id";

  /**
   * Item whose prices are listed when there is no entity; it is read from the arguments or saved
   * state, where a missing key gives 0.
   */
  int itemId = -1;
  /**
   * Id of the price last picked in pick mode; it goes into PriceSelectEvent together with
   * selectedName and selectedPrice.
   */
  int selectedId = -1;
  /**
   * Price row being edited in the panel; -1 means the panel adds a new price.
   */
  int editingId = -1;
  /**
   * Null selects pick mode and non-null selects edit mode, for the list, panel and click handling.
   */
  ItemEntity entity;
  CursorAdapter adapter;
  EditText priceInput;
  EditText nameInput;
  Button addButton;
  Button deleteButton;
  ListenerQueryHandler queryHandler;
  ItemDeletionListener deleteCallback;
  BigDecimal selectedPrice;
  String selectedName;

  public static MultiPriceFragment newInstance(Bundle args) {

    final MultiPriceFragment dialog = new MultiPriceFragment();
    dialog.setArguments(args);

    return dialog;
  }

  /**
   * Whether this inserts or updates depends on editingId, as set by PriceItemClickListener.
   */
  void addPrice(String name, BigDecimal value) {
    savePrice(this, name, value);
  }

  /** Inserts a new price for the entity, or updates the one being edited. */
  static void savePrice(MultiPriceFragment fragment, String name, BigDecimal value) {

    final ContentValues values = new ContentValues();
    values.put("name", name);
    values.put("value", value.toString());
    values.put("item_id", String.valueOf(fragment.entity.id));

    if (fragment.editingId == -1) {
      fragment.queryHandler.startInsert(3, null, PriceContract.CONTENT_URI, values);
    } else {
      fragment.queryHandler.startUpdate(3, null,
        PriceContract.CONTENT_URI.buildUpon().appendPath(String.valueOf(fragment.editingId)).build(),
        values, null, null);
    }
  }

  @Override
  public Loader onCreateLoader(int id, Bundle args) {

    // The filter uses the entity's id when present and itemId otherwise; the loader id is not
    // checked because only loader 1 is started.
    final String whereValue = entity == null ? String.valueOf(itemId) : String.valueOf(entity.id);
    final CursorLoader loader = new CursorLoader(
      getActivity(), PriceContract.CONTENT_URI, null, "item_id=?",
      new String[]{whereValue}, null
    );

    return loader;
  }

  @Override
  public void onLoadFinished(Loader loader, Object data) {

    Cursor c = (Cursor) data;

    if (entity != null) {

      // The appended row has _id -1, and PriceItemClickListener treats the last position as this
      // add row.
      MatrixCursor newCursor = new MatrixCursor(
        new String[] { "_id", "name", "value", "item_id" }
      );

      // Extra row at the end of the list for adding a new price
      newCursor.addRow(new String[] {"-1", "New", "100", "New"});

      c = new MergeCursor(new Cursor[]{ c, newCursor });

      adapter.swapCursor(c);
    } else {
      adapter.swapCursor(c);
    }
  }

  @Override
  public void onLoaderReset(Loader loader) {
    // Dropping the cursor keeps the adapter from reading a closed one.
    adapter.swapCursor(null);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.multi_price, container, false);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {

    // The title bar is removed before super.onActivityCreated gives the dialog its content.
    if (getDialog() != null) {
      getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    }

    super.onActivityCreated(savedInstanceState);

    // Saved state takes precedence over the arguments, so a recreated dialog keeps its item; with
    // neither, the fragment fails immediately.
    if (savedInstanceState != null) {
      entity = savedInstanceState.getParcelable(ARG_ENTITY);
      itemId = savedInstanceState.getInt(ARG_ID);
    } else if (getArguments() != null) {
      entity = getArguments().getParcelable(ARG_ENTITY);
      itemId = getArguments().getInt(ARG_ID);
    } else {
      throw new RuntimeException("Item entity arguments is missing");
    }

    // The adapter is told whether edit mode is on.
    adapter = new PriceCursorAdapter(this, getActivity(), entity != null);

    final View panel = getView().findViewById(R.id.panel_add);
    final AbsListView listView = (AbsListView) getView().findViewById(R.id.list);
    listView.setAdapter(adapter);

    listView.setOnItemClickListener(new PriceItemClickListener(this, listView, panel));

    priceInput = (EditText) getView().findViewById(R.id.edit_price);
    nameInput = (EditText) getView().findViewById(R.id.edit_name);
    AppSettings.load();
    priceInput.setHint(
      getString(R.string.item_price_hint, AppSettings.getCurrencySymbol())
    );

    addButton = (Button) getView().findViewById(R.id.button_add);
    deleteButton = (Button) getView().findViewById(R.id.button_delete);
    deleteButton.setOnClickListener(new ListFlipClickListener(this, listView));
    addButton.setOnClickListener(new SaveItemClickListener(this, listView));

    // The listeners receive the handler's query, insert and update results, while the delete
    // callback is reached through a weak reference.
    queryHandler = new ListenerQueryHandler(getActivity().getContentResolver());
    queryHandler.addListener(new PriceLoaderCallbacks(this));
    queryHandler.addListener(new ContentChangeListener(this));
    queryHandler.addListener(new ResetOnItemListener(this));
    // The handler keeps only a weak reference, so the fragment holds the callback.
    deleteCallback = new ResetOnDeleteListener(this);
    queryHandler.callbackReference = new WeakReference<>(deleteCallback);

    // Pick mode has no add panel.
    if (entity == null) {
      panel.setVisibility(View.GONE);
    }

    // For an entity with a single price, the prices are fetched once through the query handler
    // with token 1, whose listeners take the result. In every other case loader 1 loads them.
    if (entity != null && !entity.hasMultiplePrices()) {

      queryHandler.startQuery(1, null, PriceContract.CONTENT_URI, null,
        "item_id=?", new String[]{String.valueOf(entity.id)},
        null
      );
    } else {
      getLoaderManager().initLoader(1, null, this);
    }

  }

  @Override
  public void onSaveInstanceState(Bundle outState) {

    // Both values are saved so onActivityCreated can restore the same item after recreation.
    outState.putParcelable(ARG_ENTITY, entity);
    outState.putInt(ARG_ID, itemId);

    super.onSaveInstanceState(outState);
  }

  /**
   * Otto calls this when a subscriber registers, handing over the latest selection; before any
   * pick it carries -1 and a null name and price.
   */
  @Produce
  public PriceSelectEvent producePriceSelectEvent() {

    return new PriceSelectEvent(selectedId, itemId, selectedName, selectedPrice);
  }

  @Override
  public void onStart() {
    super.onStart();
    // Registration stays in effect until onStop, so a second onStart registers only once.
    BusProvider.getInstance().register(this);
  }

  @Override
  public void onStop() {
    super.onStop();
    // Pairs with the registration in onStart, so no events reach a stopped fragment.
    BusProvider.getInstance().unregister(this);
  }
}
