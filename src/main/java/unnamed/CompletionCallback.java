package unnamed;

/**
 * Receives the total bytes written when writing completes.
 */
public interface CompletionCallback {
    void onComplete(long bytesWritten);
}
