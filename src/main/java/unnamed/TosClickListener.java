/*
 * Opens the terms page in the in-app web view when its preference is tapped.
 */
package unnamed;

import android.content.Intent;
import android.preference.Preference;

import com.sellaza.R;
import com.sellaza.WebViewSellazaActivity;

final class TosClickListener implements Preference.OnPreferenceClickListener {
    final SettingsFragment fragment;

    TosClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        Intent i = new Intent(fragment.getActivity(), WebViewSellazaActivity.class);
        i.putExtra("site", "http://vendor.example/eula.html");
        // The title is passed as a string resource id, not as text.
        i.putExtra("title", R.string.tos);
        fragment.startActivity(i);
        // Returning false leaves the click unhandled, so the preference's default handling still
        // runs.
        return false;
    }
}
