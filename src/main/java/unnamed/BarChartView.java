/*
 * Renders a bar chart into the canvas area that achartengine's GraphicalView hands to draw. It
 * uses only the first label colour, the first series colour and the first series of its data.
 * Every size derives from one text unit of height/18, so margins and labels scale with the view.
 * Bars grow from the pixel row where the value is zero, so negative values hang below it.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import org.achartengine.GraphicalView;
import org.achartengine.chart.AbstractChart;

/**
 * Draws the first series of a BarChartData: one bar per index, its height scaled between minValue
 * and maxValue, under the title, with the axis titles and the value range on the axis.
 */
public final class BarChartView extends AbstractChart {
	private final BarChartData data;

	public BarChartView(BarChartData data) {
		this.data = data;
	}

	public final View createView(Context context) {
		return new GraphicalView(context, this);
	}

	@Override
	public final void draw(Canvas canvas, int x, int y, int width, int height, Paint paint) {
		// At height 360 the unit is 20, so the plot runs from x+60 to x+width-20 and from y+60 to
		// y+height-40.
		float text = height / 18f;
		paint.setTextSize(text);
		paint.setColor(((Integer) data.labelColors.get(0)).intValue());
		canvas.drawText(data.title, x + text, y + text * 1.5f, paint);
		float left = x + text * 3, right = x + width - text, top = y + text * 3, bottom = y + height - text * 2;
		canvas.drawText(data.yTitle, x + text, top - text * 0.5f, paint);
		canvas.drawText(data.xTitle, (left + right) / 2, y + height - text * 0.5f, paint);
		canvas.drawText(String.valueOf((int) data.maxValue), x, top + text, paint);
		canvas.drawText(String.valueOf((int) data.minValue), x, bottom, paint);
		canvas.drawLine(left, top, left, bottom, paint);
		canvas.drawLine(left, bottom, right, bottom, paint);
		if (data.indexData.isEmpty()) {
			return;
		}
		int[] indexes = (int[]) data.indexData.get(0);
		double[] values = (double[]) data.valueData.get(0);
		double span = data.maxValue - data.minValue;
		// Every index from minIndex to maxIndex gets an equal slot; below, each bar fills the
		// middle half of its slot, starting a quarter in.
		float slot = (right - left) / (data.maxIndex - data.minIndex + 1);
		// Pixel row of value zero: with min -10, max 30 and a plot height of 200, zero sits 50 px
		// above bottom. A zero span puts the baseline and every bar top at bottom.
		float zero = (float) (bottom - (span == 0 ? 0 : -data.minValue / span * (bottom - top)));
		paint.setColor(((Integer) data.seriesColors.get(0)).intValue());
		for (int i = 0; i < values.length; i++) {
			float barLeft = left + (indexes[i] - data.minIndex) * slot + slot / 4;
			float barTop = (float) (bottom - (span == 0 ? 0 : (values[i] - data.minValue) / span * (bottom - top)));
			// min and max order the two edges, so a bar may extend up or down from the zero row.
			canvas.drawRect(barLeft, Math.min(barTop, zero), barLeft + slot / 2, Math.max(barTop, zero), paint);
		}
	}
}
