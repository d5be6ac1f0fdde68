// Stand-in for the chart library's parameter check (achartengine is not served): a dataset and a
// renderer must both be given and hold as many series.
package unnamed;

public final class ChartHelper {
	public static void setup(ChartDataset dataset, ChartRenderer renderer) {
		if (dataset == null || renderer == null || dataset.series.size() != renderer.getSeriesCount()) {
			throw new IllegalArgumentException("Dataset and renderer should be not null and should have the same number of series");
		}
	}
}
