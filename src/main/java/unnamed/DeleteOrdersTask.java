/*
 * Runs a batch of content provider operations against TableNames.AUTHORITY on a background thread.
 * Only when the batch succeeds does it update the order grid: it calls removeSelected on the
 * adapter, retitles the activity from the remaining count, ends the action mode, resets the
 * selected order and posts a fresh order count on the bus.
 */
package unnamed;

import android.content.OperationApplicationException;
import android.os.AsyncTask;
import android.os.RemoteException;
import android.view.View;

import com.sellaza.R;

import java.util.ArrayList;

public final class DeleteOrdersTask extends AsyncTask {
	final ArrayList operations;
	final OrderGridFragment fragment;

	public DeleteOrdersTask(OrderGridFragment fragment, ArrayList operations) {
		super();
		this.fragment = fragment;
		this.operations = operations;
	}

	protected final Object doInBackground(Object[] params) {
		return applyOperations();
	}

	protected final void onPostExecute(Object result) {
		if((Boolean)result) {
			this.fragment.adapter.removeSelected();
			if(this.fragment.adapter.getCount() == 0) {
				// This shows the empty view once no orders remain.
				this.fragment.getView().findViewById(android.R.id.empty).setVisibility(View.VISIBLE);
				this.fragment.getActivity().setTitle(R.string.no_orders_yet);
			} else {
				int count = this.fragment.adapter.getCount();
				this.fragment.getActivity().setTitle(this.fragment.getResources().getQuantityString(R.plurals.orders_p, count, count));
			}

			OrderGridFragment.finishActionMode(this.fragment);
			OrderGridFragment.resetSelectedOrder(this.fragment);
			BusProvider.getInstance().post(this.fragment.produceOrderCount());
		}
	}

	/**
	 * Returns true only if applyBatch returns without throwing. A RemoteException or
	 * OperationApplicationException is printed and yields false, and then onPostExecute leaves the
	 * grid and title untouched.
	 */
	private Boolean applyOperations() {
		Boolean result = false;
		try {
			this.fragment.getActivity().getContentResolver().applyBatch(TableNames.AUTHORITY, this.operations);
			result = true;
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (OperationApplicationException e) {
			e.printStackTrace();
		}
		return result;
	}
}
