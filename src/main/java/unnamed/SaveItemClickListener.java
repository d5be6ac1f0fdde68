package unnamed;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;

import com.sellaza.R;

import java.math.BigDecimal;

/**
 * Checks the add form. If it is valid, flips back to the list and saves the price when the flip
 * ends.
 */
final class SaveItemClickListener implements View.OnClickListener {
    final AbsListView panel;
    final MultiPriceFragment fragment;

    SaveItemClickListener(MultiPriceFragment multiPriceFragment, AbsListView absListView) {
        this.fragment = multiPriceFragment;
        this.panel = absListView;
    }

    @Override
    public final void onClick(View view) {
        boolean error = false;
        String priceString = this.fragment.priceInput.getText().toString();
        // Only the name is trimmed; the price text is checked exactly as typed.
        String nameString = this.fragment.nameInput.getText().toString().trim();
        // Both checks run before anything returns, so both field errors can show at once.
        if (TextUtils.isEmpty(nameString)) {
            this.fragment.nameInput.setError(this.fragment.getString(R.string.name_not_be_empty));
            error = true;
        }
        if (TextUtils.isEmpty(priceString)) {
            this.fragment.priceInput.setError(this.fragment.getString(R.string.price_not_be_empty));
            error = true;
        } else {
            try {
                new BigDecimal(priceString);
            } catch (NumberFormatException exception) {
                // An unparseable price gets the same message as an empty one.
                this.fragment.priceInput.setError(this.fragment.getString(R.string.price_not_be_empty));
                error = true;
            }
        }
        if (!error) {
            AnimatorSet animatorSet = (AnimatorSet)AnimatorInflater.loadAnimator(
                    this.fragment.getActivity(),
                    R.animator.card_flip_left_in);
            final View view2 = this.fragment.getView().findViewById(R.id.panel_add);
            animatorSet.setTarget(this.panel);
            AnimatorSet animatorSet2 = (AnimatorSet)AnimatorInflater.loadAnimator(
                    this.fragment.getActivity(),
                    R.animator.card_flip_left_out);
            animatorSet2.setTarget(view2);
            AnimatorSet animatorSet3 = new AnimatorSet();
            animatorSet3.playTogether(animatorSet, animatorSet2);
            // Name and price are captured at click time. The save uses these values, not whatever
            // the fields hold when the flip ends.
            animatorSet3.addListener(new SaveItemAnimatorListener(this, nameString, priceString, view2));
            animatorSet3.start();
        }
    }
}
