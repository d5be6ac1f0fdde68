/*
 * Validates and saves the business name when the keyboard's Done action fires: an empty field is
 * flagged with an error, and any other text goes to the app settings under "business".
 */
package unnamed;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.sellaza.R;
import com.sellaza.fragment.ProfileBusinessFragment;

public final class BusinessNameEditorListener implements TextView.OnEditorActionListener {

    final ProfileBusinessFragment fragment;

    public BusinessNameEditorListener(final ProfileBusinessFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            // The text is taken from the fragment's business name field, not from the view passed
            // in, so the check applies to that field whichever view raised the action.
            final String name = ProfileBusinessFragment.getBusinessName(fragment).getText()
                    .toString();
            if (TextUtils.isEmpty(name)) {
                ProfileBusinessFragment
                        .getBusinessName(fragment)
                        .setError(
                                fragment.getString(R.string.complete_retaurant_name));
            } else {
                AppSettings.getInstance().setString("business", name);
            }
        }
        return false;
    }
}
