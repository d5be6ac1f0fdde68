package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Hides the given view once its animation ends. 8 is View.GONE, so the view also stops taking
 * layout space.
 */
final class HideOnAnimationEndListener
  extends AnimatorListenerAdapter
{
  final PaymentConfirmedDialog dialog;
  final View view;
  
  HideOnAnimationEndListener(PaymentConfirmedDialog paramPaymentConfirmedDialog, View paramView)
  {
    this.dialog = paramPaymentConfirmedDialog;
    this.view = paramView;
  }
  
  @Override
  public final void onAnimationEnd(Animator paramAnimator)
  {
    super.onAnimationEnd(paramAnimator);
    this.view.setVisibility(8);
  }
}
