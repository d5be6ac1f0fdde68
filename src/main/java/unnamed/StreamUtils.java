/*
 * Copies a stream in 32 KB chunks, reporting progress against the input's available() estimate;
 * closeQuietly swallows any failure on close.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class StreamUtils {
    public static boolean copyStream(final InputStream inputStream, OutputStream outputStream, final ProgressListener progressListener) throws IOException {
        // available() only estimates the bytes readable without blocking and can be 0, in which
        // case the listener sees a total of 0.
        int totalSize = inputStream.available();
        int progress = 0;
        int count;
        byte[] buffer = new byte[32768];
        // The listener is asked once before any read, so a stop here writes nothing.
        if (shouldStop(progressListener, progress, totalSize)) return false;
        while ((count = inputStream.read(buffer, 0, buffer.length)) != -1) {
            outputStream.write(buffer, 0, count);
            progress += count;
            if (shouldStop(progressListener, progress, totalSize)) return false;
        }
        return true;
    }

    private static boolean shouldStop(final ProgressListener progressListener, int current, int total) {
        // Stops only when the listener returns false while progress is still under 75%, or while
        // the total is unknown (0).
        return (progressListener != null && !progressListener.onProgress(current, total) && (total == 0 || (current * 100L) / total < 75));
    }

    public static void closeQuietly(Closeable closeable) {
        try {
            closeable.close();
        } catch (Exception ignored) {
        }
    }
}
