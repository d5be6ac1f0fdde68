/*
 * Holds the chart data that a subclass turns into a chart. Subclasses share one static step that
 * fills a ChartRenderer with common settings: titles, axis ranges at index 0, colors, bar width
 * and grid flags.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.Paint;

public abstract class BaseChartFactory {

    /**
     * Subclasses cast this to their own ChartData type before reading it.
     */
    protected ChartData chartData;

    public BaseChartFactory(ChartData chartData) {
        this.chartData = chartData;
    }

    protected static void applyRendererDefaults(ChartRenderer renderer, String title,
            String xTitle, String yTitle, double minX, double maxX, double minY, double maxY,
            int axesColor, int labelsColor) {
        renderer.antialiasing = true;
        // An alpha of 0 makes the background and margins fully transparent.
        renderer.backgroundColor = Color.argb(0, 1, 1, 1);
        renderer.marginsColor = Color.argb(0, 1, 1, 1);
        // reset runs after antialiasing and the two colors are set, and before the titles and
        // ranges are written.
        renderer.reset();
        renderer.chartTitle = title;
        renderer.xTitle = xTitle;
        // Only the first y title is set.
        renderer.yTitles[0] = yTitle;
        renderer.setXMin(minX, 0);
        renderer.setXMax(maxX, 0);
        renderer.setYMin(minY, 0);
        renderer.setYMax(maxY, 0);
        renderer.xLabelsAlign[0] = Paint.Align.LEFT;
        renderer.axesColor = axesColor;
        renderer.labelsColor = labelsColor;
        renderer.barWidth = 0.2f;
        renderer.showXGrid = false;
        renderer.showYGrid = false;

    }
}
