// Stand-in for the chart library's category series (achartengine is not served): titled values.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ValueSeries {
	public String title;
	public List<Double> values = new ArrayList<Double>();

	public ValueSeries(String title) {
		this.title = title;
	}

	public void add(double value) {
		values.add(value);
	}
}
