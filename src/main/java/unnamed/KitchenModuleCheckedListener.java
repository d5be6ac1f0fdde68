/*
 * Reacts to the kitchen module switch: it highlights the label, stores the choice and posts it on
 * the event bus with code 102.
 */
package unnamed;

import android.widget.CompoundButton;

import com.sellaza.R;

final class KitchenModuleCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final ModulesFragment fragment;

    KitchenModuleCheckedListener(ModulesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The label's activated state tracks the switch, so its look follows on and off.
        fragment.getView().findViewById(R.id.textKitchenModule).setActivated(isChecked);
        AppSettings.getInstance().putBoolean("kitchen_module_enabled", isChecked);
        BusProvider.getInstance().post(ModuleChangedEvent.create(102, isChecked));
    }
}
