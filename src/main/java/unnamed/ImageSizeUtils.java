/*
 * Works out image decode sizes: the target box from a view or a fallback, the subsampling factor,
 * a cap based on the GL maximum texture size, and a display scale. The static block reads the
 * texture limit once, when the class loads, and every later call shares that cap.
 */
package unnamed;

import android.opengl.GLES10;

public final class ImageSizeUtils {

    /**
     * Square cap whose side is the larger of the reported GL maximum texture size and 2048.
     */
    private static ImageSize maxSize;

    static {
        final int maxTextureSize[] = new int[1];
        GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxTextureSize, 0);
        // Never below 2048, so a reading of zero still yields a 2048 cap.
        int maxWidth = Math.max(maxTextureSize[0], 2048);
        maxSize = new ImageSize(maxWidth, maxWidth);
    }

    /**
     * Each side falls back to imageSize when the target reports zero or less; for example, target
     * 0x300 with fallback 800x600 gives 800x300.
     */
    public static ImageSize getTargetSize(ImageTarget imageTarget, ImageSize imageSize) {
        int width;
        int height;
        width = imageTarget.getWidth();
        if (width <= 0) width = imageSize.width;
        height = imageTarget.getHeight();
        if (height <= 0) height = imageSize.height;
        return new ImageSize(width, height);
    }

    public static int computeSampleSize(ImageSize srcSize, ImageSize targetSize, int viewScaleType, boolean powerOf2Scale) {
        int scale;
        int srcWidth = srcSize.width;
        int srcHeight = srcSize.height;
        int targetWidth = targetSize.width;
        int targetHeight = targetSize.height;
        // Integer division, so a target side of zero throws ArithmeticException here.
        int widthScale = srcWidth / targetWidth;
        int heightScale = srcHeight / targetHeight;
        // With powerOf2Scale, FIT_INSIDE halves until both halves would fall below target and CROP
        // stops once either would. 4000x3000 to 1000x1000 gives 4 and 2; without powerOf2Scale,
        // max 4 and min 3.
        if (viewScaleType == ViewScaleType.FIT_INSIDE) {
            if (powerOf2Scale) {
                scale = 1;
                while (true) {
                    if (srcWidth / 2 < targetWidth && srcHeight / 2 < targetHeight) {
                        break;
                    }
                    srcWidth /= 2;
                    srcHeight /= 2;
                    scale *= 2;
                }
            } else {
                scale = Math.max(widthScale, heightScale);
            }
        } else if (viewScaleType == ViewScaleType.CROP) {
            if (powerOf2Scale) {
                scale = 1;
                while (true) {
                    if (srcWidth / 2 < targetWidth || srcHeight / 2 < targetHeight) {
                        break;
                    }
                    srcWidth /= 2;
                    srcHeight /= 2;
                    scale *= 2;
                }
            } else {
                scale = Math.min(widthScale, heightScale);
            }
        } else {
            scale = 1;
        }
        // The clamp decodes a source smaller than the target at full size; for example, 500/1000
        // gives 0, which becomes 1.
        if (scale < 1) scale = 1;
        return scale;
    }

    /**
     * Returns the smallest per-side divisor that fits within maxSize. For example, 5000x1000
     * against 2048 gives ceil(2.44)=3 and 1, so the result is 3.
     */
    public static int computeMaxSampleSize(ImageSize srcSize) {
        int width = srcSize.width;
        int height = srcSize.height;
        int maxWidth = maxSize.width;
        int maxHeight = maxSize.height;
        int scaleWidth = (int) Math.ceil(width / (float) maxWidth);
        int scaleHeight = (int) Math.ceil(height / (float) maxHeight);
        return Math.max(scaleWidth, scaleHeight);
    }

    public static float computeScale(ImageSize srcSize, ImageSize targetSize, int scaleType, boolean stretch) {
        int width = srcSize.width;
        int height = srcSize.height;
        int targetWidth = targetSize.width;
        int targetHeight = targetSize.height;
        float scaleX = (float) width / targetWidth;
        float scaleY = (float) height / targetHeight;
        // FIT_INSIDE keeps the side with the larger ratio, CROP keeps the side with the smaller
        // one, and the other side is derived from that ratio. For example, 2000x1000 to 500x500
        // with FIT_INSIDE has scaleX 4 >= scaleY 2, so the target becomes 500x250.
        if (((scaleType == ViewScaleType.FIT_INSIDE) && (scaleX >= scaleY)) || ((scaleType == ViewScaleType.CROP) && (scaleX < scaleY))) {
            targetHeight = (int) (height / scaleX);
        } else {
            targetWidth = (int) (width / scaleY);
        }
        float scale = 1;
        // Without stretch only shrinking on both sides counts; with it, any change on both sides
        // does. Here 500/2000 gives 0.25.
        if ((!stretch && targetWidth < width && targetHeight < height) || (stretch && targetWidth != width && targetHeight != height)) {
            scale = (float) targetWidth / width;
        }
        return scale;
    }
}
