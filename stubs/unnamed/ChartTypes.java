// Stand-in for the chart library's XY chart kinds (achartengine is not served).
package unnamed;

public enum ChartTypes {
	LINE
}
