/*
 * Base for chart inputs: a title, a validity check and a chart type code.
 */
package unnamed;

public abstract class ChartData {

    public String title;

    public ChartData(String title) {
        this.title = title;
    }

    public abstract boolean validate();

    public abstract int getChartType();
}
