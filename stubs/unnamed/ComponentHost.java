/* Stand-in for the crash-reporting SDK's host of components. */
package unnamed;

public interface ComponentHost {
}
