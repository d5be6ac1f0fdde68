// jxl's workbook settings (jxl.WorkbookSettings, jxl 2.6.12, a final class) under the name the
// code uses.
package unnamed;

import jxl.WorkbookSettings;

public class ExcelSettings {
	final WorkbookSettings settings = new WorkbookSettings();
}
