/*
 * Lists either taxes or discounts, depending on type_f (2000 or 2002). The loader selects rows
 * from the taxes table by the sign of percentage. Clicking a row opens its detail through
 * TaxDiscountActivity. The list and the type are saved for recreation. While resumed, the fragment
 * listens for ListMode bus events.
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
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.sellaza.R;
import com.sellaza.TaxDiscountActivity;
import com.sellaza.entity.TaxDiscountEntity;

import java.util.ArrayList;

public final class TaxDiscountListFragment extends BaseFragment implements
        LoaderManager.LoaderCallbacks, AdapterView.OnItemClickListener {

    private TaxDiscountListAdapter adapter;
    private ListView listView;
    private TextView emptyText;
    /**
     * The last loaded or restored list. The same object goes to the adapter and into saved state.
     */
    private ArrayList entities = new ArrayList();
    private int type;

    /**
     * The entity opened last. In single-choice mode, clicking it again does not reopen it.
     */
    private TaxDiscountEntity selectedEntity;

    @Override
    public final void onLoadFinished(Loader loader, Object data) {

        final Cursor cursor = (Cursor) data;
        // Choices are cleared because row positions can shift with new data.
        listView.clearChoices();
        emptyText.setVisibility(cursor.getCount() > 0 ? View.GONE : View.VISIBLE);
        listView.setVisibility(cursor.getCount() > 0 ? View.VISIBLE : View.GONE);

        // When no rows remain, the activity is asked to refresh its detail pane.
        if (cursor.getCount() == 0) {
            ((TaxDiscountActivity) getActivity()).refreshDetail();
        }

        // A new list is built on each load, replacing the one the adapter and saved state use.
        entities = new ArrayList();

        while (cursor.moveToNext()) {
            entities.add(new TaxDiscountEntity(cursor));
        }

        adapter.setEntities(entities);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater,
            ViewGroup container, final Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        View v = inflater.inflate(R.layout.tax_discount_list, container, false);

        emptyText = ((TextView) v.findViewById(android.R.id.empty));

        listView = (ListView) v.findViewById(R.id.list);
        // Rows stay checked only in single-choice mode.
        listView.setChoiceMode(AppSettings.singleChoice ? ListView.CHOICE_MODE_SINGLE : ListView.CHOICE_MODE_NONE);
        listView.setOnItemClickListener(this);

        adapter = new TaxDiscountListAdapter(this);
        listView.setAdapter(adapter);

        // Recreation restores the saved list at once. A first creation needs arguments carrying
        // type_f. Either way the loader keeps this instance's list up to date.
        if(savedInstanceState != null) {
            type = savedInstanceState.getInt("type_f");
            entities = savedInstanceState.getParcelableArrayList("entities");
            emptyText.setVisibility(entities.size() > 0 ? View.GONE : View.VISIBLE);
            listView.setVisibility(entities.size() > 0 ? View.VISIBLE : View.GONE);
            adapter.setEntities(entities);
            ((TaxDiscountActivity) getActivity()).refreshDetail();
        } else {
            type = getArguments().getInt("type_f");
            // The empty text is set here only on first creation.
            emptyText.setText(type == 2000 ? R.string.no_tax : R.string.no_discount);
        }
        getLoaderManager().initLoader(1, null, this);
        return v;
    }

    @Override public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // In single-choice mode, clicking the already selected entity does nothing. Otherwise each
        // click opens the detail.
        if(!adapter.getEntity(position).equals(selectedEntity) || !AppSettings.singleChoice) {
            selectedEntity = adapter.getEntity(position);
            ((TaxDiscountActivity) getActivity()).showDetail(selectedEntity);
        }
    }

    public static TaxDiscountListFragment newInstance(Bundle args) {
        final TaxDiscountListFragment f = new TaxDiscountListFragment();
        // Null arguments leave the fragment without arguments, which onCreateView's first-creation
        // path reads.
        if (args != null) {
            f.setArguments(args);
        }
        return f;
    }

    @Subscribe
    public final void onTaxDiscountEvent(final ListMode e) {
        // The selection is forgotten only on the ten-inch layout, after which tapping the same
        // entity reopens it.
        if(AppSettings.tenInchLayout) {
            selectedEntity = null;
        }
    }

    public final void onResume() {
        super.onResume();
        BusProvider.getInstance().register(this);
    }

    @Override
    public final void onPause() {
        super.onPause();
        BusProvider.getInstance().unregister(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelableArrayList("entities", entities);
        outState.putInt("type_f", type);
        super.onSaveInstanceState(outState);
    }

    @Override
    public android.content.Loader onCreateLoader(int loaderId, Bundle args) {
        // Discounts are stored with negative values, taxes with positive ones
        String where = ("percentage" + (type == 2002 ? " < 0 " : " > 0"));
        return new CursorLoader(getActivity(),
                TaxesTable.CONTENT_URI, null, where,
                null, "percentage DESC");
    }

    @Override
    public final void onLoaderReset(android.content.Loader loader) {
        // setEntities turns null into an empty list.
        adapter.setEntities(null);
    }
}
