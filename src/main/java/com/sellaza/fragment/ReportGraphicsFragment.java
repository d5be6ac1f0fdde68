/*
 * Builds the data for a pie chart and a bar chart for the report date range, and shows them in a
 * ViewPager. onCreateView creates both data objects and then calls onDateRangeSelected, which
 * clears the loaded flags and restarts loaders 10 and 11. Each finished cursor fills the matching
 * data object and its flag. A new pager adapter is then installed on the page that was showing.
 * Chart titles depend on titleRes, startDate and endDate, which come from the base class.
 */
package com.sellaza.fragment;

import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Loader;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sellaza.R;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import unnamed.AppSettings;
import unnamed.BarChartData;
import unnamed.ProviderContract;
import unnamed.ChartData;
import unnamed.CategoryChartData;
import unnamed.PaymentMethodsContract;
import unnamed.PaymentsContract;
import unnamed.BaseReportFragment;
import unnamed.ChartPagerAdapter;
import unnamed.SelectionBuilder;

/**
 * Two chart pages for the report range. Page 0 is the payment-method pie chart from loader 10,
 * and page 1 is the sales bar chart from loader 11. loadedFlags marks which page has data for the
 * current range.
 */
public class ReportGraphicsFragment extends BaseReportFragment implements LoaderManager.LoaderCallbacks {

	private ChartData[] pages;
	private SparseBooleanArray loadedFlags;
	private ViewPager pager;

	public static ReportGraphicsFragment newInstance( Bundle arguments ) {
		ReportGraphicsFragment fragment = new ReportGraphicsFragment();
		fragment.setArguments( arguments );
		return fragment;
	}

	@Override
	public View onCreateView( LayoutInflater inflater , ViewGroup container ,
			Bundle savedInstanceState ) {
		// This must exist before onDateRangeSelected runs below, because that method writes a flag
		// for each page.
		loadedFlags = new SparseBooleanArray();

		ViewGroup root = (ViewGroup) inflater.inflate( R.layout.graph_fragment , container , false );
		pager = (ViewPager) root.findViewById( R.id.pager );

		Resources resources = getResources();

		// A placeholder title for today. onLoadFinished replaces it with a title that fits the
		// range.
		String title = getString( R.string.report_sale ,	getString( R.string.report_param_today ) );

		AppSettings.getInstance();
		String yTitle = getString( R.string.report_sales , 	AppSettings.getCurrency() );
		String xTitle = getString( R.string.time );

		BarChartData chartData = new BarChartData( title , xTitle , yTitle );

		chartData.labelColors.add( Integer.valueOf( resources.getColor( R.color.dark_grey_color) ) );
		
		int color = resources.getColor( R.color.report_green );
		chartData.seriesColors.add(Integer.valueOf(color));
		
		CategoryChartData categoryData = new CategoryChartData();
		
        // The page order is fixed. onLoadFinished casts pages[0] to the pie chart and pages[1] to
        // the bar chart, and the flags use the same indexes.
        pages = new ChartData[] { categoryData, chartData };

        // pages must be assigned before this call, because onDateRangeSelected loops over
        // pages.length.
        AppSettings.getInstance();
        DateTime startDateTime = AppSettings.getReportStartDate();
        AppSettings.getInstance();
        onDateRangeSelected( startDateTime , AppSettings.getReportEndDate() );
        
        pager.setAdapter( new ChartPagerAdapter( this, pages));

		return root;
	}

	@Override
	public void onLoadFinished( Loader loader , Object data ) {
		Cursor cursor = (Cursor) data;
		Resources resources = getResources();

		int titleFormatRes = -1;
		// An empty cursor sets the empty state, but processing goes on. The arrays built below
		// then have length zero.
		if( cursor.getCount() == 0) {
			setEmptyState(true);
		}

		if ( loader.getId() == 11) {
			titleFormatRes = R.string.report_sale;
		} else if (loader.getId() == 10) {
			titleFormatRes = R.string.report_payment_method;
		}

		String title = getString( titleFormatRes , getString( R.string.report_param_today ) );
		
        // 92 is the month timespan, 91 the week timespan
        if(titleRes == 92) {
            // The month title uses startDate's short month name. For example, a range that starts
            // on March 3 gives "Mar".
            title = getString(titleFormatRes, getString(R.string.report_param_month,
                    DateTimeFormat.forPattern("MMM").print(startDate)));
        } else if(titleRes == 91) {
            // The week title shows the two-digit day of startDate and of endDate. For example,
            // March 3 to March 9 gives "03" and "09".
            DateTimeFormatter formatter = DateTimeFormat.forPattern("dd");
            title = getString(titleFormatRes, getString(R.string.report_param_week,
                    formatter.print(startDate),
                    formatter.print(endDate)));
        }

        if(loader.getId()== 10) {
			CategoryChartData paymentMethodData = (CategoryChartData) pages[0];
			paymentMethodData.title = title;

			// The arrays are sized by the row count, one entry per payment method group.
			double[] frequencies = new double[cursor.getCount()];
			String[] labels = new String[cursor.getCount()];
			int i = 0;
			
			while ( cursor.moveToNext() ) {
				String payWith = cursor.getString( cursor.getColumnIndex( "paywith" ) );
				
				// The selection in onCreateLoader limits paywith to "cash" and "credit", so each
				// row gets one of these two labels.
				if( payWith.equals( "cash" ) ) {
					labels[i] = resources.getString( R.string.cash );
					
				} else if( payWith.equals( "credit" ) ) {
					labels[i] = resources.getString( R.string.creditcard );
				}
				
				frequencies[i] = cursor.getFloat( cursor.getColumnIndex( "frequency" ) );
				
				i+=1;
			}

			paymentMethodData.values = frequencies;
			paymentMethodData.labels = labels;
			// Two colours are set, which matches the two groups the query can return.
			paymentMethodData.colors = new int[]{ 
					resources.getColor( R.color.report_yellow ) , 
					resources.getColor( R.color.report_green )
					};
			
			loadedFlags.put( 0 , true );
		} else if( loader.getId() == 11 ) {
			// Each row becomes one bar, and its index is the row position. Three rows give bars 0,
			// 1 and 2.
			double[] amounts = new double[cursor.getCount()];
			int[] indexes = new int[cursor.getCount()];
			int i = 0;
			
			while( cursor.moveToNext() ) {
				double val = cursor.getDouble( cursor.getColumnIndex( "amount" ) );
				
				amounts[i] = val;
				indexes[i] = i;
				i++;
			}

			BarChartData chartData = (BarChartData) pages[1];
			chartData.title = title;
			
			// The previous range's series is cleared, so each load leaves exactly one index series
			// and one value series.
			chartData.indexData.clear();
			chartData.valueData.clear();
			
			// The bounds are reset to 0, so the range always includes zero. Amounts 12.5, 40 and 7
			// give minValue 0 and maxValue 40, and -3 would lower minValue to -3. Three rows give
			// minIndex 0 and maxIndex 2.
			chartData.maxIndex = 0;
			chartData.minIndex = 0;
			chartData.minValue = 0;
			chartData.maxValue = 0;
			
			int length = indexes.length;
			
			for( int index = 0 ; index < length ; index++ ) {
				int barIndex = indexes[index];
				if( barIndex > chartData.maxIndex ) {
					chartData.maxIndex = barIndex;
				}
				if(barIndex < chartData.minIndex) {
					chartData.minIndex = barIndex;
				}
			}
			chartData.indexData.add( indexes );
			double amount;
			length = amounts.length;
			
			for( int index = 0 ; index < length ; index++ ) {
				amount = amounts[index];
				if(amount > chartData.maxValue) {
					chartData.maxValue = amount;
				}
				if(amount < chartData.minValue) {
					chartData.minValue = amount;
				}
			}
			chartData.valueData.add( amounts );
			loadedFlags.put(1, true);
		}
		
		// A new adapter makes the pages redraw with the updated data. Setting a new adapter
		// returns ViewPager to its first page, so the page is read first and restored afterwards.
		int currentPage = pager.getCurrentItem();
		pager.setAdapter(new ChartPagerAdapter( this , pages));
		pager.setCurrentItem(currentPage);
	}

	@Override
	public void onLoaderReset( Loader loader ) {
	}
	
	@Override
	public final void onDateRangeSelected( DateTime startDateTime , DateTime endDateTime ) {
		
		// Every page is marked as not loaded before the restarts. No page reads as loaded for the
		// new range until its own loader finishes.
		for ( int index = 0 ; index < pages.length ; index++ ) {
			loadedFlags.put( index , false );
		}
		
		super.onDateRangeSelected( startDateTime , endDateTime );
		
		// The restarts come after the super call, because onCreateLoader builds its query
		// arguments from startDate and endDate.
		getLoaderManager().restartLoader( 10 , null , this );
		getLoaderManager().restartLoader( 11 , null , this );
	}

	@Override
	public Loader onCreateLoader( int id , Bundle bundle ) {
		CursorLoader loader = null;

		if ( id == 10) {
			
			// The GROUP_BY query parameter, together with the count projection, gives one row per
			// payment method, with its count in "frequency".
			Uri uri = PaymentMethodsContract.CONTENT_URI.buildUpon()
					.appendQueryParameter( ProviderContract.GROUP_BY , "paywith" ).build();

			String projection[] = new String[]{ "paywith" , SelectionBuilder.countAs(
					"paywith" , "frequency" ) };

			String selection = SelectionBuilder.combine( new String[] { "paywith in (?,?) " ,
					SelectionBuilder.dateRange( "paid_on" ) } );

			// The upper bound is the day after endDate. For example, a range that ends on March 7
			// passes March 8, so payments during the last day fall before it.
			String selectionArgs[] = new String[] {
					"cash",
					"credit" ,
					startDate.toString() , 
					endDate.plusDays( 1 ).toString() };
			
			loader = new CursorLoader( getActivity() , uri , projection , selection ,  selectionArgs , null );

		} else if ( id == 11) {
			String selection = SelectionBuilder.dateRange( "paid_on" );
			
			loader = new CursorLoader( getActivity() , PaymentsContract.CONTENT_URI.buildUpon()
					.build() , null , selection ,
					new String[] { this.startDate.toString() ,
							this.endDate.plusDays( 1 ).toString() } ,
					null );
		} else {
			// Any other id gets a loader with a null URI.
			loader = new CursorLoader( getActivity() , null , null , null , null , null );
		}
		return loader;
	}
	
	public static final SparseBooleanArray getLoadedFlags(ReportGraphicsFragment fragment) {
		// Returns the fragment's own array, so later writes by onDateRangeSelected and
		// onLoadFinished show through it.
		return fragment.loadedFlags;
	}
}
