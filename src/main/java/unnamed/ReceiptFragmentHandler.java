/*
 * Turns a message into a receipt detail screen.
 */
package unnamed;

import android.app.FragmentTransaction;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.sellaza.R;
import com.sellaza.ReceiptActivity;

public final class ReceiptFragmentHandler extends Handler {
    final ReceiptActivity activity;

    public ReceiptFragmentHandler(ReceiptActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The message's own data bundle is filled in and reused as the fragment's arguments.
        Bundle bundle = msg.getData();
        bundle.putInt("type_f", ReceiptActivity.getType(activity));
        // When the type is 2020 the detail gets the activity's payment; for any other type it gets
        // the order.
        bundle.putParcelable("entity", ReceiptActivity.getType(activity) == 2020 ?
                ReceiptActivity.getPayment(activity) : ReceiptActivity.getOrder(activity));
        ReceiptDetailFragment fragment = ReceiptDetailFragment.newInstance(bundle);
        FragmentTransaction transaction = activity.getFragmentManager().beginTransaction();
        // The four animations are the enter, exit, pop-enter and pop-exit animations, in that
        // order.
        transaction.setCustomAnimations(R.anim.slide_left_to_right, R.anim.slide_out_left_to_right,
                R.anim.slide_right_to_left, R.anim.slide_out_right_to_left);
        // Added to the back stack, so Back removes the detail and ReceiptBackStackListener runs.
        transaction.add(R.id.main_frame, fragment).addToBackStack(null).commit();
    }
}
