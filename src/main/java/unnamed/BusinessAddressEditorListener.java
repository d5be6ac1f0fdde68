/*
 * Saves the business address to the app settings under "business_address" when the keyboard's Done
 * action fires. The text comes from the view that raised the action. An empty address is stored
 * like any other. Returning false leaves the platform's default Done handling in place.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.sellaza.fragment.ProfileBusinessFragment;

public final class BusinessAddressEditorListener implements TextView.OnEditorActionListener {

    final ProfileBusinessFragment fragment;

    public BusinessAddressEditorListener(final ProfileBusinessFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            final String address = v.getText().toString();
            AppSettings.getInstance().setString("business_address", address);
        }
        return false;
    }
}
