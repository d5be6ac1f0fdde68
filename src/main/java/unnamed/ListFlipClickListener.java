/*
 * On click, flips the price list in and the add panel out by playing two inflated card-flip
 * animators together. ListFlipAnimatorListener then deletes the edited price and hides the panel.
 */
package unnamed;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.view.View;
import android.widget.AbsListView;

import com.sellaza.R;

final class ListFlipClickListener implements View.OnClickListener {
    final MultiPriceFragment fragment;
    final AbsListView listView;

    ListFlipClickListener(MultiPriceFragment multiPriceFragment, AbsListView listView) {
        this.fragment = multiPriceFragment;
        this.listView = listView;
    }

    @Override
    public final void onClick(View view) {
        AnimatorSet listEnter = (AnimatorSet)AnimatorInflater.loadAnimator(
                this.fragment.getActivity(),
                R.animator.card_flip_left_in);
        // The panel is looked up from the fragment's view on each click, so that view must exist.
        final View panel = this.fragment.getView().findViewById(R.id.panel_add);
        listEnter.setTarget(this.listView);
        AnimatorSet panelExit = (AnimatorSet)AnimatorInflater.loadAnimator(
                this.fragment.getActivity(),
                R.animator.card_flip_left_out);
        panelExit.setTarget(panel);
        AnimatorSet flip = new AnimatorSet();
        // Both halves run at the same time, so the listener on the combined set gets one start and
        // one end.
        flip.playTogether(listEnter, panelExit);
        flip.addListener(new ListFlipAnimatorListener(this, panel));
        flip.start();
    }
}
