/*
 * Starts PrinterSetupActivity from the business profile with the extra "type_f" set to 2023. It
 * differs from OpenPrinterSetupListener only in that value.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.sellaza.PrinterSetupActivity;
import com.sellaza.fragment.ProfileBusinessFragment;

public final class OpenKitchenPrinterSetupListener implements View.OnClickListener {

    final ProfileBusinessFragment fragment;

    public OpenKitchenPrinterSetupListener(final ProfileBusinessFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View v) {
        final Intent intentPrinter = new Intent(fragment.getActivity(), PrinterSetupActivity.class);
        intentPrinter.putExtra("type_f", 2023);
        fragment.startActivity(intentPrinter);
    }
}
