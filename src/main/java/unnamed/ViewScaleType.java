package unnamed;

import android.widget.ImageView;

/**
 * How an image is fitted to its view: FIT_INSIDE keeps all of it inside the view, CROP fills the
 * view and cuts off the rest.
 */
public final class ViewScaleType {
    public static final int FIT_INSIDE = 0;
    public static final int CROP = 1;

    private ViewScaleType() {
    }

    public static int fromImageView(ImageView imageView) {
        switch (imageView.getScaleType()) {
            case FIT_CENTER:
            case FIT_XY:
            case FIT_START:
            case FIT_END:
            case CENTER_INSIDE:
                return FIT_INSIDE;
            default:
                return CROP;
        }
    }
}
