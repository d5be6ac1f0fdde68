/*
 * Lets the user pick which items one tax applies to. The tax entity comes from saved state or
 * arguments in onCreateView. onActivityCreated builds the item list only when an entity is
 * present, and then starts a loader that fills the adapter with every item. Checking an item that
 * is not yet linked inserts a tax-item row, or switches the tax back to all items when it is the
 * last one. Unchecking goes to the controller. The controller reports changes through
 * onTaxChanged, which stores the new entity, posts it on the bus for other screens and redraws the
 * list.
 */
package unnamed;

import android.app.LoaderManager;
import android.content.ContentProviderOperation;
import android.content.CursorLoader;
import android.content.Loader;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.sellaza.R;
import com.sellaza.entity.ItemEntity;
import com.sellaza.entity.TaxDiscountEntity;

import java.math.BigDecimal;
import java.util.ArrayList;

public final class TaxCherryPickFragment extends
        BaseFragment implements LoaderManager.LoaderCallbacks, CompoundButton.OnCheckedChangeListener, TaxChangeListener {

    /**
     * Created only in onActivityCreated and only when the entity is non-null, so the callbacks
     * that use it assume that path ran.
     */
    private TaxAdapter adapter;
    /**
     * The tax being edited. Its type 1 marks a tax limited to linked items, and type 0 one that
     * applies to all items.
     */
    private TaxDiscountEntity entity;
    private TaxDiscountController controller;

    @Override
    public final void onLoadFinished(Loader loader, Object data) {
        Cursor cursor = ((Cursor) data);

        // Builds a fresh list with one ItemEntity per row and replaces the adapter's items with
        // it.
        ArrayList<ItemEntity> items = new ArrayList<ItemEntity>();
        while (cursor.moveToNext()) {
            items.add(new ItemEntity(cursor));
        }
        adapter.setItems(items);
    }

    /**
     * The arguments are expected to carry the tax under the key "entity".
     */
    public static TaxCherryPickFragment newInstance(final Bundle args) {
        final TaxCherryPickFragment f = new TaxCherryPickFragment();
        f.setArguments(args);
        return f;
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater,
            final ViewGroup container, final Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.item_tax_cherry_pick, container, false);
        controller = new TaxDiscountController(getActivity());
        // The controller calls back through onTaxChanged after it saves or queries.
        controller.listener = this;
        // Saved state holds the entity as last changed here, so it takes precedence over the
        // arguments.
        if (savedInstanceState == null && getArguments() != null) {
            entity = getArguments().getParcelable("entity");
        } else if (savedInstanceState != null) {
            entity = savedInstanceState.getParcelable("entity");
        }

        return v;
    }

    /**
     * Saves both the entity and the current item list, so recreation shows the items before the
     * loader delivers again. The adapter is null when no entity was present.
     */
    public final void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("entity", entity);
        if(adapter != null) {
            outState.putParcelableArrayList("entities", adapter.items);
        }
        super.onSaveInstanceState(outState);
    }

    public final void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (entity != null) {
            final TextView textTaxTitle = (TextView) getView()
                    .findViewById(R.id.textTaxTitle);
            if(AppSettings.tenInchLayout) {
                textTaxTitle.setBackgroundColor(getResources().getColor(R.color.dark_grey_color2));
            }
            // Shows the stored value divided by 100 as a percent, so 16 appears as 16%.
            float value = entity.value.floatValue() / 100f;
            textTaxTitle.setText(getString(R.string.tax_p, entity.name, PriceFormatter.format(new BigDecimal(value) )));
            // The adapter receives this fragment, whose onCheckedChanged reads an ItemEntity from
            // each button's tag.
            adapter = new TaxAdapter(getActivity(), entity, this);
            ListView listView = (ListView) getView()
                    .findViewById(R.id.list);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new CherryPickItemClickListener(this));
            // For a tax limited to linked items, asks the controller for the items linked to this
            // tax id.
            if(entity.type == 1) {
                controller.queryItems(entity, String.valueOf(entity.id));
            }
            if (savedInstanceState != null) {
                ArrayList<ItemEntity> items = savedInstanceState.getParcelableArrayList("entities");
                adapter.setItems(items);
            }
            // Restored items show at once; the loader keeps this instance's list up to date.
            getLoaderManager().initLoader(1, null, this);
        } else {
            getView().setVisibility(View.INVISIBLE);
        }
    }

    @Override public final void onCheckedChanged(final CompoundButton view,
            final boolean isChecked) {
        if (isChecked) {

            final ItemEntity item = (ItemEntity) view.getTag();

            // The example numbers below compare this count with the number of linked items. With 5
            // positions and 4 linked items, checking one more item covers them all.
            final int count = adapter.positions.size();
            // Acts only on a limited tax and an item not yet linked. Checking an item already
            // covered changes nothing.
            if (entity.type == 1 && !entity.appliesTo(item)) {
                final ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
                try {
                    // Checking the last remaining item makes the tax apply to every item again
                    if (entity.getItems().size() == count - 1) {
                        // Removes every link row of this tax before the type becomes 0. The
                        // emptied item list is then saved through the controller.
                        controller.getContentResolver().delete(TaxItemUris.CONTENT_URI,
                                "tax_id=?", new String[] { String.valueOf(entity.id) });
                        entity.setType(0);
                        entity.getItems().clear();
                        controller.save(entity);
                    } else {
                        // Adds one link row pairing the item id with the tax id. The items are
                        // then queried again so the entity reflects the new link.
                        ops.add(ContentProviderOperation
                                .newInsert(TaxItemUris.CONTENT_URI)
                                .withValue("item_id", item.id)
                                .withValue("tax_id", entity.id)
                                .build());
                        controller.getContentResolver().applyBatch("com.sellaza", ops);
                        controller.queryItems(entity, String.valueOf(entity.id));
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                } catch (OperationApplicationException e) {
                    e.printStackTrace();
                }
            }

        } else {

            // Unchecking is delegated to the controller together with the adapter's full item
            // list.
            controller.toggleItem(entity, (ItemEntity) view.getTag(), adapter.items);
        }
    }

    @Override
    public void onTaxChanged(TaxDiscountEntity entity, int event) {
        // Keeps the controller's newest entity, so later checks compare against the updated links.
        this.entity = entity;
        // Subscribers to TaxDiscountHolder, such as the edit form's onItemCherryEvent, refresh
        // from this entity.
        BusProvider.getInstance().post(new TaxDiscountHolder(entity));
        adapter.taxDiscount = entity;
        adapter.notifyDataSetChanged();
    }

    @Override
    public android.content.Loader onCreateLoader(int loaderId, Bundle args) {
        // Loads every item row, with no selection or sort order.
        return new CursorLoader(getActivity(), ItemContract.CONTENT_URI,
                null, null, null, null);
    }

    public final void onLoaderReset(android.content.Loader loader) {
        adapter.setItems(null);
    }

    public final void onResume() {
        super.onResume();
        // The fragment is on the bus only between onResume and onPause.
        BusProvider.getInstance().register(this);
    }

    @Override
    public final void onPause() {
        super.onPause();
        BusProvider.getInstance().unregister(this);
    }
}
