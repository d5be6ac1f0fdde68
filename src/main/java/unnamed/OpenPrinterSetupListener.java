/*
 * Starts PrinterSetupActivity with "type_f" set to 2022 when clicked. The intent is built on the
 * fragment's activity, so the fragment must be attached when the click arrives.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.sellaza.PrinterSetupActivity;
import com.sellaza.fragment.ProfileBusinessFragment;

public final class OpenPrinterSetupListener implements View.OnClickListener {

    final ProfileBusinessFragment fragment;

    public OpenPrinterSetupListener(final ProfileBusinessFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View v) {
        final Intent intentPrinter = new Intent(fragment.getActivity(), PrinterSetupActivity.class);
        intentPrinter.putExtra("type_f", 2022);
        fragment.startActivity(intentPrinter);
    }
}
