/*
 * Builds a vertical, centered pair of text views in code, a 26sp title above a 14sp subtitle, then
 * fills their text and colours from the ReportView styleable attributes. The public setters change
 * the same two views later, so XML values are only starting values.
 */
package com.sellaza.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellaza.R;

/**
 * A value shown large over a small caption: a report tile (amount, count, time) or a currency
 * (symbol over code). Both texts and the caption colour may come from XML.
 */
public class ReportView extends LinearLayout {
	private final TextView titleView;
	private final TextView subTitleView;

	public ReportView( Context context ) {
		this( context , null );
	}

	public ReportView( Context context , AttributeSet attrs ) {
		super( context , attrs );
		setOrientation( VERTICAL );
		setGravity( Gravity.CENTER );

		titleView = new TextView( context );
		// Sizes are in scaled pixels, so they follow the user's font size setting.
		titleView.setTextSize( TypedValue.COMPLEX_UNIT_SP , 26 );
		titleView.setGravity( Gravity.CENTER );
		subTitleView = new TextView( context );
		subTitleView.setTextSize( TypedValue.COMPLEX_UNIT_SP , 14 );
		subTitleView.setGravity( Gravity.CENTER );
		addView( titleView );
		addView( subTitleView );

		TypedArray a = context.obtainStyledAttributes( attrs , R.styleable.ReportView );
		titleView.setText( a.getText( R.styleable.ReportView_reportTitle ) );
		subTitleView.setText( a.getText( R.styleable.ReportView_reportSubTitle ) );
		// A colour is applied only when the attribute is present, so otherwise the TextView keeps
		// its default colour and the fallback 0 passed to getColor is never used.
		if ( a.hasValue( R.styleable.ReportView_reportTitleColor ) ) {
			titleView.setTextColor( a.getColor( R.styleable.ReportView_reportTitleColor , 0 ) );
		}
		if ( a.hasValue( R.styleable.ReportView_reportSubTitleColor ) ) {
			// Goes through setSubTitleColor, the same path callers use after construction.
			setSubTitleColor( a.getColor( R.styleable.ReportView_reportSubTitleColor , 0 ) );
		}
		// The TypedArray must be recycled once reading is done; no reads from it follow.
		a.recycle();
	}

	public void setTitle( CharSequence title ) {
		titleView.setText( title );
	}

	public void setSubTitle( CharSequence subTitle ) {
		subTitleView.setText( subTitle );
	}

	public void setSubTitleColor( int color ) {
		subTitleView.setTextColor( color );
	}
}
