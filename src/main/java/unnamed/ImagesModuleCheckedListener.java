/*
 * Reacts to the images module switch: it highlights the label, stores the choice and posts it on
 * the event bus with code 103.
 */
package unnamed;

import android.widget.CompoundButton;

import com.sellaza.R;

final class ImagesModuleCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final ModulesFragment fragment;

    ImagesModuleCheckedListener(ModulesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The label's activated state tracks the switch, so its look follows on and off.
        fragment.getView().findViewById(R.id.textImagesModule).setActivated(isChecked);
        AppSettings.getInstance().putBoolean("images_module_enabled", isChecked);
        BusProvider.getInstance().post(ModuleChangedEvent.create(103, isChecked));
    }
}
