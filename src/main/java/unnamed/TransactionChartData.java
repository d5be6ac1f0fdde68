/*
 * Input for a line chart: series names, one double[] per series in values, one color per series
 * and the axis bounds. The title is null. validate throws when the number of names and the number
 * of colors differ, and returns true otherwise.
 */
package unnamed;

import java.util.List;

public final class TransactionChartData extends ChartData {

        public String[] seriesNames;
        List values;
        int[] colors;

        double minX;
        double maxX;
        double minY;
        double maxY;

        @Override public final int getChartType() {
            return ChartType.LINE;
        }

        @Override
        public final boolean validate() {
            if(seriesNames.length != colors.length) {
                throw new RuntimeException("Color and series do not match size");
            }
            return true;
        }

    protected TransactionChartData() {
        super(null);
    }
}
