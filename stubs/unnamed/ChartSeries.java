// Stand-in for the chart library's XY series (achartengine is not served): titled (x, y) points.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ChartSeries {
	public final String title;
	final List<double[]> points = new ArrayList<double[]>();

	public ChartSeries(String title) {
		this.title = title;
	}

	public void add(double x, double y) {
		points.add(new double[] { x, y });
	}
}
