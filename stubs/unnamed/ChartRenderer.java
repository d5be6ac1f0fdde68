// Stand-in for the chart library's multiple-series renderer (achartengine is not served): the look
// of an XY chart, its titles and the x/y range of each scale.
package unnamed;

import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

public class ChartRenderer {
	public boolean antialiasing, showXGrid, showYGrid;
	public int backgroundColor, marginsColor, axesColor, labelsColor, xTickCount = 5, yTickCount = 5;
	public String chartTitle = "", xTitle = "";
	public String[] yTitles = { "" };
	public Paint.Align[] xLabelsAlign = { Paint.Align.CENTER };
	public float barWidth, titleTextSize = 15, axisTitleTextSize = 12, labelsTextSize = 10, legendTextSize = 12;
	double[][] ranges = new double[1][];
	private final List<SeriesRenderer> renderers = new ArrayList<SeriesRenderer>();

	/** Forgets the range of every scale. */
	public void reset() {
		for (int i = 0; i < ranges.length; i++) {
			ranges[i] = new double[] { Double.NaN, Double.NaN, Double.NaN, Double.NaN };
		}
	}

	private double[] range(int scale) {
		if (ranges[scale] == null) {
			reset();
		}
		return ranges[scale];
	}

	public void setXMin(double v, int scale) { range(scale)[0] = v; }
	public void setXMax(double v, int scale) { range(scale)[1] = v; }
	public void setYMin(double v, int scale) { range(scale)[2] = v; }
	public void setYMax(double v, int scale) { range(scale)[3] = v; }

	public void addSeriesRenderer(SeriesRenderer renderer) {
		renderers.add(renderer);
	}

	public int getSeriesCount() {
		return renderers.size();
	}

	public SeriesRenderer getSeriesRendererAt(int index) {
		return renderers.get(index);
	}
}
