package com.sellaza;

import android.os.Bundle;

/**
 * {@link BaseSlideOptionsActivity} for the user management screen.
 */
public class UserManagementActivity extends BaseSlideOptionsActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		// This runs after setContentView so the layout exists when the drawer is set up.
		setupDrawer();
	}

}
