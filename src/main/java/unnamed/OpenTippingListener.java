/*
 * Starts TippingActivity from the business profile fragment on click; unlike the printer listeners
 * it passes no extras.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.sellaza.TippingActivity;
import com.sellaza.fragment.ProfileBusinessFragment;

public final class OpenTippingListener implements View.OnClickListener {

    final ProfileBusinessFragment fragment;

    public OpenTippingListener(final ProfileBusinessFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View v) {
        final Intent intent = new Intent(fragment.getActivity(), TippingActivity.class);
        fragment.startActivity(intent);
    }
}
