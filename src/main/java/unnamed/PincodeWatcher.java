package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Stores the PIN of the user module as it is typed; an emptied field clears it.
 */
final class PincodeWatcher implements TextWatcher {

    @Override
    public final void afterTextChanged(Editable s) {
        AppSettings.getInstance().putString("pincode", s.toString());
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
