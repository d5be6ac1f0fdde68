/*
 * Pans the create-account background on each animation frame. The matrix is rebuilt from the
 * stored scale, then shifted by the animated value: vertically in landscape, horizontally
 * otherwise.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.sellaza.CreateAccountActivity;

public final class ImageTranslateListener implements ValueAnimator.AnimatorUpdateListener {
    final CreateAccountActivity activity;

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        final float value = (Float) valueAnimator.getAnimatedValue();
        // Resetting first stops translations from piling up across frames, so the scale set by
        // InitialScaleRunnable has to be reapplied each time.
        activity.imageMatrix.reset();
        activity.imageMatrix.postScale(activity.scale, activity.scale);
        if (CreateAccountActivity.isLandscapeActivity(activity))
            activity.imageMatrix.postTranslate(0, value);
        else
            activity.imageMatrix.postTranslate(value, 0);
        activity.backgroundImage.setImageMatrix(activity.imageMatrix);
    }

    public ImageTranslateListener(CreateAccountActivity activity) {
        this.activity = activity;
    }
}
