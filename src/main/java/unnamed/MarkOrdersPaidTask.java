/*
 * Runs a batch of content provider operations against TableNames.AUTHORITY on a background thread,
 * then refreshes the order grid on the main thread. The refresh runs whatever the batch outcome,
 * since applyOperations only prints exceptions and returns null. It calls removeSelected on the
 * adapter, shows the empty view or a plural order-count title, posts the order count on the bus
 * and ends the action mode.
 */
package unnamed;

import android.content.OperationApplicationException;
import android.os.AsyncTask;
import android.os.RemoteException;
import android.view.View;

import com.sellaza.R;

import java.util.ArrayList;

final class MarkOrdersPaidTask extends AsyncTask {
    final ArrayList operations;
    final OrderGridFragment fragment;

    MarkOrdersPaidTask(OrderGridFragment fragment, ArrayList operations) {
        super();
        this.fragment = fragment;
        this.operations = operations;
    }

    protected final Object doInBackground(Object[] params) {
        return this.applyOperations();
    }

    protected final void onPostExecute(Object result) {
        this.fragment.adapter.removeSelected();
        if(this.fragment.adapter.getCount() == 0) {
            // This shows the empty view once no orders remain.
            this.fragment.getView().findViewById(android.R.id.empty).setVisibility(View.VISIBLE);
            this.fragment.getActivity().setTitle(R.string.no_orders_yet);
        } else {
            int count = this.fragment.adapter.getCount();
            // Example: with 4 orders left, getQuantityString picks the plural form for 4 and fills
            // 4 into it as the format argument.
            this.fragment.getActivity().setTitle(this.fragment.getResources().getQuantityString(R.plurals.orders_p, count, count));
        }

        BusProvider.getInstance().post(this.fragment.produceOrderCount());
        OrderGridFragment.finishActionMode(this.fragment);
    }

    private Void applyOperations() {
        try {
            this.fragment.getActivity().getContentResolver().applyBatch(TableNames.AUTHORITY, this.operations);
        } catch(RemoteException remoteException) {
            remoteException.printStackTrace();
        } catch(OperationApplicationException operationException) {
            operationException.printStackTrace();
        }

        return null;
    }
}
