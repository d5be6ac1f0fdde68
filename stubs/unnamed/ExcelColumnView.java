// A jxl column view (jxl.CellView, jxl 2.6.12) whose autosize flag is a field.
package unnamed;

import jxl.CellView;

public class ExcelColumnView {
	public boolean autosize;
	final CellView view;

	ExcelColumnView(CellView view) {
		this.view = view;
		this.autosize = view.isAutosize();
	}
}
