/*
 * On the keyboard's Done action, reads the business name field through the fragment's static
 * accessor. An empty field gets an error message on that field. Any other text is written to the
 * app settings under "business".
 */
package unnamed;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.sellaza.R;
import com.sellaza.fragment.ProfileBusinessFragment;

public final class BusinessNameDoneListener implements TextView.OnEditorActionListener {

    final ProfileBusinessFragment fragment;

    public BusinessNameDoneListener(final ProfileBusinessFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            final String name = ProfileBusinessFragment.getBusinessName(fragment).getText()
                    .toString();
            // An empty name is never stored, so the name saved earlier stays in the settings until
            // a non-empty one is entered.
            if (TextUtils.isEmpty(name)) {
                ProfileBusinessFragment
                        .getBusinessName(fragment)
                        .setError(fragment.getString(R.string.complete_retaurant_name));
            } else {
                AppSettings.getInstance().setString("business", name);
            }
        }

        return false;
    }
}
