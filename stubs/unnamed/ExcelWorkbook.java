// A jxl writable workbook (net.sourceforge.jexcelapi:jxl:2.6.12) under the name the code uses;
// each call hands on to jxl.
package unnamed;

import java.io.IOException;

import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

public class ExcelWorkbook {
	final WritableWorkbook workbook;

	ExcelWorkbook(WritableWorkbook workbook) {
		this.workbook = workbook;
	}

	/** Adds the sheet after the existing ones. */
	public ExcelSheet createSheet(String name) {
		return new ExcelSheet(workbook.createSheet(name, workbook.getNumberOfSheets()));
	}

	public void write() throws IOException {
		workbook.write();
	}

	public void close() throws IOException, ExcelWriteException {
		try {
			workbook.close();
		} catch (WriteException e) {
			throw new ExcelWriteException(e);
		}
	}
}
