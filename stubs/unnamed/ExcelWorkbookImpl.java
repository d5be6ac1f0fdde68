// jxl's workbook written to a stream (jxl.Workbook.createWorkbook, jxl 2.6.12).
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

import jxl.Workbook;

public class ExcelWorkbookImpl extends ExcelWorkbook {
	public ExcelWorkbookImpl(OutputStream out, ExcelSettings settings) throws IOException {
		super(Workbook.createWorkbook(out, settings.settings));
	}
}
