/*
 * Scales the create-account background to fill the view along one axis, applies that scale to the
 * shared matrix, then starts the background animation.
 */
package unnamed;

import com.sellaza.CreateAccountActivity;

public final class InitialScaleRunnable implements Runnable {
    final CreateAccountActivity activity;

    @Override
    public final void run() {
        // Landscape matches the drawable's width to the view, portrait matches its height; for
        // example, a 1000-pixel-high view over a 2000-pixel-high drawable gives 0.5. Needs a
        // drawable in the view.
        if (CreateAccountActivity.isLandscapeActivity(activity))
            activity.scale = (float) activity.backgroundImage.getWidth() / activity.backgroundImage.getDrawable().getIntrinsicWidth();
        else
            activity.scale = (float) activity.backgroundImage.getHeight() / activity.backgroundImage.getDrawable().getIntrinsicHeight();
        // The scale is kept on the activity so each animation frame can rebuild the matrix from it.
        activity.imageMatrix.postScale(activity.scale, activity.scale);
        activity.backgroundImage.setImageMatrix(activity.imageMatrix);
        CreateAccountActivity.animateBackground(activity);
    }

    public InitialScaleRunnable(CreateAccountActivity activity) {
        this.activity = activity;
    }
}
