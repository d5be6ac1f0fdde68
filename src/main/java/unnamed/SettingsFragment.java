/*
 * Shows the preference screen, fills in the version summary and opens the terms page from its
 * item. While resumed it listens to the default shared preferences. Switching the reset flag on
 * starts a data reset and turns the flag back off.
 */
package unnamed;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.TwoStatePreference;

import com.sellaza.R;

public final class SettingsFragment extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    private String version;
    private Preference versionPreference;

    public static SettingsFragment newInstance(Bundle args) {
        SettingsFragment fragment = new SettingsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
        versionPreference = getPreferenceScreen().findPreference("sellaza_version");

        // Arguments take priority over saved state. Since arguments survive recreation, the saved
        // value is used only by a fragment built without arguments.
        if (getArguments() != null) {
            version = getArguments().getString("version");
        } else if (savedInstanceState != null) {
            version = savedInstanceState.getString("version");
        }

        findPreference("sellaza_tos").setOnPreferenceClickListener(new TosClickListener(this));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Refreshed from the field on each resume.
        versionPreference.setSummary(version);
        // Registered only while resumed, so a reset can start only while this screen is showing.
        PreferenceManager.getDefaultSharedPreferences(getActivity()).registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public final void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(getActivity()).unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Kept so a fragment without arguments still shows its version after recreation.
        outState.putString("version", version);
        super.onSaveInstanceState(outState);
    }


    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Acts only when the reset flag was just switched on. Switching it back off, on screen and
        // in the preferences, fires this listener again, but that call does nothing because the
        // flag is then false.
        if (sharedPreferences.getBoolean("reset_settings_key", false)) {
            // Changes to other keys while the flag is still on start nothing.
            if (key.equals("reset_settings_key")) {
                new ResetDataTask(this).execute();
                ((TwoStatePreference) findPreference("reset_settings_key")).setChecked(false);
            }
        }
    }
}
