/*
 * Base activity for the app's screens. On every start it logs a screen view through the
 * application's analytics. If the session is locked and a pincode is required, it then opens the
 * pincode screen; the pincode and setup screens are exempt. It also offers helpers for adding
 * fragments, showing a confirm dialog and checking tablet size, plus empty option and value
 * callbacks that subclasses may override.
 */
package com.sellaza;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;

import unnamed.AnalyticsApplication;
import unnamed.AppSettings;
import unnamed.BaseFragment;
import unnamed.ConfirmDialogFragment;
import unnamed.SessionState;

/**
 * Base class for all activities
 */
@SuppressLint("Registered")
public class BaseActivity extends Activity {
	
	public AnalyticsApplication application;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onStop(){
		super.onStop();
	}
	
	@Override
	public void onStart(){
		super.onStart();
		// Assigned in onStart rather than onCreate, so the field stays null until the first start;
		// the cast fails with ClassCastException if the application class does not implement
		// AnalyticsApplication.
		application = (AnalyticsApplication) getApplication();
		// The screen name is the lower-cased simple class name, e.g. ItemActivity is tracked as
		// "itemactivity".
		application.trackScreen(getClass().getSimpleName().toLowerCase());
		// The pincode and setup screens are excluded, otherwise starting the pincode screen would
		// launch another pincode screen on its own start.
		if(!(this instanceof PincodeActivity) && !(this instanceof SetupActivity)){
			// Checked on every start, so coming back to any other screen while the session is
			// still locked shows the pincode screen again.
			if(!SessionState.getInstance().unlocked && AppSettings.getInstance().isPincodeRequired()){
				startActivity(new Intent(this,PincodeActivity.class));
			}
		}
	}
	
	/**
	 * Add given fragment to this activity
	 * 
	 * @param fragment
	 * @param container
	 * @param tag
	 */
	public final void addFragment(BaseFragment fragment, int container, String tag) {
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		ft.add(container, fragment, tag);
		// commit schedules the add asynchronously; calling this after the activity state has been
		// saved throws IllegalStateException.
		ft.commit();
	}
	
	@Override
	public void onDestroy() {
	    super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	
	public final boolean isTablet() {
		return getResources().getBoolean(R.bool.is_tablet);
	}
	
	public final boolean isTenInchTablet(){
		return getResources().getBoolean(R.bool.is_10tablet);
	}

	public void showFragmentDialog(Bundle arguments){
		ConfirmDialogFragment dialog =  ConfirmDialogFragment.newInstance(arguments);
		dialog.show(getFragmentManager(), ConfirmDialogFragment.TAG);
	}
	
	/**
	 * Empty by default; subclasses override whichever of these three hooks they need.
	 */
	public void onOptionChosen(int chosen) {
	
	}

	public void onValueChanged(int id, Object value) {
	
	}
	
	public void onOptionDeclined(int requestCode) {
		
	}
}
