/*
 * Toggles whether the tip counts toward the payment, deciding from the clicked view's current
 * label. While the label reads the exclude text, the tip amount is greyed and struck through, the
 * flat option is disabled and tipDisabled is set. Otherwise the green colour and the original
 * paint flags return. Either way the fragment then recalculates.
 */
package unnamed;

import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sellaza.R;

final class ExcludeTipClickListener implements View.OnClickListener {

    final PaymentDialogFragment fragment;

    final TextView amountView;

    /**
     * The amount view's paint flags without the strike-through; enabling restores exactly these,
     * and excluding adds the flag to the same base.
     */
    final int paintFlags;

    final ViewGroup container;

    ExcludeTipClickListener(final PaymentDialogFragment fragment, final TextView amountView,
            final int paintFlags, final ViewGroup container) {
        this.fragment = fragment;
        this.amountView = amountView;
        this.paintFlags = paintFlags;
        this.container = container;
    }

    @Override
    public final void onClick(final View v) {

        if (((TextView) v).getText().equals(fragment.getString(R.string.exclude_tip))) {
            // disable tip
            amountView.setTextColor(fragment.getResources().getColor(R.color.dark_grey_color2));
            amountView.setPaintFlags(paintFlags | Paint.STRIKE_THRU_TEXT_FLAG);
            ((TextView) v).setText(R.string.include_tip);

            container.findViewById(R.id.textFlat).setEnabled(false);
            fragment.tipDisabled = true;
        } else {
            // enable tip
            amountView.setTextColor(fragment.getResources().getColor(R.color.green_high_light));
            amountView.setPaintFlags(paintFlags);
            ((TextView) v).setText(R.string.exclude_tip);

            container.findViewById(R.id.textFlat).setEnabled(true);
            fragment.tipDisabled = false;
        }
        fragment.recalculate();
    }
}
