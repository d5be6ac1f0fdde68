/*
 * Makes one button act as either save or new. On a ten-inch tablet in mode 1 or 2 it saves the
 * entity in the edit fragment in sub_main_frame. Otherwise it opens the new-entry form.
 */
package unnamed;

import android.view.View;

import com.sellaza.R;
import com.sellaza.TaxDiscountActivity;

public final class TaxDiscountClickListener implements View.OnClickListener {
    final TaxDiscountActivity activity;

    public TaxDiscountClickListener(TaxDiscountActivity taxDiscountActivity) {
        this.activity = taxDiscountActivity;
    }

    @Override
    public final void onClick(View view) {
        if (this.activity.isTenInchTablet() && (TaxDiscountActivity.getMode(this.activity) == 1 || TaxDiscountActivity.getMode(this.activity) == 2)) {
            ((TaxDiscountEditFragment) this.activity.getFragmentManager().findFragmentById(R.id.sub_main_frame)).saveEntity();
        } else {
            this.activity.showNewForm();
        }
    }
}
