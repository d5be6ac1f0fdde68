package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Bars over an index axis: per series an int[] of indexes and a double[] of values, drawn in its
 * series colour; labels in the label colour.
 */
public final class BarChartData extends ChartData {
	public String xTitle;
	public String yTitle;
	public List labelColors = new ArrayList();
	public List seriesColors = new ArrayList();
	public List indexData = new ArrayList();
	public List valueData = new ArrayList();
	public int minIndex, maxIndex;
	public double minValue, maxValue;

	public BarChartData(String title, String xTitle, String yTitle) {
		super(title);
		this.xTitle = xTitle;
		this.yTitle = yTitle;
	}

	@Override
	public final int getChartType() {
		return ChartType.BAR;
	}

	@Override
	public final boolean validate() {
		if (indexData.size() != valueData.size() || seriesColors.size() < valueData.size()) {
			throw new RuntimeException("Index, value and color series do not match size");
		}
		return true;
	}
}
