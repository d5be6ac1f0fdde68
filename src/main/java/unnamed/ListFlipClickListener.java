package unnamed;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.view.View;
import android.widget.AbsListView;

import com.sellaza.R;

/**
 * Flips back from the add panel to the price list. Once the flip ends, ListFlipAnimatorListener
 * deletes the price that was being edited.
 */
final class ListFlipClickListener implements View.OnClickListener {
    final MultiPriceFragment fragment;
    final AbsListView listView;

    ListFlipClickListener(MultiPriceFragment multiPriceFragment, AbsListView absListView) {
        this.fragment = multiPriceFragment;
        this.listView = absListView;
    }

    @Override
    public final void onClick(View view) {
        AnimatorSet animatorSet = (AnimatorSet)AnimatorInflater.loadAnimator(
                this.fragment.getActivity(),
                R.animator.card_flip_left_in);
        final View view2 = this.fragment.getView().findViewById(R.id.panel_add);
        animatorSet.setTarget(this.listView);
        AnimatorSet animatorSet2 = (AnimatorSet)AnimatorInflater.loadAnimator(
                this.fragment.getActivity(),
                R.animator.card_flip_left_out);
        animatorSet2.setTarget(view2);
        AnimatorSet animatorSet3 = new AnimatorSet();
        // Both halves run together, so the list turns in while panel_add turns out. The listener
        // waits for both to finish.
        animatorSet3.playTogether(animatorSet, animatorSet2);
        animatorSet3.addListener(new ListFlipAnimatorListener(this, view2));
        animatorSet3.start();
    }
}
