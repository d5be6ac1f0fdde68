/*
 * Side navigation menu: every entry's click is passed, by view id, to the hosting
 * BaseSlideOptionsActivity, and the entry named by getSelectedNavId is marked selected. Status
 * icons show which modules AppSettings has enabled. The order-count badge listens for
 * OrderCountEvent while the fragment is resumed. Each event's count is stored as "current_orders".
 * Outside MainActivity, onResume posts the stored count again so the badge is filled in.
 */
package com.sellaza.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sellaza.BaseSlideOptionsActivity;
import com.sellaza.MainActivity;
import com.sellaza.R;

import unnamed.AppSettings;
import unnamed.BaseFragment;
import unnamed.OrderCountEvent;
import unnamed.BusProvider;
import com.squareup.otto.Subscribe;

public class SlideOptionFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Badge for the open-order count; onTakeOrder updates it and checks it for null.
	 */
	TextView orderTotalText;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
			savedInstanceState) {
		View view = inflater.inflate(R.layout.slide_option_menu, container, false);
		orderTotalText = (TextView) view.findViewById(R.id.textTakeOrderNotif);
		view.findViewById(R.id.textTakeOrder).setOnClickListener(this);
		view.findViewById(R.id.textReceipt).setOnClickListener(this);
		view.findViewById(R.id.textItem).setOnClickListener(this);
		view.findViewById(R.id.textReports).setOnClickListener(this);
		view.findViewById(R.id.profile_container).setOnClickListener(this);
		view.findViewById(R.id.profile_container).setOnClickListener(this);
		view.findViewById(R.id.ic_image_module_enabled).setVisibility(AppSettings.getInstance().isImageModuleEnabled() ? View.VISIBLE : View.GONE);
		view.findViewById(R.id.ic_kitchen_enabled).setVisibility(AppSettings.getInstance().isKitchenEnabled() ? View.VISIBLE : View.GONE);
		view.findViewById(R.id.ic_tax_discount_enabled).setVisibility(AppSettings.getInstance().isTaxDiscountEnabled() ? View.VISIBLE : View.GONE);
		view.findViewById(R.id.ic_tipping_enabled).setVisibility(AppSettings.getInstance().isTippingEnabled() ? View.VISIBLE : View.GONE);
		// The entry is clickable only when user management is enabled; onResume repeats this so a
		// setting changed elsewhere shows on return.
		if (!AppSettings.getInstance().isUserManagementEnabled()) {
			view.findViewById(R.id.textUserManagement).setVisibility(View.GONE);
		} else {
			view.findViewById(R.id.textUserManagement).setVisibility(View.VISIBLE);
			view.findViewById(R.id.textUserManagement).setOnClickListener(this);
		}
		((TextView)view.findViewById(R.id.textProfile)).setText(AppSettings.getInstance().getProfileName());
		// getSelectedNavId must name a view in this layout, or the lookup yields null.
		view.findViewById(BaseSlideOptionsActivity.getSelectedNavId()).setSelected(true);
		return view;
	}

	@Override public void onResume() {
		super.onResume();
		// Registered before posting, so this fragment also receives the event it posts next.
		BusProvider.getInstance().register(this);
		// In MainActivity the stored count is not posted again from here.
		if(!(this.getActivity() instanceof MainActivity)) {
			BusProvider.getInstance().post(new OrderCountEvent(AppSettings.getInstance().getInt("current_orders", 0)));
		}
		if (!AppSettings.getInstance().isUserManagementEnabled()) {
			getView().findViewById(R.id.textUserManagement).setVisibility(View.GONE);
		} else {
			getView().findViewById(R.id.textUserManagement).setVisibility(View.VISIBLE);
			getView().findViewById(R.id.textUserManagement).setOnClickListener(this);
		}
		getView().findViewById(BaseSlideOptionsActivity.getSelectedNavId()).setSelected(true);
	}



	@Subscribe
	public void onTakeOrder(OrderCountEvent event){
		if( orderTotalText != null){
			// A count of zero or less hides the badge. For example, 3 shows "3", is stored, and is
			// reposted on the next resume outside MainActivity.
			if( event.count > 0){
				orderTotalText.setText(String.valueOf(event.count));
				orderTotalText.setVisibility(View.VISIBLE);
			}
			else{
				orderTotalText.setVisibility(View.GONE);
			}
			AppSettings.getInstance().putInt("current_orders", event.count);
		}
	}

	@Override public void onPause() {
		super.onPause();
		// Pairs with the register call in onResume.
		BusProvider.getInstance().unregister(this);
	}


	/**
	 * The host must be a BaseSlideOptionsActivity, or the cast throws ClassCastException.
	 */
	@Override public void onClick(View v) {
		((BaseSlideOptionsActivity)getActivity()).navigateTo(v.getId());
	}
}
