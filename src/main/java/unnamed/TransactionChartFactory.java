/*
 * Builds a line chart view from TransactionChartData. The renderer gets one series renderer per
 * color and the shared defaults, and every series is filled. The dataset gets one ChartSeries per
 * caption, with x positions numbered from 1. Both are wrapped in a GraphicalView. Series i pairs
 * with color i and values entry i, so captions, colors and values must line up as validate checks.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.sellaza.R;

import java.util.List;

import org.achartengine.GraphicalView;

public final class TransactionChartFactory extends BaseChartFactory {

    public TransactionChartFactory(TransactionChartData chartData) {
        super(chartData);
    }

    public final View createChartView(final Context context) {

        final String[] captions = ((TransactionChartData) chartData).seriesNames;
        final List<?> values = ((TransactionChartData) chartData).values;
        final int[] colors = ((TransactionChartData) chartData).colors;

        final ChartRenderer renderer = new ChartRenderer();
        renderer.titleTextSize = 16;
        renderer.axisTitleTextSize = 20;
        renderer.labelsTextSize = 15;
        renderer.legendTextSize = 15;

        SeriesRenderer r;

        // The series renderers are added in color order, so renderer i draws series i.
        for (int color : colors) {
            r = new SeriesRenderer();
            r.color = color;

            renderer.addSeriesRenderer(r);
        }

        // maxY is scaled by 1.2 to leave room above the highest point. For example, 50 gives an
        // axis top of 60.
        applyRendererDefaults(renderer, "Transaction, Orders & Cancellations", "Time", "Frecuency",
                ((TransactionChartData) chartData).minX, ((TransactionChartData) chartData).maxX,
                ((TransactionChartData) chartData).minY, ((TransactionChartData) chartData).maxY * 1.2,
                Color.GRAY,
                context.getResources().getColor(R.color.base_color_light));

        renderer.xTickCount = 1;
        renderer.yTickCount = 6;

        int length = renderer.getSeriesCount();
        // Covers every series renderer added above.
        for (int i = 0; i < length; i++) {
            renderer.getSeriesRendererAt(i).filled = true;
        }

        final ChartDataset chartDataSet = new ChartDataset();

        for (int i = 0, seriesCount = captions.length; i < seriesCount; i++) {

            final ValueSeries series = new ValueSeries(captions[i]);

            // Each values entry must be a double[], or the cast fails.
            for (double d : (double[]) values.get(i)) {
                series.add(d);
            }

            // Points are numbered from 1 along the x axis
            final ChartSeries chartSeries = new ChartSeries(series.title);
            int chartSeriesCounter = 0;

            for (double seriesValue : series.values) {
                // For values {3, 7}, the points are (1, 3) and (2, 7).
                chartSeries.add(++chartSeriesCounter, seriesValue);
            }

            chartDataSet.addSeries(chartSeries);
        }

        ChartHelper.setup(chartDataSet, renderer);

        XYLineChart lineChart = new XYLineChart(chartDataSet,
                renderer, ChartTypes.LINE);


        return new GraphicalView(context, lineChart);
    }
}
