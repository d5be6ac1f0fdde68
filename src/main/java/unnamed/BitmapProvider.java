/*
 * Supplies a bitmap on request to whoever holds the provider.
 */
package unnamed;

import android.graphics.Bitmap;

public interface BitmapProvider {

    Bitmap getBitmap();
}
