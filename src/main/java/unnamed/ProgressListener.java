/*
 * Reports the bytes copied so far against a total; returning false requests a stop.
 */
package unnamed;

public interface ProgressListener {

    boolean onProgress(int current, int total);
}
