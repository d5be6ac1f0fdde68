/*
 * Runs a three-page setup wizard in a pager with an underline indicator. The 1-based step extra
 * picks the page it opens on.
 */
package com.sellaza;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.viewpagerindicator.UnderlinePageIndicator;

import java.util.ArrayList;
import java.util.List;

import unnamed.FragmentListPagerAdapter;
import unnamed.SetupPageListener;
import unnamed.SetupWelcomeFragment;
import unnamed.SetupBusinessFragment;
import unnamed.ModulesFragment;

public class SetupActivity extends BaseActivity {
	public ViewPager pager;
	
	public FragmentListPagerAdapter pagerAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.setup);
		
		Intent intent = getIntent();
		// Steps count from 1 and default to 1. Step 2, sent by the section list's Up action, opens
		// page index 1, the business page.
		int step = intent.getIntExtra("step", 1);
		
		Fragment step1 = new SetupWelcomeFragment();
		Fragment step2 = new SetupBusinessFragment();
		Fragment step3 = new ModulesFragment();
		
		List<Fragment> fragments = new ArrayList<Fragment>();
		fragments.add(step1);
		fragments.add(step2);
		fragments.add(step3);
		
		pager = (ViewPager) findViewById(R.id.pager);
		
		pagerAdapter = new FragmentListPagerAdapter(getFragmentManager(), fragments);
		// The page listener receives this activity, so it can reach the public pager and adapter.
		pager.setOnPageChangeListener(new SetupPageListener(this));
		pager.setAdapter(pagerAdapter);
		pager.setCurrentItem(step - 1);

		UnderlinePageIndicator indicator = (UnderlinePageIndicator) findViewById(R.id.titles);
		indicator.setViewPager(pager);
	}
}
