/*
 * Lets the user edit the payment fragment's tip amount in a dialog without a title. The field
 * starts with the current tip and cancel dismisses. Confirm goes through ConfirmTipClickListener,
 * which parses and applies the new value.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.sellaza.R;

/**
 * Suppressed because this fragment receives the payment fragment through its constructor; it is
 * also kept as the target fragment, so a dialog re-created after rotation finds it again.
 */
@SuppressLint("ValidFragment")
public final class EditTipDialog extends DialogFragment {

    /**
     * Read by ConfirmTipClickListener to set the tip, save it and recalculate, so it must be
     * non-null before the buttons are used.
     */
    PaymentDialogFragment fragment;

    public EditTipDialog() {
        super();
    }

    public EditTipDialog(final PaymentDialogFragment fragment) {
        super();
        this.fragment = fragment;
        setTargetFragment(fragment, 0);
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        // A dialog rebuilt by the platform comes through the no-argument constructor with this
        // field null, so it is restored from the target fragment before first use.
        if (fragment == null) {
            fragment = (PaymentDialogFragment) getTargetFragment();
        }
        this.getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        final View view = inflater.inflate(R.layout.edit_tip_dialog, container, false);
        final TextView title = (TextView) view.findViewById(android.R.id.title);
        title.setText(R.string.tipping_custom_enabling);
        final EditText editTipValue = (EditText) view.findViewById(R.id.editTip);
        // String.valueOf on a BigDecimal gives its toString form, so a tip of 2.50 shows as "2.50"
        // with its scale kept.
        editTipValue.setText(String.valueOf(fragment.tipAmount));
        view.findViewById(R.id.button_cancel).setOnClickListener(new DismissClickListener(this));
        view.findViewById(R.id.button_confirm).setOnClickListener(
                new ConfirmTipClickListener(this, editTipValue));
        return view;
    }

}
