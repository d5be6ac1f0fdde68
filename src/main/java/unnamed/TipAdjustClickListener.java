/*
 * Changes the tip percent by one whole point per tap: the right side of the layout adds 1 and the
 * left side subtracts 1. The new percent is then shown as a fraction through PriceFormatter.
 */
package unnamed;

import android.view.View;

import com.sellaza.TippingActivity;
import com.sellaza.widget.LeftRightLinearLayout;

import java.math.BigDecimal;

public final class TipAdjustClickListener implements View.OnClickListener {
    final TippingActivity.TippingFragment fragment;
    final LeftRightLinearLayout layout;

    public TipAdjustClickListener(TippingActivity.TippingFragment tippingFragment, LeftRightLinearLayout leftRightLinearLayout) {
        this.fragment = tippingFragment;
        this.layout = leftRightLinearLayout;
    }

    @Override
    public final void onClick(View view) {
        if (this.layout.isRight) {
            TippingManager settings = TippingActivity.TippingFragment.getSettings(this.fragment);
            settings.setTipPercent(settings.getTipPercent().add(new BigDecimal(1)));
        } else {
            TippingManager settings = TippingActivity.TippingFragment.getSettings(this.fragment);
            settings.setTipPercent(settings.getTipPercent().subtract(new BigDecimal(1)));
        }
        // Example: a percent of 15 after a right-side tap becomes 16, and the view shows 16
        // divided by 100, 0.16, formatted. Dividing by 100 always terminates, so BigDecimal.divide
        // without a scale does not throw.
        TippingActivity.TippingFragment.getTipValueView(this.fragment).setText(PriceFormatter.format(TippingActivity.TippingFragment.getSettings(this.fragment).getTipPercent().divide(new BigDecimal(100))));
    }
}
