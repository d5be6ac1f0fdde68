package unnamed;

/**
 * Receives the running count of bytes written.
 */
public interface ProgressCallback {
    void onProgress(long bytesWritten);
}
