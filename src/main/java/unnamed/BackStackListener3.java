package unnamed;

import android.app.FragmentManager;

final class BackStackListener3 implements FragmentManager.OnBackStackChangedListener{
    final TakeOrderFragment2 fragment;

	BackStackListener3(final TakeOrderFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onBackStackChanged() {
		if (TakeOrderFragment2.shouldDiscardOrder()) {
			fragment.discardOrder();
		}

		// The listener removes itself once the order fragment is visible again, so only the return
		// from the summary is handled.
		fragment.setDoneActionBar(fragment.isVisible());

		if (fragment.isVisible()) {
			fragment.getFragmentManager().removeOnBackStackChangedListener(fragment.backStackListener);
		}
	}
}
