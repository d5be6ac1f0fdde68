/*
 * Base for screens that share a navigation drawer. The static selectedNavId records which drawer
 * entry matches the visible screen and is shared by all instances. onCreate and onResume set it by
 * checking the concrete activity type, and navigateTo sets it on every click. navigateTo maps a
 * clicked view id to a target activity, logs an analytics event, closes the drawer and starts the
 * target unless it is already showing. Subclasses must call setupDrawer after setContentView and
 * before onPostCreate, because the drawer toggle is used from onPostCreate onward.
 */
package com.sellaza;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.MenuItem;
import android.view.View;

import unnamed.MainDrawerToggle;

public abstract class BaseSlideOptionsActivity extends BaseActivity implements View.OnClickListener {

	private ActionBarDrawerToggle drawerToggle;
	public DrawerLayout drawerLayout;	
	/**
	 * Static, so the value survives switching between drawer activities; screens not matched by
	 * the type checks keep whatever id the previous screen left.
	 */
	public static int selectedNavId = R.id.textTakeOrder;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (this instanceof MainActivity) {
			selectedNavId = R.id.textTakeOrder;
		}
		if(this instanceof ReceiptActivity){
			selectedNavId = R.id.textReceipt;
		}else if(this instanceof ReportActivity){
			selectedNavId = R.id.textReports;
		}else if(this instanceof ItemActivity){
			selectedNavId = R.id.textItem;
		}else if(this instanceof UserManagementActivity){
			selectedNavId = R.id.textUserManagement;
		}
		//enable ActionBar app icon to behave as action to toggle nav drawer
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setHomeButtonEnabled(true);
	}
	
	/**
	 * Needs the content view already set so drawer_layout can be found, and must run before
	 * onPostCreate, which calls syncState on drawerToggle.
	 */
	protected final void setupDrawer() {
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		drawerToggle = new MainDrawerToggle(this,this, drawerLayout);
		drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);
		drawerLayout.setDrawerListener(drawerToggle);
	}

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        drawerToggle.syncState();
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        drawerToggle.onConfigurationChanged(newConfig);
    }
    
    @Override
	public boolean onOptionsItemSelected(MenuItem item){
    	// The toggle handles the home/up press that opens or closes the drawer; any other item
    	// falls through to the base handling.
    	if(drawerToggle.onOptionsItemSelected(item)){
    		return true;
    	}
    	return super.onOptionsItemSelected(item);
    }
    
    /**
     * Navigates to selected item
     * 
     * @param id
     */
    public final void navigateTo(int id){
		    
    	// An id not covered by the switch leaves clazz null: the id is still stored and the drawer
    	// closed, but no activity starts.
    	Class<?> clazz = null;
    	switch (id) {
    	case R.id.textTakeOrder:
    		application.trackEvent("sidebar-main", "take_order");
    		clazz = MainActivity.class;
    		break; 
    	case R.id.profile_container:
    		application.trackEvent("sidebar-main", "profile");
    		clazz = ProfileBusinessActivity.class;
    		break;  
    	case R.id.textReports:
    		application.trackEvent("sidebar-main", "report");
    		clazz = ReportActivity.class;
    		break;
    	case R.id.textReceipt:
    		application.trackEvent("sidebar-main", "receipt");
    		clazz = ReceiptActivity.class;
    		break;
    	case R.id.textItem:    
    		application.trackEvent("sidebar-main", "item");
    		clazz = ItemActivity.class;
    		break;
    	case R.id.textUserManagement:
    		application.trackEvent("sidebar-main", "user-management");
    		clazz = UserManagementActivity.class;
    		break;
    	}

		BaseSlideOptionsActivity.selectedNavId = id;
		drawerLayout.closeDrawers();
    	// Choosing the entry of the current screen only closes the drawer instead of relaunching
    	// it.
    	if(clazz != null && !clazz.equals(getClass())){
			Intent intent = new Intent(this, clazz);
			// With CLEAR_TOP and SINGLE_TOP an existing instance of the target is brought forward
			// and the activities above it are finished, so repeated navigation does not stack
			// copies.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
			// Zero resources turn off the transition animation between drawer screens.
			overridePendingTransition(0, 0);
    	}
    }
    
	@Override
	public void onResume() {
		super.onResume();
		// Repeated on resume so that going back to this screen restores the selection that the
		// screen just left had overwritten.
		if (this instanceof MainActivity) {
			selectedNavId = R.id.textTakeOrder;
		}
		if(this instanceof ReceiptActivity){
			selectedNavId = R.id.textReceipt;
		}else if(this instanceof ReportActivity){
			selectedNavId = R.id.textReports;
		}else if(this instanceof ItemActivity){
			selectedNavId = R.id.textItem;
		}else if(this instanceof UserManagementActivity){
			selectedNavId = R.id.textUserManagement;
		}
	}
	
	public static int getSelectedNavId(){
		return selectedNavId;
	}

	@Override
	public void onClick(View view) {
		// Each clicked view is routed by its own id, so drawer views need ids matching the cases
		// in navigateTo.
		navigateTo(view.getId());
	}
}
