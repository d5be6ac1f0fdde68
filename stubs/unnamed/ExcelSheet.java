// A jxl writable sheet (net.sourceforge.jexcelapi:jxl:2.6.12) under the name the code uses; each
// call hands on to jxl (row heights in 1/20 point).
package unnamed;

import jxl.write.WritableSheet;
import jxl.write.WriteException;

public class ExcelSheet {
	final WritableSheet sheet;

	ExcelSheet(WritableSheet sheet) {
		this.sheet = sheet;
	}

	public void addCell(ExcelLabel label) throws ExcelWriteException {
		try {
			sheet.addCell(label);
		} catch (WriteException e) {
			throw new ExcelWriteException(e);
		}
	}

	public ExcelColumnView getColumnView(int column) {
		return new ExcelColumnView(sheet.getColumnView(column));
	}

	public void setColumnView(int column, ExcelColumnView view) {
		view.view.setAutosize(view.autosize);
		sheet.setColumnView(column, view.view);
	}

	public void setRowHeight(int row, int height) throws ExcelWriteException {
		try {
			sheet.setRowView(row, height);
		} catch (WriteException e) {
			throw new ExcelWriteException(e);
		}
	}
}
