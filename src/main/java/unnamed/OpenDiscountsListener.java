/*
 * Click listener that keeps its profile fragment and builds a fresh intent and bundle on each
 * click, so no state carries over between clicks.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sellaza.TaxDiscountActivity;
import com.sellaza.fragment.ProfileBusinessFragment;

/**
 * Opens the discounts: TaxDiscountActivity with "type_f" set to 2002; OpenTaxesListener uses 2000
 * for the same activity.
 */
public final class OpenDiscountsListener implements View.OnClickListener {

    /**
     * Gives the context for the intent and starts the activity, so it must be attached to an
     * activity when a click arrives.
     */
    final ProfileBusinessFragment fragment;

    public OpenDiscountsListener(final ProfileBusinessFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View v) {
        final Intent intentTax = new Intent(fragment.getActivity(), TaxDiscountActivity.class);
        final Bundle intentTaxArgs = new Bundle();
        // This key and value are the only difference from OpenTaxesListener.
        intentTaxArgs.putInt("type_f", 2002);
        intentTax.putExtras(intentTaxArgs);
        fragment.startActivity(intentTax);
    }
}
