/*
 * Handles the user module switch: it shows the warning and pincode field when on, hides them when
 * off, and stores the flag.
 */
package unnamed;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.sellaza.R;

final class UserModuleCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final ModulesFragment fragment;

    final View view;

    UserModuleCheckedListener(ModulesFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        view.findViewById(R.id.textWarning).setVisibility(isChecked ? View.VISIBLE : View.GONE);
        EditText pincode = (EditText) fragment.getView().findViewById(R.id.editTextPincode);
        pincode.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        AppSettings.getInstance().putBoolean("user_module_enabled", isChecked);

        if (!isChecked) {
            // Turning the module off also empties the pincode, which runs the field's text
            // watcher, such as the PincodeWatcher the fragment attaches.
            pincode.setText("");
        }
    }
}
