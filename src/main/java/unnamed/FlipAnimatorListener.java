/*
 * Keeps visibility in step with the card-flip animation: the add panel becomes visible as the flip
 * starts, and the list is hidden once it ends, so both show only while it runs.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class FlipAnimatorListener extends AnimatorListenerAdapter {

  final PriceItemClickListener owner;

  FlipAnimatorListener(PriceItemClickListener listener) {
    owner = listener;
  }

  @Override
  public void onAnimationStart(Animator animation) {

    owner.panel.setVisibility(View.VISIBLE);
  }

  @Override
  public void onAnimationEnd(Animator animation) {

    owner.listView.setVisibility(View.INVISIBLE);
  }
}
