// Stand-in for the chart library's line chart (achartengine is not served): each series as a
// polyline over the scale-0 range, filled below when its renderer says so, with axes, titles and
// a legend.
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import org.achartengine.chart.AbstractChart;

public class XYLineChart extends AbstractChart {
	private final ChartDataset dataset;
	private final ChartRenderer renderer;

	public XYLineChart(ChartDataset dataset, ChartRenderer renderer, ChartTypes type) {
		this.dataset = dataset;
		this.renderer = renderer;
	}

	@Override
	public void draw(Canvas canvas, int x, int y, int width, int height, Paint paint) {
		// Every series is mapped through the scale-0 range as x minimum, x maximum, y minimum and
		// y maximum, while the achartengine XY charts place each series on the range of its own
		// scale number.
		double[] r = renderer.ranges[0];
		paint.setAntiAlias(renderer.antialiasing);
		paint.setColor(renderer.backgroundColor);
		canvas.drawRect(x, y, x + width, y + height, paint);
		int top = y + (int) (renderer.titleTextSize * 2), bottom = y + height - (int) (renderer.legendTextSize * 3);
		int left = x + (int) (renderer.axisTitleTextSize * 3), right = x + width - 10;
		paint.setColor(renderer.labelsColor);
		paint.setTextSize(renderer.titleTextSize);
		canvas.drawText(renderer.chartTitle, left, y + renderer.titleTextSize, paint);
		paint.setTextSize(renderer.axisTitleTextSize);
		canvas.drawText(renderer.xTitle, (left + right) / 2f, bottom + renderer.axisTitleTextSize, paint);
		canvas.drawText(renderer.yTitles[0], x, top - 4, paint);
		paint.setColor(renderer.axesColor);
		canvas.drawLine(left, bottom, right, bottom, paint);
		canvas.drawLine(left, top, left, bottom, paint);
		paint.setTextSize(renderer.legendTextSize);
		for (int s = 0; s < dataset.series.size(); s++) {
			SeriesRenderer sr = renderer.getSeriesRendererAt(s);
			Path line = new Path();
			Path fill = new Path();
			fill.moveTo(left, bottom);
			for (int i = 0; i < dataset.series.get(s).points.size(); i++) {
				double[] p = dataset.series.get(s).points.get(i);
				float px = (float) (left + (p[0] - r[0]) / (r[1] - r[0]) * (right - left));
				float py = (float) (bottom - (p[1] - r[2]) / (r[3] - r[2]) * (bottom - top));
				if (i == 0) {
					line.moveTo(px, py);
				} else {
					line.lineTo(px, py);
				}
				fill.lineTo(px, py);
			}
			paint.setColor(sr.color);
			if (sr.filled) {
				fill.lineTo(right, bottom);
				paint.setStyle(Paint.Style.FILL);
				canvas.drawPath(fill, paint);
			}
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawPath(line, paint);
			paint.setStyle(Paint.Style.FILL);
			canvas.drawText(dataset.series.get(s).title, left + s * width / 3f, y + height - 4, paint);
		}
	}
}
