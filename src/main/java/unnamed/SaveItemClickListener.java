/*
 * Validates the add-price form and, when it is valid, flips the price list in and the add panel
 * out. SaveItemAnimatorListener saves the price when the flip ends. Both fields are checked before
 * anything else happens, so each invalid field gets its own error.
 */
package unnamed;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;

import com.sellaza.R;

import java.math.BigDecimal;

final class SaveItemClickListener implements View.OnClickListener {
    final AbsListView listView;
    final MultiPriceFragment fragment;

    SaveItemClickListener(MultiPriceFragment multiPriceFragment, AbsListView listView) {
        this.fragment = multiPriceFragment;
        this.listView = listView;
    }

    @Override
    public final void onClick(View view) {
        boolean error = false;
        // The price is not trimmed, unlike the name, so a price with spaces fails parsing and
        // shows the price error.
        String priceString = this.fragment.priceInput.getText().toString();
        String nameString = this.fragment.nameInput.getText().toString().trim();
        if (TextUtils.isEmpty(nameString)) {
            this.fragment.nameInput.setError(this.fragment.getString(R.string.name_not_be_empty));
            error = true;
        }
        if (TextUtils.isEmpty(priceString)) {
            this.fragment.priceInput.setError(this.fragment.getString(R.string.price_not_be_empty));
            error = true;
        } else {
            try {
                // Parsed only as a test: "12.50" passes, while "12,50" and "abc" fail. A bad
                // number gets the same message as an empty one.
                new BigDecimal(priceString);
            } catch (NumberFormatException exception) {
                this.fragment.priceInput.setError(this.fragment.getString(R.string.price_not_be_empty));
                error = true;
            }
        }
        // On error nothing animates, and the panel stays open with its errors shown.
        if (!error) {
            AnimatorSet listEnter = (AnimatorSet)AnimatorInflater.loadAnimator(
                    this.fragment.getActivity(),
                    R.animator.card_flip_left_in);
            final View panel = this.fragment.getView().findViewById(R.id.panel_add);
            listEnter.setTarget(this.listView);
            AnimatorSet panelExit = (AnimatorSet)AnimatorInflater.loadAnimator(
                    this.fragment.getActivity(),
                    R.animator.card_flip_left_out);
            panelExit.setTarget(panel);
            AnimatorSet flip = new AnimatorSet();
            flip.playTogether(listEnter, panelExit);
            // The validated strings go to the end listener, so the trimmed name is what gets
            // saved.
            flip.addListener(new SaveItemAnimatorListener(this, nameString, priceString, panel));
            flip.start();
        }
    }
}
