package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Hides the given view once its animation ends, so the view also stops taking layout space.
 */
final class HideOnAnimationEndListener
  extends AnimatorListenerAdapter
{
  final PaymentConfirmedDialog dialog;
  final View view;
  
  HideOnAnimationEndListener(PaymentConfirmedDialog dialog, View view)
  {
    this.dialog = dialog;
    this.view = view;
  }
  
  @Override
  public final void onAnimationEnd(Animator animation)
  {
    super.onAnimationEnd(animation);
    this.view.setVisibility(View.GONE);
  }
}
