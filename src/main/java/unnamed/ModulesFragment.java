/*
 * Shows the module switches, either as setup step three or as a settings screen, and each switch
 * is backed by a stored flag. The switches get their listeners in onCreateView and their stored
 * states in onActivityCreated. So each listener runs once for any switch whose stored flag differs
 * from the layout's initial state, writing back the same value and posting its module event. The
 * fragment is on the event bus only while resumed. In the setup flow it adds the setup menu, whose
 * done action saves through step two's business fragment.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Switch;

import com.sellaza.R;
import com.sellaza.SetupActivity;

public final class ModulesFragment extends BaseFragment {

    private Switch kitchenModuleSwitch;
    private Switch tippingModuleSwitch;
    private Switch userModuleSwitch;
    private Switch imagesModuleSwitch;
    /**
     * Package-visible so TaxModuleCheckedListener can set it back when a change is refused.
     */
    Switch taxModuleSwitch;
    private boolean setupDone = false;
    /**
     * Defaults to true, so a fragment built without arguments behaves as the setup step.
     */
    private boolean fromSetup = true;

    public ModulesFragment() {
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set on every view creation, whether from setup or from settings.
        AppSettings.getInstance().putBoolean("seen_module_customization", true);
        setHasOptionsMenu(true);
        View view = inflater.inflate(R.layout.setup_step3, null, false);

        userModuleSwitch = (Switch) view.findViewById(R.id.switchUserModule);
        userModuleSwitch.setOnCheckedChangeListener(new UserModuleCheckedListener(this, view));
        ((EditText) view.findViewById(R.id.editTextPincode)).addTextChangedListener(new PincodeWatcher());

        taxModuleSwitch = (Switch) view.findViewById(R.id.switchTaxModule);
        taxModuleSwitch.setOnCheckedChangeListener(new TaxModuleCheckedListener(this));

        tippingModuleSwitch = (Switch) view.findViewById(R.id.switchTipingModule);
        tippingModuleSwitch.setOnCheckedChangeListener(new TippingModuleCheckedListener(this));

        kitchenModuleSwitch = (Switch) view.findViewById(R.id.switchKitchenModule);
        kitchenModuleSwitch.setOnCheckedChangeListener(new KitchenModuleCheckedListener(this));

        imagesModuleSwitch = (Switch) view.findViewById(R.id.switchImagesModule);
        imagesModuleSwitch.setOnCheckedChangeListener(new ImagesModuleCheckedListener(this));

        if (getArguments() != null) {
            // A missing key also falls back to true.
            fromSetup = getArguments().getBoolean("from_setup", true);
        }

        // Outside setup, the title shows only when AppSettings.showTitle is set.
        if (!fromSetup && !AppSettings.showTitle) {
            view.findViewById(R.id.text_title).setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    public final void onResume() {
        super.onResume();
        BusProvider.getInstance().register(this);
    }

    @Override
    public final void onPause() {
        super.onPause();
        BusProvider.getInstance().unregister(this);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The listeners are already attached, so each setChecked that changes a switch runs its
        // listener. The tax listener then sees a value matching the stored flag and never shows
        // its lock dialog here.
        userModuleSwitch.setChecked(AppSettings.getInstance().isUserModuleEnabled());
        taxModuleSwitch.setChecked(AppSettings.getInstance().isTaxModuleEnabled());
        tippingModuleSwitch.setChecked(AppSettings.getInstance().isTippingModuleEnabled());
        kitchenModuleSwitch.setChecked(AppSettings.getInstance().isKitchenModuleEnabled());
        imagesModuleSwitch.setChecked(AppSettings.getInstance().isImagesModuleEnabled());
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Outside setup, this fragment adds no menu items.
        if (fromSetup) {
            inflater.inflate(R.menu.setup, menu);
            MenuItem printerItem = menu.findItem(R.id.action_printer);
            // The printer action is handled by step two; this step hides it.
            printerItem.setVisible(false);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_done:
                SetupActivity act = (SetupActivity) getActivity();
                // Step two sits at pager index 1; the pager's fragment is looked up by its tag, as it
                // may be a restored one. If its name is missing, the pager jumps there so the error
                // is visible.
                SetupBusinessFragment step2 = (SetupBusinessFragment) act.getFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":1");
                // On success, saveBusinessName has already started the main screen and finished
                // this activity.
                if (!step2.saveBusinessName()) {
                    act.pager.setCurrentItem(1);
                }
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Pass a bundle with from_setup set to false to use this outside setup; null keeps the setup
     * behaviour.
     */
    public static ModulesFragment newInstance(Bundle args) {
        ModulesFragment f = new ModulesFragment();
        f.setArguments(args);
        return f;
    }
}
