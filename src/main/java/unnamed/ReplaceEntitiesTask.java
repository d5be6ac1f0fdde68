/*
 * Opens the order summary for a TakeOrderPagerFragment. It replaces the main_frame content with an
 * OrderSummaryFragment that receives the fragment's selectedEntities under "entities". The
 * transaction is added to the back stack, so Back restores the screen that was replaced.
 */
package unnamed;

import android.app.FragmentTransaction;
import android.os.Bundle;

import com.sellaza.R;

final class ReplaceEntitiesTask implements Runnable {
	final TakeOrderPagerFragment fragment;
	ReplaceEntitiesTask(final TakeOrderPagerFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public final void run() {
		FragmentTransaction transaction = fragment.getFragmentManager().beginTransaction();
		final Bundle args = new Bundle();
		args.putParcelableArrayList("entities", fragment.selectedEntities);
	    transaction.replace(R.id.main_frame, OrderSummaryFragment.newInstance(args)).addToBackStack(null).commit();
	}
}
