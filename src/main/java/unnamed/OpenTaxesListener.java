/*
 * Click listener that keeps its profile fragment and builds a new intent with its extras on every
 * click; no state carries over between clicks.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sellaza.TaxDiscountActivity;
import com.sellaza.fragment.ProfileBusinessFragment;

/**
 * Opens the taxes: TaxDiscountActivity with "type_f" set to 2000; OpenDiscountsListener opens
 * the same activity with 2002.
 */
public final class OpenTaxesListener implements View.OnClickListener {

    /**
     * Needed both for the intent's context and for starting the activity, so a click must arrive
     * while it is attached.
     */
    final ProfileBusinessFragment fragment;

    public OpenTaxesListener(final ProfileBusinessFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View v) {
        final Intent intentTax = new Intent(fragment.getActivity(), TaxDiscountActivity.class);
        final Bundle intentTaxArgs = new Bundle();
        // This value is what tells it apart from the discounts entry, which sends 2002.
        intentTaxArgs.putInt("type_f", 2000);
        intentTax.putExtras(intentTaxArgs);
        fragment.startActivity(intentTax);
    }
}
