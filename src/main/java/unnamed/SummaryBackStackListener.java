/*
 * Watches the back stack while an order summary is shown. A pending discard request resets the
 * order, and the action bar follows whether the pager fragment is visible. Once that fragment is
 * visible, the listener removes itself.
 */
package unnamed;

import android.app.FragmentManager;

final class SummaryBackStackListener implements FragmentManager.OnBackStackChangedListener{
    final TakeOrderPagerFragment fragment;

	SummaryBackStackListener(final TakeOrderPagerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onBackStackChanged() {
		if (TakeOrderPagerFragment.shouldDiscardOrder()) {
			fragment.discardOrder();
		}

		fragment.setDoneActionBar(fragment.isVisible());

		if (fragment.isVisible()) {
			fragment.getFragmentManager().removeOnBackStackChangedListener(fragment.backStackListener);
		}
	}
}
