package com.sellaza;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import unnamed.ProfileBusinessPagerAdapter;

/**
 * {@link BaseSlideOptionsActivity} for the business profile: the general page and the modules page.
 */
public class ProfileBusinessActivity extends BaseSlideOptionsActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_profile_business);
		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new ProfileBusinessPagerAdapter(this, getFragmentManager()));
		setupDrawer();
	}
}
