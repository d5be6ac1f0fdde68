// Stand-in for the chart library's XY series renderer (achartengine is not served).
package unnamed;

public class SeriesRenderer extends BaseRenderer {
	public boolean filled;
}
