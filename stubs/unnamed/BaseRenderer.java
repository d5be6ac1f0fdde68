// Stand-in for the chart library's simple series renderer (achartengine is not served): the
// colour a series is drawn in.
package unnamed;

public class BaseRenderer {
	public int color;
}
