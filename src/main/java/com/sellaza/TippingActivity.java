/*
 * Shows the tipping settings screen: the activity enables the up arrow, sets the title and
 * inflates its layout, while the nested fragment shows and edits the settings. The fragment takes
 * its TippingManager when its view is created, then in onActivityCreated renders the tip percent
 * and binds two switches to boolean preferences in AppSettings. Switch changes are written
 * straight back under the same keys they were read from, and static accessors let other classes
 * reach the manager and the tip text view.
 */
package com.sellaza;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.sellaza.widget.LeftRightLinearLayout;

import java.math.BigDecimal;

import unnamed.AppSettings;
import unnamed.BaseFragment;
import unnamed.PriceFormatter;
import unnamed.TipAdjustClickListener;
import unnamed.TippingManager;

/**
 * Activity to show the Tipping Reception settings manager.
 * 
 */
public class TippingActivity extends BaseActivity {

	/**
	 * {@link BaseFragment} to show tipping reception settings.
	 */
	public static class TippingFragment extends BaseFragment implements
			CompoundButton.OnCheckedChangeListener {

		private Switch customSwitch;

		private Switch paymentSwitch;

		private TippingManager settings;

		/**
		 * {@link TextView} that shows the amount to be charged when tipping
		 * module appears.
		 */
		private TextView tipValueView;

		/**
		 * {@inheritDoc}
		 */
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View view = inflater.inflate(R.layout.tipping_fragment, container,
					false);
			// Fetched here so it is ready before onActivityCreated reads the tip percent from it.
			settings = TippingManager.getInstance(getActivity());
			return view;
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);

			// The stored value is a percent, so it is scaled to a fraction before formatting, for
			// example 15 becomes 0.15; dividing by 100 always terminates, so this exact divide
			// cannot throw.
			BigDecimal currentValue = settings.getTipPercent().divide(new BigDecimal(100));

			tipValueView = (TextView) getView()
					.findViewById(R.id.textTippingValue);
			tipValueView.setText(PriceFormatter.format(currentValue));

			LeftRightLinearLayout changeTipContainer = (LeftRightLinearLayout) getView()
					.findViewById(R.id.changeTipContainer);
			changeTipContainer
					.setOnClickListener(new TipAdjustClickListener(
							this, changeTipContainer));

			customSwitch = (Switch) getView().findViewById(
					R.id.switchCustomTipping);
			paymentSwitch = (Switch) getView().findViewById(
					R.id.switchTippingOnPayment);

			// Both preferences default to true when they have never been set.
			customSwitch.setChecked(AppSettings.getInstance().getBoolean("tipping_module_custom", true));
			paymentSwitch.setChecked(AppSettings.getInstance().getBoolean("tipping_module_include_payment", true));

			// Listeners are attached only after the initial setChecked calls, so showing the
			// stored state does not write it back.
			paymentSwitch.setOnCheckedChangeListener(this);
			customSwitch.setOnCheckedChangeListener(this);
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if(buttonView.getId() == R.id.switchCustomTipping){
				AppSettings.getInstance().putBoolean("tipping_module_custom", isChecked);
			}else if(buttonView.getId() == R.id.switchTippingOnPayment){
				AppSettings.getInstance().putBoolean("tipping_module_include_payment", isChecked);
			}

		}

		public static TippingManager getSettings(TippingFragment fragment) {
			return fragment.settings;
		}

		public static TextView getTipValueView(TippingFragment fragment) {
			return fragment.tipValueView;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActionBar bar = getActionBar();
		bar.setDisplayHomeAsUpEnabled(true);
		setTitle(R.string.action_tipping);
		setContentView(R.layout.tipping);
	}

}
