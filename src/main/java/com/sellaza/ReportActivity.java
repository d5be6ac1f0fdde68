/*
 * Shows sales reports for a chosen date range and exports them through a share client. onCreate
 * restores the saved range from AppSettings. On phones it also builds a three-page pager; on
 * tablets the report fragments sit in fixed frames. Picking a new range saves it, relabels the
 * date view and pushes the range to each report fragment it finds. Sale items arrive as bus events
 * while the activity is started. The share menu item builds one ShareController, whose connection
 * callbacks either create the export contents or start a resolution flow.
 */
package com.sellaza;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.internal.ClientSettings;
import com.sellaza.fragment.ReportTopFragment;
import com.viewpagerindicator.TitlePageIndicator;

import java.text.SimpleDateFormat;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeComparator;

import unnamed.AppSettings;
import unnamed.ConnectionCallbacks;
import unnamed.ConnectionFailedListener;
import unnamed.ConnectionFailure;
import unnamed.ErrorDialogs;
import unnamed.ExcelExportCallback;
import unnamed.BusProvider;
import unnamed.ItemListEvent;
import unnamed.LogUtils;
import unnamed.OnDateRangeChangeListener;
import unnamed.OnDateRangeSelectListener;
import unnamed.PopupDialogClickListener;
import unnamed.ReportDetailFragment;
import unnamed.BaseReportFragment;
import unnamed.ReportPagerAdapter;
import unnamed.ShareApi;
import unnamed.ShareController;
import unnamed.ShareControllerBuilder;
import unnamed.ShareControllerImpl;
import unnamed.ShareOptions;
import unnamed.ShareScope;
import com.squareup.otto.Subscribe;

public class ReportActivity extends BaseSlideOptionsActivity implements OnDateRangeSelectListener, ConnectionCallbacks, ConnectionFailedListener {
	/**
	 * Current report range, as picked or restored. The stored values keep their time of day, while
	 * the label is drawn from start-of-day copies.
	 */
	private DateTime startDate;
	private DateTime endDate;
	
	private ViewPager pager;
	private ReportPagerAdapter pagerAdapter;
	private TextView dateTextView;

	/**
	 * Latest items from ItemListEvent. It is null until the first event arrives, and the share
	 * action treats null the same as an empty list.
	 */
	private List saleItems;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.report_list);
	
		getActionBar().setDisplayHomeAsUpEnabled(true);

		setupDrawer();
		
		// Only phones page through the three reports. On tablets the pager and its adapter are
		// never set and stay null.
		if (!isTablet()) {
			pager = (ViewPager) findViewById(R.id.pager);
			// With three pages, a limit of 3 keeps every page's fragment attached, so
			// onDateRangeSelected can find each one by its tag.
			pager.setOffscreenPageLimit(3);
			
			pagerAdapter = new ReportPagerAdapter(this, getFragmentManager(), new String[] { 
					getString(R.string.top_sales), 
					getString(R.string.overview_pos), 
					getString(R.string.report_graph) });
			
			pager.setAdapter(pagerAdapter);
			
			TitlePageIndicator indicator = (TitlePageIndicator) findViewById(R.id.title_indicator);
			indicator.setViewPager(pager);
		}
		
		dateTextView = (TextView) findViewById(R.id.textViewDate);
		dateTextView.setOnClickListener(new PopupDialogClickListener(this));
		
		// The range chosen in an earlier session is restored before the label is first drawn.
		startDate = AppSettings.getInstance().getSavedStartDate();
		endDate = AppSettings.getInstance().getSavedEndDate();

		updateDateLabel(startDate.withTimeAtStartOfDay(), endDate.withTimeAtStartOfDay());
	}
	
	/**
	 * Callers pass start-of-day values, so isEqual means a single-day range. A single day shows as
	 * month/day, e.g. 03/05, wrapped in the today or yesterday string when it matches one of those
	 * dates. A longer range uses short month names, e.g. Mar 5 and Mar 9 fed into date_range_p.
	 */
	private void updateDateLabel(DateTime startDate, DateTime endDate) {
		if (startDate.isEqual(endDate)) {
			String dateFormat = "MM/dd";
			SimpleDateFormat format = new SimpleDateFormat(dateFormat);
			
			// A date-only comparison ignores the time of day, so any moment of the current day
			// counts as today.
			if (DateTimeComparator.getDateOnlyInstance().compare(startDate, DateTime.now()) == 0) {
				dateTextView.setText(getString(R.string.today_p, format.format(startDate.toDate())));
			} else if (DateTimeComparator.getDateOnlyInstance().compare(startDate, DateTime.now().minusDays(1)) == 0) {
				dateTextView.setText(getString(R.string.yesterday_p, format.format(startDate.toDate())));
			} else {
				dateTextView.setText(format.format(startDate.toDate()));
			}
		} else {
			String dateFormat = "MMM d";
			SimpleDateFormat format = new SimpleDateFormat(dateFormat);
			String startText = format.format(startDate.toDate());
			String endText = format.format(endDate.toDate());
			
			dateTextView.setText(getString(R.string.date_range_p, startText, endText));
		}
	}
	
	@Subscribe
	public void onSaleItemLoadedEvent(ItemListEvent event) {
		saleItems = event.items;
	}
	
	/**
	 * These static accessors let other classes read this activity's private state.
	 */
	public static DateTime getStartDate(ReportActivity activity) {
		return activity.startDate;
	}
	
	public static DateTime getEndDate(ReportActivity activity) {
		return activity.endDate;
	}
	
	public static List getSaleItems(ReportActivity activity) {
		return activity.saleItems;
	}
	
	public static TextView getDateTextView(ReportActivity activity) {
		return activity.dateTextView;
	}
	
	/**
	 * Created on the first share that has items and reused after that. It is null until then,
	 * which onPause checks.
	 */
	private ShareController shareController;
	
	public static ShareController getShareController(ReportActivity activity) {
		return activity.shareController;
	}

	@Override
	public final void onConnected(Bundle bundle) {
		ShareApi.CLIENT_API.newContents(shareController).setCallback(new ExcelExportCallback(this));
	}

	@Override
	public final void onConnectionSuspended(int cause) {
	}

	@Override
	public final void onConnectionFailed(ConnectionFailure connectionFailure) {
		if (!connectionFailure.hasResolution()) {
			ErrorDialogs.createDialog(connectionFailure.errorCode, this).show();
		} else {
			tryResolving(connectionFailure);
		}
	}
	
	private void tryResolving(ConnectionFailure result) {
		try {
			if (result.hasResolution()) {
				// Request code 135 ties the outcome to the branch in onActivityResult that calls
				// share again.
				startIntentSenderForResult(result.resolution.getIntentSender(), 135, null, 0, 0, 0);
			}
		} catch (IntentSender.SendIntentException e) {
			LogUtils.logError(this, "Exception while starting resolution activity", e);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode,
			int resultCode,
			Intent data) {
		// Code 135 calls share again after a successful resolution, and code 136 only shows a
		// saved message on success. Result codes other than RESULT_OK are ignored.
		switch (requestCode) {
		case 135:
			switch (resultCode) {
			case RESULT_OK:
				shareController.share();
				break;
			}
			break;
		case 136:
			switch (resultCode) {
			case RESULT_OK:
				showMessageToast(R.string.report_saved_succesful);
				break;
			}
			break;
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.report, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result;
		switch (item.getItemId()) {
		case R.id.ic_share:
			// Sharing needs items from the bus. Without them a toast is shown and no client is
			// built.
			if (saleItems == null || saleItems.size() == 0) {
				showMessageToast(R.string.no_sale_item_error);
			} else {
				// Built only once. The scopes of ShareApi.OPTIONS are copied first, then
				// ShareApi.SCOPE is appended, and this activity is registered as both the
				// connection listener and the failure listener.
				if (shareController == null) {
					// Build the share client with its API, scopes and both callbacks
					ShareControllerBuilder builder = new ShareControllerBuilder(this);
					ShareOptions options = ShareApi.OPTIONS;
					builder.apis.put(options, null);
					List scopes = options.scopes;
					int size = scopes.size();
					for (int i = 0; i < size; i++) {
						builder.scopes.add(((ShareScope) scopes.get(i)).uri);
					}
					builder.scopes.add(ShareApi.SCOPE.uri);
					builder.connectionCallbacks.add(this);
					builder.failedListeners.add(this);
					shareController = new ShareControllerImpl(builder.context, builder.looper,
							new ClientSettings(builder.accountName, builder.scopes, builder.popupGravity, builder.popupView, builder.packageName),
							builder.apis, builder.connectionCallbacks, builder.failedListeners);
				}
				shareController.share();
			}
			// The share item counts as handled even when there was nothing to share.
			result = true;
			break;
		default:
			result = super.onOptionsItemSelected(item);
		}
		
		return result;
	}
	
	/**
	 * Inflates the custom toast layout, puts the message in it and shows it briefly, centred at
	 * the bottom.
	 */
	private void showMessageToast(int message) {
		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.toast_no_error_item, (ViewGroup) findViewById(R.id.toast_root));
		
		TextView text = (TextView) layout.findViewById(R.id.text_message);
		text.setText(message);
		
		Toast toast = new Toast(this);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(layout);
		toast.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, 0, 0);
		toast.show();
	}

	@Override
	public void onStart() {
		super.onStart();
		
		// Registering here and unregistering in onStop keeps bus events away from a stopped
		// activity.
		BusProvider.getInstance().register(this);
	}
	
	@Override
	public void onStop() {
		BusProvider.getInstance().unregister(this);
		
		super.onStop();
	}
	
	@Override
	protected void onPause() {
		// The controller exists only after the first share, hence the null check.
		if (shareController != null) {
			shareController.pause();
		}
		
		super.onPause();
	}
	
	/**
	 * Replaces the fragment in the secondary frame only when it is not already of the requested
	 * type, so picking the report that is already shown does nothing. Ids other than the two
	 * handled here also do nothing.
	 */
	public final void showSubFragment(int resId) {
		BaseReportFragment subFragment = null;
		
		FragmentManager fm = getFragmentManager();
		Fragment secondaryFragment = fm.findFragmentById(R.id.second_main_frame); 
		if (resId == R.id.menuTopPopular && !(secondaryFragment instanceof ReportTopFragment)) {
			subFragment = ReportTopFragment.newInstance(null);
		} else if (resId == R.id.menuTopRevenues && !(secondaryFragment instanceof ReportDetailFragment)) {
			subFragment = ReportDetailFragment.create();
		}
		
		if (subFragment != null) {
			FragmentTransaction transaction = getFragmentManager().beginTransaction();
			transaction.replace(R.id.second_main_frame, subFragment);
			transaction.commit();
		}
	}
	
	@Override
	public final void onDateRangeSelected(DateTime startDate, DateTime endDate) {
		this.startDate = startDate;
		this.endDate = endDate;
		
		// Saved so that the next onCreate starts from this range.
		AppSettings.getInstance().saveDateRange(this.startDate, this.endDate);
		
		this.updateDateLabel(startDate.withTimeAtStartOfDay(), endDate.withTimeAtStartOfDay());
		
		String tag;
		// Index i picks both the page number in the tag and the frame in this array, so the loop
		// covers three fragments on either layout.
		final int[] tabletFragments = { R.id.main_frame, R.id.second_main_frame, R.id.third_main_frame };
		for (int i=0; i < tabletFragments.length; i++) {
			// Tag that the pager adapter gives its page fragments
			tag = "android:switcher:2131361831:" + i;
			OnDateRangeChangeListener listener;
			if (!isTablet()) {
				listener = (OnDateRangeChangeListener) getFragmentManager().findFragmentByTag(tag);
			} else {
				listener = (OnDateRangeChangeListener) getFragmentManager().findFragmentById(tabletFragments[i]);
			}
			
			// A fragment that is not found, such as a page not created yet, is skipped.
			if (listener != null) {
				listener.onDateRangeSelected(startDate, endDate);
			}
		}
	}
}
