package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import org.achartengine.GraphicalView;
import org.achartengine.chart.AbstractChart;

/**
 * Draws the categories of a CategoryChartData as slices of a circle, each its share of the total in
 * its colour, under the title and beside a legend "label: value".
 */
public final class PieChartView extends AbstractChart {
	private final CategoryChartData data;

	public PieChartView(CategoryChartData data) {
		this.data = data;
	}

	public final View createView(Context context) {
		return new GraphicalView(context, this);
	}

	@Override
	public final void draw(Canvas canvas, int x, int y, int width, int height, Paint paint) {
		float text = height / 18f;
		paint.setTextSize(text);
		// The circle takes at most half the width; the text shrinks until the title and the widest
		// legend line end inside the view.
		float widest = 0;
		for (int i = 0; i < data.values.length; i++) {
			widest = Math.max(widest, paint.measureText(data.labels[i] + ": " + (long) data.values[i]));
		}
		String title = data.title == null ? "" : data.title;
		text *= Math.min(1f, Math.min(width / 2f / (text * 3.7f + widest), width / (text * 2 + paint.measureText(title))));
		paint.setTextSize(text);
		paint.setColor(0xff616161);
		canvas.drawText(title, x + text, y + text * 1.5f, paint);
		double total = 0;
		for (double value : data.values) {
			total += value;
		}
		float size = Math.min(width / 2f, height - text * 3);
		RectF oval = new RectF(x + text, y + text * 2.5f, x + text + size, y + text * 2.5f + size);
		float angle = -90;
		for (int i = 0; i < data.values.length; i++) {
			float sweep = (float) (total == 0 ? 0 : data.values[i] / total * 360);
			paint.setColor(data.colors[i]);
			canvas.drawArc(oval, angle, sweep, true, paint);
			angle += sweep;
			canvas.drawRect(oval.right + text, oval.top + i * text * 1.5f, oval.right + text * 1.8f,
					oval.top + i * text * 1.5f + text * 0.8f, paint);
			// The square carries the colour; the words stay grey, as a light colour is unreadable.
			paint.setColor(0xff616161);
			canvas.drawText(data.labels[i] + ": " + (long) data.values[i], oval.right + text * 2.2f,
					oval.top + i * text * 1.5f + text * 0.8f, paint);
		}
	}
}
