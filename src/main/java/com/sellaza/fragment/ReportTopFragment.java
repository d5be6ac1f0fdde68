/*
 * Lists the items sold in a date range, one row per item name with summed quantity and summed
 * quantity times price, most-sold first. The range comes from saved state, then from the
 * arguments, then from AppSettings. onActivityCreated passes it to onDateRangeSelected, which
 * restarts loader 1. onCreateLoader builds the grouped query, and onLoadFinished refills the one
 * shared items list, refreshes the adapter and posts that list as an ItemListEvent. The fragment
 * is on the bus only between onStart and onStop, so the @Produce method answers subscribers only
 * while it is started.
 */
package com.sellaza.fragment;

import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupMenu;

import com.sellaza.R;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

import unnamed.AppSettings;
import unnamed.ProviderContract;
import unnamed.BusProvider;
import unnamed.ItemListEvent;
import unnamed.OnDateRangeChangeListener;
import unnamed.PaymentDetailTable;
import com.squareup.otto.Produce;
import unnamed.BaseReportFragment;
import unnamed.TopSalesMenuItemListener;
import unnamed.SaleReportAdapter;
import unnamed.SelectionBuilder;
import unnamed.TitledPrice;

public class ReportTopFragment extends BaseReportFragment
		implements LoaderManager.LoaderCallbacks, View.OnClickListener, OnDateRangeChangeListener {

	private SaleReportAdapter adapter;

	/**
	 * One list instance shared by the adapter and every ItemListEvent; onLoadFinished empties and
	 * refills it rather than replacing it.
	 */
	private List items;

	public ReportTopFragment() {
		layoutRes = R.layout.report_detail_fragment;
	}

	@Override
	public final void onViewInflated(View view) {
		ListView listView = (ListView) view.findViewById(R.id.list_report);
		items = new ArrayList();
		adapter = new SaleReportAdapter(this, items);
		listView.setAdapter(adapter);
		// The progress bar stays visible until onLoadFinished hides it.
		view.findViewById(R.id.progress_bar).setVisibility(View.VISIBLE);
		view.findViewById(R.id.title_text).setVisibility(AppSettings.showTitle ? View.VISIBLE
				: View.GONE);
	}

	@Override public void onStart() {
		super.onStart();
		// Registering also lets Otto call the @Produce method for each new ItemListEvent
		// subscriber; onStop undoes it.
		BusProvider.getInstance().register(this);
	}

	@Override public void onStop() {
		super.onStop();
		BusProvider.getInstance().unregister(this);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// These keys are the same ones onActivityCreated reads from both saved state and
		// arguments.
		outState.putSerializable("start_date", startDate);
		outState.putSerializable("end_date", endDate);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Saved state wins over arguments, so a recreated fragment keeps a range chosen after it
		// was first built; settings are used only when neither exists.
		if (savedInstanceState != null) {
			startDate = (DateTime) savedInstanceState.getSerializable("start_date");
			endDate = (DateTime) savedInstanceState.getSerializable("end_date");
		} else if (getArguments() != null) {
			startDate = (DateTime) getArguments().getSerializable("start_date");
			endDate = (DateTime) getArguments().getSerializable("end_date");
		} else {
			startDate = AppSettings.getInstance().getStartDate();
			endDate = AppSettings.getInstance().getEndDate();
		}
		// Starts the first query for whichever range was chosen above.
		onDateRangeSelected(startDate, endDate);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.imgMore:
				PopupMenu popup = new PopupMenu(getActivity(), v);
				MenuInflater inflater = popup.getMenuInflater();
				inflater.inflate(R.menu.report_list_popup, popup.getMenu());
				popup.setOnMenuItemClickListener(new TopSalesMenuItemListener(this));
				popup.show();
				break;
		}
	}

	@Override
	public Loader onCreateLoader(int id, Bundle args) {
		Uri uri = PaymentDetailTable.CONTENT_URI.buildUpon().appendQueryParameter(
				ProviderContract.GROUP_BY, "name").build();
		// The second bound is a day past endDate, e.g. an end of the 10th passes the 11th; rows
		// come sorted by quantity, highest first.
		return new CursorLoader(getActivity(), uri, new String[] {
				"name", SelectionBuilder.sumAs("quantity", "quantity"),
				SelectionBuilder.sumAs(String.format("%s*%s", "quantity", "price"), "total")
		}, SelectionBuilder.dateRange("paid_on"), new String[] {
				startDate.toString(), endDate.plusDays(1).toString()
		}, "quantity DESC");
	}

	@Override public void onLoadFinished(Loader loader, Object data) {
		Cursor cursor = (Cursor) data;
		// Cleared first so that a restarted loader replaces the rows instead of appending to them.
		items.clear();
		getView().findViewById(R.id.progress_bar).setVisibility(View.GONE);
		while (cursor.moveToNext()) {
			String name = cursor.getString(cursor.getColumnIndex("name"));
			Integer quantity = cursor.getInt(cursor.getColumnIndex("quantity"));
			double total = cursor.getDouble(cursor.getColumnIndex("total"));
			TitledPrice price = new TitledPrice(name, quantity.toString(), total);
			items.add(price);
		}
		adapter.items = items;
		adapter.notifyDataSetChanged();
		// The empty state is only switched on here, never off.
		if (cursor.getCount() == 0) {
			setEmptyState(true);
		}
		// Posts the same list instance the adapter shows, not a copy.
		BusProvider.getInstance().post(produceSaleItemLoadedEvent());
	}

	@Produce public ItemListEvent produceSaleItemLoadedEvent() {
		return new ItemListEvent(items);
	}

	/**
	 * Nothing to release: the items hold values read out of the cursor, not the cursor itself.
	 */
	@Override public void onLoaderReset(Loader loader) {

	}

	/**
	 * With null args no arguments are set, so onActivityCreated falls back to the AppSettings
	 * dates.
	 */
	public static ReportTopFragment newInstance(Bundle args) {
		ReportTopFragment fragment = new ReportTopFragment();
		if (args != null) {
			fragment.setArguments(args);
		}
		return fragment;
	}

	@Override
	public final void onDateRangeSelected(DateTime start, DateTime end) {
		super.onDateRangeSelected(start, end);
		// restartLoader drops any earlier loader 1 and calls onCreateLoader again, which reads the
		// startDate and endDate fields.
		getLoaderManager().restartLoader(1, null, this);
	}
}
