/*
 * Expands or collapses the tip section of the payment dialog. This happens only when custom
 * tipping is enabled in the app settings and the tipping module's "tipping_module_custom" flag is
 * true; a missing flag counts as true. Otherwise the click only shows a toast.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

final class TipToggleClickListener implements View.OnClickListener {
    final View tipSection;

    final PaymentDialogFragment fragment;

    TipToggleClickListener(final PaymentDialogFragment fragment, final View section) {
        this.tipSection = section;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View v) {
        final TippingManager tippingManager = TippingManager.getInstance(fragment.getActivity());
        final boolean isCustomTippingConfigured = AppSettings.isCustomTippingEnabled()
                && tippingManager.settings.getBoolean("tipping_module_custom", true);
        if (isCustomTippingConfigured) {
            // The section is measured at its parent's exact width with unbounded height, so
            // getMeasuredHeight gives its full content height even while it is GONE.
            tipSection.measure(View.MeasureSpec.makeMeasureSpec(((View) tipSection.getParent()).getWidth(),
                    View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            if (tipSection.getVisibility() == View.GONE) {
                // A section needing 240 px passes +240 to animateDetails when opening and -240
                // when closing.
                PaymentDialogFragment.animateDetails(fragment, tipSection.getMeasuredHeight());
                tipSection.setVisibility(View.VISIBLE);
            } else {
                PaymentDialogFragment.animateDetails(fragment, -tipSection.getMeasuredHeight());
                tipSection.setVisibility(View.GONE);
            }
        } else {
            Toast.makeText(fragment.getActivity(), "change tip", Toast.LENGTH_LONG).show();
        }
    }
}
