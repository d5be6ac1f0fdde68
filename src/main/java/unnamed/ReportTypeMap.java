package unnamed;

/**
 * Chart type (1-based, see ChartType) to the view case of ChartPagerAdapter: 1 bars, 2
 * categories, 3 lines.
 */
final class ReportTypeMap {
	static final int[] switchIndex = { 1, 2, 3 };
}
