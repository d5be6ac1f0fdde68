/*
 * Adapts an ImageView to the image target contract, holding the view only through a weak
 * reference. Width and height are resolved in order: the laid-out size unless the params are
 * WRAP_CONTENT, then the params value, then the view's private max width or height read by
 * reflection. Once the view is collected, most accessors return 0, null or false.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

public final class ImageViewTarget implements ImageTarget {
    protected Reference viewRef;
    protected boolean useMeasuredSize;

    @Override
    public final int getWidth() {
        int width = 0;
        ImageView view = (ImageView) viewRef.get();
        if (view != null) {
            final ViewGroup.LayoutParams params = view.getLayoutParams();
            // For example, a view not yet laid out (size 0) with params width 200 gives 200.
            // MATCH_PARENT params are -1, so the max width is tried next.
            if (useMeasuredSize && params != null && params.width != ViewGroup.LayoutParams.WRAP_CONTENT) {
                width = view.getWidth();
            }
            if (width <= 0 && params != null) width = params.width;
            if (width <= 0) width = readIntField(view, "mMaxWidth");
        }
        return width;
    }

    @Override
    public final int getHeight() {
        int height = 0;
        ImageView view = (ImageView) viewRef.get();
        if (view != null) {
            final ViewGroup.LayoutParams params = view.getLayoutParams();
            if (useMeasuredSize && params != null && params.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
                height = view.getHeight();
            }
            if (height <= 0 && params != null) height = params.height;
            if (height <= 0) height = readIntField(view, "mMaxHeight");
        }
        return height;
    }

    @Override
    public final int getScaleType() {
        ImageView view = (ImageView) viewRef.get();
        return view != null ? ViewScaleType.fromImageView(view) : 0;
    }

    @Override
    public final boolean isCollected() {
        return viewRef.get() == null;
    }

    @Override
    public final int getIdentity() {
        ImageView view = (ImageView) viewRef.get();
        // After collection this falls back to the target's own Object hash, so the identity no
        // longer matches the view's.
        return view == null ? super.hashCode() : view.hashCode();
    }

    /**
     * Returns the field only when it lies between 1 and Integer.MAX_VALUE - 1. Any other value, or
     * any reflection failure (which is logged), gives 0.
     */
    private static int readIntField(Object instance, String fieldName) {
        try {
            Field field = ImageView.class.getDeclaredField(fieldName);
            field.setAccessible(true);
            int fieldValue = (Integer) field.get(instance);
            if (fieldValue > 0 && fieldValue < Integer.MAX_VALUE) return fieldValue;
        } catch (Exception e) {
            Logger.logException(e);
        }
        return 0;
    }

    @Override
    public final boolean setDrawable(Drawable drawable) {
        ImageView view = (ImageView) viewRef.get();
        if (view != null) view.setImageDrawable(drawable);
        // Returns false when the view was collected, telling the caller that nothing was shown.
        return view != null;
    }

    @Override
    public final boolean setBitmap(Bitmap bitmap) {
        ImageView view = (ImageView) viewRef.get();
        if (view != null) view.setImageBitmap(bitmap);
        return view != null;
    }

    @Override
    public final View getView() {
        ImageView view = (ImageView) viewRef.get();
        return view;
    }

    /**
     * useMeasuredSize is always true here, so the measured size is tried first.
     */
    public ImageViewTarget(ImageView imageView) {
        viewRef = new WeakReference(imageView);
        useMeasuredSize = true;
    }
}
