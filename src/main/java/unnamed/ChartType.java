package unnamed;

/**
 * Chart kinds returned by ChartData.getChartType; ReportTypeMap turns them into the view to build.
 */
public final class ChartType {
	public static final int BAR = 1;
	public static final int CATEGORY = 2;
	public static final int LINE = 3;
}
