/*
 * A BaseRenderer subclass that carries one package-private int, seriesIndex.
 */
package unnamed;

public final class ChartSeriesRenderer extends BaseRenderer {

    int seriesIndex;
}
