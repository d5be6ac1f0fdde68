/*
 * Describes where a loaded image goes: its size, its scale type, its identity, whether it was
 * collected, and setters that report success.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

public interface ImageTarget {

    int getWidth();

    int getHeight();

    int getIdentity();

    View getView();

    int getScaleType();

    boolean isCollected();

    boolean setDrawable(Drawable drawable);

    boolean setBitmap(Bitmap bitmap);
}
