// jxl's cell format for a font (jxl.write.WritableCellFormat, jxl 2.6.12).
package unnamed;

import jxl.write.WritableCellFormat;

public class ExcelCellFormat extends WritableCellFormat {
	public ExcelCellFormat(ExcelFont font) {
		super(font);
	}
}
