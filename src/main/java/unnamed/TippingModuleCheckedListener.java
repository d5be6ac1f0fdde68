/*
 * Handles the tipping switch: it highlights the label, passes the choice to TippingManager rather
 * than AppSettings, and posts event code 100.
 */
package unnamed;

import android.widget.CompoundButton;

import com.sellaza.R;

final class TippingModuleCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final ModulesFragment fragment;

    TippingModuleCheckedListener(ModulesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        fragment.getView().findViewById(R.id.textTippingModule).setActivated(isChecked);
        // Storing this flag is left to TippingManager.
        TippingManager.getInstance(fragment.getActivity()).setTippingEnabled(isChecked);
        BusProvider.getInstance().post(ModuleChangedEvent.create(100, isChecked));
    }
}
