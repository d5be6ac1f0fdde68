package com.sellaza;

import android.app.ActionBar;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.sellaza.entity.TaxDiscountEntity;
import com.sellaza.service.TaxDiscountCachingService;
import com.sellaza.widget.Fab;

import unnamed.BusProvider;
import unnamed.ListMode;
import unnamed.TaxDiscountCallback;
import com.squareup.otto.Subscribe;
import unnamed.TaxCherryPickFragment;
import unnamed.TaxDiscountBackStackListener;
import unnamed.TaxDiscountClickListener;
import unnamed.TaxDiscountEditFragment;
import unnamed.TaxDiscountListFragment;
import unnamed.PriceCalculator;

/**
 * An activity that holds all the tax and discount fragments. The layout
 * varies depending on the screen size.
 */
public class TaxDiscountActivity extends BaseActivity implements
		TaxDiscountCallback, View.OnClickListener {
	/**
	 * The {@link TaxDiscountBackStackListener} that listens to all back stack
	 * changes of the activity.
	 */
	FragmentManager.OnBackStackChangedListener backStackListener = new TaxDiscountBackStackListener(
			this);

	/**
	 * The currently selected {@link TaxDiscountEntity}, or null when a new
	 * entity is being created.
	 */
	private TaxDiscountEntity selectedEntity;

	/**
	 * The floating action button of the activity.
	 */
	private Fab fabButton;

	/**
	 * The current mode.
	 */

	private int mode = 0;

	/**
	 * The type of taxes or discounts the activity will show.
	 */
	private int type;

	/**
	 * Fragments are added only on a fresh start. After recreation the FragmentManager restores
	 * them, and adding them again would stack duplicates in the same frames.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.tax_discount_main);

		getFragmentManager().addOnBackStackChangedListener(backStackListener);

		// The extras must be non-null. A missing "type_f" reads as 0, and any value other than
		// 2000 selects the discount title.
		type = getIntent().getExtras().getInt("type_f");

		if (savedInstanceState == null) {

			setTitle(type == 2000 ? R.string.title_taxes
					: R.string.title_discount);

			addFragment(
					TaxDiscountListFragment
							.newInstance(getIntent().getExtras()),
					R.id.main_frame, "tax_discount_tag");

			if (isTenInchTablet()) {

				// In large screens we also create the detail fragment, but will
				// instead show an empty state

				FragmentTransaction ft = getFragmentManager().beginTransaction();

				// This copy of the launch extras gives the detail fragment the same type plus the
				// two flags, and leaves the intent's own extras unchanged.
				Bundle bundle = new Bundle(getIntent().getExtras());

				bundle.putBoolean("empty", true);

				bundle.putBoolean("detail_view", true);

				ft.add(
						R.id.sub_main_frame,
						TaxDiscountEditFragment
								.newInstance(bundle),
						"detail_tag");

				// This is not added to the back stack, so Back never removes the empty detail
				// pane.
				ft.commit();
			}
		} else {

			// restore the action bar of the edit form

			if (getFragmentManager().findFragmentById(R.id.main_frame) instanceof TaxDiscountEditFragment) {
				// A restored edit form in main_frame needs its done/discard bar set up again.
				setupActionBar();
			}
		}

		fabButton = (Fab) findViewById(R.id.button_new);
		fabButton.setOnClickListener(new TaxDiscountClickListener(this));
	}

	@Override
	public void onResume() {
		super.onResume();
		// This is paired with the unregister in onPause, so ListMode events reach this activity
		// only while it is resumed.
		BusProvider.getInstance().register(this);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case R.id.action_done:

			Fragment fragment;

			if (isTenInchTablet()) {
				fragment = getFragmentManager().findFragmentById(
						R.id.sub_main_frame);
			} else {
				fragment = getFragmentManager().findFragmentById(
						R.id.main_frame);
			}

			// Only an edit fragment is saved. Any other content is popped without saving.
			if (fragment instanceof TaxDiscountEditFragment) {
				((TaxDiscountEditFragment) fragment).saveEntity();
			}

			getFragmentManager().popBackStack();

			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onDestroy() {
		PriceCalculator calculator = PriceCalculator.getInstance(this);
		// The caching service is started only when the price calculator is enabled.
		if (calculator.enabled) {
			startService(new Intent(this, TaxDiscountCachingService.class));
		}
		super.onDestroy();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onPause() {
		super.onPause();

		BusProvider.getInstance().unregister(this);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.actionbar_discard:
			getFragmentManager().popBackStack();
			break;
		case R.id.action_done:
		case R.id.actionbar_done:
			Fragment fragment;

			if (isTenInchTablet()) {
				fragment = getFragmentManager().findFragmentById(
						R.id.sub_main_frame);
			} else {
				fragment = getFragmentManager().findFragmentById(
						R.id.main_frame);
			}

			// Unlike the menu action, this path saves without popping the back stack. Only
			// non-edit content is popped here.
			if (fragment instanceof TaxDiscountEditFragment) {
				((TaxDiscountEditFragment) getFragmentManager()
						.findFragmentById(
								isTenInchTablet() ? R.id.sub_main_frame
										: R.id.main_frame)).saveEntity();
			} else {
				getFragmentManager().popBackStack();
			}

			break;
		default:
			return;
		}
	}

	/**
	 * Creates the action bar depending on the size of the screen.
	 */

	public final void setupActionBar() {

		// On tablets the FAB becomes a blue done button instead of using a custom action bar view.
		if (isTenInchTablet()) {
			fabButton.setFabColor(getResources().getColor(
					R.color.blue_selected_color));

			fabButton.setFabDrawable(getResources().getDrawable(R.drawable.ic_action_done));

		} else {

			View view = getLayoutInflater().inflate(
					R.layout.actionbar_custom_view_done_discard, null);
			view.findViewById(R.id.actionbar_discard).setOnClickListener(this);

			// Show the back arrow next to the discard text
			TextView backTitleText = (TextView) view
					.findViewById(R.id.text_discard);
			backTitleText.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.arrow_back, 0, 0, 0);

			view.findViewById(R.id.actionbar_done).setOnClickListener(this);

			// The mask lists five flags but the value sets only SHOW_CUSTOM. So home/up, logo,
			// home and title are hidden, and only the custom view shows.
			getActionBar().setDisplayOptions(
					ActionBar.DISPLAY_SHOW_CUSTOM,
					ActionBar.DISPLAY_SHOW_CUSTOM
							| ActionBar.DISPLAY_HOME_AS_UP
							| ActionBar.DISPLAY_USE_LOGO
							| ActionBar.DISPLAY_SHOW_HOME
							| ActionBar.DISPLAY_SHOW_TITLE);

			getActionBar().setCustomView(view,
					new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
							ActionBar.LayoutParams.MATCH_PARENT));
		}
	}

	/**
	 * Handle on list modes in order to update views correctly.
	 * 
	 * @param event the list mode event
	 */
	@Subscribe
	public void onTaxDiscountEvent(ListMode event) {

		// On tablets showing type 2000, every mode except MODE_INSERTED removes the third-pane fragment
		// and hides its frame.
		if (isTenInchTablet() && event.mode != ListMode.MODE_INSERTED && type == 2000) {
			int viewId = R.id.third_main_frame;
			Fragment fragment = getFragmentManager().findFragmentById(
					viewId);

			// The pane may already be empty (no tax was tapped yet).
			if (fragment != null) {
				FragmentTransaction ft = getFragmentManager().beginTransaction();

				ft.remove(fragment);

				ft.commit();
			}

			findViewById(R.id.third_main_frame).setVisibility(View.GONE);
		}
	}

	/**
	 * The result must be a TaxDiscountEntity. On tablets the detail pane is reset to empty, the
	 * FAB goes back to "new", and MODE_UPDATED is posted. sub_main_frame must hold a
	 * TaxDiscountEditFragment.
	 */
	@Override
	public final void onSuccess(Object result) {
		selectedEntity = (TaxDiscountEntity) result;
		if (isTenInchTablet()) {

			mode = 0;
			TaxDiscountEditFragment fragment = (TaxDiscountEditFragment) getFragmentManager()
					.findFragmentById(R.id.sub_main_frame);

			fragment.showEntity(null);
			fabButton.setFabDrawable(getResources().getDrawable(R.drawable.ic_action_new));
			fabButton.setFabColor(getResources().getColor(R.color.base_color_light));

			BusProvider.getInstance().post(new ListMode(ListMode.MODE_UPDATED));

		}
	}

	/**
	 * This does the same reset as onSuccess but posts MODE_INSERTED, which the event handler leaves
	 * alone, so the third pane stays.
	 */
	@Override
	public final void onTaxSaved() {
		if (isTenInchTablet()) {

			mode = 0;
			TaxDiscountEditFragment fragment = (TaxDiscountEditFragment) getFragmentManager()
					.findFragmentById(R.id.sub_main_frame);

			fragment.showEntity(null);
			fabButton.setFabDrawable(getResources().getDrawable(R.drawable.ic_action_new));
			fabButton.setFabColor(getResources().getColor(R.color.base_color_light));

			BusProvider.getInstance().post(new ListMode(ListMode.MODE_INSERTED));

		}
	}

	/**
	 * Unlike onCreate, this bundle carries no launch extras, only the empty and detail flags.
	 * MODE_DELETED then clears the third pane for type 2000.
	 */
	@Override
	public final void onTaxDeleted() {
		if (isTenInchTablet()) {

			mode = 0;
			fabButton.setFabDrawable(getResources().getDrawable(R.drawable.ic_action_new));
			fabButton.setFabColor(getResources().getColor(R.color.base_color_light));

			FragmentTransaction ft = getFragmentManager().beginTransaction();

			Bundle bundle = new Bundle();

			bundle.putBoolean("empty", true);

			bundle.putBoolean("detail_view", true);

			ft.replace(R.id.sub_main_frame, TaxDiscountEditFragment
					.newInstance(bundle),
					"detail_tag");

			ft.commit();

			BusProvider.getInstance().post(new ListMode(ListMode.MODE_DELETED));

		}
	}

	public final void showDetail(TaxDiscountEntity entity) {

		this.selectedEntity = entity;

		int viewId = isTenInchTablet() ? R.id.sub_main_frame
				: R.id.main_frame;

		// The mode values set in this class are 0 after a reset, 1 for a new form and 2 for an
		// existing entity.
		mode = 2;

		setupActionBar();

		Bundle bundle = new Bundle();

		// The type follows the sign of the value: 5.0 gives 2000, while 0 or -3.0 gives 2002.
		bundle.putInt("type_f",
				entity.value.floatValue() > 0.0F ? 2000
						: 2002);

		bundle.putParcelable("entity", entity);

		bundle.putBoolean("empty", false);
		bundle.putBoolean("detail_view", true);

		Fragment fragment = getFragmentManager()
				.findFragmentById(viewId);

		// On tablets the existing detail fragment is reused. Phones, or a tablet with an empty
		// sub_main_frame, get a new edit fragment pushed onto the back stack.
		if (fragment != null && isTenInchTablet()) {

			((TaxDiscountEditFragment) fragment).showEntity(entity);

			// Only positive values also open the cherry-pick form in the third pane. It is added
			// without the back stack.
			if (isTenInchTablet()
					&& entity.value.floatValue() > 0.0F) {

				FragmentTransaction ft = getFragmentManager()
						.beginTransaction();

				Bundle bundle2 = new Bundle();

				bundle2.putParcelable("entity",
						selectedEntity);

				Fragment frag = TaxCherryPickFragment.newInstance(bundle2);
				ft.replace(R.id.third_main_frame, frag,
						"detail_tag");

				ft.commit();

				findViewById(R.id.third_main_frame).setVisibility(View.VISIBLE);

			}

		} else {
			TaxDiscountEditFragment editFragment = TaxDiscountEditFragment.newInstance(bundle);

			FragmentTransaction ft = getFragmentManager().beginTransaction();
			ft.setCustomAnimations(R.anim.slide_left_to_right,
					R.anim.slide_out_left_to_right, R.anim.slide_right_to_left,
					R.anim.slide_out_right_to_left);

			ft.add(viewId, editFragment,
					"detail_tag")
					.addToBackStack(null);
			ft.commit();

		}

	}

	/**
	 * Display the form to create a new {@link TaxDiscountEntity}
	 */

	public final void showNewForm() {

		TaxDiscountEditFragment fragment;
		mode = 1;
		selectedEntity = null;
		setupActionBar();

		Bundle bundle = new Bundle();

		bundle.putInt("type_f", type);

		fragment = TaxDiscountEditFragment.newInstance(bundle);

		if (isTenInchTablet()) {
			fabButton.setFabColor(getResources().getColor(R.color.blue_selected_color));
			fabButton.setFabDrawable(getResources().getDrawable(R.drawable.ic_action_done));
		}

		FragmentTransaction ft = getFragmentManager().beginTransaction();
		ft.setCustomAnimations(R.anim.slide_left_to_right,
				R.anim.slide_out_left_to_right, R.anim.slide_right_to_left,
				R.anim.slide_out_right_to_left);

		ft.add(isTenInchTablet() ? R.id.sub_main_frame : R.id.main_frame,
				fragment, "detail_tag")
				.addToBackStack(null);

		ft.commit();

	}

	/**
	 * Show the form to assign tax and discounts
	 * 
	 * @param entity the entity to assign
	 */
	public final void showThirdDetail(TaxDiscountEntity entity) {
		// Phones show the pick form full screen in main_frame. Tablets use the third pane, made
		// visible first.
		int viewId = !isTenInchTablet() ? R.id.main_frame
				: R.id.third_main_frame;

		Bundle bundle = new Bundle();

		bundle.putParcelable("entity",
				entity);
		TaxCherryPickFragment fragment = TaxCherryPickFragment
				.newInstance(bundle);

		FragmentTransaction ft = getFragmentManager().beginTransaction();
		ft.setCustomAnimations(R.anim.slide_left_to_right,
				R.anim.slide_out_left_to_right, R.anim.slide_right_to_left,
				R.anim.slide_out_right_to_left);

		if (isTenInchTablet()) {
			findViewById(R.id.third_main_frame).setVisibility(View.VISIBLE);
		}

		ft.add(viewId, fragment, "detail_tag")
				.addToBackStack(null);
		ft.commit();

	}

	/**
	 * Refreshes the detail fragment on large screens.
	 */
	public final void refreshDetail() {

		// The cast assumes sub_main_frame holds a TaxDiscountEditFragment.
		if (isTenInchTablet()) {
			TaxDiscountEditFragment fragment = (TaxDiscountEditFragment) getFragmentManager()
					.findFragmentById(R.id.sub_main_frame);

			fragment.showEmptyState();
		}

	}

	public static Fab getFabButton(TaxDiscountActivity activity) {
		return activity.fabButton;
	}

	public static void resetMode(TaxDiscountActivity activity) {
		activity.mode = 0;
	}

	public static void clearSelectedEntity(TaxDiscountActivity activity) {
		activity.selectedEntity = null;
	}

	public static TaxDiscountEntity getSelectedEntity(TaxDiscountActivity activity) {
		return activity.selectedEntity;
	}

	public static int getMode(TaxDiscountActivity activity) {
		return activity.mode;
	}
}
