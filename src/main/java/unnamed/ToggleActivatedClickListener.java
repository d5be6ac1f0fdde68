/*
 * Flips the clicked view's activated state on every tap, turning the summary's printer toggle on
 * or off.
 */
package unnamed;

import android.view.View;

final class ToggleActivatedClickListener implements View.OnClickListener {
    final OrderSummaryFragment fragment;

    ToggleActivatedClickListener(OrderSummaryFragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(View v) {
        v.setActivated(!v.isActivated());
    }
}
