// jxl's text cell (jxl.write.Label, jxl 2.6.12): column, row, text, format.
package unnamed;

import jxl.write.Label;

public class ExcelLabel extends Label {
	public ExcelLabel(int column, int row, String text, ExcelCellFormat format) {
		super(column, row, text, format);
	}
}
