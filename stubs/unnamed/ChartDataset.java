// Stand-in for the chart library's multiple-series dataset (achartengine is not served).
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ChartDataset {
	final List<ChartSeries> series = new ArrayList<ChartSeries>();

	public void addSeries(ChartSeries s) {
		series.add(s);
	}
}
