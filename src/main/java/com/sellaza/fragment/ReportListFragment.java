/*
 * Shows the summary report for a date range. onActivityCreated takes the range from saved state,
 * then from the arguments, then from AppSettings, and passes it to onDateRangeSelected. That
 * method fades in the progress bar and starts three queries whose results go to SalesReport.
 * SalesReport reports back through onReportReady, which posts message 0 to ReportHandler. The
 * static getters expose the report views and the SalesReport to code outside this class.
 */
package com.sellaza.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sellaza.R;
import com.sellaza.widget.ReportView;

import org.joda.time.DateTime;

import unnamed.AppSettings;
import unnamed.BaseFragment;
import unnamed.ListenerQueryHandler;
import unnamed.OnDateRangeChangeListener;
import unnamed.OrdersContract;
import unnamed.PaymentsContract;
import unnamed.ReportHandler;
import unnamed.ReportListener;
import unnamed.SalesReport;
import unnamed.SelectionBuilder;

/**
 * Summary report screen. The queries run through ListenerQueryHandler into SalesReport, and
 * readiness comes back through handler.
 */
@SuppressLint( "HandlerLeak" )
public class ReportListFragment extends BaseFragment implements OnDateRangeChangeListener,
		ReportListener {

	private ReportView bestTimeView;
	private ReportView salesView;
	private ReportView taxesView;
	private ReportView discountsView;
	private ReportView transactionNumberView;
	private ReportView cancelsView;
	private ReportView orderMadeView;
	private SalesReport salesReport;

	private DateTime startDate;
	private DateTime endDate;

	/**
	 * Created with the fragment itself. onReportReady sends it message 0, so the follow-up work
	 * runs on the handler's thread instead of inside the caller.
	 */
	Handler handler = new ReportHandler( this );

	public static ReportListFragment newInstance( Bundle args ) {
		ReportListFragment fragment = new ReportListFragment();
		fragment.setArguments( args );
		return fragment;
	}

	@Override
	public View onCreateView( LayoutInflater inflater , ViewGroup container ,
			Bundle savedInstanceState ) {
		View view = inflater.inflate( R.layout.report_list_fragment , container , false );

		getActivity().setTitle( R.string.reports );

		salesView = (ReportView) view.findViewById( R.id.report_sales );
		bestTimeView = (ReportView) view.findViewById( R.id.report_best_time );
		taxesView = (ReportView) view.findViewById( R.id.report_taxes );
		discountsView = (ReportView) view.findViewById( R.id.report_discounts );
		transactionNumberView = (ReportView) view.findViewById( R.id.report_transaction_number );
		cancelsView = (ReportView) view.findViewById( R.id.report_cancels );
		orderMadeView = (ReportView) view.findViewById( R.id.report_order_made );

		// The query step in onDateRangeSelected is skipped until this object exists.
		salesReport = new SalesReport( getActivity() , this );

		return view;
	}

	@Override
	public void onSaveInstanceState( Bundle outState ) {
		// The current range is saved, so after a recreation it takes priority over the arguments
		// in onActivityCreated.
		outState.putSerializable( "start_date" , startDate );
		outState.putSerializable( "end_date" , endDate );

		super.onSaveInstanceState( outState );
	}

	@Override
	public void onActivityCreated( Bundle savedInstanceState ) {
		super.onActivityCreated( savedInstanceState );

		if ( savedInstanceState != null ) {
			this.startDate = (DateTime) savedInstanceState.getSerializable( "start_date" );
			this.endDate = (DateTime) savedInstanceState.getSerializable( "end_date" );
		} else if ( getArguments() != null ) {
			this.startDate = (DateTime) getArguments().getSerializable( "start_date" );
			this.endDate = (DateTime) getArguments().getSerializable( "end_date" );
		} else {
			AppSettings.getInstance();
			this.startDate = AppSettings.getReportStartDate();
			AppSettings.getInstance();
			this.endDate = AppSettings.getReportEndDate();
		}

		// onCreateView has already run at this point, so salesReport is set and the queries start
		// now.
		onDateRangeSelected( this.startDate , this.endDate );
	}

	@Override
	public final void onReportReady() {
		this.handler.sendEmptyMessage( 0 );
	}

	@Override
	public final void onDateRangeSelected( DateTime startDate , DateTime endDate ) {

		int timeAnimation = getResources().getInteger( R.integer.animation_time );

		// getView() must be non-null, so this method works only after the view has been created.
		View progressBar = getView().findViewById( R.id.progress_bar );

		// The bar fades in from transparent over animation_time. Passing a null listener drops any
		// listener left from an earlier animation.
		progressBar.setAlpha( 0f );
		progressBar.setVisibility( View.VISIBLE );

		progressBar.animate().alpha( 1f ).setDuration( timeAnimation ).setListener( null );

		this.startDate = startDate;
		this.endDate = endDate;

		// Before onCreateView salesReport is null, so only the dates are stored.
		if ( this.salesReport != null ) {

			DateTime from = this.startDate;
			// The upper bound is the day after endDate. For example, a range ending on March 7
			// queries up to March 8, so the whole last day is included.
			DateTime to = this.endDate.plusDays( 1 );

			// Tokens 10, 20 and 30 tell SalesReport which of the three results has arrived.
			ListenerQueryHandler handler = new ListenerQueryHandler(
					salesReport.getContentResolver() , salesReport );

			// Token 10 returns all payments in the range.
			handler.startQuery( 10 , null , PaymentsContract.CONTENT_URI , null ,
					SelectionBuilder.dateRange( "paid_on" ) ,
					new String[] { from.toString() , to.toString() } , null );
			
			String contentSelection = SelectionBuilder.combine( new String[] { 
					SelectionBuilder.dateRange( "date_ordered" ) ,
					"status=?" } );
			
			String[] args = new String[] { from.toString() ,
					to.toString() , 
					"1"
					};

			// Token 20 counts only the orders in the range with status 1.
			handler.startQuery( 20 , null , OrdersContract.CONTENT_URI ,
					new String[] { SelectionBuilder.countAs( "_id" , "_count" ) }
					, contentSelection ,
					args , null );

			// Token 30 counts every order in the range, whatever its status.
			handler.startQuery( 30 , null , OrdersContract.CONTENT_URI ,
					new String[] { SelectionBuilder.countAs( "_id" , "_count" ) } ,
					SelectionBuilder.dateRange( "date_ordered" ) ,
					new String[] { from.toString() , to.toString() } , null );
		}
	}
	
	
	/**
	 * Returns the view found in onCreateView, or null before that has run.
	 */
	public static ReportView getSalesView(ReportListFragment fragment) {
		return fragment.salesView;
	}
	
	public static ReportView getBestTimeView(ReportListFragment fragment) {
		return fragment.bestTimeView;
	}
	
	public static ReportView getTaxesView(ReportListFragment fragment) {
		return fragment.taxesView;
	}
	
	public static ReportView getDiscountsView(ReportListFragment fragment) {
		return fragment.discountsView;
	}
	
	public static ReportView getTransactionNumberView(ReportListFragment fragment) {
		return fragment.transactionNumberView;
	}
	
	public static ReportView getCancelsView(ReportListFragment fragment) {
		return fragment.cancelsView;
	}
	
	public static ReportView getOrderMadeView(ReportListFragment fragment) {
		return fragment.orderMadeView;
	}
	
	public static SalesReport getSalesReport(ReportListFragment fragment) {
		return fragment.salesReport; 
	}
}
