package unnamed;

import com.sellaza.CreateAccountActivity;

public final class InitialScaleRunnable implements Runnable {
    final CreateAccountActivity activity;

    @Override
    public final void run() {
        // Landscape fits the drawable's width to the view, portrait its height; e.g. a 1080-high
        // view over a 540-high drawable gives 2.0. A view not yet laid out gives 0.
        if (CreateAccountActivity.isLandscapeActivity(activity))
            activity.offset = (float) activity.backgroundImage.getWidth() / activity.backgroundImage.getDrawable().getIntrinsicWidth();
        else
            activity.offset = (float) activity.backgroundImage.getHeight() / activity.backgroundImage.getDrawable().getIntrinsicHeight();
        new StringBuilder("scale factor: ").append(activity.offset);
        // The scale is stored in offset so each animation frame can rebuild the matrix from it.
        activity.imageMatrix.postScale(activity.offset, activity.offset);
        activity.backgroundImage.setImageMatrix(activity.imageMatrix);
        CreateAccountActivity.animateBackground(activity);
    }

    public InitialScaleRunnable(CreateAccountActivity activity) {
        this.activity = activity;
    }
}
