/*
 * Shows one category's items in a grid and adds tapped items to the current order through the
 * hosting activity, cast to TakeOrderListener. Plain items are counted at once. Multi-price items
 * open a price dialog, and the chosen price returns as a PriceSelectEvent on the Otto bus, which
 * this fragment hears only between onResume and onPause. The item list lives in the adapter and is
 * carried across recreation in saved state. In dual-pane mode each add or removal also refreshes,
 * or first creates, the summary in the main frame.
 */
package unnamed;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.squareup.otto.Subscribe;
import com.sellaza.R;
import com.sellaza.entity.TakeOrderEntity;

import java.math.BigDecimal;
import java.util.ArrayList;

public final class TakeOrderFragment extends BaseFragment implements AdapterView.OnItemClickListener,
                                                                     OnEntityChangeListener {
  private GridView gridView;

  private String category;
  /**
   * The multi-price item whose price dialog was opened last; priceSelect only acts on events for
   * its item id.
   */
  TakeOrderEntity selectedEntity;
  ArrayList entities;
  boolean stateRestored = false;
  boolean editMode = false;
  public TakeOrderAdapter adapter;
  boolean showImages = true;
  /**
   * Passed to the adapter so an item can open its detail dialog through ItemDetailOpener.
   */
  private OpenByIdCallback detailListener = new ItemDetailOpener(this);

  public static TakeOrderFragment newInstance(Bundle args) {
    TakeOrderFragment fragment = new TakeOrderFragment();
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Saved state takes precedence over arguments. Only the argument path adds the placeholder with
   * id -1, and only when no equal entity is already in the list, so TakeOrderEntity.equals decides
   * duplicates. With neither state nor arguments, the list stays null.
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    setHasOptionsMenu(true);
    View view = inflater.inflate(R.layout.take_order, container, false);
    Bundle args = getArguments();

    AppSettings.load();
    showImages = AppSettings.isShowImages();

    if (savedInstanceState != null) {
      category = savedInstanceState.getString("category");
      entities = savedInstanceState.getParcelableArrayList("entities");
      editMode = savedInstanceState.getBoolean("edit_mode");
      stateRestored = true;
    } else {
      if (args != null) {
        category = args.getString("category");
        editMode = args.getBoolean("edit_mode");
        entities = args.getParcelableArrayList("entities");
        if (entities == null) {
          entities = new ArrayList();
        }
        TakeOrderEntity placeholder = new TakeOrderEntity(-1, null, 0, 0, category, null);
        if (!entities.contains(placeholder)) {
          entities.add(placeholder);
        }
      }
    }
    adapter = new TakeOrderAdapter(getActivity(), detailListener, category,
                                   showImages, this);
    return view;
  }

  /**
   * Runs after onCreateView, so the adapter exists. A null list clears the adapter's own list;
   * otherwise the adapter holds this same ArrayList, so quantity changes made through it are what
   * onSaveInstanceState saves.
   */
  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    gridView = ((GridView) getView().findViewById(R.id.grid_item_view));

    if (!showImages) { // Change the column size when image is not shown,
      // makes more use of screen
      gridView.setColumnWidth(getResources().getDimensionPixelSize(R.dimen.total_column_without_image));
    }
    if (entities == null) {
      adapter.entities.clear();
    } else {
      adapter.entities = entities;
    }
    adapter.notifyDataSetChanged();
    gridView.setAdapter(adapter);
    gridView.setOnItemClickListener(this);

  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    outState.putString("category", category);
    outState.putParcelableArrayList("entities", (ArrayList) adapter.entities);
    outState.putBoolean("edit_mode", editMode);
    super.onSaveInstanceState(outState);
  }


  @Override
  public void onResume() {
    super.onResume();
    // Registered only while resumed; price choices posted while paused do not reach this fragment.
    BusProvider.getInstance().register(this);
  }

  @Override
  public void onPause() {
    super.onPause();
    BusProvider.getInstance().unregister(this);
  }

  @Subscribe
  public void priceSelect(PriceSelectEvent e) {
    // The event carries the item id in quantity; only the fragment whose item was tapped adds it.
    if (e.price != null && selectedEntity != null && selectedEntity.itemId == e.quantity) {
      TakeOrderListener listener = (TakeOrderListener) getActivity();

      PriceCalculator taxManager = PriceCalculator.getInstance(getActivity());
      taxManager.applyTaxes(e.price.floatValue(), e.quantity);

      TakeOrderEntity entity = selectedEntity;
      MultiPrice modifier = new MultiPrice(entity, e.id, e.name, e.price);
      if (!entity.hasPortions()) {
        throw new RuntimeException("Add entity with prices is only possible with multi price items");
      }
      // MultiPrice equality decides whether this price was chosen before: a repeat raises that
      // entry's quantity, and a new price joins with quantity 1. Either way the entity's own
      // quantity grows by one; for example, small, small, large gives entries small x2 and large
      // x1 and quantity 3.
      if (entity.modifiers.contains(modifier)) {
        ((MultiPrice) entity.modifiers.get(entity.modifiers.indexOf(modifier))).quantity++;
      } else {
        modifier.quantity++;
        entity.modifiers.add(modifier);
      }
      selectedEntity.quantity++;
      listener.addOrder(selectedEntity);

      if (AppSettings.dualPane) {
        updateSummary(selectedEntity);
      }
      adapter.notifyDataSetChanged();
    }
  }

  @Override
  public void onItemClick(AdapterView parent, View view, int pos, long id) {
      // Item cells add to the order; any other view type opens a new ItemDetailFragment that gets
      // only this fragment's category.
      if (adapter.getItemViewType(pos) == adapter.itemViewType) {

          TakeOrderEntity entity = adapter.getEntity(pos);
          TakeOrderListener listener = (TakeOrderListener) getActivity();

          if (entity.hasPortions()) {
              // If there are different prices for a single item, show them in a dialog
              MultiPriceFragment newFragment;
              Bundle args;
              selectedEntity = entity;

              args = new Bundle();
              args.putInt("id", entity.itemId);
              newFragment =
                      (MultiPriceFragment) getFragmentManager().findFragmentByTag("popup_dialog");
              // If a dialog is already under the tag, no second one is shown.
              if (newFragment == null) {
                  newFragment = MultiPriceFragment.newInstance(args);
                  newFragment.show(getFragmentManager(), "popup_dialog");
              }
          } else {
              PriceCalculator taxManager = PriceCalculator.getInstance(getActivity());
              BigDecimal total = taxManager
                      .getTotalWithTax(new BigDecimal(entity.price), entity.itemId);
              // Plain items count up on the entity itself, and that same object is handed to the
              // activity.
              entity.quantity++;
              listener.addOrder(entity);

              if (AppSettings.dualPane) {
                  updateSummary(entity);
              }
              adapter.notifyDataSetChanged();
          }
      } else {
          String category = this.category;
          Bundle bundle = new Bundle();
          bundle.putString("category", category);

          ItemDetailFragment newFragment = ItemDetailFragment.newInstance(bundle);
          newFragment.show(getFragmentManager(), "popup_dialog");
      }
  }

  /**
   * If the main frame already holds a summary, its adapter is updated in place. Otherwise a new
   * summary seeded with just this entity replaces the frame and is added to the back stack. The
   * update and text steps are skipped while the summary's adapter or views are still null.
   */
  private void updateSummary(TakeOrderEntity entity) {
    if (AppSettings.dualPane) { // Update the cart info as soon as an item is added
      OrderSummaryFragment fragment;
      FragmentManager manager = getActivity().getFragmentManager();
      Fragment frag = manager.findFragmentById(R.id.main_frame);
      if (frag instanceof OrderSummaryFragment) {
        fragment = (OrderSummaryFragment) frag;
      } else {
        // Otherwise, replace it with OrderSummaryFragment with the cart item added now
        ArrayList entities = new ArrayList();
        entities.add(entity);
        FragmentTransaction transaction = manager.beginTransaction();
        Bundle args = new Bundle();
        args.putParcelableArrayList("entities", entities);
        fragment = OrderSummaryFragment.newInstance(args);
        transaction.replace(R.id.main_frame, fragment).addToBackStack(null).commit();
      }
      // Update the values in the summary fragment
      if (fragment.adapter != null) {
        if (entity == null) {
          throw new RuntimeException("Stop fooling around and sent a real item!");
        }
        fragment.adapter.updateEntity(entity);
        // An emptied summary is removed by popping the back stack.
        if (fragment.adapter.getCount() == 0) {
          fragment.getFragmentManager().popBackStack();
        }
      }
      if (fragment.totalView != null && fragment.subtotalView != null) {
        AppSettings.load();
        // With tax included, both the subtotal and total views are set; otherwise only the total
        // view is set, to the pre-tax subtotal.
        if (AppSettings.isTaxIncluded()) {
          fragment.subtotalView
              .setText(PriceFormatter.format(fragment.adapter.getSubtotal().floatValue()));
          fragment.totalView
              .setText(PriceFormatter.format(fragment.adapter.getTotal().floatValue()));
        } else {
          fragment.totalView
              .setText(PriceFormatter.format(fragment.adapter.getSubtotal().floatValue()));
        }
      }
    }
  }

  /**
   * Takes back one unit. A plain item refunds its price, while a multi-price item loses one unit
   * of its last chosen price, drops that entry at zero, and refunds that price. Example: small x1,
   * large x2 becomes small x1, large x1. A multi-price item with no chosen prices is left
   * unchanged.
   */
  @Override
  public void onEntityChanged(TakeOrderEntity entity) {
    if (!entity.hasPortions()) {
      refundAmount(entity, new BigDecimal(entity.price));
    } else {
      if (entity.modifiers.size() > 0) {
        int lastAdded = entity.modifiers.size() - 1;
        BigDecimal price = ((MultiPrice) entity.modifiers.get(lastAdded)).price;
        ((MultiPrice) entity.modifiers.get(lastAdded)).quantity--;
        if (((MultiPrice) entity.modifiers.get(lastAdded)).quantity == 0) {
          entity.modifiers.remove(lastAdded);
        }
        refundAmount(entity, price);
      }
    }
  }

  /**
   * Asks the activity to remove the entity, then refreshes the summary, which updateSummary does
   * only in dual-pane mode.
   */
  private void refundAmount(TakeOrderEntity entity, BigDecimal price) {
    TakeOrderListener listener = (TakeOrderListener) getActivity();

    PriceCalculator taxManager = PriceCalculator.getInstance(getActivity());
    taxManager.applyTaxes(price.floatValue(), entity.itemId);

    listener.removeOrder(entity);
    updateSummary(entity);
  }
}
